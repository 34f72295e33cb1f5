package com.esri.adf.ejb.geocode;

import com.esri.adf.ejb.core.AGSGeocodeServer;
import com.esri.arcgisws.Fields;
import com.esri.arcgisws.Point;
import com.esri.arcgisws.PropertySet;
import com.esri.arcgisws.RecordSet;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 *  Session bean implementation class GeocodeEJBBean.
 * 
 *  This class implements methods for EJB clients to perform geocoding tasks against an AGS 9.3 geocoding server on their behalf. 
 * 
 */
public class GeocodeEJBBean implements SessionBean {
	
	/** The session context of this bean. */
	private SessionContext _sessionContext;

	/** Holds the client for an AGS 9.3 geocoding server **/
	private AGSGeocodeServer geocodeServer;

	/**
	 * Finds address candidates for the provided address
	 * using the geocoding service configured in the geocode EJB component. 
	 * 
	 * @param address the address
	 * @param propertySet the property set
	 * @return record set
	 */
	public RecordSet findAddressCandidates(
			PropertySet address, PropertySet propertySet) {
		// geocodeServer is assigned only in ejbCreate, which the container runs before any
		// business method, so every call here reaches a built client. Arguments are forwarded as
		// given, with no null checks in this bean.
		return geocodeServer.findAddressCandidates(address, propertySet);
	}

	/**
	 * Performs geocoding against the specified address
	 * using the geocoding service configured in the geocode EJB component. 
	 * 
	 * @param address Address properties
	 * @param propertySet Property set
	 * @return geocoded results wrapped in property set
	 */
	public PropertySet geocodeAddress(PropertySet address, PropertySet propertySet) {
		// Any unchecked exception thrown by the client counts as a system exception. The container
		// then discards this instance, and a remote caller sees a RemoteException.
		return geocodeServer.geocodeAddress(address, propertySet);
	}

	/**
	 * Geocodes the provided addresses
	 * using the geocoding service configured in the geocode EJB component. 
	 * 
	 * @param records the records
	 * @param recordsFields the records fields
	 * @param propertySet the property set
	 * @return record set
	 */
	public RecordSet geocodeAddresses(
			RecordSet records, PropertySet recordsFields,
			PropertySet propertySet) {
		// The records and their field mapping go to the server as one batch; this bean neither
		// splits nor inspects them.
		return geocodeServer.geocodeAddresses(records, recordsFields, propertySet);
	}

	/**
	 * Gets the address fields of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return fields
	 */
	public Fields getAddressFields() {
		return geocodeServer.getAddressFields();
	}

	/**
     * Gets the candidate fields of the geocoding service
     * configured in the geocode EJB component. 
     * 
     * @param propertySet the property set
	 * @return fields
     */
	public Fields getCandidateFields(PropertySet propertySet) {
		// The property set passes through unchanged; this bean adds no defaults of its own.
		return geocodeServer.getCandidateFields(propertySet);
	}

	/**
	 * Gets the a default input field mapping of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return field mapping
	 */
	public PropertySet getDefaultInputFieldMapping() {
		// This is the same mapping for every caller, since it comes from the one configured
		// service and takes no input.
		return geocodeServer.getDefaultInputFieldMapping();
	}

	/**
	 * Gets the intersection candidate feilds of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @param propertySet the property set
	 * @return fields
	 */
	public Fields getIntersectionCandidateFields(PropertySet propertySet) {
		return geocodeServer.getIntersectionCandidateFields(propertySet);
	}

	/**
	 * Gets the properties of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return properties
	 */
	public PropertySet getLocatorProperties() {
		return geocodeServer.getLocatorProperties();
	}

	/**
	 * Gets the result fields of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @param propertySet the property set
	 * @return fields
	 */
	public Fields getResultFields(PropertySet propertySet) {
		return geocodeServer.getResultFields(propertySet);
	}

	/**
	 * Gets the standardized fields of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return fields
	 */
	public Fields getStandardizedFields() {
		return geocodeServer.getStandardizedFields();
	}

	/**
	 * Gets the standardized intersection fields of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return fields
	 */
	public Fields getStandardizedIntersectionFields() {
		return geocodeServer.getStandardizedIntersectionFields();
	}

	/**
	 * Performs a reverse geocoding operation against the specified location
	 * using the geocoding service configured in the geocode EJB component. 
	 * 
	 * @param point the point
	 * @param isNotStoredLocation the flag passed on to the geocoding server
	 * @param propertySet the property set
	 * @return the result as a property set
	 */
	public PropertySet reverseGeocode(Point point,
			boolean isNotStoredLocation, PropertySet propertySet) {
		// isNotStoredLocation is forwarded untouched, so its meaning is set by the geocoding
		// server.
		return geocodeServer.reverseGeocode(point, isNotStoredLocation, propertySet);
	}

	/**
     * Standardizes the address
     * 
     * @param address the address
     * @param propertySet the property set
	 * @return the standardized address as a property set
     */
	public PropertySet standardizeAddress(PropertySet address,
			PropertySet propertySet) {
		return geocodeServer.standardizeAddress(address, propertySet);
	}
	
	/**
	 * The ejb create method.
	 * 
	 * @throws CreateException the exception
	 */
	public void ejbCreate() throws CreateException {
		// Create the geocoding client
		geocodeServer = new AGSGeocodeServer();
	}

	/**
	 * The setSessionContext method.
	 * 
	 * @param context the session context.
	 * 
	 * @throws EJBException if the method fails during the EJB communication
	 */
	public void setSessionContext(SessionContext context) throws EJBException {
		// The container calls this before ejbCreate, and the context stays with the instance for
		// its whole life.
		_sessionContext = context;
	}

    /**
     * The ejb life cycle method.
     * 
     * @throws EJBException if the method fails during the EJB communication
     */
	public void ejbRemove() throws EJBException {
	}

    /**
     * The ejb life cycle method.
     * 
     * @throws EJBException if the method fails during the EJB communication
     */
	public void ejbActivate() throws EJBException {
	}

    /**
     * The ejb life cycle method.
     * 
     * @throws EJBException if the method fails during the EJB communication
     */
	public void ejbPassivate() throws EJBException {
	}

}
