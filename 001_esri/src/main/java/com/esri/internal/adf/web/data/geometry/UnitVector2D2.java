package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebPoint;

/**
 * Useful to hold and compute the normalized difference between two points (i.e. a unit vector).
 */
final class UnitVector2D2 extends Vector2D {

	/**
	 * Normalizes x and y to make this a unit vector.
	 */
	private void normalize() {
		double mag = Math.sqrt(x * x + y * y);
		// A near-zero vector falls back to (1,0)
		if (mag < 1e-20) {
			x = 1.0;
			y = 0.0;
			// The (1,0) fallback is kept only when RelationEnum.flowFlag is 0; otherwise execution
			// falls through and divides it by the tiny magnitude.
			if(RelationEnum.flowFlag == 0 ) 
				return;
		}
		// (3,4) has magnitude 5 and becomes (0.6, 0.8).
		x /= mag;
		y /= mag;
	}
	
	/**
	 * Constructor, initializes vector to (1,0).
	 */	
	public UnitVector2D2() {
		super();
		x = 1.0; 
	}

	/**
	 * Constructor, computes difference between two points and normalizes to create unit vector.
	 */	
	public UnitVector2D2(WebPoint beg, WebPoint end) {
		super(beg, end);
		normalize();
	}

	/**
	 * Constructor, sets x, y and normalizes to create unit vector.
	 */	
	public UnitVector2D2(double x_val, double y_val) {
		super(x_val, y_val);
		normalize();
	}

	/**
	 * Not computed: assumes every change went through a constructor or reset, both of which
	 * normalize.
	 */
	@Override
	public double magnitude() {
		return 1.0;
	}
	
	/**
	 * Computes difference between two points and normalizes to set this vector as a unit vector.
	 */	
	@Override
	public void reset(WebPoint beg, WebPoint end) {
		super.reset(beg, end);
		normalize();
	}
	
	/**
	 * Sets x, y and normalizes to set this vector as a unit vector.
	 */	
	@Override
	public void reset(double x_val, double y_val) {
		super.reset(x_val, y_val);
		normalize();
	}

}
