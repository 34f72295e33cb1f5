/*
 * Runs an intersects query with a fixed envelope on the action context's layer and writes the
 * matching object IDs, up to an optional cap, into the context's layer description as that layer's
 * new selection.
 */
package com.esri.adf.web.ags.data.edit.action;

import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.EditAction;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geodatabase.ISpatialFilter;
import com.esri.arcgis.geodatabase.SpatialFilter;
import com.esri.arcgis.geodatabase.esriSpatialRelEnum;
import com.esri.arcgis.geometry.IEnvelope;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Selects the features of the layer that intersect an extent. The found ids replace the
 * layer description's selection.</p>
 */
public class SelectByExtent extends EditAction {

    private static final long serialVersionUID = 1L;

    private IEnvelope extent = null;

    private int maxCount = 0; // 0: no limit

    public SelectByExtent(IEnvelope extent) {
        super(true);
        this.extent = extent;
    }

    /**
     * @param maxCount the most features selected, 0 or less for no limit
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void action(ActionContext context) throws Exception {
        if (!isEnabled())
            return;

        // The filter is created inside the server context, next to the layer it queries. The
        // envelope is passed by reference rather than copied.
        ISpatialFilter filter = (ISpatialFilter) context.getServerContext().createObject(SpatialFilter.getClsid());
        filter.setGeometryByRef(extent);
        filter.setSpatialRel(esriSpatialRelEnum.esriSpatialRelIntersects);
        IFeatureCursor cursor = context.getLayer().search(filter, false);
        List<Integer> oids = new ArrayList<Integer>();
        IFeature feature = null;
        // The cap is tested after nextFeature has returned a feature, so the loop ends as soon as
        // maxCount IDs are held: with maxCount 2 and five matches, the first two IDs are kept.
        while ((feature = cursor.nextFeature()) != null && (maxCount <= 0 || oids.size() < maxCount)) {
            oids.add(feature.getOID());
        }
        // Replaces any earlier selection of the layer instead of adding to it.
        context.getLayerDescription().setSelectionFeatures(EditUtil.toSelection(oids));
    }
}
