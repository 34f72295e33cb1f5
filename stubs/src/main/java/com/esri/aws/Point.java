/* Stand-in: plain in-memory replacement for the outside web-service client's point; written from this project's callers. */
package com.esri.aws;

public class Point
{
    private double x;
    private double y;
    private CoordSys coordSys;

    public double getX()
    {
        return x;
    }

    public void setX(double x)
    {
        this.x = x;
    }

    public double getY()
    {
        return y;
    }

    public void setY(double y)
    {
        this.y = y;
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
