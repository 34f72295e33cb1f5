package com.esri.adf.web.data;

import java.io.Serializable;

/**
 * A level of detail of a tiled map service: its level id, its resolution
 * (map units per pixel) and the range of tiles shown at that level.
 */
public class WebLodInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int levelId;
    private double resolution;
    private int startTileRow;
    private int endTileRow;
    private int startTileColumn;
    private int endTileColumn;

    public WebLodInfo(int levelId, double resolution)
    {
        this.levelId = levelId;
        this.resolution = resolution;
    }

    public int getLevelId()
    {
        return levelId;
    }

    public double getResolution()
    {
        return resolution;
    }

    public int getStartTileRow()
    {
        return startTileRow;
    }

    public int getEndTileRow()
    {
        return endTileRow;
    }

    public int getStartTileColumn()
    {
        return startTileColumn;
    }

    public int getEndTileColumn()
    {
        return endTileColumn;
    }

    /**
     * Sets the range of tiles shown at this level.
     */
    public void setTileRange(int startTileRow, int endTileRow, int startTileColumn, int endTileColumn)
    {
        this.startTileRow = startTileRow;
        this.endTileRow = endTileRow;
        this.startTileColumn = startTileColumn;
        this.endTileColumn = endTileColumn;
    }
}
