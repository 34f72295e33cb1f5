package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebPoint;

/**
 * A utility class we can use internally to perform computations on 2D vectors (e.g. points).
 * Or to hold the difference between two points (a vector).
 */
class Vector2D {

	/**
	 * Public and mutable; UnitVector2D2 relies on writing these, and direct writes bypass its
	 * normalization.
	 */
	public double x;
	public double y;
	
	/**
	 * Constructor, initializes vector to (0,0).
	 */	
	public Vector2D() { 
		x = 0.0;
		y = 0.0;
	}
	
	/**
	 * Constructor, computes difference between two points.
	 */	
	public Vector2D(WebPoint beg, WebPoint end) { 
		// Points from beg to end: beg (1,1) and end (4,5) give (3,4).
		x = end.getX() - beg.getX();
		y = end.getY() - beg.getY();
	}
	
	/**
	 * Computes difference between two points.
	 */	
	public void reset(WebPoint beg, WebPoint end) {
		x = end.getX() - beg.getX();
		y = end.getY() - beg.getY();
	}
	
	/**
	 * Set x,y to these values.
	 */	
	public void reset(double x_val, double y_val) {
		x = x_val;
		y = y_val;
	}
	
	/**
	 * Constructor, sets x and y to these values.
	 */	
	public Vector2D(double x_val, double y_val) {
		x = x_val;
		y = y_val;
	}
	
	/**
	 * Dot product with another Vector.
	 */
	public final double dot(Vector2D rhs) {
		return (x * rhs.x) + (y * rhs.y);
	}
	
	/**
	 * Dot product with another Vector.
	 */
	public final double dot(double x, double y) {
		// The parameters shadow the fields, so the fields are reached through the qualified this.
		return (Vector2D.this.x * x) + (Vector2D.this.y * y);
	}

	/**
	 * Dot product of two vectors with first components (x1,y1) and second components (x2,y2) respectively.
	 */
	public static final double dot(double x1, double y1, double x2, double y2) {
		return (x1 * x2) + (y1 * y2);
	}

	/**
	 * Cross product of two vectors with first components (x1,y1) and second components (x2,y2) respectively.
	 */
	public static final double cross(double x1, double y1, double x2, double y2) {
		// Z component of the 3D cross product: positive when the second vector lies
		// counterclockwise of the first (Y up), e.g. cross(1,0,0,1) = 1, and zero for parallel
		// vectors.
		return (x1 * y2) - (y1 * x2);
	}
	
	/**
	 * Cross product with another vector.
	 */
	public final double cross(double x, double y) {
		return (Vector2D.this.x * y) - (Vector2D.this.y * x);
	}
	
	/**
	 * Cross product with another vector.
	 */
	public final double cross(Vector2D rhs) {
		return (Vector2D.this.x * rhs.y) - (Vector2D.this.y * rhs.x);
	}
	
	/**
	 * Returns magnitude of this vector.
	 */
	public double magnitude() {
		return Math.sqrt(x*x + y*y);
	}
	
	/**
	 * Returns magnitude squared of this vector.
	 */
	public double magnitudeSquared() {
		return (x*x + y*y);
	}

	/**
	 * Returns angle of this vector.
	 */
	public final double angle() {
		return GeometryUtil.angle(x, y);
	}
	
	/**
	 * Rotates this vector by 90 degrees: (x, y) becomes (y, -x).
	 * With X increasing to the right and Y increasing up, this is a clockwise rotation.
	 */
	public final void turnClockwise90() {
		double xtmp = x;
		x = y;
		y = -xtmp;
	}
	
	/**
	 * Rotates this vector by 270 degrees: (x, y) becomes (-y, x).
	 * With X increasing to the right and Y increasing up, this is a clockwise rotation.
	 */
	public final void turnClockwise270() {
		// Same as a 90-degree counterclockwise turn: (1,0) becomes (0,1).
		double xtmp = x;
		x = -y;
		y = xtmp;
	}
}
