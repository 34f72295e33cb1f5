/*
 * Static helpers for plane geometry on WebPoints: angle normalisation and direction, side-of-line
 * and projection measures, line and circle intersections, and a batch affine transform to int
 * coordinates. angle and angle360 return radians counterclockwise from +x in [0, 2π), angle180
 * folds into (-π, π], and azimuth measures from +y toward +x. The intersection methods write into
 * WebPoints the caller allocated and return how many they filled, leaving the rest untouched.
 * MAX_COORD and MIN_COORD, set once in the static block, bound transform's output.
 */
package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebPoint;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

final class GeometryUtil
{
	  /**
	   * Clamp bounds for transform, assigned the int range in the static block at the end of the
	   * class.
	   */
	  private static double MAX_COORD;
	  private static double MIN_COORD;
	  public static final double TWO_PI = 2.0 * Math.PI;
	  public static final double PI_OVER_180 = Math.PI / 180.0;
	  public static final double PI_OVER_2 = Math.PI / 2.0;

	  private GeometryUtil()
	  {
	  }

	  public static final double angle360(double angle)
	  {
	    // IEEEremainder rounds angle/2π to the nearest integer, leaving a result in [-π, π];
	    // negatives are shifted up. Example: 3.5π gives -0.5π, then 1.5π.
	    double result = Math.IEEEremainder(angle, TWO_PI);
	    if (result < 0.0D)
	    {
	      result += TWO_PI;
	    }
	    return result;
	  }

	  public static final double angle180(double angle)
	  {
	    // Folds [0, 2π) into (-π, π]: 1.5π becomes -0.5π, while π stays π.
	    angle = angle360(angle);
	    if (angle > Math.PI)
	    {
	      angle -= TWO_PI;
	    }
	    return angle;
	  }

	  public static final double clockwiseAngle(WebPoint start, WebPoint vertex, WebPoint end)
	  {
	    // Both rays are counterclockwise angles from +x; start minus end, normalised, is the
	    // clockwise sweep from start to end. Example: vertex at origin, start (1,0) at 0, end
	    // (0,1) at π/2 gives -π/2, so 1.5π.
	    double startAngle = angle(vertex, start);
	    double endAngle = angle(vertex, end);
	    return angle360(angle180(startAngle) - angle180(endAngle));
	  }

	  public static final double angle(double dx, double dy)
	  {
	    // A zero vector has no direction and is given angle 0.
	    if ((dx == 0.0D) && (dy == 0.0D))
	    {
	      return 0.0D;
	    }
	    // atan2 gives (-π, π]; adding 2π to negatives yields [0, 2π).
	    double result = Math.atan2(dy, dx);
	    if (result < 0.0D)
	    {
	      result += TWO_PI;
	    }
	    return result;
	  }

	  public static final double angle(WebPoint from, WebPoint to)
	  {
	    return angle(to.getX() - from.getX(), to.getY() - from.getY());
	  }

	  public static final double azimuth(WebPoint from, WebPoint to)
	  {
	    // Arguments swapped, so the angle runs from +y toward +x: a step of (1,0) gives angle(0,1)
	    // = π/2, and (0,1) gives 0.
	    return angle(to.getY() - from.getY(), to.getX() - from.getX());
	  }

	  public static final double azimuth(double dx, double dy)
	  {
	    return angle(dy, dx);
	  }

	  public static final double rightOf(WebPoint start, WebPoint end, WebPoint point)
	  {
	    double dx = end.getX() - start.getX();
	    double dy = end.getY() - start.getY();
	    double px = point.getX() - start.getX();
	    double py = point.getY() - start.getY();
	    // Cross product of segment direction and point offset: positive means right of start→end
	    // with y up, negative left, zero on the line, and its size is twice the triangle's area.
	    // Example: start (0,0), end (0,1), point (1,0) gives 1.
	    return dy * px - dx * py;
	  }

	  /**
	   * Intersects a circle with the line through linePoint along direction, shifted sideways by
	   * lineOffset in the sense of offset; fills result[0], and result[1] for two points, which
	   * must already hold WebPoints, and returns 0, 1 or 2.
	   */
	  public static final int arcLine(WebPoint center, double radius, WebPoint linePoint, UnitVector2D2 direction, double lineOffset, WebPoint[] result)
	  {
	    radius = Math.abs(radius);

	    double centerStation = station(linePoint, direction, center);
	    double centerOffset = offset(linePoint, direction, center) - lineOffset;
	    double absOffset = Math.abs(centerOffset);
	    double gap = absOffset - radius;

	    // Tangent within DoubleCompare.eq: the one point is the foot of the center on the line.
	    if (DoubleCompare.eq(gap, 0.0D))
	    {
	      locatePoint(linePoint, direction, centerStation, lineOffset, result[0]);
	      return 1;
	    }

	    if (gap < 0.0D)
	    {
	      // Half chord sqrt(r² − d²) computed as sqrt((r − d)(r + d)). Example: radius 5, offset 3
	      // gives sqrt(2·8) = 4, so stations center ± 4.
	      double difference = radius - centerOffset;
	      double sum = radius + centerOffset;
	      double product = Math.abs(difference) * Math.abs(sum);
	      double halfChord = Math.sqrt(product);
	      double firstStation = centerStation + halfChord;
	      locatePoint(linePoint, direction, firstStation, lineOffset, result[0]);
	      double secondStation = centerStation - halfChord;
	      locatePoint(linePoint, direction, secondStation, lineOffset, result[1]);
	      return 2;
	    }

	    // Positive gap: the line misses the circle and result is left as it was.
	    return 0;
	  }

