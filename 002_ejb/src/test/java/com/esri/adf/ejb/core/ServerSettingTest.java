package com.esri.adf.ejb.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.adf.ejb.ExampleClient;
import com.esri.adf.ejb.map.MapEJB;
import com.esri.adf.ejb.map.MapEJBBean;
import com.esri.adf.ejb.map.MapEJBHome;

import java.rmi.RemoteException;

import org.apache.openejb.assembler.classic.Assembler;
import org.apache.openejb.config.ConfigurationFactory;
import org.apache.openejb.jee.EjbJar;
import org.apache.openejb.jee.StatelessBean;
import org.apache.openejb.loader.SystemInstance;
import org.junit.Test;

/**
 * A map bean deployed without its env-entry: the system property decides, and without it ejbCreate
 * fails. The container runs a stateless bean's ejbCreate at the bean's first business call, not at
 * home.create(), so the failure shows at that first call.
 */
public class ServerSettingTest {

	@Test
	public void createNeedsTheEnvEntryOrTheSystemProperty() throws Exception {
		ExampleClient.home("MapEJB");
		EjbJar jar = new EjbJar("unset");
		StatelessBean bean = new StatelessBean("UnsetMapEJB", MapEJBBean.class);
		bean.setHomeAndRemote(MapEJBHome.class, MapEJB.class);
		jar.addEnterpriseBean(bean);
		SystemInstance.get().getComponent(Assembler.class).createApplication(new ConfigurationFactory().configureApplication(jar));
		MapEJBHome home = (MapEJBHome) ExampleClient.home("UnsetMapEJB");
		MapEJB map = home.create();
		try {
			map.getMapCount(); // ejbCreate runs now
			fail("the first call ran without a server setting");
		} catch (RemoteException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("No server is set: give the env-entry mapServerUrl"));
		}
		System.setProperty(AGSMapServer.SETTING, "local:/services/Town/MapServer");
		try {
			assertEquals(1, home.create().getMapCount());
		} finally {
			System.clearProperty(AGSMapServer.SETTING);
		}
	}
}
