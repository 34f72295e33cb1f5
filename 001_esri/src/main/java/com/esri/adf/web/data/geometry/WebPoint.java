/*
 * A point with x and y coordinates and an optional spatial reference, plus static conversions
 * between screen pixels and map units for a given extent and image size. The four instance
 * conversion methods either read the current extent, width and height from a WebMap or take them
 * as arguments, and then delegate to toMapPoint or fromMapPoint. Projection calls
 * SRTransformationsUtil only when both spatial references are set and differ. Equality is exact on
 * the coordinates, while compareTo allows a tiny tolerance, so the two do not always agree.
 */
package com.esri.adf.web.data.geometry;

import com.esri.adf.web.data.WebMap;
import com.esri.internal.adf.web.data.geometry.SRTransformationsUtil;

import java.text.NumberFormat;

public class WebPoint extends WebGeometry implements Comparable<WebPoint> {
    private static final long serialVersionUID = 1L;
    private double x = 0;
    private double y = 0;
    /**
     * Uses the default locale's number format, so toString output may be rounded or contain
     * grouping characters, depending on the locale.
     */
    private NumberFormat format = NumberFormat.getInstance();

    /**
     * The spatial reference may be null; a null reference makes project return this point
     * unchanged.
     */
    public WebPoint(double x, double y, WebSpatialReference sr) {
        super();

        this.x = x;
        this.y = y;
        this.spatialReference = sr;
    }

    public WebPoint(double x, double y) {
        this(x, y, null);
    }

    /**
     * Copies the coordinates but shares the same spatial reference object as the source point.
     */
    public WebPoint(WebPoint point) {
        this(point.x, point.y, point.spatialReference);
    }

    public WebPoint() {
        this(0, 0, null);
    }

