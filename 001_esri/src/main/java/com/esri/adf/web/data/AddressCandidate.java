/*
 * Holds one address found by a geocode functionality, with its location and details, and can show
 * it: display reaches the web context through the functionality's resource, moves the map onto the
 * location, adds a marker graphic and refreshes.
 */
package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebPoint;

import java.io.Serializable;
import java.util.Map;

/**
 * An address found by a {@link GeocodeFunctionality}: its location and details.
 */
public class AddressCandidate implements Serializable
{
    private static final long serialVersionUID = 1L;

    private GeocodeFunctionality geocodeFunctionality;
    private WebPoint location;
    private Map<String, Object> details;

    public AddressCandidate(GeocodeFunctionality geocodeFunctionality, WebPoint location, Map<String, Object> details)
    {
        this.geocodeFunctionality = geocodeFunctionality;
        this.location = location;
        this.details = details;
    }

    /**
     * Centers the map on the address and marks it with a geocode graphic.
     */
    public void display()
    {
        WebContext context = geocodeFunctionality.getResource().getWebContext();
        WebMap map = context.getWebMap();
        if (map != null && map.getCurrentExtent() != null)
        {
            // A copy of the current extent is centered on the location and then set on the map,
            // rather than the map's extent object being changed in place.
            WebExtent extent = new WebExtent(map.getCurrentExtent());
            extent.centerAt(location);
            map.setCurrentExtent(extent);
        }
        // Without a geocode component the map still moves, but no graphic is added.
        if (context.getWebGeocode() != null)
        {
            GraphicElement graphic = new GraphicElement();
            graphic.setGeometry(location);
            context.getWebGeocode().addGraphics(graphic);
        }
        // Refresh runs in every case, even when there is neither a map nor a geocode component.
        context.refresh();
    }

    public GeocodeFunctionality getGeocodeFunctionality()
    {
        return geocodeFunctionality;
    }

    public Map<String, Object> getDetails()
    {
        return details;
    }
}
