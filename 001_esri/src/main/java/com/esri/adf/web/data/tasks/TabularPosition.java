package com.esri.adf.web.data.tasks;

/**
 * A cell of a {@link TabularLayout}: row, column and how many rows and columns it spans.
 */
public class TabularPosition extends Position
{
    private static final long serialVersionUID = 1L;

    int row;
    int column;
    int rowSpan;
    int columnSpan;

    public TabularPosition(int row, int column, int rowSpan, int columnSpan)
    {
        this.row = row;
        this.column = column;
        this.rowSpan = rowSpan;
        this.columnSpan = columnSpan;
    }

    public TabularPosition(int row, int column, int rowSpan, int columnSpan, String style)
    {
        this(row, column, rowSpan, columnSpan);
        setStyle(style);
    }
}
