package com.esri.adf.web.data;

import com.esri.adf.web.data.query.WebQuery;
import com.esri.adf.web.data.results.WebResults;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class WebContext$1 extends LinkedHashMap<String, Object>
{
    private static final long serialVersionUID = 1L;
    final WebContext context;

    WebContext$1( WebContext paramWebContext ) {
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
