package com.esri.adf.web.data.geometry;

import com.esri.adf.web.data.WebMap;
import com.esri.internal.adf.web.data.geometry.SRTransformationsUtil;

/**
 * A rectangle defined by its minimum and maximum coordinates.
 * @see <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebGeometry.html">com.esri.adf.web.data.geometry.WebGeometry</a>
 * @see <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebPoint.html">com.esri.adf.web.data.geometry.WebPoint</a>
 * @see <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebSpatialReference.html">com.esri.adf.web.data.geometry.WebSpatialReference</a>
 *
 */
public class WebExtent extends WebGeometry
{
    private static final long serialVersionUID = 1L;

    private double minX = 0.0d;
    private double minY = 0.0d;
    private double maxX = 0.0d;
    private double maxY = 0.0d;

    /**
     * Initializes a new instance of the
     * <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebExtent.html">com.esri.adf.web.data.geometry.WebExtent</a> class.
     * @param minX Parameter of double type.
     * @param minY Parameter of double type.
     * @param maxX Parameter of double type.
     * @param maxY Parameter of double type.
     * @param spatialRef A <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebSpatialReference.html">com.esri.adf.web.data.geometry.WebSpatialReference</a> object.
     * @see <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebSpatialReference.html">com.esri.adf.web.data.geometry.WebSpatialReference</a>
     */
    public WebExtent(double minX, double minY, double maxX, double maxY, WebSpatialReference spatialRef)
    {
        putCoords(minX, minY, maxX, maxY);
        this.spatialReference = spatialRef;
    }

    /**
     * Initializes a new instance of the
     * <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebExtent.html">com.esri.adf.web.data.geometry.WebExtent</a> class.
     * @param minX Parameter of double type.
     * @param minY Parameter of double type.
     * @param maxX Parameter of double type.
     * @param maxY Parameter of double type.
     * @see #WebExtent(double minX, double minY, double maxX, double maxY, WebSpatialReference spatialRef)
     */
    public WebExtent(double minX, double minY, double maxX, double maxY)
    {
        this(minX, minY, maxX, maxY, null);
    }

    /**
     * Initializes a new instance of the
     * <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebExtent.html">com.esri.adf.web.data.geometry.WebExtent</a> class.
     * @param extent Parameter of <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebExtent.html">com.esri.adf.web.data.geometry.WebExtent</a> type.
     */
    public WebExtent(WebExtent extent)
    {
        this(extent.minX, extent.minY, extent.maxX, extent.maxY, extent.spatialReference);
    }
    
    public WebExtent(WebPoint lowerLeft, WebPoint upperRight) 
    {
        this(lowerLeft.getX(), lowerLeft.getY(), upperRight.getX(), upperRight.getY(), upperRight.spatialReference);
    }

    /**
     * Initializes a new instance of the
     * <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebExtent.html">com.esri.adf.web.data.geometry.WebExtent</a> class.
     * <p> Creates an empty extent
     * @see #WebExtent(double minX, double minY, double maxX, double maxY, WebSpatialReference spatialRef)
     */
    public WebExtent()
    {
        this(0.0d, 0.0d, 0.0d, 0.0d, null);
    }

    /**
     * Sets mimimum and maximum coordinates of the extent.
     * @param minX Parameter of double type representing the minimum x-coordinate of extent.
     * @param minY Parameter of double type. representing the minimum y-coordinate of extent
     * @param maxX Parameter of double type. representing the maximum x-coordinate of extent.
     * @param maxY Parameter of double type. representing the maximum y-coordinate of extent.
     */
    public void putCoords(double minX, double minY, double maxX, double maxY)
    {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;

        normalize();
    }

    /**
     * Represents the maximum y-coordinate of extent.
     * @return A double representing the maximum y-coordinate of extent.
     */
    public double getMaxY()
    {
        if (minY > maxY)
        {
            normalize();
        }

        return maxY;
    }

    /**
     * Represents the maximum x-coordinate of extent.
     * @return A double representing the maximum x-coordinate of extent.
     */
    public double getMaxX()
    {
        if (minX > maxX)
        {
            normalize();
        }

        return maxX;
    }

    /**
     * Represents the minimum y-coordinate of extent.
     * @return A double representing the minimum y-coordinate of extent.
     */
    public double getMinY()
    {
        if (minY > maxY)
        {
            normalize();
        }

        return minY;
    }

    /**
     * Sets the minimum x-coordinate of extent.
     * @param minX The minimum x-coordinate of extent.
     */
    public void setMinX(double minX)
    {
        this.minX = minX;
    }

    /**
     * Sets the maximum y-coordinate of extent
     * @param maxY The maximum y-coordinate of extent.
     */
    public void setMaxY(double maxY)
    {
        this.maxY = maxY;
    }

