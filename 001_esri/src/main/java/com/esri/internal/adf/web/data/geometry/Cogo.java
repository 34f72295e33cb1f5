package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebPoint;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * This utility class contains coordinate geometry (COGO) functions.
 */
final class Cogo {
	/**
	 * The int range as doubles, used by transform to clamp each display coordinate before the cast
	 * to int.
	 */
	static private double DMAXINT = (double)Integer.MAX_VALUE;
	static private double DNEGMAXINT = (double)Integer.MIN_VALUE;
	
	/**
	 * Private constructor to avoid instantiation of this class.
	 */
	private Cogo() { }

    public static final double TWO_PI = 2.0 * Math.PI;
    public static final double PI_OVER_180 = Math.PI / 180.0;
    public static final double PI_OVER_2 = Math.PI / 2.0;

    /*******************************************************************************
     * angle360 - this method converts the given angle to a number between 0 and
     * 2*Pi.
     */
    public static final double angle360(double i_angle) {
        double a;
        // IEEEremainder rounds the quotient to the nearest integer, so its result lies in [-PI,
        // PI] and can be negative even for positive input. For example, 3*PI/2 gives -PI/2, which
        // the shift below turns back into 3*PI/2.
        a = Math.IEEEremainder(i_angle, TWO_PI);
        if (a < 0.0) {
            a += TWO_PI;
        }
        return a;
    }

    /*******************************************************************************
     * angle180 - this method converts the given angle to a number between -Pi and
     * Pi.
     */
    public static final double angle180(double i_angle) {
        // Builds on angle360 and shifts only values above PI, so the result lies in (-PI, PI] and
        // exactly PI stays PI. For example, 3*PI/2 becomes -PI/2.
        double a = angle360(i_angle);
        if (a > Math.PI) {
            a -= TWO_PI;
        }
        return a;
    }

    /*******************************************************************************
     * clockwiseAngle - return the angle measured clockwise from line P1 P2 to
     * point P3
     */
    public static final double clockwiseAngle(WebPoint i_p1,
                                                  WebPoint i_p2,
                                                  WebPoint i_p3) {
        // Both rays start at i_p2, the vertex. For p1=(0,0), p2=(1,0), p3=(1,1): PI - PI/2 = PI/2,
        // a quarter turn clockwise from West to North. The result is in [0, 2*PI).
        return angle360(angle180(angle(i_p2, i_p1)) - angle180(angle(i_p2, i_p3)));
    }

    /*******************************************************************************
     * angle - this method returns the angle in radians of the direction vector
     * (dx, dy), measured counterclockwise from East. The computed angle has
     * 0 <= angle < 2*PI.
     */
    public static final double angle(double dx, double dy) {

        double a;
        // The zero vector gets a fixed 0. Math.atan2 on signed zeros can return PI or -PI, and
        // -0.0 == 0 is true, so both zeros land here.
        if (dx == 0 && dy == 0) {
            a = 0;
        } else {
            a = Math.atan2(dy, dx);
            // Math.atan2 returns [-PI, PI]; negatives are moved up by one turn, so -PI/2 becomes
            // 3*PI/2.
            if (a < 0) {
                a += TWO_PI;
            }
        }
        return a;
    }

    /**
     * Direction of the vector from i_p1 to i_p2, counterclockwise from East.
     */
    public static final double angle(WebPoint i_p1, WebPoint i_p2) {
        return Cogo.angle(i_p2.getX() - i_p1.getX(),
        					i_p2.getY() - i_p1.getY());
    }

    /**
     * Swapping dx and dy measures clockwise from North. For example, from (0,0) to (1,0) gives
     * angle(0, 1) = PI/2, so due East is a quarter turn.
     */
    public static final double azimuth(WebPoint i_p1, WebPoint i_p2) {
        return Cogo.angle(i_p2.getY() - i_p1.getY(),
        					i_p2.getX() - i_p1.getX());
    }

    public static final double azimuth(double dx, double dy) {
        // Arguments are passed swapped on purpose, as in the point overload above.
        return Cogo.angle(dy, dx);
    }

    /*******************************************************************************
     * rightOf - a positive value is returned if i_p lies to the right of the line
     * from i_p1 to i_p2 (an East-West line offset north of the line would return
     * a positive value)
     */
    public static final double rightOf(WebPoint i_p1, WebPoint i_p2, WebPoint i_p) {
        // A 2D cross product: twice the signed triangle area, and zero when the three points are
        // collinear. For p1=(0,0), p2=(1,0) heading East, p=(0,-1) gives 0*0 - 1*(-1) = 1, and
        // p=(0,1) gives -1.
        return (i_p2.getY() - i_p1.getY()) * (i_p.getX() - i_p1.getX()) -
                (i_p2.getX() - i_p1.getX()) * (i_p.getY() - i_p1.getY());
    }

