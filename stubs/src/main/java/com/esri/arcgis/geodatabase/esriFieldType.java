/* Stand-in: plain in-memory replacement for the outside GIS server's field type codes; written from this project's callers. */
package com.esri.arcgis.geodatabase;

/**
 * Codes of the field types, as IField.getType gives them.
 */
public interface esriFieldType {
	int esriFieldTypeSmallInteger = 0;
	int esriFieldTypeInteger = 1;
	int esriFieldTypeSingle = 2;
	int esriFieldTypeDouble = 3;
	int esriFieldTypeString = 4;
	int esriFieldTypeDate = 5;
	int esriFieldTypeOID = 6;
	int esriFieldTypeGeometry = 7;
	int esriFieldTypeBlob = 8;
	int esriFieldTypeRaster = 9;
	int esriFieldTypeGUID = 10;
	int esriFieldTypeGlobalID = 11;
	int esriFieldTypeXML = 12;
}
