package com.esri.adf.web.data.geometry;

/**
 * A circle given by its center and radius: an oval of equal width and height.
 *
 * @deprecated
 */
@Deprecated
public class WebCircle extends WebOval
{
    private static final long serialVersionUID = 1L;

    public WebCircle(WebPoint center, double radius)
    {
        super(center, 2 * radius, 2 * radius);
    }
}
