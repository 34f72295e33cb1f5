package com.esri.adf.web.ags.data.edit.util;

import static org.junit.Assert.assertSame;

import com.esri.adf.web.ags.data.AGSLocalMapResource;
import com.esri.arcgis.carto.FeatureLayer;
import com.esri.arcgis.carto.LayerMap;
import com.esri.arcgis.carto.MapServer;
import com.esri.arcgis.geodatabase.Geodatabase;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgis.server.ServerContext;

import org.junit.Test;

public class VersionUtilTest {

	@Test
	public void eachWorkspaceIsRepointedIntoItsOwnVersion() throws Exception {
		final MapServer server = new MapServer();
		Geodatabase one = Geodatabase.createSample("a");
		Geodatabase other = Geodatabase.createSample("b");
		final LayerMap map = new LayerMap("two databases");
		FeatureLayer a = new FeatureLayer("A", one.getVersion(Geodatabase.DEFAULT_VERSION).openFeatureClass("Wells"));
		FeatureLayer b = new FeatureLayer("B", other.getVersion(Geodatabase.DEFAULT_VERSION).openFeatureClass("Wells"));
		map.addLayer(a);
		map.addLayer(b);
		server.addMap(map);
		AGSLocalMapResource resource = new AGSLocalMapResource() {
			private static final long serialVersionUID = 1L;

			public MapServer getLocalMapServer() {
				return server;
			}

			public IServerContext getServerContext() {
				return new ServerContext("version-test");
			}

			public String getMapName() {
				return map.getName();
			}
		};
		VersionUtil.setVersion(resource, "DBO.EDIT");
		assertSame(one.getVersion("DBO.EDIT"), a.getWorkspace());
		assertSame(other.getVersion("DBO.EDIT"), b.getWorkspace());
	}
}
