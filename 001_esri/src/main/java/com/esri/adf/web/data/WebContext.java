/*
 * Holds one session's GIS resources and its attributes, and drives them through their lifecycle.
 * The caller fills resources and attributes first, then calls init, which initializes the
 * resources (dropping any that fail), picks a spatial reference and initializes the attributes.
 * activate and passivate then bracket each use, and refresh pushes changes to the registered
 * observers. Attributes under the known names live in this class's fields, which the Attributes
 * map reads and writes, so map access and the typed getters see the same objects. When a resource
 * call throws an exception, the Resource runnables log it and the loop goes on with the other
 * resources.
 */
package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebSpatialReference;
import com.esri.adf.web.data.graphics.GraphicsResource;
import com.esri.adf.web.data.query.WebQuery;
import com.esri.adf.web.data.results.WebResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The session-level holder of a web application's GIS resources and of its attributes
 * (the map, overview, TOC, graphics, results ...). It initializes the resources and the
 * attributes, tells them when a request starts and ends, and notifies its observers on refresh.
 */
public class WebContext implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(WebContext.class.getName());

    /**
     * These fields hold the attributes stored under the known names; the Attributes map reads and
     * writes them instead of its own entries, so they never show up in attributes.values().
     */
    WebMap map;
    WebGeocode geocode;
    WebOverview overview;
    WebToc toc;
    WebGraphics graphics;
    WebResults results;
    WebQuery query;

    private WebSpatialReference spatialReference;
    /**
     * Insertion order fixes the order of init, activate and passivate, and decides which resource
     * counts as first when choosing the spatial reference and the default graphics resource.
     */
    private Map<String, GISResource> resources = new LinkedHashMap<String, GISResource>();
    /**
     * Filled by init from the attributes that are observers; refresh calls them in registration
     * order.
     */
    private List<WebContextObserver> observers = new ArrayList<WebContextObserver>();

    /**
     * Wraps this context so that a put under a known name lands in the fields above.
     */
    private Map<String, Object> attributes = new Attributes(this);

    /**
     * Initializes each resource (a resource whose init fails is destroyed and removed); with
     * no spatial reference set, the context takes the first resource's default one. Then it
     * initializes each attribute that is a {@link WebContextInitialize}; attributes that are
     * {@link WebContextObserver}s are registered as observers.
     */
    public void init()
    {
        // Iterates over a copy, because ResourceInit removes a failed resource from the live map,
        // which would otherwise break this iteration with a ConcurrentModificationException.
        for (Map.Entry<String, GISResource> entry : new LinkedHashMap<String, GISResource>(resources).entrySet())
            new ResourceInit(this, entry.getValue(), entry.getKey(), resources).run();
        // Only the first non-null default sets the reference: with resources A (default null) and
        // B (default X), the reference becomes X. A reference set before init is kept.
        for (GISResource resource : resources.values())
            if (spatialReference == null)
                spatialReference = resource.getDefaultSpatialReference();
        // Named attributes come first, so the map is initialized before, say, a scale bar
        // attribute whose init reads it.
        for (Object attribute : getAttributeValues())
        {
            if (attribute instanceof WebContextInitialize)
                ((WebContextInitialize) attribute).init(this);
            // The contains check keeps a repeated init from registering the same observer twice.
            if (attribute instanceof WebContextObserver && !observers.contains(attribute))
                observers.add((WebContextObserver) attribute);
        }
    }

    /**
     * Activates each resource and each {@link WebLifecycle} attribute.
     */
    public void activate()
    {
        // Walks a copy of the values so that a resource call that changes the map cannot disturb
        // the loop. A resource failure is logged and the next resource still runs, but exceptions
        // from the attributes below are not caught.
        for (GISResource resource : new ArrayList<GISResource>(resources.values()))
            new ResourceActivate(this, resource).run();
        for (Object attribute : getAttributeValues())
            if (attribute instanceof WebLifecycle)
                ((WebLifecycle) attribute).activate();
    }

    /**
     * Passivates each resource and each {@link WebLifecycle} attribute.
     */
    public void passivate()
    {
        // Same scheme as activate: a copied list, failures logged per resource, then the
        // attributes.
        for (GISResource resource : new ArrayList<GISResource>(resources.values()))
            new ResourcePassivate(this, resource).run();
        for (Object attribute : getAttributeValues())
            if (attribute instanceof WebLifecycle)
                ((WebLifecycle) attribute).passivate();
    }

    /**
     * Tells every observer that the context changed.
     */
    public void refresh()
    {
        // Walks a copy so that an observer may change the observer list during update; the second
        // argument is always null.
        for (WebContextObserver observer : new ArrayList<WebContextObserver>(observers))
            observer.update(this, null);
    }

    // the named attributes followed by the others
    private List<Object> getAttributeValues()
    {
        // No attribute appears twice: the named ones sit only in the fields, never among the map's
        // own entries, and null fields are skipped.
        List<Object> values = new ArrayList<Object>();
        for (Object o : new Object[] { map, geocode, overview, toc, graphics, results, query })
            if (o != null)
                values.add(o);
        values.addAll(attributes.values());
        return values;
    }

    public Map<String, Object> getAttributes()
    {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes)
    {
        // Merges rather than replaces. Each entry goes through Attributes.put, so known names set
        // the fields and other existing entries stay.
        this.attributes.putAll(attributes);
    }

    public Map<String, GISResource> getResources()
    {
        return resources;
    }

    public void setResources(Map<String, GISResource> resources)
    {
        // Replaces the map object itself, so the map handed in here is the one that init later
        // prunes of failed resources.
        this.resources = resources;
    }

    public GISResource getResourceById(String id)
    {
        return resources.get(id);
    }

    /**
     * @return the id under which the resource is held, or null.
     */
    public String getResourceId(GISResource resource)
    {
        // Matches by identity, not equals; if the same object is held under two ids, the first in
        // insertion order wins.
        for (Map.Entry<String, GISResource> entry : resources.entrySet())
            if (entry.getValue() == resource)
                return entry.getKey();
        return null;
    }

    /**
     * @return the first graphics resource held, or null.
     */
    public GraphicsResource getDefaultGraphicsResource()
    {
        // First in the resources' insertion order.
        for (GISResource resource : resources.values())
            if (resource instanceof GraphicsResource)
                return (GraphicsResource) resource;
        return null;
    }

    public WebSpatialReference getSpatialReference()
    {
        return spatialReference;
    }

    public void setSpatialReference(WebSpatialReference spatialReference)
    {
        this.spatialReference = spatialReference;
    }

    public WebMap getWebMap()
    {
        return map;
    }

    public WebGeocode getWebGeocode()
    {
        return geocode;
    }

    public WebOverview getWebOverview()
    {
        return overview;
    }

    public WebToc getWebToc()
    {
        return toc;
    }

    public WebGraphics getWebGraphics()
    {
        return graphics;
    }

    public WebResults getWebResults()
    {
        return results;
    }

    // the known attribute names go to their fields, the others into the map
    static class Attributes extends LinkedHashMap<String, Object>
    {
        private static final long serialVersionUID = 1L;
        /**
         * The context whose fields back the known keys.
         */
        final WebContext context;

        Attributes( WebContext context ) {
            this.context = context;
        }

        @Override
        public synchronized Object get( Object key )
        {
            // A null key can match no known name, so it goes straight to the underlying map.
            if( key == null ) {
                return super.get( key );
            }
            // For a known name the field's value is returned even when it is null; the underlying
            // map is not consulted for it.
            if( "map".equals( key ) ) {
                return this.context.map;
            }
            if( "geocode".equals( key ) ) {
                return this.context.geocode;
            }
            if( "overview".equals( key ) ) {
                return this.context.overview;
            }
            if( "".equals( key ) ) {
                return this.context.toc;
            }
            if( "graphics".equals( key ) ) {
                return this.context.graphics;
            }
            if( "results".equals( key ) ) {
                return this.context.results;
            }
            if( "query".equals( key ) ) {
                return this.context.query;
            }
            return super.get( key );
        }

        @Override
        public synchronized Object put( String key, Object value )
        {
            if( key == null ) {
                return super.put( key, value );
            }
            // A known name sets the field and returns the new value. The cast throws
            // ClassCastException for a value of the wrong type, and a null value clears the field.
            if( "map".equals( key ) ) {
                this.context.map = ((WebMap)value);
                return this.context.map;
            }
            if( "geocode".equals( key ) ) {
                this.context.geocode = ((WebGeocode)value);
                return this.context.geocode;
            }
            if( "overview".equals( key ) ) {
                this.context.overview = ((WebOverview)value);
                return this.context.overview;
            }
            if( "".equals( key ) ) {
                this.context.toc = ((WebToc)value);
                return this.context.toc;
            }
            if( "graphics".equals( key ) ) {
                this.context.graphics = ((WebGraphics)value);
                return this.context.graphics;
            }
            if( "results".equals( key ) ) {
                this.context.results = ((WebResults)value);
                return this.context.results;
            }
            if( "query".equals( key ) ) {
                this.context.query = ((WebQuery)value);
                return this.context.query;
            }
            // Other names are stored as ordinary map entries, which is where attributes.values()
            // finds them.
            return super.put( key, value );
        }

        @Override
        public synchronized void putAll( Map<? extends String, ? extends Object> map )
        {
            if( map == null ) {
                super.putAll( map );
                return;
            }
            // Each entry goes through put, so that every key, known or not, takes the routing
            // defined there.
            Iterator<? extends String> iterator = map.keySet().iterator();
            while( iterator.hasNext() )
            {
                String key = iterator.next();
                put( key, map.get( key ) );
            }
        }
    }

    // initializes a resource; one whose init fails is destroyed and removed
    static class ResourceInit
        implements Runnable
    {
        final GISResource resource;
        final String key;
        /**
         * This is the context's live resource map, so removing a key here drops the resource from
         * the context.
         */
        final Map resources;
        final WebContext context;

        ResourceInit( WebContext context, GISResource resource, String key, Map resources)
        {
            this.context = context;
            this.resource = resource;this.key = key;this.resources = resources;
        }

        public void run()
        {
            // The level check avoids building the message string when FINE logging is off.
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Initializing resource: " + this.resource);
            }
            try
            {
                this.resource.init(this.context);
            } catch (Exception e) {
                // The failed resource is destroyed, and the finally block removes it even if
                // destroy itself throws, so a resource whose init failed does not stay in the
                // context.
                logger.log(Level.SEVERE, "Unable to initialize resource '" + this.key + "'. This resource will be removed", e);
                try
                {
                    this.resource.destroy();
                } catch (Exception destroyException) {
                    logger.log(Level.WARNING, "Exception destroying resource '" + this.key + "'.", destroyException);
                }
                finally
                {
                    this.resources.remove(this.key);
                }
            }
        }
    }

    static class ResourceActivate
        implements Runnable
    {
        final GISResource resource;
        final WebContext context;

        ResourceActivate( WebContext context, GISResource resource)
        {
            this.context = context;
            this.resource = resource;
        }

        public void run()
        {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Activating: " + this.resource);
            }
            try {
                // Exceptions are logged, not rethrown, so WebContext.activate goes on with the
                // next resource.
                this.resource.activate();
            } catch (Exception e) {
                logger.log(Level.WARNING, "Unable to activate resource cleanly: " + this.resource, e);
            }
        }
    }

    static class ResourcePassivate
        implements Runnable
    {
        final GISResource resource;
        final WebContext context;

        ResourcePassivate( WebContext context, GISResource resource)
        {
            this.context = context;
            this.resource = resource;
        }

        public void run()
        {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Passivating: " + this.resource);
            }
            try {
                // Exceptions are logged, not rethrown, so WebContext.passivate goes on with the
                // next resource.
                this.resource.passivate();
            } catch (Exception e) {
                logger.log(Level.WARNING, "Unable to passivate resource cleanly: " + this.resource, e);
            }
        }
    }
}
