/*
 * Builds the map's table of contents from a web context: each resource with a TOC functionality
 * gets one root node, keyed by the resource's name and labelled with its alias or, without one,
 * its name, and that functionality fills in the children.
 */
package com.esri.adf.web.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The table of contents of the map: one root node per resource, filled by the
 * resource's {@link TocFunctionality}.
 */
public class WebToc extends TocModel implements WebContextInitialize
{
    private List<TocNode> rootNodes = new ArrayList<TocNode>();

    public void init(WebContext context)
    {
        // Emptied first so that calling init again does not add every root a second time.
        rootNodes.clear();
        for (java.util.Map.Entry<String, GISResource> entry : context.getResources().entrySet())
        {
            GISFunctionality functionality = entry.getValue().getFunctionality(TocFunctionality.FUNCTIONALITY_NAME);
            // Also skips resources that return null, since null is an instance of no type.
            if (!(functionality instanceof TocFunctionality))
                continue;
            String alias = entry.getValue().getAlias();
            TocNode root = new TocNode(entry.getKey(), new SimpleTocNodeContent(alias != null ? alias : entry.getKey()));
            ((TocFunctionality) functionality).createTocHierarchy(root);
            rootNodes.add(root);
        }
    }

    public void destroy()
    {
        rootNodes.clear();
    }

    @Override
    public Collection<TocNode> getRootNodes()
    {
        return rootNodes;
    }

    @Override
    public String getTocModelType()
    {
        return "toc";
    }
}
