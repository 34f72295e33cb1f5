package com.esri.adf.web.data;

import java.util.Collection;

public abstract class TocModel
{
    /** Indicates the visibility of the model */
    protected boolean visible = true;

    /** Indicates if a context menu should be shown */
    protected boolean showContextMenu = true;

    /** Indicates if this model is initialized */
    protected boolean init = false;

    public abstract Collection<TocNode> getRootNodes();

    /**
     * Returns the TocModel type
     *
     * @return A string representing this TocModel type.
     */
    public abstract String getTocModelType();

    /**
     * Asks each root node to find the node matching the indicated name.
     *
     * @param name - The name of the node to search for.
     * @return The TocNode matching the requested name - if found. If the node is not found, null is returned.
     */
    public TocNode findNode(String name)
    {
        Collection<TocNode> roots = this.getRootNodes();
        if (null == roots) return null;
        for (Object o : roots)
        {
            if (!(o instanceof TocNode)) continue;
            TocNode result = ((TocNode) o).findNode(name);
            if (null != result) return result;
        }
        return null;
    }

    public boolean isShowContextMenu()
    {
        return showContextMenu;
    }

    public void setShowContextMenu(boolean showContextMenu)
    {
        this.showContextMenu = showContextMenu;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isInit()
    {
        return init;
    }

    public void setInit(boolean init)
    {
        this.init = init;
    }

    public boolean isShowOpenResultLink()
    {
        return false;
    }
}
