/*
 * Compares doubles with a tolerance that grows with their size. The allowed difference is
 * tolerance times one plus half the sum of the two magnitudes, and each ordering test is judged
 * against that same bound. The two-argument overloads use 1e-6.
 */
package com.esri.internal.adf.web.data.geometry;

public final class RelativeCompare
{
    private static double defaultTolerance = 1e-6;

    public static boolean eq(final double x, final double y, final double tolerance)
    {
        final double diff = x - y;
        // Example: eq(1000, 1000.0004, 1e-6) allows about 1.001e-3 and is true, while eq(0, 2e-6,
        // 1e-6) allows about 1e-6 and is false. A NaN argument makes both eq and ne false.
        return (((diff >= 0) ? diff : -diff) <= tolerance * (1 + 0.5 * ((x >= 0 ? x : -x) + (y >= 0 ? y : -y))));
    }

    public static boolean ne(final double x, final double y, final double tolerance)
    {
        final double diff = x - y;
        return (((diff >= 0) ? diff : -diff) > tolerance * (1 + 0.5 * ((x >= 0 ? x : -x) + (y >= 0 ? y : -y))));
    }

    public static boolean lt(final double x, final double y, final double tolerance)
    {
        return (y - x > tolerance * (1 + 0.5 * ((x >= 0 ? x : -x) + (y >= 0 ? y : -y))));
    }
    
    public static boolean le(final double x, final double y, final double tolerance)
    {
        // le accepts x above y by up to the bound, so for non-NaN inputs le is the negation of gt,
        // as ge is of lt.
        return (x - y <= tolerance * (1 + 0.5 * ((x >= 0 ? x : -x) + (y >= 0 ? y : -y))));
    }
    
    public static boolean gt(final double x, final double y, final double tolerance)
    {
        return (x - y > tolerance * (1 + 0.5 * ((x >= 0 ? x : -x) + (y >= 0 ? y : -y))));
    }
    
    public static boolean ge(final double x, final double y, final double tolerance)
    {
        return (y - x <= tolerance * (1 + 0.5 * ((x >= 0 ? x : -x) + (y >= 0 ? y : -y))));
    }
    
    public static boolean eq(final double x, final double y)
    {
        return eq(x, y, defaultTolerance);
    }

    public static boolean ne(final double x, final double y)
    {
        return ne(x, y, defaultTolerance);
    }

    public static boolean lt(final double x, final double y)
    {
        return lt(x, y, defaultTolerance);
    }
    
    public static boolean le(final double x, final double y)
    {
        return le(x, y, defaultTolerance);
    }
    
    public static boolean gt(final double x, final double y)
    {
        return gt(x, y, defaultTolerance);
    }
   
    public static boolean ge(final double x, final double y)
    {
        return ge(x, y, defaultTolerance);
    }
    
    private RelativeCompare() {}

}
