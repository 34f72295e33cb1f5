package com.esri.adf.web.data.results;

import com.esri.adf.web.data.AddressCandidate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The results of the tasks of a web context, as a list of result trees.
 */
public class WebResults implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List<ResultNode> resultNodes = new ArrayList<ResultNode>();

    public void addResultNode(ResultNode node)
    {
        resultNodes.add(node);
    }

    /**
     * Adds the candidates under one node titled with the definition's header; each candidate
     * is shown through the method names of the definition.
     */
    public void addAddressCandidates(List<AddressCandidate> candidates, ResultDefinition definition)
    {
        List<ResultNode> children = new ArrayList<ResultNode>();
        if (candidates != null)
            for (AddressCandidate candidate : candidates)
                children.add(new ResultNode(candidate, definition.getDisplayNameMethodName(),
                    definition.getDetailsMethodName(), definition.getActionMethodNames(),
                    definition.getRemoveMethodName()));
        String header = definition.getHeader() == null ? "" : definition.getHeader();
        addResultNode(new ResultNode(header, ResultDescriptor.STRING_RESULT_DESCRIPTOR, children));
    }

    /**
     * Removes the node (from its parent node or from the top level) after running its remove handlers.
     */
    public void removeResultNode(ResultNode node)
    {
        node.onRemove();
        if (node.getParent() != null)
            node.getParent().getChildren().remove(node);
        else
            resultNodes.remove(node);
    }

    public List<ResultNode> getResultNodes()
    {
        return resultNodes;
    }
}
