/*
 * Declares a two-method contract: init receives a WebContext, while destroy takes no arguments and
 * returns nothing.
 */
package com.esri.adf.web.data;

public interface WebContextInitialize
{
  public void init( WebContext context );

  public void destroy();
}
