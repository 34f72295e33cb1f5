/* Stand-in: plain in-memory replacement for the outside web-service client's envelope; written from this project's callers. */
package com.esri.aws;

public class Envelope
{
    private double minX;
    private double minY;
    private double maxX;
    private double maxY;
    private CoordSys coordSys;

    public double getMinX()
    {
        return minX;
    }

    public void setMinX(double minX)
    {
        this.minX = minX;
    }

    public double getMinY()
    {
        return minY;
    }

    public void setMinY(double minY)
    {
        this.minY = minY;
    }

    public double getMaxX()
    {
        return maxX;
    }

    public void setMaxX(double maxX)
    {
        this.maxX = maxX;
    }

    public double getMaxY()
    {
        return maxY;
    }

    public void setMaxY(double maxY)
    {
        this.maxY = maxY;
    }

    public CoordSys getCoordSys()
    {
        return coordSys;
    }

    public void setCoordSys(CoordSys coordSys)
    {
        this.coordSys = coordSys;
    }
}
