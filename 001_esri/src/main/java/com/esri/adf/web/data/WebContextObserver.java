package com.esri.adf.web.data;

public abstract interface WebContextObserver
{
  public abstract void update( WebContext context, Object arg );
}
