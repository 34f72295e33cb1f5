/*
 * Value object for a spatial reference: a positive id on either side decides equality, and only
 * when neither has one are the definition strings compared, null matching null.
 */
package com.esri.adf.web.data.geometry;

import java.io.Serializable;

/**
 * A spatial reference given by its well-known id or, where it has none (id -1), by its definition string.
 */
public class WebSpatialReference implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id = -1;
    private String definitionString;

    protected WebSpatialReference(int id, String definitionString)
    {
        this.id = id;
        this.definitionString = definitionString;
    }

    public static WebSpatialReference getWebSpatialReference(int id)
    {
        return new WebSpatialReference(id, null);
    }

    public static WebSpatialReference getWebSpatialReference(String definitionString)
    {
        // A null definition gives null rather than a reference with neither id nor definition.
        return definitionString == null ? null : new WebSpatialReference(-1, definitionString);
    }

    public int getId()
    {
        return id;
    }

    public String getDefinitionString()
    {
        return definitionString;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof WebSpatialReference))
            return false;
        WebSpatialReference sr = (WebSpatialReference) o;
        // Example: ids 5 and -1 are unequal whatever the strings, since 5 is positive; two ids of
        // 0 fall through to the string comparison.
        if (id > 0 || sr.id > 0)
            return id == sr.id;
        return definitionString == null ? sr.definitionString == null : definitionString.equals(sr.definitionString);
    }

    public int hashCode()
    {
        // Matches equals: a positive id is its own hash, otherwise the string's hash, 0 for a null
        // string.
        return id > 0 ? id : (definitionString == null ? 0 : definitionString.hashCode());
    }
}