    /**
     * Sets maximum x-coordinate of extent.
     * @param maxX The maximum x-coordinate of extent.
     */
    public void setMaxX(double maxX)
    {
        this.maxX = maxX;
    }

    /**
     * Sets minimum y-coordinate of extent.
     * @param minY The minimum y-coordinate of extent.
     */
    public void setMinY(double minY)
    {
        this.minY = minY;
    }

    /**
     * Represents the minimum x-coordinate of extent.
     * @return A double representing the minimum x-coordinate of extent.
     */
    public double getMinX()
    {
        if (minX > maxX)
        {
            normalize();
        }

        return minX;
    }

    /**
     * Normalizes values for extent.
     */
    private void normalize()
    {
        if (this.minX > maxX)
        {
            double tmp = this.minX;
            this.minX = maxX;
            maxX = tmp;
        }
        if (this.minY > maxY)
        {
            double tmp = this.minY;
            this.minY = maxY;
            maxY = tmp;
        }
    }

    /**
     * Represents the width of extent.
     * @return A double representing the width of extent.
     */
    public double getWidth()
    {
        return Math.abs(maxX - minX);
    }

    /**
     * Represents the height of extent.
     * @return A double representing the height of extent.
     */
    public double getHeight()
    {
        return Math.abs(maxY - minY);
    }

    /**
     * Compares extents giving a tolerance.
     * @param pExtent An extent to compare with.
     * @param tolerance The tolerance.
     * @return True if both other extent and this extent are the same within a tolerance.
     * @see #equals(Object o)
     */
    public boolean equals(WebExtent pExtent, double tolerance)
    {
        return (pExtent != null && super.equals(pExtent)) && (this == pExtent ? true : Math.abs((minX - pExtent.minX) / (maxX - minX)) <= tolerance && Math.abs((minY - pExtent.minY) / (maxY - minY)) <= tolerance && Math.abs((maxX - pExtent.maxX) / (maxX - minX)) <= tolerance && Math.abs((maxY - pExtent.maxY) / (maxY - minY)) <= tolerance);
    }

    /**
     * Determines if the specified point is contained within extent.
     * @param p Parameter of type <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebPoint.html">com.esri.adf.web.data.geometry.WebPoint</a>.
     * @return True if the specified point is contained within extent.
     * @see <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebPoint.html">com.esri.adf.web.data.geometry.WebPoint</a>
     */
    public boolean contains(WebPoint p)
    {
        return p != null && p.getX() >= minX && p.getX() <= maxX && p.getY() >= minY && p.getY() <= maxY;
    }

    /**
     * Expands the extent by the specified amount.
     * @param factor Parameter of a coefficient wich represents the amount that the extent will be expanded. 
     */
    public void expand(double factor)
    {
		int counter = WebPoint.counter;
    	if (factor <= 0.0d)
			throw new IllegalArgumentException(strings[0] + factor + "");
		normalize();
		double delta = (1 - factor) / 2;
		double dx = getWidth() * delta;
		double dy = getHeight() * delta;
		minX += dx;
		maxX -= dx;
		minY += dy;
		maxY -= dy;
	
		if (counter != 0)
			flipped = !flipped;
    }

    /**
     * Centers this extent at a specified point.
     * @param p A point in the center of this extent.
     */
    public void centerAt(WebPoint p)
    {
        double centerx = p.getX();
        double centery = p.getY();

        double hw = getWidth() / 2;
        double hh = getHeight() / 2;

        putCoords(centerx - hw, centery - hh, centerx + hw, centery + hh);
    }

    /**
     * Converts this extent from map coordinates to the screen coordinates of the given map.
     * @param pMap A <a href="../../../../../../doc/com/esri/adf/web/data/WebMap.html">com.esri.adf.web.data.WebMap</a> object that defines the conversion.
     * @return The converted extent.
     * @see <a href="../../../../../../doc/com/esri/adf/web/data/WebMap.html">com.esri.adf.web.data.WebMap</a>
     */
    public WebExtent fromMapGeometry(WebMap pMap)
    {

        WebPoint lowerLeft = lowerLeft().fromMapGeometry(pMap);

        WebPoint upperRight = new WebPoint(maxX, maxY, spatialReference).fromMapGeometry(pMap);

        return new WebExtent(lowerLeft, upperRight);
    }

    public WebExtent fromMapGeometry(WebExtent currentExtent, int mapWidth, int mapHeight)
	{
		
		WebPoint lowerLeft = lowerLeft().fromMapGeometry(currentExtent, mapWidth, mapHeight);
		WebPoint upperRight = new WebPoint(maxX, maxY, spatialReference)
				.fromMapGeometry(currentExtent, mapWidth, mapHeight);
		return new WebExtent(lowerLeft.getX(), lowerLeft.getY(), upperRight.getX(), upperRight.getY(),
				currentExtent.getSpatialReference());
	}
    
