/*
 * A task layout of type "tabular" that writes each component's table cell as row, column, row-span
 * and column-span attributes.
 */
package com.esri.adf.web.data.tasks;

import org.w3c.dom.Element;

/**
 * Places the task's components in the cells of a table.
 */
public class TabularLayout extends TaskLayout
{
    private static final long serialVersionUID = 1L;

    @Override
    public String getLayoutType()
    {
        return "tabular";
    }

    @Override
    void writePosition(Position position, Element component)
    {
        // A position that is not a TabularPosition throws ClassCastException here, so components
        // must be added with table cells.
        TabularPosition p = (TabularPosition) position;
        component.setAttribute("row", Integer.toString(p.row));
        component.setAttribute("column", Integer.toString(p.column));
        component.setAttribute("row-span", Integer.toString(p.rowSpan));
        component.setAttribute("column-span", Integer.toString(p.columnSpan));
    }
}
