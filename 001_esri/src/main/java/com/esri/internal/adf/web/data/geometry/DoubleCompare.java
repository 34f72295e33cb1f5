package com.esri.internal.adf.web.data.geometry;

/**
 * Defines methods for comparing double with some level of tolerance with optional EPSILON.
 * Also provides a method to compare signs of two numbers.
 */
final class DoubleCompare  {
	
	/**
	 * This is an absolute tolerance, not a relative one. Between 1 and 2, adjacent doubles are
	 * exactly this far apart, and above 2 they are farther, so there the default-epsilon methods
	 * act as exact comparisons.
	 */
	public static final double DEFAULT_EPSILON = 2.220446049250313E-16;
	
	/**
	 * Compares two doubles for approximately equal.
	 * If the values are within the epsilon limit, then they are considered equal.
	 */
	public static boolean eq(double lhs, double rhs, double epsilon) {
		double local_epsilon = epsilon;
		// A negative tolerance is used by its magnitude, so eq(a, b, -e) matches eq(a, b, e).
		if (epsilon < 0.0)
			local_epsilon = -epsilon;

		// If either value is NaN, diff is NaN, so eq and ne both return false; two equal
		// infinities also give NaN here.
		double diff = (lhs - rhs) >= 0 ? lhs - rhs : rhs - lhs; 

		return diff <= local_epsilon;
	}
	
	/**
	 * Compares two doubles for approximately equal.
	 * If the values are within the epsilon limit, then they are considered equal.
	 * Uses DEFAULT_EPSILON value.
	 */
	public static boolean eq(double lhs, double rhs) { 
		return eq(lhs, rhs, DEFAULT_EPSILON); 
	}
	
	/**
	 * Compares two doubles for approximately not equal.
	 * If the values are within the epsilon limit, then they are considered equal and the function returns false.
	 */
	public static boolean ne(double lhs, double rhs, double epsilon) {
		double local_epsilon = epsilon;
		if (epsilon < 0.0)
			local_epsilon = -epsilon;

		double diff = (lhs - rhs) >= 0 ? lhs - rhs : rhs - lhs;
		return diff > local_epsilon;
	}
	
	/**
	 * Compares two doubles for approximately not equal.
	 * If the values are within the epsilon limit, then they are considered equal and the function returns false.
	 * Uses DEFAULT_EPSILON value.
	 */
	public static boolean ne(double lhs, double rhs) { 
		return ne(lhs, rhs, DEFAULT_EPSILON); 
	}
	
	/**
	 * Compares two doubles for approximately less than. If difference of the values is less than the epsilon, 
	 * then they are considered equal and the function returns false.
	 */
	public static boolean lt(double lhs, double rhs, double epsilon) {
		double local_epsilon = epsilon;
		if (epsilon < 0.0)
			local_epsilon = -epsilon;

		// True only when rhs exceeds lhs by more than the tolerance; gt mirrors this, and for
		// non-NaN input le and ge are the negations of gt and lt.
		return rhs - lhs > local_epsilon;
	}
	
	/**
	 * Compares two doubles for approximately less than. If difference of the values is less than DEFAULT_EPSILON, 
	 * then they are considered equal and the function returns false.
	 */
	public static boolean lt(double lhs, double rhs) { 
		return lt(lhs, rhs, DEFAULT_EPSILON);
	}
	
	/**
	 * Compares two doubles for approximately less than, or equal.
	 */
	public static boolean le(double lhs, double rhs, double epsilon) {
		double local_epsilon = epsilon;
		if (epsilon < 0.0)
			local_epsilon = -epsilon;

		return lhs - rhs <= local_epsilon;
	}
	
	/**
	 * Compares two doubles for approximately less than, or equal. 
	 * Uses DEFAULT_EPSILON value.
	 */
	public static boolean le(double lhs, double rhs) { 
		return le(lhs, rhs, DEFAULT_EPSILON); 
	}
	
	/**
	 * Compares two doubles for approximately greater than.
	 */
	public static boolean gt(double lhs, double rhs, double epsilon) {
		double local_epsilon = epsilon;
		if (epsilon < 0.0)
			local_epsilon = -epsilon;

		return lhs - rhs > local_epsilon;
	}
	
	/**
	 * Compares two doubles for approximately greater than.
	 * Uses DEFAULT_EPSILON value.
	 */
	public static boolean gt(double lhs, double rhs) { 
		return gt(lhs, rhs, DEFAULT_EPSILON); 
	}
	
	/**
	 * Compares two doubles for approximately greater than, or equal.
	 */
	public static boolean ge(double lhs, double rhs, double epsilon) {
		double local_epsilon = epsilon;
		if (epsilon < 0.0)
			local_epsilon = -epsilon;

		return rhs - lhs <= local_epsilon;
	}
	
	/**
	 * Compares two doubles for approximately greater than, or equal.
	 * Uses DEFAULT_EPSILON value.
	 */
	public static boolean ge(double lhs, double rhs) { 
		return ge(lhs, rhs, DEFAULT_EPSILON); 
	}
	


	/**
	 * Returns true for lhs > 0 && rhs > 0, or lhs < 0 && rhs < 0, or lhs = rhs = 0.
	 * Used to compare signs of two doubles, including the case where both are zero.
	 */
	public static final boolean sameSign(double lhs, double rhs) {
		double product = lhs * rhs;
		if (product > 0.0)
			return true;
		if (product < 0.0)
			return false;
		// Past the product checks, true results only when both arguments compare equal to 0.0, so
		// 0.0 and -0.0 count as the same sign; NaN in either argument gives false.
		if (lhs != 0.0)
			return false;
		return rhs == 0.0;
	}
	
	private DoubleCompare() {}
}
