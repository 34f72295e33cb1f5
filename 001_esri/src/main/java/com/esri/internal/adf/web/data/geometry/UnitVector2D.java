package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebPoint;

/**
 * A vector that has magnitude equals to 1.
 */
final class UnitVector2D extends Vector2D
{
    /**
     * Constructs a vector with magnitude equal to 1 and direction
     * equal to the X axis direction.
     */
    public UnitVector2D()
    {
        // Matches the fallback direction used by normalize.
        x = 1.0f;
        y = 0.0f;
    }

    /**
     * Divides by the length. A length below 1e-20, for example when from equals to, would give
     * huge values or NaN, so it falls back to the X axis direction. Example: (3,4) becomes
     * (0.6,0.8).
     */
    private void normalize()
    {
        final double mag = Math.sqrt(x * x + y * y);
        if (mag < 1.0e-20)
        {
            x = 1.0f;
            y = 0.0f;
        }
        else
        {
            x /= mag;
            y /= mag;
        }
    }

    /**
     * Constructs a vector with magnitude equal to 1 from two points,
     * with the direction pointing from the 'from' point to the 'to' point.
     * @param from pointing from point
     * @param to pointing to point
     */
    public UnitVector2D(final WebPoint from, final WebPoint to)
    {
        super(from, to);
        normalize();
    }

    /**
     * Constructs a vector with magnitude equal to 1 with a given direction.
     * The vector is normalized to 1.
     * @param x the X direction
     * @param y the Y direction
     */
    public UnitVector2D(final double x, final double y)
    {
        super(x, y);
        normalize();
    }

    @Override
    public double magnitude()
    {
        // Every constructor and reset in this class ends in normalize, so the length is taken as 1
        // without being computed.
        return 1;
    }

    @Override
    public void reset(final WebPoint from, final WebPoint to)
    {
        // The parent stores the raw difference, so it must be normalized again here.
        super.reset(from, to);
        normalize();
    }

    @Override
    public void reset(final double x, final double y)
    {
        super.reset(x, y);
        normalize();
    }
}
