/*
 * Checks that VersionUtil.setVersion moves every feature layer of a map resource onto the named
 * version. The resource helper puts the given layers into one map of a map server. It serves that
 * map through an AGSLocalMapResource subclass that overrides only the server, server context and
 * map name. One test uses plain feature classes from two separate geodatabases, the other an XY
 * event layer built from a dynamic proxy.
 */
package com.esri.adf.web.ags.data.edit.util;

import static org.junit.Assert.assertSame;

import com.esri.adf.web.ags.data.AGSLocalMapResource;
import com.esri.arcgis.carto.FeatureLayer;
import com.esri.arcgis.carto.LayerMap;
import com.esri.arcgis.carto.MapServer;
import com.esri.arcgis.geodatabase.Geodatabase;
import com.esri.arcgis.geodatabase.IDataset;
import com.esri.arcgis.geodatabase.IDatasetName;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geodatabase.ITable;
import com.esri.arcgis.geodatabase.IXYEventSource;
import com.esri.arcgis.geodatabase.IXYEventSourceName;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgis.server.ServerContext;
import com.esri.arcgis.system.IName;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class VersionUtilTest {

	@Test
	public void eachWorkspaceIsRepointedIntoItsOwnVersion() throws Exception {
		Geodatabase one = Geodatabase.createSample("a");
		Geodatabase other = Geodatabase.createSample("b");
		FeatureLayer a = new FeatureLayer("A", one.getVersion(Geodatabase.DEFAULT_VERSION).openFeatureClass("Wells"));
		FeatureLayer b = new FeatureLayer("B", other.getVersion(Geodatabase.DEFAULT_VERSION).openFeatureClass("Wells"));
		// Each layer lands on the DBO.EDIT version of its own geodatabase, and the check is for
		// the very same object.
		VersionUtil.setVersion(resource(a, b), "DBO.EDIT");
		assertSame(one.getVersion("DBO.EDIT"), a.getWorkspace());
		assertSame(other.getVersion("DBO.EDIT"), b.getWorkspace());
	}

	@Test
	public void xyEventLayerIsReopenedThroughItsName() throws Exception {
		final Geodatabase gdb = Geodatabase.createSample("xy");
		final IFeatureClass wells = gdb.getVersion("DBO.EDIT").openFeatureClass("Wells");
		// an XY event source that is also its own name and event table name; its name opens the Wells of DBO.EDIT
		InvocationHandler handler = new InvocationHandler() {
			// One proxy plays every role: getName gives "Events", getWorkspace the default
			// version, and open the Wells class of DBO.EDIT. Any other getter returns the proxy
			// itself, and every other method returns null.
			public Object invoke(Object self, Method m, Object[] args) throws Exception {
				String n = m.getName();
				return n.equals("getName") ? "Events" : n.equals("getWorkspace") ? gdb.getVersion(Geodatabase.DEFAULT_VERSION)
						: n.equals("open") ? wells : n.startsWith("get") ? self : null;
			}
		};
		FeatureLayer events = new FeatureLayer("E", (IFeatureClass) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {
				IFeatureClass.class, ITable.class, IDataset.class, IXYEventSource.class, IName.class, IXYEventSourceName.class,
				IDatasetName.class }, handler));
		VersionUtil.setVersion(resource(events), "DBO.EDIT");
		// The layer's feature class is replaced by the exact class that opening the name returned.
		assertSame(wells, events.getFeatureClass());
	}

	private static AGSLocalMapResource resource(FeatureLayer... layers) {
		final MapServer server = new MapServer();
		final LayerMap map = new LayerMap("test");
		for (FeatureLayer layer : layers) {
			map.addLayer(layer);
		}
		server.addMap(map);
		// Only these three getters are overridden, and they answer with the server and map built
		// above.
		return new AGSLocalMapResource() {
			private static final long serialVersionUID = 1L;

			public MapServer getLocalMapServer() {
				return server;
			}

			public IServerContext getServerContext() {
				// A new server context is made on every call.
				return new ServerContext("version-test");
			}

			public String getMapName() {
				return map.getName();
			}
		};
	}
}
