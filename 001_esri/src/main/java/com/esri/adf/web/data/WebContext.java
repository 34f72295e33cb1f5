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

    WebMap map;
    WebGeocode geocode;
    WebOverview overview;
    WebToc toc;
    WebGraphics graphics;
    WebResults results;
    WebQuery query;

    private WebSpatialReference spatialReference;
    private Map<String, GISResource> resources = new LinkedHashMap<String, GISResource>();
    private List<WebContextObserver> observers = new ArrayList<WebContextObserver>();

    private Map<String, Object> attributes = new Attributes(this);

    /**
     * Initializes each resource (a resource whose init fails is destroyed and removed); with
     * no spatial reference set, the context takes the first resource's default one. Then it
     * initializes each attribute that is a {@link WebContextInitialize}; attributes that are
     * {@link WebContextObserver}s are registered as observers.
     */
    public void init()
    {
        for (Map.Entry<String, GISResource> entry : new LinkedHashMap<String, GISResource>(resources).entrySet())
            new ResourceInit(this, entry.getValue(), entry.getKey(), resources).run();
        for (GISResource resource : resources.values())
            if (spatialReference == null)
                spatialReference = resource.getDefaultSpatialReference();
        for (Object attribute : getAttributeValues())
        {
            if (attribute instanceof WebContextInitialize)
                ((WebContextInitialize) attribute).init(this);
            if (attribute instanceof WebContextObserver && !observers.contains(attribute))
                observers.add((WebContextObserver) attribute);
        }
    }

    /**
     * Activates each resource and each {@link WebLifecycle} attribute.
     */
    public void activate()
    {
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
        for (WebContextObserver observer : new ArrayList<WebContextObserver>(observers))
            observer.update(this, null);
    }

    // the named attributes followed by the others
    private List<Object> getAttributeValues()
    {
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
        this.attributes.putAll(attributes);
    }

    public Map<String, GISResource> getResources()
    {
        return resources;
    }

    public void setResources(Map<String, GISResource> resources)
    {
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
        final WebContext context;

        Attributes( WebContext paramWebContext ) {
            this.context = paramWebContext;
        }

        @Override
        public synchronized Object get( Object paramObject )
        {
            if( paramObject == null ) {
                return super.get( paramObject );
            }
            if( "map".equals( paramObject ) ) {
                return this.context.map;
            }
            if( "geocode".equals( paramObject ) ) {
                return this.context.geocode;
            }
            if( "overview".equals( paramObject ) ) {
                return this.context.overview;
            }
            if( "".equals( paramObject ) ) {
                return this.context.toc;
            }
            if( "graphics".equals( paramObject ) ) {
                return this.context.graphics;
            }
            if( "results".equals( paramObject ) ) {
                return this.context.results;
            }
            if( "query".equals( paramObject ) ) {
                return this.context.query;
            }
            return super.get( paramObject );
        }

        @Override
        public synchronized Object put( String paramString, Object paramObject )
        {
            if( paramString == null ) {
                return super.put( paramString, paramObject );
            }
            if( "map".equals( paramString ) ) {
                this.context.map = ((WebMap)paramObject);
                return this.context.map;
            }
            if( "geocode".equals( paramString ) ) {
                this.context.geocode = ((WebGeocode)paramObject);
                return this.context.geocode;
            }
            if( "overview".equals( paramString ) ) {
                this.context.overview = ((WebOverview)paramObject);
                return this.context.overview;
            }
            if( "".equals( paramString ) ) {
                this.context.toc = ((WebToc)paramObject);
                return this.context.toc;
            }
            if( "graphics".equals( paramString ) ) {
                this.context.graphics = ((WebGraphics)paramObject);
                return this.context.graphics;
            }
            if( "results".equals( paramString ) ) {
                this.context.results = ((WebResults)paramObject);
                return this.context.results;
            }
            if( "query".equals( paramString ) ) {
                this.context.query = ((WebQuery)paramObject);
                return this.context.query;
            }
            return super.put( paramString, paramObject );
        }

        @Override
        public synchronized void putAll( Map<? extends String, ? extends Object> paramMap )
        {
            if( paramMap == null ) {
                super.putAll( paramMap );
                return;
            }
            Iterator localIterator = paramMap.keySet().iterator();
            while( localIterator.hasNext() )
            {
                String localObject = (String)localIterator.next();
                put( localObject, paramMap.get( localObject ) );
            }
        }
    }

    // initializes a resource; one whose init fails is destroyed and removed
    static class ResourceInit
        implements Runnable
    {
        final GISResource resource;
        final String key;
        final Map resources;
        final WebContext context;

        ResourceInit( WebContext paramWebContext, GISResource paramGISResource, String paramString, Map paramMap)
        {
            this.context = paramWebContext;
            this.resource = paramGISResource;this.key = paramString;this.resources = paramMap;
        }

        public void run()
        {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Initializing resource: " + this.resource);
            }
            try
            {
                this.resource.init(this.context);
            } catch (Exception localException) {
                logger.log(Level.SEVERE, "Unable to initialize resource '" + this.key + "'. This resource will be removed", localException);
                try
                {
                    this.resource.destroy();
                } catch (Exception localException1) {
                    logger.log(Level.WARNING, "Exception destroying resource '" + this.key + "'.", localException1);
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

        ResourceActivate( WebContext paramWebContext, GISResource paramGISResource)
        {
            this.context = paramWebContext;
            this.resource = paramGISResource;
        }

        public void run()
        {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Activating: " + this.resource);
            }
            try {
                this.resource.activate();
            } catch (Exception localException) {
                logger.log(Level.WARNING, "Unable to activate resource cleanly: " + this.resource, localException);
            }
        }
    }

    static class ResourcePassivate
        implements Runnable
    {
        final GISResource resource;
        final WebContext context;

        ResourcePassivate( WebContext paramWebContext, GISResource paramGISResource)
        {
            this.context = paramWebContext;
            this.resource = paramGISResource;
        }

        public void run()
        {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Passivating: " + this.resource);
            }
            try {
                this.resource.passivate();
            } catch (Exception localException) {
                logger.log(Level.WARNING, "Unable to passivate resource cleanly: " + this.resource, localException);
            }
        }
    }
}
