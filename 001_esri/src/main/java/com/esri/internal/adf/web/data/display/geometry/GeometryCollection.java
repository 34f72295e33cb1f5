package com.esri.internal.adf.web.data.display.geometry;

/**
 *  The GeometryCollection interface models a collection of GIS geometries.
 */
public interface GeometryCollection
{
 /**
  *  Adds an array of Geometry to the GeometryCollection
  *
  *@param  count       The number of geometries to be added
  *@param  geometries  The Geometry array
  */
  void addGeometries(int count, Geometry[] geometries) throws Exception;

 /**
  *  Adds a geometry to the GeometryCollection
  *
  *@param  g  The Geometry to be added
  */
  void addGeometry(Geometry g);

 /**
  *  Inserts a geometry at the index of the GeometryCollection
  *
  *@param  g      The geometry to be inserted
  *@param  index  The index at which the geometry will be inserted
  */
  void insertGeometry(Geometry g, int index);

 /**
  *  Adds a GeometryCollection to the GeometryCollection
  *
  *@param  geometryCollection  The GeometryCollection to be added
  */
  void addGeometryCollection(GeometryCollection geometryCollection);

 /**
  *  Get the Geometry at the specified index
  *
  *@param  index The index of the Geometry to be returned
  *@return       The specified Geometry
  */
  Geometry getGeometry(int index) throws ArrayIndexOutOfBoundsException;

 /**
  *  The number of geometries in the collection
  *
  *@return    The number of geometries in the collection
  */
  int getGeometryCount();

}
