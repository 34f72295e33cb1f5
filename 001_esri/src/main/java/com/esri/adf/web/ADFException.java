package com.esri.adf.web;

/**
 * Unchecked exception thrown by the web library when an operation cannot be completed.
 */
public class ADFException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ADFException(String message)
    {
        super(message);
    }

    public ADFException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
