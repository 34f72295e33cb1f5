/*
 * Compares doubles with an absolute tolerance, so each relation treats values within epsilon of
 * each other as equal, and each two-argument form uses the default epsilon. The sign of a supplied
 * epsilon is ignored, so -0.1 acts as 0.1.
 */
package com.esri.internal.adf.web.data.geometry;

final class FloatingPointCompare {

    /**
     * Equal to Math.ulp(1.0). For magnitudes of 2 or more, any two distinct doubles differ by more
     * than this, so the default forms then act as exact comparisons.
     */
    public static final double DEFAULT_EPSILON = 2.220446049250313e-16;

    public static boolean eq(double a, double b, double epsilon) {
        return Math.abs(a - b) <= Math.abs(epsilon);
    }

    public static boolean eq(double a, double b) {
        return eq(a, b, DEFAULT_EPSILON);
    }

    public static boolean ne(double a, double b, double epsilon) {
        return Math.abs(a - b) > Math.abs(epsilon);
    }

    public static boolean ne(double a, double b) {
        return ne(a, b, DEFAULT_EPSILON);
    }

    public static boolean lt(double a, double b, double epsilon) {
        // True only when b exceeds a by more than epsilon. The le method is its mirror complement,
        // so le(a,b,e) equals !lt(b,a,e), and likewise ge(a,b,e) equals !gt(b,a,e).
        return b - a > Math.abs(epsilon);
    }

    public static boolean lt(double a, double b) {
        return lt(a, b, DEFAULT_EPSILON);
    }

    public static boolean le(double a, double b, double epsilon) {
        return a - b <= Math.abs(epsilon);
    }

    public static boolean le(double a, double b) {
        return le(a, b, DEFAULT_EPSILON);
    }

    public static boolean gt(double a, double b, double epsilon) {
        return a - b > Math.abs(epsilon);
    }

    public static boolean gt(double a, double b) {
        return gt(a, b, DEFAULT_EPSILON);
    }

    public static boolean ge(double a, double b, double epsilon) {
        return b - a <= Math.abs(epsilon);
    }

    public static boolean ge(double a, double b) {
        return ge(a, b, DEFAULT_EPSILON);
    }
    
    public static final boolean sameSign(double x, double y) {
        // True when the product is positive or when both values are zero. One zero and one nonzero
        // value, or any NaN, gives false.
        return (x * y > 0 ? true : (x * y < 0 ? false : (x != 0 ? false : y != 0 ? false : true)));
    }

    private FloatingPointCompare() {
    }
}
