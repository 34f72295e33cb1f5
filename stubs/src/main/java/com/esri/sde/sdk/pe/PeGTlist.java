/* Stand-in: replacement for the outside projection engine's list of geographic transformations; hands the datum shift on to proj4j. Written from this project's callers. */
package com.esri.sde.sdk.pe;

import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransformFactory;

public class PeGTlist
{
    private static final CoordinateTransformFactory transformFactory = new CoordinateTransformFactory();

    /**
     * Lists the transformations between the datums of the two systems: from the first to the
     * second (direction 1) or from the second to the first (direction 2). Null when both use the
     * same datum (no transformation needed), empty when no transformation is known.
     */
    public static PeGTlistEntry[] getGTlist(PeCoordinateSystem from, PeCoordinateSystem to, int direction)
    {
        CoordinateReferenceSystem source = direction == 2 ? to.crs : from.crs;
        CoordinateReferenceSystem target = direction == 2 ? from.crs : to.crs;
        if (source.getDatum().isEqual(target.getDatum()))
            return null;
        try
        {
            return new PeGTlistEntry[] { new PeGTlistEntry(transformFactory.createTransform(source, target)) };
        }
        catch (RuntimeException e)
        {
            return new PeGTlistEntry[0];
        }
    }
}
