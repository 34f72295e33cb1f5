/*
 * Records which tile a point falls in: the point, the row and column of the tile and the point's
 * pixel offsets inside it, filled through paired setters and read back through the getters.
 */
package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebPoint;

import java.io.Serializable;

/**
 * The tile that contains a point: its row and column and the pixel offsets of the point in it.
 */
public class ContainingTile implements Serializable
{
    private static final long serialVersionUID = 1L;

    private WebPoint containedPoint;
    private int tileRow;
    private int tileColumn;
    private int offsetX;
    private int offsetY;

    public void setContainedPoint(WebPoint containedPoint)
    {
        this.containedPoint = containedPoint;
    }

    /**
     * Row and column are set together, so they always describe the same tile; until this is called
     * both stay 0.
     */
    public void setTileCoords(int row, int column)
    {
        this.tileRow = row;
        this.tileColumn = column;
    }

    public void setTileOffsets(int x, int y)
    {
        this.offsetX = x;
        this.offsetY = y;
    }

    public int getTileRow()
    {
        return tileRow;
    }

    public int getTileColumn()
    {
        return tileColumn;
    }

    public int getOffsetX()
    {
        return offsetX;
    }

    public int getOffsetY()
    {
        return offsetY;
    }
}
