package com.esri.adf.web.data;

import java.util.logging.Level;

class WebContext$4
  implements Runnable
{
  final GISResource resource;
  final WebContext context;

  WebContext$4( WebContext paramWebContext, GISResource paramGISResource)
  {
    this.context = paramWebContext;
    this.resource = paramGISResource;
  }

  public void run()
  {
    if (WebContext.access$000().isLoggable(Level.FINE)) {
      WebContext.access$000().fine("Passivating: " + this.resource);
    }
    try {
      this.resource.passivate();
    } catch (Exception localException) {
      WebContext.access$000().log(Level.WARNING, "Unable to passivate resource cleanly: " + this.resource, localException);
    }
  }
}
