/*
 * Wraps a GeocodeServerPort obtained from LocalGISServer for the address that ServerSetting
 * resolves under geocodeServerUrl. Each method passes its arguments to the port and returns the
 * port's result, with no state of its own beyond that port. The port is fixed once in the
 * constructor and shared by every call. When no address is set, construction throws
 * CreateException and no instance exists.
 */
package com.esri.adf.ejb.core;

import com.esri.arcgisws.Fields;
import com.esri.arcgisws.GeocodeServerPort;
import com.esri.arcgisws.LocalGISServer;
import com.esri.arcgisws.Point;
import com.esri.arcgisws.PropertySet;
import com.esri.arcgisws.RecordSet;

import javax.ejb.CreateException;

/**
 * Client of the geocode service set in the geocode EJB component (env-entry or system property
 * geocodeServerUrl). Every call goes to that service unchanged.
 */
public class AGSGeocodeServer
{
	/**
	 * Used both as the env-entry name and as the system property name.
	 */
	public static final String SETTING = "geocodeServerUrl";

	/**
	 * Final and set once, so all calls on one instance reach the same service.
	 */
	private final GeocodeServerPort server;

	public AGSGeocodeServer() throws CreateException
	{
		// ServerSetting.get throws CreateException when neither source gives a non-blank value, so
		// the port lookup only runs with an address.
		server = LocalGISServer.getGeocodeServer(ServerSetting.get(SETTING));
	}

	/**
	 * Returns candidates as records; the callers in this module read the first value of a record
	 * as the location point.
	 */
	public RecordSet findAddressCandidates(PropertySet address, PropertySet properties) { return server.findAddressCandidates(address, properties); }

	public PropertySet geocodeAddress(PropertySet address, PropertySet properties) { return server.geocodeAddress(address, properties); }

	public RecordSet geocodeAddresses(RecordSet addresses, PropertySet fieldMapping, PropertySet properties) { return server.geocodeAddresses(addresses, fieldMapping, properties); }

	public Fields getAddressFields() { return server.getAddressFields(); }

	public Fields getCandidateFields(PropertySet properties) { return server.getCandidateFields(properties); }

	public PropertySet getDefaultInputFieldMapping() { return server.getDefaultInputFieldMapping(); }

	public Fields getIntersectionCandidateFields(PropertySet properties) { return server.getIntersectionCandidateFields(properties); }

	public PropertySet getLocatorProperties() { return server.getLocatorProperties(); }

	public Fields getResultFields(PropertySet properties) { return server.getResultFields(properties); }

	public Fields getStandardizedFields() { return server.getStandardizedFields(); }

	public Fields getStandardizedIntersectionFields() { return server.getStandardizedIntersectionFields(); }

	/**
	 * Takes a point and returns an address property set; callers read its Street entry.
	 */
	public PropertySet reverseGeocode(Point location, boolean returnIntersection, PropertySet properties) { return server.reverseGeocode(location, returnIntersection, properties); }

	public PropertySet standardizeAddress(PropertySet address, PropertySet properties) { return server.standardizeAddress(address, properties); }
}
