/*
 * Keeps an ordered list of child geometries for polylines and polygons and combines their integer
 * bounds by union. Children can be appended singly, from an array, or from another
 * GeometryCollection, or inserted at an index. getGeometry reads them back by position, as the
 * iterators do when walking paths or rings. The bulk adds and getBounds read the static
 * PointCollection.interrupted flag once and stop after the first item when it is set.
 */
package com.esri.internal.adf.web.data.display.geometry;

import java.awt.Rectangle;
import java.util.Vector;

/**
 *  Polycurve is the abstract parent class for GIS Polyline and Polygon geometries
 */
public abstract class Polycurve implements Curve
{
  private Vector<Geometry> geometries = new Vector<Geometry>();

  public void addGeometries(int numGeometries, Geometry[] geometries) throws Exception
  {
	  boolean interrupted = PointCollection.interrupted;
    if (geometries == null)
    {
      throw new NullPointerException(messages[1]);
    }

    if (numGeometries == 0)
    {
      throw new IllegalArgumentException(messages[0]);
    }

    // Copies the first numGeometries entries in order. A count above the array length throws
    // ArrayIndexOutOfBoundsException partway, with earlier entries already added; a negative count
    // adds nothing.
    for (int i = 0; i < numGeometries; i++)
    {
      this.geometries.add(geometries[i]);
      if (interrupted) break;
    }
  }

  public void addGeometry(Geometry g)
  {
    geometries.add(g);
  }

  public void insertGeometry(Geometry g, int index)
  {
    // Vector.insertElementAt appends when index equals the size and throws when it is larger.
    geometries.insertElementAt(g, index);
  }

  public void addGeometryCollection(GeometryCollection geometryCollection)
  {
	  boolean interrupted = PointCollection.interrupted;
    if (geometryCollection == null)
    {
      throw new NullPointerException(messages[1]);
    }

    // Any exception while reading the source ends the copy without error and keeps the children
    // added before it.
    try
    {
      for (int i = 0; i < geometryCollection.getGeometryCount(); i++)
      {
        Geometry g = geometryCollection.getGeometry(i);
        geometries.add(g);
        if (interrupted) break;
      }
    }
    catch(Exception e)
    {
    }
  }

  public Geometry getGeometry(int i) throws ArrayIndexOutOfBoundsException
  {
    // An index equal to the size passes this check, but Vector.elementAt then throws the same
    // exception type.
    if(i > geometries.size() || i < 0)
    {
      throw new ArrayIndexOutOfBoundsException(i);
    }

    return geometries.elementAt(i);
  }

  public int getGeometryCount()
  {
    return geometries.size();
  }

  /**
   * getBounds Returns a rectangle that bounds this geometry.
   * @return the inclusive bounds of the geometry
   */
  public Rectangle getBounds()
  {
	  boolean interrupted = PointCollection.interrupted;
    Rectangle b = null;
    if (geometries == null || geometries.size() == 0)
    {
      return b;
    }

    // The first child must be a Path, or this cast throws ClassCastException.
    Path p = (Path)geometries.get(0);
    b = p.getBounds();

    for (int i = 1; i < geometries.size(); i++)
    {
      Rectangle r = geometries.get(i).getBounds();
      // Rectangle.createUnion returns a Rectangle when it is given one, and each child's getBounds
      // supplies one.
      b = (Rectangle)b.createUnion(r);
      if (interrupted) break;
    }
    return b;
  }

  // Error messages are stored in this array.
  private static final String messages[] = {decode(""), decode("")};

  // XOR-decodes an encoded message; at least the first character is always decoded
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    if (chars.length == 0) return "";
    int i = 0;
    do
    {
      int key;
      // Each character is XORed with a key chosen by its position modulo five, so position 7 uses
      // the case 2 key.
      switch (i % 5)
      {
        case 0:
          key = 47;
          break;
        case 1:
          key = 54;
          break;
        case 2:
          key = 77;
          break;
        case 3:
          key = 98;
          break;
        default:
          key = 83;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }
}