	  public static final int lineLine(WebPoint start1, WebPoint end1, WebPoint start2, WebPoint end2, WebPoint result)
	  {
	    double startDx = start2.getX() - start1.getX();
	    double startDy = start2.getY() - start1.getY();
	    double dx1 = end1.getX() - start1.getX();
	    double dy1 = end1.getY() - start1.getY();
	    double dx2 = end2.getX() - start2.getX();
	    double dy2 = end2.getY() - start2.getY();
	    // Cross product of the two directions; near zero means parallel or coincident lines,
	    // returned as 0 with result unchanged. The lines are infinite, since t is never
	    // range-checked.
	    double denominator = dy1 * dx2 - dx1 * dy2;
	    if (DoubleCompare.eq(denominator, 0.0D))
	    {
	      return 0;
	    }

	    // Example: (0,0)-(2,2) against (0,2)-(2,0): denominator 8, t = 4/8 = 0.5, point (1,1).
	    double t = (dx2 * startDy - startDx * dy2) / denominator;
	    result.setX(start1.getX() + dx1 * t);
	    result.setY(start1.getY() + dy1 * t);
	    return 1;
	  }

	  public static final int arcArc(WebPoint center1, double radius1, WebPoint center2, double radius2, WebPoint[] result)
	  {
	    radius1 = Math.abs(radius1);
	    radius2 = Math.abs(radius2);
	    double dist = distance(center1, center2);
	    // Concentric circles, identical ones included, report no intersection.
	    if (DoubleCompare.eq(dist, 0.0D))
	    {
	      return 0;
	    }

	    // sumGap below zero means the circles are too far apart; diffGap below zero further down
	    // means one lies inside the other.
	    double sumGap = radius1 + radius2 - dist;
	    if (DoubleCompare.lt(sumGap, 0.0D))
	    {
	      return 0;
	    }

	    double diffGap = radius1 - radius2;
	    diffGap = Math.abs(diffGap);
	    diffGap = dist - diffGap;
	    if (DoubleCompare.lt(diffGap, 0.0D))
	    {
	      return 0;
	    }

	    double twiceDist = dist * 2.0D;
	    // along = (r1² − r2² + d²) / 2d is the distance from center1 to the common chord along the
	    // center line, and across is half that chord. Example: r1 = r2 = 5, d = 8 gives along 4
	    // and across 3.
	    double along = radius1 * radius1 / twiceDist - radius2 * radius2 / twiceDist + dist * 0.5D;
	    double difference = radius1 - along;
	    double sum = radius1 + along;
	    // abs absorbs tiny negative round-off when the circles touch, as in arcLine
	    double product = Math.abs(difference) * Math.abs(sum);
	    double across = Math.sqrt(product);
	    UnitVector2D2 direction = new UnitVector2D2(center1, center2);
	    locatePoint(center1, direction, along, across, result[0]);
	    // If either gap is zero within tolerance the circles touch, and only result[0] is filled.
	    if (DoubleCompare.gt(sumGap, 0.0D)
	            && DoubleCompare.gt(diffGap, 0.0D))
	    {
	      locatePoint(center1, direction, along, -across, result[1]);
	      return 2;
	    }

	    return 1;
	  }

	  public static final void locatePoint(WebPoint origin, UnitVector2D2 direction, double alongDistance, double offsetDistance, WebPoint result)
	  {
	    // Moves alongDistance along direction and offsetDistance along (y, −x), direction turned
	    // clockwise, so positive offsets go right: origin (0,0), direction (1,0), along 2, offset
	    // 1 gives (2, −1).
	    result.setX(origin.getX() + direction.x * alongDistance + direction.y * offsetDistance);
	    result.setY(origin.getY() + direction.y * alongDistance - direction.x * offsetDistance);
	  }

	  public static final void locateOffsetPoint(WebPoint origin, UnitVector2D2 direction, double offsetDistance, WebPoint result)
	  {
	    // locatePoint with zero along distance.
	    result.setX(origin.getX() + direction.y * offsetDistance);
	    result.setY(origin.getY() - direction.x * offsetDistance);
	  }

