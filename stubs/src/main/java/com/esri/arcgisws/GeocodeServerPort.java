/* Stand-in: one service of the outside GIS server, as its clients call it; written from this project's callers. */
package com.esri.arcgisws;

/** A geocode service: addresses to points and back. */
public interface GeocodeServerPort {
	RecordSet findAddressCandidates(PropertySet address, PropertySet properties);
	PropertySet geocodeAddress(PropertySet address, PropertySet properties);
	RecordSet geocodeAddresses(RecordSet addresses, PropertySet fieldMapping, PropertySet properties);
	Fields getAddressFields();
	Fields getCandidateFields(PropertySet properties);
	PropertySet getDefaultInputFieldMapping();
	Fields getIntersectionCandidateFields(PropertySet properties);
	PropertySet getLocatorProperties();
	Fields getResultFields(PropertySet properties);
	Fields getStandardizedFields();
	Fields getStandardizedIntersectionFields();
	PropertySet reverseGeocode(Point location, boolean returnIntersection, PropertySet properties);
	PropertySet standardizeAddress(PropertySet address, PropertySet properties);
}
