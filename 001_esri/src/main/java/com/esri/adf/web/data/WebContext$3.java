package com.esri.adf.web.data;

import java.util.logging.Level;

class WebContext$3
  implements Runnable
{
  final GISResource resource;
  final WebContext context;

  WebContext$3( WebContext paramWebContext, GISResource paramGISResource)
  {
    this.context = paramWebContext;
    this.resource = paramGISResource;
  }

  public void run()
  {
    if (WebContext.access$000().isLoggable(Level.FINE)) {
      WebContext.access$000().fine("Activating: " + this.resource);
    }
    try {
      this.resource.activate();
    } catch (Exception localException) {
      WebContext.access$000().log(Level.WARNING, "Unable to activate resource cleanly: " + this.resource, localException);
    }
  }
}
