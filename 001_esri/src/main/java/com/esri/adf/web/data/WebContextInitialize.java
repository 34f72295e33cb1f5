package com.esri.adf.web.data;

public abstract interface WebContextInitialize
{
  public abstract void init( WebContext paramWebContext );

  public abstract void destroy();
}
