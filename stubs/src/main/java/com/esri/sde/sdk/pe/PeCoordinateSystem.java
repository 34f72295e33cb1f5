/* Stand-in: replacement for the outside projection engine's coordinate system; hands the definition on to proj4j. Written from this project's callers. */
package com.esri.sde.sdk.pe;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;

public class PeCoordinateSystem
{
    private static final CRSFactory crsFactory = new CRSFactory();

    final CoordinateReferenceSystem crs;

    private PeCoordinateSystem(CoordinateReferenceSystem crs)
    {
        this.crs = crs;
    }

    /**
     * Reads a coordinate system from its definition: "EPSG:code" style names or proj4 parameters.
     */
    public static PeCoordinateSystem fromString(String definition) throws PeProjectionException
    {
        try
        {
            if (definition != null && definition.trim().startsWith("+"))
                return new PeCoordinateSystem(crsFactory.createFromParameters(null, definition));
            return new PeCoordinateSystem(crsFactory.createFromName(definition));
        }
        catch (RuntimeException e)
        {
            throw new PeProjectionException("Unknown coordinate system: " + definition, e);
        }
    }
}
