/*
 * Orders geometries by their bounding extents: lower min x first, then lower min y, then smaller
 * width. Height is never compared, so extents that differ only in height compare as equal. Each
 * comparison computes both extents afresh and throws for geometry types the extent code does not
 * support.
 */
package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebGeometry;

import java.util.Comparator;

final class GeometryComparator implements Comparator<WebGeometry> {

    @Override
    public int compare(WebGeometry a, WebGeometry b) {
        WebExtent ea = Extent.computeWebExtent(a);
        WebExtent eb = Extent.computeWebExtent(b);
        
        if (ea.getMinX() < eb.getMinX()) {
            return -1;
        } else if (ea.getMinX() > eb.getMinX()) {
            return 1;
        } else {
            if (ea.getMinY() < eb.getMinY()) {
                return -1;
            } else if (ea.getMinY() > eb.getMinY()) {
                return 1;
            } else {
                if (ea.getWidth() < eb.getWidth()) {
                    return -1;
                } else if (ea.getWidth() > eb.getWidth()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }

    public boolean equals(WebGeometry obj) {
        return true;
    }
}
