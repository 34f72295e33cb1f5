package com.esri.internal.adf.web.data.geometry;

/**
 * The relation of one geometry (or geometry part) to another, as worked out by the relation engine.
 */
public enum RelationEnum
{
    DISJOINT, TOUCH, CROSS, OVERLAP, INSIDE, CONTAIN, EQUAL, OUTSIDE,
    EMBEDDED_TOUCH, IN_LEFT_TOUCH, IN_RIGHT_TOUCH, OUT_LEFT_TOUCH, OUT_RIGHT_TOUCH;

    public static int exitEarly;

    public static int flowFlag;
}
