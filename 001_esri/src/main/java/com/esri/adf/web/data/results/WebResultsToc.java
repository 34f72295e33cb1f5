/*
 * Shows the result trees of a WebResults as TOC nodes, rebuilt on every getRootNodes call, with
 * keys by position: roots "0", "1", children "0.0", "0.1", grandchildren "0.1.0". It also stores
 * the selected result, which nothing here derives from the results.
 */
package com.esri.adf.web.data.results;

import com.esri.adf.web.data.TocModel;
import com.esri.adf.web.data.TocNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows the result trees of a {@link WebResults} as a table of contents, with one
 * selected result.
 */
public class WebResultsToc extends TocModel
{
    private WebResults results;
    private ResultNode selectedResult;

    public WebResultsToc(WebResults results)
    {
        this.results = results;
    }

    @Override
    public Collection<TocNode> getRootNodes()
    {
        List<TocNode> roots = new ArrayList<TocNode>();
        // The key is the number of roots already added, that is, the root's index.
        for (ResultNode node : results.getResultNodes())
            roots.add(toTocNode(node, String.valueOf(roots.size())));
        return roots;
    }

    private TocNode toTocNode(ResultNode node, String key)
    {
        TocNode tocNode = new TocNode(key, new ResultNodeContent(node, this, true));
        int i = 0;
        // The increment follows the concatenation, so the first child of "2" gets "2.0"; removing
        // a result renumbers its later siblings.
        for (ResultNode child : node.getChildren())
            tocNode.addChild(toTocNode(child, key + "." + i++));
        return tocNode;
    }

    @Override
    public String getTocModelType()
    {
        return "results";
    }

    public WebResults getResults()
    {
        return results;
    }

    public ResultNode getSelectedResult()
    {
        return selectedResult;
    }

    public void setSelectedResult(ResultNode selectedResult)
    {
        this.selectedResult = selectedResult;
    }
}
