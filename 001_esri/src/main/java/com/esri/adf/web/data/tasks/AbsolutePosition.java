package com.esri.adf.web.data.tasks;

/**
 * A pixel position in an {@link AbsoluteLayout}.
 */
public class AbsolutePosition extends Position
{
    private static final long serialVersionUID = 1L;

    int left;
    int top;

    public AbsolutePosition(int left, int top)
    {
        this.left = left;
        this.top = top;
    }
}
