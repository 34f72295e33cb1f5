package com.esri.adf.web.data;

import com.esri.adf.web.faces.event.TocEvent;

import java.io.Serializable;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * What a {@link TocNode} shows (text, image, flags, context menu) and how it handles
 * the clicks on it. Subclasses handle the node event; the rest has plain defaults.
 */
public abstract class TocNodeContent implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected boolean checkable = false;
    protected boolean checked = false;
    protected boolean disabled = false;

    /**
     * Handles a click on the node.
     */
    public abstract void handleNodeEvent(TocEvent event) throws Exception;

    /**
     * Handles the choice of a context menu item; by default nothing is done.
     */
    public void handleContextMenuEvent(String menuItem, TocEvent event) throws Exception
    {
    }

    public List<SelectItem> getContextMenuItems()
    {
        return null;
    }

    public String getText()
    {
        return null;
    }

    public String getImageUrl()
    {
        return null;
    }

    public boolean isSelected()
    {
        return false;
    }

    public boolean isUrl()
    {
        return false;
    }

    public boolean isCheckable()
    {
        return checkable;
    }

    public void setCheckable(boolean checkable)
    {
        this.checkable = checkable;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public boolean isDisabled()
    {
        return disabled;
    }

    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }
}