    @Override
    public String getGeometryType() {
        // The type name comes from the strings table that the static initializer builds when the
        // class loads.
        return strings[1];
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void putCoords(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public WebPoint toMapGeometry(WebMap m) {
        // Uses the map's current extent and pixel size, so the result changes whenever the map is
        // zoomed or resized.
        return toMapPoint(this, m.getCurrentExtent(), m.getWidth(),
                m.getHeight());
    }

    @Override
    public WebPoint toMapGeometry(WebExtent ex, int width, int height) {
        return toMapPoint(this, ex, width, height);
    }

    /** {@inheritDoc} */
    @Override
    public WebPoint fromMapGeometry(WebMap m) {
        return fromMapPoint(this, m.getCurrentExtent(), m.getWidth(),
                m.getHeight());
    }

    @Override
    public WebPoint fromMapGeometry(WebExtent ex, int width, int height) {
        return fromMapPoint(this, ex, width, height);
    }

    @Override
    public String toString() {
        // Writes x, then the separator held in strings[0], then y.
        StringBuffer sb = new StringBuffer();
        sb.append("");
        sb.append(this.format.format(this.x));
        sb.append(strings[0]);
        sb.append(this.format.format(this.y));
        sb.append("");

        return sb.toString();
    }

    /**
     * Converts a web point from screen coordinates to map coordinates.
     * 
     * @param screenPoint
     *            The screen point
     * @param mapExtent
     *            The map extent
     * @param mapWidth
     *            The map width
     * @param mapHeight
     *            The map height
     * @return The map point
     */
    public static WebPoint toMapPoint(WebPoint screenPoint, WebExtent mapExtent,
            int mapWidth, int mapHeight) {
        double ext_XMAX = mapExtent.getMaxX();
        double ext_XMIN = mapExtent.getMinX();
        double ext_YMAX = mapExtent.getMaxY();
        double ext_YMIN = mapExtent.getMinY();
        double ext_width = ext_XMAX - ext_XMIN;
        double ext_height = ext_YMAX - ext_YMIN;
        // Map units per pixel in each direction; a zero width or height gives an infinite ratio
        // instead of throwing, because the division is done in double.
        double xRatio = ext_width / mapWidth;
        double yRatio = ext_height / mapHeight;
        double x = ((screenPoint.x) * xRatio) + ext_XMIN;
        // Screen rows grow downward while map y grows upward, so y is measured from the bottom
        // edge; with extent x 0..100 and y 0..50 on a 200x100 image, screen (40,20) gives map x
        // 40*0.5=20 and y (100-20)*0.5=40.
        double y = ((mapHeight - screenPoint.y) * yRatio) + ext_YMIN;
        // The map point takes the extent's spatial reference, not the screen point's.
        WebPoint mapPoint = new WebPoint(x, y, mapExtent.getSpatialReference());

        if (WebGeometry.flipped) {
            WebPoint.counter++;
        }

        return mapPoint;
    }

    /**
     * Converts a web point from map coordinates to screen coordinates.
     * 
     * @param mapPoint
     *            The map point
     * @param mapExtent
     *            The map extent
     * @param mapWidth
     *            The map width
     * @param mapHeight
     *            The map height
     * @return The screen point
     */
    public static WebPoint fromMapPoint(WebPoint mapPoint,
            WebExtent mapExtent, int mapWidth, int mapHeight) {
        double ext_XMAX = mapExtent.getMaxX();
        double ext_XMIN = mapExtent.getMinX();
        double ext_YMAX = mapExtent.getMaxY();
        double ext_YMIN = mapExtent.getMinY();
        double ext_width = ext_XMAX - ext_XMIN;
        double ext_height = ext_YMAX - ext_YMIN;
        double xRatio = ext_width / mapWidth;
        double yRatio = ext_height / mapHeight;
        // This is the inverse of toMapPoint: with the same extent and image, map (20,40) gives x
        // (20-0)/0.5=40 and y (50-40)/0.5=20, which is the original screen point.
        double x = (mapPoint.x - ext_XMIN) / xRatio;
        double y = (ext_YMAX - mapPoint.y) / yRatio;
        // Screen points are created without a spatial reference.
        return new WebPoint(x, y);
    }

    @Override
    public WebPoint project(WebSpatialReference outSR) {
        // If either reference is null or the two are equal, the same instance is returned and no
        // copy is made.
        if (!(this.spatialReference == null) && !(outSR == null)) {
            if (!this.spatialReference.equals(outSR)) {
                return SRTransformationsUtil.project(this, outSR);
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof WebPoint) {
            WebPoint p = (WebPoint) o;
            // Double.equals compares bit patterns, so NaN matches NaN while 0.0 and -0.0 do not
            // match.
            if (new Double(p.getX()).equals(new Double(this.x))
                    && new Double(p.getY()).equals(new Double(this.y))) {
                // The coordinates match, so the rest of the comparison is left to
                // WebGeometry.equals.
                return super.equals(p);
            }
        }
        return false;
    }

    /**
     * Orders points by x, then by y; values that differ by at most DEFAULT_EPSILON count as equal,
     * and the spatial reference is ignored.
     */
    public int compareTo(WebPoint p) {
        if (this.nearlyEquals(this.x, p.x)) {
            if (this.nearlyEquals(this.y, p.y)) {
                return 0;
            }
            if (this.y < p.y) {
                return -1;
            }
            return 1;
        }
        if (this.x < p.x) {
            return -1;
        }
        return 1;
    }

    /**
     * Uses an absolute difference, so the tolerance does not scale with the size of the values; a
     * NaN operand is never nearly equal.
     */
    private boolean nearlyEquals(double a, double b) {
        double c;
        if ((a - b) >= 0) {
            c = a - b;
        } else {
            c = b - a;
        }
        return c <= DEFAULT_EPSILON;
    }

    /**
     * This is the double machine epsilon (2^-52), so only coordinates that are nearly identical
     * compare as equal.
     */
    public static final double DEFAULT_EPSILON = 2.2204460492503131e-016;

    public static int counter = 0;
    /**
     * Holds two interned strings that are built once in the static block: index 0 is the
     * coordinate separator used by toString, and index 1 is the geometry type name.
     */
    private static final String[] strings;
    static {
        String[] temp = new String[2];
        char[] chars = "".toCharArray();
        int len = chars.length;
        int idx = 0;
        // the first character is always decoded before the end is checked
        boolean flag = len <= idx;
        while (true) {
            if (!flag) {
                while (true) {
                    char c = chars[idx];
                    int cx;
                    switch (idx % 5) {
                    case 0:
                        cx = 0x30;
                        break;
                    case 1:
                        cx = 0x4a;
                        break;
                    case 2:
                        cx = 0x2f;
                        break;
                    case 3:
                        cx = 0x3b;
                        break;
                    default:
                        cx = 0x3a;
                        break;
                    }
                    chars[idx] = (char) (c ^ cx);
                    idx++;

                    flag = len <= idx;
                    break;
                }
                continue;
            }

            temp[0] = (new String(chars)).intern();
            break;
        }

        chars = "".toCharArray();
        len = chars.length;
        idx = 0;
        flag = len <= idx;
        while (true) {
            if (!flag) {
                while (true) {
                    char c = chars[idx];
                    int cx;
                    switch (idx % 5) {
                    case 0:
                        cx = 0x30;
                        break;
                    case 1:
                        cx = 0x4a;
                        break;
                    case 2:
                        cx = 0x2f;
                        break;
                    case 3:
                        cx = 0x3b;
                        break;
                    default:
                        cx = 0x3a;
                        break;
                    }
                    chars[idx] = (char) (c ^ cx);
                    idx++;

                    flag = len <= idx;
                    break;
                }
                continue;
            }

            temp[1] = (new String(chars)).intern();
            break;
        }
        strings = temp;
    }
}
