package com.esri.adf.ejb.geocode;

import com.esri.arcgisws.Fields;
import com.esri.arcgisws.Point;
import com.esri.arcgisws.PropertySet;
import com.esri.arcgisws.RecordSet;

import javax.ejb.EJBLocalObject;

/**
 * Interface for local EJB geocode component.
 *  
 * This interface provides methods for EJB clients to perform geocoding tasks against an AGS 9.3 geocoding server on their behalf.
 * 
 */
public interface GeocodeEJBLocal extends EJBLocalObject {

	/**
	 * Performs geocoding against the specified address
	 * using the geocoding service configured in the geocode EJB component. 
	 * 
	 * @param address Address properties
	 * @param propertySet Property set
	 * @return geocoded results wrapped in property set
	 */
	public PropertySet geocodeAddress(PropertySet address, PropertySet propertySet);
	
	/**
	 * Gets the input address fields of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return fields
	 */
	public Fields getAddressFields();
	   
    /**
     * Gets the candidate fields of the geocoding service
     * configured in the geocode EJB component. 
     * 
     * @param propertySet the property set
	 * @return fields
     */
	public Fields getCandidateFields(PropertySet propertySet);
	   
	/**
	 * Gets the properties of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return properties
	 */
	public PropertySet getLocatorProperties();
	
	/**
	 * Gets the result fields of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @param propertySet the property set
	 * @return fields
	 */
	public Fields getResultFields(PropertySet propertySet);
	
	/**
	 * Gets the standardized fields of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return fields
	 */
	public Fields getStandardizedFields();

	/**
	 * Gets the a default input field mapping of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return field mapping
	 */
	public PropertySet getDefaultInputFieldMapping();
	
	/**
	 * Gets the intersection candidate feilds of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @param propertySet the property set
	 * @return fields
	 */
	public Fields getIntersectionCandidateFields(PropertySet propertySet);
	
	/**
	 * Gets the standardized intersection fields of the geocoding service
	 * configured in the geocode EJB component. 
	 * 
	 * @return fields
	 */
	public Fields getStandardizedIntersectionFields();

	
	/**
	 * Finds address candidates for the provided address
	 * using the geocoding service configured in the geocode EJB component. 
	 * 
	 * @param address the address
	 * @param propertySet the property set
	 * @return record set
	 */
	public RecordSet findAddressCandidates(PropertySet address, PropertySet propertySet);
	
	/**
	 * Geocodes the provided addresses
	 * using the geocoding service configured in the geocode EJB component. 
	 * 
	 * @param records the records
	 * @param recordsFields the records fields
	 * @param propertySet the property set
	 * @return record set
	 */
	public RecordSet geocodeAddresses(RecordSet records, PropertySet recordsFields, PropertySet propertySet);
	
	/**
	 * Performs a reverse geocoding operation against the specified location
	 * using the geocoding service configured in the geocode EJB component. 
	 * 
	 * @param point the point
	 * @param isNotStoredLocation the flag passed on to the geocoding server
	 * @param propertySet the property set
	 * @return the result as a property set
	 */
	public PropertySet reverseGeocode(Point point, boolean isNotStoredLocation, PropertySet propertySet);
	
    /**
     * Standardizes the address
     * 
     * @param address the address
     * @param propertySet the property set
	 * @return the standardized address as a property set
     */
	public PropertySet standardizeAddress(PropertySet address, PropertySet propertySet);

}
