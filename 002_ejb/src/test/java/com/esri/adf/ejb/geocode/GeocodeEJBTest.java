/*
 * Creates the geocode bean through ExampleClient.home and checks it against the fixed data of the
 * configured geocode service: the best candidate for an address, a reverse geocode near that
 * candidate, and the order of the address fields.
 */
package com.esri.adf.ejb.geocode;

import static org.junit.Assert.assertEquals;

import com.esri.adf.ejb.ExampleClient;
import com.esri.arcgisws.Field;
import com.esri.arcgisws.PointN;
import com.esri.arcgisws.PropertySet;

import org.junit.Test;

/** The geocode bean through the container's remote view. */
public class GeocodeEJBTest {

	@Test
	public void geocodesAndReverseGeocodesAnAddress() throws Exception {
		GeocodeEJB geocode = ((GeocodeEJBHome) ExampleClient.home("GeocodeEJB")).create();
		PropertySet address = new PropertySet();
		address.set("Street", "21 Main St");
		// The best candidate's values are positional: 0 is the location point, 1 the score and 2
		// the matched address.
		Object[] best = geocode.findAddressCandidates(address, null).getRecords()[0].getValues();
		assertEquals(100, best[1]);
		assertEquals("21 Main Street", best[2]);
		assertEquals(400, ((PointN) best[0]).getX(), 0);
		// A point 5 east and 10 south of the candidate's x of 400 still reverse-geocodes to the
		// same street.
		assertEquals("21 Main Street", geocode.reverseGeocode(new PointN(405, 490, null, null, null, null), false, null).get("Street"));
		Field[] fields = geocode.getAddressFields().getFieldArray();
		assertEquals("STREET", fields[0].getName());
		assertEquals("ZONE", fields[1].getName());
	}
}