	  public static final double station(WebPoint start, WebPoint end, WebPoint point)
	  {
	    double px = point.getX() - start.getX();
	    double py = point.getY() - start.getY();
	    double dx = end.getX() - start.getX();
	    double dy = end.getY() - start.getY();
	    double lengthSquared = dx * dx + dy * dy;
	    // A segment with squared length below 1e-40 has no usable direction, so 0 is returned
	    // rather than dividing by nearly zero.
	    if (lengthSquared < 1.0E-40D)
	    {
	      return 0.0D;
	    }

	    double length = Math.sqrt(lengthSquared);
	    double dot = Vector2D.dot(dx, dy, px, py);
	    // Projection length from start along the line, not clamped to the segment: start (0,0),
	    // end (4,0), point (3,5) gives 3.
	    return dot / length;
	  }

	  public static final double station(WebPoint start, UnitVector2D2 direction, WebPoint point)
	  {
	    double dx = point.getX() - start.getX();
	    double dy = point.getY() - start.getY();
	    return direction.dot(dx, dy);
	  }

	  public static final double offset(WebPoint start, UnitVector2D2 direction, WebPoint point)
	  {
	    double dx = point.getX() - start.getX();
	    double dy = point.getY() - start.getY();
	    // Negated cross product; arcLine pairs it with station to place the center in the line's
	    // frame.
	    return -direction.cross(dx, dy);
	  }

	  public static final boolean equal(WebPoint p1, WebPoint p2)
	  {
	    if ((DoubleCompare.eq(p1.getX(), p2.getX()))
	            && (DoubleCompare.eq(p1.getY(), p2.getY())))
	    {
	      return true;
	    }

	    return false;
	  }

	  public static final boolean equal(double x1, double y1, double x2, double y2)
	  {
	    if ((DoubleCompare.eq(x1, x2))
	            && (DoubleCompare.eq(y1, y2)))
	    {
	      return true;
	    }

	    return false;
	  }

	  public static final double signum(double value)
	  {
	    // NaN fails both tests and yields 0.0, unlike Math.signum, which returns NaN.
	    return value < 0.0D ? -1.0D : value > 0.0D ? 1.0D : 0.0D;
	  }

	  public static final void transform(double[] xs, double[] ys, int offset, int count, int[] xOut, int[] yOut, int outOffset, AffineTransform transform)
	  {
	    double scaleX = transform.getScaleX();
	    double shearX = transform.getShearX();
	    double translateX = transform.getTranslateX();
	    double shearY = transform.getShearY();
	    double scaleY = transform.getScaleY();
	    double translateY = transform.getTranslateY();
	    // Reads count points from offset in xs/ys and writes them from outOffset in xOut/yOut; all
	    // four arrays must cover those ranges.
	    int end = offset + count;
	    double x;
	    // With no shear the matrix reduces to per-axis scale plus translate, saving two
	    // multiplications per point.
	    if ((shearX == 0.0D) && (shearY == 0.0D))
	    {
	      for (int i = offset, out = outOffset; i < end; i++, out++)
	      {
	        x = xs[i] * scaleX + translateX;
	        double y = ys[i] * scaleY + translateY;
	        // clamp to the int range before the cast
	        if (x > MAX_COORD)
	        {
	          x = MAX_COORD;
	        }
	        else if (x < MIN_COORD)
	        {
	          x = MIN_COORD;
	        }
	        if (y > MAX_COORD)
	        {
	          y = MAX_COORD;
	        }
	        else if (y < MIN_COORD)
	        {
	          y = MIN_COORD;
	        }
	        // The cast truncates toward zero: 17.4 becomes 17 and −2.6 becomes −2; NaN becomes 0.
	        xOut[out] = ((int)x);
	        yOut[out] = ((int)y);
	      }
	      return;
	    }

	    for (int i = offset, out = outOffset; i < end; i++, out++)
	    {
	      double sourceX = xs[i];
	      double sourceY = ys[i];
	      // General case: x' = scaleX·x + shearX·y + translateX, y' = shearY·x + scaleY·y +
	      // translateY.
	      x = scaleX * sourceX + shearX * sourceY + translateX;
	      double y = shearY * sourceX + scaleY * sourceY + translateY;
	      if (x > MAX_COORD)
	      {
	        x = MAX_COORD;
	      }
	      else if (x < MIN_COORD)
	      {
	        x = MIN_COORD;
	      }
	      if (y > MAX_COORD)
	      {
	        y = MAX_COORD;
	      }
	      else if (y < MIN_COORD)
	      {
	        y = MIN_COORD;
	      }
	      xOut[out] = ((int)x);
	      yOut[out] = ((int)y);
	    }
	  }

	  public static final double distance(WebPoint p1, WebPoint p2)
	  {
	    Point2D.Double pt2 = new Point2D.Double(p2.getX(), p2.getY());
	    return pt2.distance(p1.getX(), p1.getY());
	  }

	  static
	  {
	    // The fields are not final and are set here once, at class initialisation.
	    MAX_COORD = Integer.MAX_VALUE;

	    MIN_COORD = Integer.MIN_VALUE;
	  }
}
