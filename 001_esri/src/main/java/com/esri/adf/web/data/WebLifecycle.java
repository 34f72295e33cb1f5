package com.esri.adf.web.data;

/**
 * Implemented by the resources and attributes of a {@link WebContext} that are
 * told when the context becomes active for a request and when it goes idle again.
 */
public interface WebLifecycle
{
    public void activate();

    public void passivate();
}