    /*******************************************************************************
     * Intersect an arc with a line. The arc is centered at the given point and
     * has the given radius. A negative radius indicates a clockwise arc. The line
     * has the given direction and is offset from point i_p going counterclockwise
     * 90 degrees from the direction by i_offset.
     */
    public static final int arcLine(WebPoint i_p, double i_rad,
                                        WebPoint i_lineP,
                                        UnitVector2D i_uv,
                                        double i_offset,
                                        WebPoint[] o_p) {
        // Returns 0, 1 or 2 and writes only that many entries of o_p. o_p needs two non-null
        // points when the line is a secant. With no intersection, o_p is left untouched.
        int i = 0;
        // Only the magnitude of the radius is used, so the arc direction does not affect the
        // points found.
        double r = Math.abs(i_rad);
        double sta = Cogo.station(i_lineP, i_uv, i_p);
        double off = Cogo.offset(i_lineP, i_uv, i_p) - i_offset;
        // v is the distance from the centre to the offset line, minus the radius. Near zero means
        // tangent, negative means two crossings, and positive means none.
        double v = Math.abs(off) - r;
        if (FloatingPointCompare.eq(v,0.0)) {
            Cogo.locatePoint(i_lineP, i_uv, sta, i_offset, o_p[0]);
            i = 1;
        } else if (v < 0.0) {
            // h is the half chord. For |off|=3 and r=5, h = sqrt(2*8) = 4, so the points lie at
            // stations sta+4 and sta-4. The abs keeps rounding from producing the square root of a
            // tiny negative number.
            double h = Math.sqrt(Math.abs((r - off) * (r + off)));
            Cogo.locatePoint(i_lineP, i_uv, sta + h, i_offset, o_p[0]);
            Cogo.locatePoint(i_lineP, i_uv, sta - h, i_offset, o_p[1]);
            i = 2;
        }
        return i;
    }

    /*******************************************************************************
     * lineLine - return 0 if two lines are parallel or collinear. Return 1 if
     * they have a unique intersection point, with that point found in arg4.
     */
    public static final int lineLine(WebPoint i_p0,
                                         WebPoint i_p1,
                                         WebPoint i_p2,
                                         WebPoint i_p3,
                                         WebPoint i_p4) {
        // This solves p0 + b*(p1-p0) = p2 + t*(p3-p2) on the infinite lines, so b is not limited
        // to [0,1]. For p0=(0,0), p1=(2,0), p2=(1,-1), p3=(1,1): dr=-4, nr=-2, b=0.5, giving
        // (1,0).
        double x = i_p2.getX() - i_p0.getX();
        double y = i_p2.getY() - i_p0.getY();
        double x1 = i_p1.getX() - i_p0.getX();
        double y1 = i_p1.getY() - i_p0.getY();
        double x2 = i_p3.getX() - i_p2.getX();
        double y2 = i_p3.getY() - i_p2.getY();
        double nr;
        double dr = y1 * x2 - x1 * y2;
        // A zero cross product of the two directions means the lines are parallel or collinear. In
        // that case i_p4 is not written.
        if (FloatingPointCompare.eq(dr,0.0)) {
            return 0;
        }
        nr = x2 * y - x * y2;
        double b = nr / dr;

        i_p4.setX(i_p0.getX() + b * x1);
        i_p4.setY(i_p0.getY() + b * y1);

        return 1;
    }

