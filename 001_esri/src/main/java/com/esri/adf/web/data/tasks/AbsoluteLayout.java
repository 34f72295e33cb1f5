/*
 * A task layout of type "absolute" that writes each component's position as "left" and "top"
 * attributes.
 */
package com.esri.adf.web.data.tasks;

import org.w3c.dom.Element;

/**
 * Places the task's components at pixel positions.
 */
public class AbsoluteLayout extends TaskLayout
{
    private static final long serialVersionUID = 1L;

    @Override
    public String getLayoutType()
    {
        return "absolute";
    }

    @Override
    void writePosition(Position position, Element component)
    {
        // Any other kind of position throws ClassCastException here.
        AbsolutePosition p = (AbsolutePosition) position;
        component.setAttribute("left", Integer.toString(p.left));
        component.setAttribute("top", Integer.toString(p.top));
    }
}
