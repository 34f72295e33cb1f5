/* Stand-in: replacement for the outside projection engine's error; written from this project's callers. */
package com.esri.sde.sdk.pe;

public class PeProjectionException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PeProjectionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
