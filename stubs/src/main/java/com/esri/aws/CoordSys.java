/* Stand-in: plain in-memory replacement for the outside web-service client's coordinate system; written from this project's callers. */
package com.esri.aws;

public class CoordSys
{
    private String projection;

    public String getProjection()
    {
        return projection;
    }

    public void setProjection(String projection)
    {
        this.projection = projection;
    }
}
