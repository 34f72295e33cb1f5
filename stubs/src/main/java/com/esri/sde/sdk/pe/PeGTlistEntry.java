/* Stand-in: replacement for the outside projection engine's geographic transformation entry; written from this project's callers. */
package com.esri.sde.sdk.pe;

import org.locationtech.proj4j.CoordinateTransform;

public class PeGTlistEntry
{
    final CoordinateTransform transform;

    PeGTlistEntry(CoordinateTransform transform)
    {
        this.transform = transform;
    }
}
