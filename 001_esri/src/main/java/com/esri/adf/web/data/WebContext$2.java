package com.esri.adf.web.data;

import java.util.Map;
import java.util.logging.Level;

class WebContext$2
  implements Runnable
{
  final GISResource resource;
  final String key;
  final Map resources;
  final WebContext context;

  WebContext$2( WebContext paramWebContext, GISResource paramGISResource, String paramString, Map paramMap)
  {
    this.context = paramWebContext;
    this.resource = paramGISResource;this.key = paramString;this.resources = paramMap;
  }

  public void run()
  {
    if (WebContext.access$000().isLoggable(Level.FINE)) {
      WebContext.access$000().fine("Initializing resource: " + this.resource);
    }
    try
    {
      this.resource.init(this.context);
    } catch (Exception localException) {
      WebContext.access$000().log(Level.SEVERE, "Unable to initialize resource '" + this.key + "'. This resource will be removed", localException);
      try
      {
        this.resource.destroy();
      } catch (Exception localException1) {
        WebContext.access$000().log(Level.WARNING, "Exception destroying resource '" + this.key + "'.", localException1);
      }
      finally
      {
        this.resources.remove(this.key);
      }
    }
  }
}
