package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebExtent;

import java.io.Serializable;

/**
 * The tile settings proposed for a tile functionality: the containing tile,
 * the level of detail and the extent they cover.
 */
public class CandidateTileInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ContainingTile containingTile;
    private WebLodInfo lodInfo;
    private WebExtent extent;

    public CandidateTileInfo(ContainingTile containingTile, WebLodInfo lodInfo, WebExtent extent)
    {
        this.containingTile = containingTile;
        this.lodInfo = lodInfo;
        this.extent = extent;
    }

    public ContainingTile getContainingTile()
    {
        return containingTile;
    }

    public WebLodInfo getLodInfo()
    {
        return lodInfo;
    }

    public WebExtent getExtent()
    {
        return extent;
    }
}
