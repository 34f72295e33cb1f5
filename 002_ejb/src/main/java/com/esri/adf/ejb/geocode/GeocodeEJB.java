package com.esri.adf.ejb.geocode;

import com.esri.arcgisws.Fields;
import com.esri.arcgisws.Point;
import com.esri.arcgisws.PropertySet;
import com.esri.arcgisws.RecordSet;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Interface for remote EJB geocode component.
 *  
 * This interface provides methods for EJB clients to perform geocoding tasks against an AGS 9.3 geocoding server on their behalf.
 * 
 */
public interface GeocodeEJB extends EJBObject {

	/**
	 * Performs geocoding against the specified address
	 * using the geocoding service configured in the geocode EJB component. 
	 * 
	 * @param address Address properties
	 * @param propertySet Property set
	 * @return geocoded results wrapped in property set
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public PropertySet geocodeAddress(PropertySet address, PropertySet propertySet) throws RemoteException;
	
	/**
	 * Gets the input address fields of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return fields
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public Fields getAddressFields() throws RemoteException;
	   
    /**
     * Gets the candidate fields of the geocoding service
     * configured in the geocode EJB component. 
     * 
     * @param propertySet the property set
	 * @return fields
	 * @throws RemoteException if the method fails during the EJB communication
     */
	public Fields getCandidateFields(PropertySet propertySet) throws RemoteException;
	   
	/**
	 * Gets the properties of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return properties
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public PropertySet getLocatorProperties() throws RemoteException;
	
	/**
	 * Gets the result fields of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @param propertySet the property set
	 * @return fields
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public Fields getResultFields(PropertySet propertySet) throws RemoteException;
	
	/**
	 * Gets the standardized fields of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return fields
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public Fields getStandardizedFields() throws RemoteException;

	/**
	 * Gets the a default input field mapping of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return field mapping
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public PropertySet getDefaultInputFieldMapping()  throws RemoteException;
	
	/**
	 * Gets the intersection candidate feilds of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @param propertySet the property set
	 * @return fields
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public Fields getIntersectionCandidateFields(PropertySet propertySet) throws RemoteException;
	
	/**
	 * Gets the standardized intersection fields of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return fields
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public Fields getStandardizedIntersectionFields() throws RemoteException;

	
	/**
	 * Finds address candidates for the provided address
	 * using the geocoding service configured in the geocode EJB component. 
	 * 
	 * @param address the address
	 * @param propertySet the property set
	 * @return record set
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public RecordSet findAddressCandidates(PropertySet address, PropertySet propertySet) throws RemoteException;
	
	/**
	 * Geocodes the provided addresses
	 * using the geocoding service configured in the geocode EJB component. 
	 * 
	 * @param records the records
	 * @param recordsFields the records fields
	 * @param propertySet the property set
	 * @return record set
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public RecordSet geocodeAddresses(RecordSet records, PropertySet recordsFields, PropertySet propertySet) throws RemoteException;
	
	/**
	 * Performs a reverse geocoding operation against the specified location
	 * using the geocoding service configured in the geocode EJB component. 
	 * 
	 * @param point the point
	 * @param isNotStoredLocation the flag passed on to the geocoding server
	 * @param propertySet the property set
	 * @return the result as a property set
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public PropertySet reverseGeocode(Point point, boolean isNotStoredLocation, PropertySet propertySet) throws RemoteException;
	
    /**
     * Standardizes the address
     * 
     * @param address the address
     * @param propertySet the property set
	 * @return the standardized address as a property set
	 * @throws RemoteException if the method fails during the EJB communication
     */
	public PropertySet standardizeAddress(PropertySet address, PropertySet propertySet) throws RemoteException;

}