    /**
     * Converts this extent from the screen coordinates of the given map to map coordinates.
     * @param pMap The map that defines the conversion.
     * @return The converted extent.
     * @see <a href="../../../../../../doc/com/esri/adf/web/data/WebMap.html">com.esri.adf.web.data.WebMap</a>
     */
    public WebExtent toMapGeometry(WebMap pMap)
    {
        WebPoint lowerLeft = lowerLeft().toMapGeometry(pMap);
        WebPoint upperRight = upperRight().toMapGeometry(pMap);

        return new WebExtent(lowerLeft, upperRight);
    }
    
 // Variant of toMapGeometry function that would take current extent and current map width and height as parameters
 	public WebExtent toMapGeometry(WebExtent currentExtent, int mapWidth, int mapHeight)
 	{
 		WebPoint lowerLeft = lowerLeft().toMapGeometry(currentExtent, mapWidth, mapHeight);
 		WebPoint upperRight = upperRight().toMapGeometry(currentExtent, mapWidth, mapHeight);
 		return new WebExtent(lowerLeft.getX(), lowerLeft.getY(), upperRight.getX(), upperRight.getY(),
 				currentExtent.getSpatialReference());

 	}

    /**
     * Gets a geometry type.
     * @return A string representing the type of geometry.
     */
    public String getGeometryType()
    {
        return strings[2];
    }

    /**
     * Gets a representation of the extent's value in a string format.
     * @return A string built from the lower-left and upper-right corners of the extent.
     */
    public String toString()
    {
        return "" + lowerLeft() + strings[1] + upperRight() + "";
    }

    /**
     * Projects an extent to destination spatial reference.
     * If spatial reference and destination spatial reference are equal then nothing happens,
     * otherwise returns new WebExtent object, projected to destination spatial reference.
     * @param destinationSpatialRef The destination spatial reference.
     * @return An extent projected to destination spatial reference.
     */
    public WebExtent project(WebSpatialReference destinationSpatialRef)
    {
        if(spatialReference==null || destinationSpatialRef==null || spatialReference.equals(destinationSpatialRef))
            return this;
        return SRTransformationsUtil.project(this, destinationSpatialRef);
    }

    /**
     * Gives the minimum x-coordinate and minimum y-coordinate of extent.
     * @return An WebPoint object that contains the minimum x-coordinate and minimum y-coordinate of extent.
     */
    private WebPoint lowerLeft()
    {
        if (minX > maxX || minY > maxY)
        {
            normalize();
        }

        return new WebPoint(minX, minY, spatialReference);
    }

    /**
     * Gives the maximum x-coordinate and maximum y-coordinate of extent.
     * @return An WebPoint object that contains the maximum x-coordinate and maximum y-coordinate of extent
     */
    private WebPoint upperRight()
    {
        if (minX > maxX || minY > maxY)
        {
            normalize();
        }
        return new WebPoint(maxX, maxY, spatialReference);
    }

    /**
     * Compares two extents.
     * @param obj Parameter of a type <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebExtent.html">com.esri.adf.web.data.geometry.WebExtent</a>.
     * @return True if both extents are the same.
     * @see #equals(WebExtent pExtent, double tolerance)
     */
    public boolean equals(Object obj)
    {
        if (obj == null || !(obj instanceof WebExtent))
            return false;

        WebExtent other = (WebExtent) obj;

        return new Double(minX).equals(other.minX) && new Double(minY).equals(other.minY) && new Double(maxX).equals(other.maxX) 
                   && new Double(maxY).equals(other.maxY) && super.equals(other);
    }
    private static final String strings[];
    static
    {
        String as[] = new String[3];
        char chars[] = "".toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            char key;
            switch (index % 5)
            {
            case 0:
                key = 'r';
                break;

            case 1:
                key = 'N';
                break;

            case 2:
                key = '\033';
                break;

            case 3:
                key = '\022';
                break;

            default:
                key = '\006';
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        as[0] = new String(chars).intern();
        chars = "".toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            char key;
            switch (index % 5)
            {
            case 0:
                key = 'r';
                break;

            case 1:
                key = 'N';
                break;

            case 2:
                key = '\033';
                break;

            case 3:
                key = '\022';
                break;

            default:
                key = '\006';
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        as[1] = new String(chars).intern();
        chars = "".toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            char key;
            switch (index % 5)
            {
            case 0:
                key = 'r';
                break;

            case 1:
                key = 'N';
                break;

            case 2:
                key = '\033';
                break;

            case 3:
                key = '\022';
                break;

            default:
                key = '\006';
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        as[2] = new String(chars).intern();
        strings = as;
    }
}
