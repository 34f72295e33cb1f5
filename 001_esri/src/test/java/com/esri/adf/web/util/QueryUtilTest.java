/*
 * Checks QueryUtil's lookups: a layer definition by resource id and layer id, a WebLayerInfo by
 * resource and id, a map of layer names keyed by list position, and the renaming of attribute keys
 * by alias.
 */
package com.esri.adf.web.util;

import static org.junit.Assert.*;

import com.esri.adf.web.data.GISResource;
import com.esri.adf.web.data.WebLayerInfo;
import com.esri.adf.web.data.query.LayerDefinition;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class QueryUtilTest
{
	@Test
	public void lookupsByResourceAndLayer()
	{
		LayerDefinition roads = new LayerDefinition();
		roads.setResourceId("ags");
		roads.setLayerId(2);
		// The null entry in the list is passed over, and a match needs both the resource id and
		// the layer id.
		assertSame(roads, QueryUtil.getLayerDefinition(Arrays.asList(null, roads), "ags", 2));
		assertNull(QueryUtil.getLayerDefinition(Arrays.asList(roads), "ags", 3));

		GISResource resource = new GISResource() { };
		WebLayerInfo parcels = new WebLayerInfo(4, "Parcels", resource);
		WebLayerInfo rivers = new WebLayerInfo(5, "Rivers", resource);
		assertSame(rivers, QueryUtil.getWebLayerInfo(Arrays.asList(parcels, rivers), resource, 5));
		assertNull(QueryUtil.getWebLayerInfo(Arrays.asList(parcels), new GISResource() { }, 4));
		// The keys are the positions 0 and 1, not the layer ids 4 and 5.
		assertEquals("{0=Parcels, 1=Rivers}", QueryUtil.getLayerMap(Arrays.asList(parcels, rivers)).toString());
	}

	@Test
	public void replaceAliasNameKeepsOrderAndUnaliasedFields()
	{
		Map<String, Object> attributes = new LinkedHashMap<String, Object>();
		attributes.put("NAME", "Main");
		attributes.put("ZIP", "12345");
		Map<String, Object> aliased = QueryUtil.replaceAliasName(attributes, Collections.singletonMap("NAME", "Street"));
		// NAME becomes Street in its own place, ZIP has no alias and stays as it is, and the
		// insertion order is kept.
		assertEquals("{Street=Main, ZIP=12345}", aliased.toString());
	}
}
