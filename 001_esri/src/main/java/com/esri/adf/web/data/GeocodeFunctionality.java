package com.esri.adf.web.data;

import java.util.List;

/**
 * Provides an interface that allows support for geocoding.
 */
public interface GeocodeFunctionality extends GISFunctionality
{
  public final String FUNCTIONALITY_NAME = "geocode";
  
  /**
   * Gets an array of strings that represent the fields/attributes of the address. 
   * @return String[] An array of strings representing the fields/attributes of the address.
   */
  public String[] getAddressFields();

  /**
   * Sets the update value for the address field corresponding to the fieldName.
   * @param fieldName The address field/attribute name.
   * @param value The value to associate to the field/attribute.
   */
  public void setAddressFieldValue(String fieldName, String value);

  /**
   * Returns the value for the address field corresponding to the fieldName.
   * @param fieldName The address field/attribute name.
   * @return String The value for the address field corresponding to the fieldName.
   */
  public String getAddressFieldValue(String fieldName);
  
  /**
   * Gets the alias for the address field corresponding to the fieldName.
   * @param fieldName The address field/attribute name.
   * @return String The alias for the address field corresponding to the fieldName.
   */
  public String getAddressFieldAlias(String fieldName);
  
  /**
   * Performs an address search based on the current addressFields values.
   * @return A List of AddressCandidate objects returned from the address based search.
   */
  public List<AddressCandidate> findAddressCandidates();
  
  /**
   * Performs an address search based on the current addressFields values.
   * @return A geocoded AddressCandidate object.
   */
  public AddressCandidate geocodeAddress();
}
