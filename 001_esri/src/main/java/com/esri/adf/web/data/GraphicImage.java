package com.esri.adf.web.data;

import java.io.Serializable;

/**
 * <code>GraphicImage</code> is an interface for drawing a custom image
 * that represents the view of a geometry.
 */
public interface GraphicImage extends Serializable
{
    public final  String POINT_IMAGE_TYPE = "Point";
    public final  String POLYLINE_IMAGE_TYPE = "Polyline";
    public final  String POLYGON_IMAGE_TYPE = "Polygon";

    public final  String IMAGE_TYPE = "IMAGE";
    /**
     * Draws and return the image for this <code>GraphicImage</code> instance.
     * @return The byte array of the drawn image.
     */
    public byte[] drawGraphicImage(WebContext webContext);
    
    /**
     * Gets the type of image for the <code>GraphicImage</code>, such as:
     * <ul>
     * <li>POINT_IMAGE_TYPE</li>
     * <li>POLYLINE_IMAGE_TYPE</li>
     * <li>POLYGON_IMAGE_TYPE</li>
     * </ul>
     * @return The type of image.
     */
    public String getGraphicImageType();

}