    /*******************************************************************************
     * Intersect two arcs. Each arc is centered at its given point and has the
     * given radius. A negative radius indicates a clockwise arc. Return 0, 1 or 2
     * according to whether the arcs have 3 different cases: 0 intersection point;
     * intersect at one point; intersect at two points
     */
    public static final int arcArc(WebPoint i_p1,
                                       double i_rad1,
                                       WebPoint i_p2,
                                       double i_rad2,
                                       WebPoint[] o_p) {
        double r1 = Math.abs(i_rad1);
        double r2 = Math.abs(i_rad2);
        double d = Cogo.distance(i_p1, i_p2);

        // Concentric circles report no intersection, even when the radii are equal.
        if (FloatingPointCompare.eq(d,0.0)) {
            return 0;
        }
        /*
          These variable names a,b,h are based on the following triangle traversed anticlockwise
                               .P1
                              /
                             /
             r1             / a
                           /
                          /
               Q________ /
                      b   P2
                    .
                   .
                h .
                 P3

         The points P3 on the circle having centre P1 and radius r1, nearest to point Q,
         is coincident with one of the points sought.
         */

        double a, h, v, outerGap, innerGap;
        outerGap = r1 + r2 - d;
        if (FloatingPointCompare.lt(outerGap, 0.0)) {
            return 0;
        }
        innerGap = d - Math.abs(r1 - r2);
        if (FloatingPointCompare.lt(innerGap, 0.0)) {
            return 0;
        }
        v = d * 2.0;
        // a is the distance from i_p1 along i_p1->i_p2 to the chord: (r1^2 - r2^2 + d^2) / (2d).
        // For d=10, r1=6, r2=8: a=3.6 and h=4.8, giving (3.6, -4.8) and (3.6, 4.8).
        a = r1 * r1 / v - r2 * r2 / v + d * 0.5;
        // The abs keeps rounding, for circles that touch, from giving the root of a tiny negative.
        h = Math.sqrt(Math.abs((r1 - a) * (r1 + a)));

        UnitVector2D vect = new UnitVector2D(i_p1, i_p2);
        // The first point always uses offset +h. The second point, at -h, is written only when the
        // circles truly cross.
        Cogo.locatePoint(i_p1, vect, a, h, o_p[0]);

        // the circles neither touch from outside nor from inside
        if (FloatingPointCompare.gt(outerGap, 0.0) && FloatingPointCompare.gt(innerGap, 0.0)) {
            Cogo.locatePoint(i_p1, vect, a, -h, o_p[1]);
            return 2;
        }

        return 1;
    }

    /*******************************************************************************
     * locatePoint - return in arg5 the point for which
     * (a,b) in formula (p + a*u + b*v) (v is rotated clockwise 90 degrees from u)
     */
    public static final void locatePoint(WebPoint i_p,
                                             UnitVector2D i_uv,
                                             double i_stat,
                                             double i_off,
                                             WebPoint io_p) {
        // The offset axis is (u.y, -u.x), which is u turned 90 degrees clockwise. For u=(1,0), a
        // positive offset moves South, onto the right side of an eastward line.
        io_p.setX(i_p.getX() + i_stat * i_uv.x + i_off * i_uv.y);
        io_p.setY(i_p.getY() + i_stat * i_uv.y - i_off * i_uv.x);
    }


    /*******************************************************************************
     * locateOffsetPoint - return in arg4 the point for which
     * b in formula (p + b*v) (v is rotated clockwise 90 degrees from u)
     */
    public static final void locateOffsetPoint(WebPoint i_p,
                                             UnitVector2D i_uv,
                                             double i_off,
                                             WebPoint io_p) {
        // Same as locatePoint with station 0: only the perpendicular offset is applied.
        io_p.setX(i_p.getX() + i_off * i_uv.y );
        io_p.setY(i_p.getY() - i_off * i_uv.x);
    }


    /*******************************************************************************
     * station - this method returns the signed projection of the vector from
     * i_p1 to i_p onto the vector from i_p1 to i_p2.
     */
    public static final double station(WebPoint i_p1, WebPoint i_p2, WebPoint i_p) {
        double sta;
        double dx = i_p.getX() - i_p1.getX();
        double dy = i_p.getY() - i_p1.getY();
        double dx0 = i_p2.getX() - i_p1.getX();
        double dy0 = i_p2.getY() - i_p1.getY();
        double len2 = dx0 * dx0 + dy0 * dy0;

        // When the base points nearly coincide, the direction is undefined, so the station is 0
        // rather than a division by a near-zero length. For p1=(0,0), p2=(2,0), p=(3,4): the dot
        // product is 6, the length is 2, and the station is 3.
        if (len2 < 1e-40) {
            sta = 0.0;
        } else {
            double len = Math.sqrt(len2);
            sta = Vector2D.dot(dx0, dy0, dx, dy) / len;
        }
        return sta;
    }

    /*******************************************************************************
     * station - this method returns the signed projection of the vector
     * from i_p1 to i_p onto the unit vector i_uv.
     */
    public static final double station(WebPoint i_p1, UnitVector2D i_uv, WebPoint i_p) {
        // i_uv is not divided by its length, so the result is a distance only if i_uv has length
        // one.
        return (i_uv.dot(i_p.getX() - i_p1.getX(), i_p.getY() - i_p1.getY()));
    }

