package com.esri.adf.web.data;

public abstract interface WebContextInitialize
{
  public abstract void init( WebContext context );

  public abstract void destroy();
}
