/*
 * Declares a single callback that receives a WebContext together with an untyped extra argument.
 */
package com.esri.adf.web.data;

public interface WebContextObserver
{
  public void update( WebContext context, Object arg );
}