    /*******************************************************************************
     * offset - return the signed perpendicular distance from i_p to the line from
     * i_p1 with direction i_uv. Positive distance means the point lies to the
     * right of the line - assuming East to the right and North upwards, as usual.
     */
    public static final double offset(WebPoint i_p1, UnitVector2D i_uv, WebPoint i_p) {
        return (-i_uv.cross(i_p.getX() - i_p1.getX(),  i_p.getY() - i_p1.getY()));
    }

    /*******************************************************************************
     * Are two points equal
     */
    public static final boolean equal(WebPoint i_p1, WebPoint i_p2) {
        // Each coordinate is compared with FloatingPointCompare.eq, not ==. This is a per-axis
        // test, not a distance test.
        if (FloatingPointCompare.eq(i_p1.getX(), i_p2.getX()) && FloatingPointCompare.eq(i_p1.getY(), i_p2.getY())) {
            return true;
        } else {
            return false;
        }
    }

    /*******************************************************************************
     * Are two points equal
     */
    public static final boolean equal(double x1, double y1, double x2, double y2) {
        if (FloatingPointCompare.eq(x1, x2) && FloatingPointCompare.eq(y1, y2)) {
            return true;
        } else {
            return false;
        }
    }

    /*******************************************************************************
     * signum - this function returns the value of the signum function, returning
     * -1.0 if the argument is negative, +1.0 if the argument is positive, and
     * 0.0 if the argument is zero.
     */
    public static final double signum(double i_d) {
        // NaN fails both tests and returns 0.0, unlike Math.signum, which returns NaN. -0.0 also
        // returns 0.0.
        if (i_d < 0.0)
            return -1.0;
        if (i_d > 0.0)
            return 1.0;
        return 0.0;
    }

    /*******************************************************************************
     * transform - this method transforms the given array from map coords to
     * display coords using the given map to display transformation.
     */
    public static final void transform(double i_xArray[],
                                     double i_yArray[],
                                     int i_offset,
                                     int i_numpoints,
                                     int i_dispXArray[],
                                     int i_dispYArray[],
                                     int i_outOffset,
                                     AffineTransform i_trans)
    {
        double m00, m01, m02, m10, m11, m12;
        // These are the six entries of the 2x3 affine matrix [m00 m01 m02; m10 m11 m12].
        m00 = i_trans.getScaleX();
        m01 = i_trans.getShearX();
        m02 = i_trans.getTranslateX();
        m10 = i_trans.getShearY();
        m11 = i_trans.getScaleY();
        m12 = i_trans.getTranslateY();
        double x, y, mx, my;
        int i, j;
        int end = i_offset + i_numpoints;

        // With no shear terms, the cross products are skipped. Both branches compute the same
        // values. Points are read from i_offset and written from i_outOffset, so each array needs
        // i_numpoints entries past its start. A count of zero or less writes nothing.
        if (m01 == 0 && m10 == 0) {
            for(i=i_offset, j=i_outOffset; i<end; i++, j++) {
                x = i_xArray[i];
                y = i_yArray[i];
                mx = m00 * x + m02;
                my = m11 * y + m12;
                // Values are clamped to int range before the cast. The cast then truncates toward
                // zero, so 12.7 becomes 12 and -12.7 becomes -12. NaN fails both tests and casts
                // to 0.
                if (mx>DMAXINT){ mx = DMAXINT; }else if(mx<DNEGMAXINT) mx = DNEGMAXINT;
                if (my>DMAXINT){ my = DMAXINT; }else if (my<DNEGMAXINT) my = DNEGMAXINT;
                i_dispXArray[j] = (int) mx;
                i_dispYArray[j] = (int) my;
            }
        }

        else {
            for(i=i_offset, j=i_outOffset; i<end; i++, j++) {
                x = i_xArray[i]; y = i_yArray[i];
                mx = m00 * x + m01 * y + m02;
                my = m10 * x + m11 * y + m12;
                if (mx>DMAXINT){ mx = DMAXINT; }else if(mx<DNEGMAXINT) mx = DNEGMAXINT;
                if (my>DMAXINT){ my = DMAXINT; }else if (my<DNEGMAXINT) my = DNEGMAXINT;
                i_dispXArray[j] = (int) mx;
                i_dispYArray[j] = (int) my;
            }
        }
    }

    /*******************************************************************************
     * distance - return distance from i_p1 to i_p2
     */
    public static final double distance(WebPoint i_p1, WebPoint i_p2) {
        // This is the Euclidean distance, and the order of the arguments does not matter.
        Point2D.Double p2 = new Point2D.Double(i_p2.getX(), i_p2.getY());
        return p2.distance(i_p1.getX(), i_p1.getY());
    }
}
