package com.esri.adf.web.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A node of a table-of-contents tree: a key, its content and its child nodes.
 */
public class TocNode implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String key;
    private int level;
    private boolean expanded = true;
    private TocNodeContent content;
    private List<TocNode> children = new ArrayList<TocNode>();

    public TocNode(String key, TocNodeContent content)
    {
        this.key = key;
        this.content = content;
    }

    /**
     * Adds a child node one level below this one.
     */
    public TocNode addChild(TocNode child)
    {
        child.level = level + 1;
        children.add(child);
        return child;
    }

    /**
     * @return this node or the first descendant whose key is the name, or null.
     */
    public TocNode findNode(String name)
    {
        if (key != null && key.equals(name))
            return this;
        for (TocNode child : children)
        {
            TocNode found = child.findNode(name);
            if (found != null)
                return found;
        }
        return null;
    }

    public String getKey()
    {
        return key;
    }

    public int getLevel()
    {
        return level;
    }

    public Collection<TocNode> getChildren()
    {
        return children;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    public TocNodeContent getContent()
    {
        return content;
    }
}
