package com.esri.adf.web.tasks;

import com.esri.adf.web.data.TocModel;
import com.esri.adf.web.data.TocNode;
import com.esri.adf.web.data.TocNodeContent;
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebContextInitialize;
import com.esri.adf.web.data.results.ResultNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The print task: the settings of a printed map page (map image URL, title, copyright text, size,
 * legend) and, from the web context, the legend's TOC and the results to print with it. Its print
 * output is written by {@link com.esri.adf.web.tasks.ajax.PrintTaskRenderer}.
 */
public class PrintTask implements WebContextInitialize, Serializable
{
    private static final long serialVersionUID = 1L;

    public static int flowFlag;
    public static int flowCounter;

    private WebContext webContext;
    private String mapUrl;
    private String mapTitle;
    private String copyrightText;
    private int printMapWidth;
    private int printMapHeight;
    private boolean printResultOnly;
    private boolean printLegend;
    private int legendColumns = 1;

    public void init(WebContext context)
    {
        this.webContext = context;
    }

    public void destroy()
    {
        this.webContext = null;
    }

    public WebContext getWebContext()
    {
        return webContext;
    }

    /**
     * Returns the TOC of the web context, the source of the legend.
     */
    public TocModel getWebToc()
    {
        return webContext.getWebToc();
    }

    /**
     * Returns the results of the web context to print: element 0 is the list of their names,
     * element 1 the list of their {@link ResultNode}s.
     */
    public Object[] getQueryResults()
    {
        List<String> names = new ArrayList<String>();
        List<ResultNode> nodes = new ArrayList<ResultNode>();
        if (webContext.getWebResults() != null)
            for (ResultNode node : webContext.getWebResults().getResultNodes())
            {
                names.add(node.getDisplayName());
                nodes.add(node);
            }
        return new Object[] { names, nodes };
    }

    /**
     * Whether the TOC node goes into the legend: it is not checkable, or checked.
     */
    public boolean checkTocNode(TocNode node)
    {
        TocNodeContent content = node.getContent();
        return content != null && (!content.isCheckable() || content.isChecked());
    }

    /**
     * Whether the legend shows the layer with this index (counted in legend order from 0): every layer is shown.
     */
    public boolean isLayerShown(int layerIndex)
    {
        return true;
    }

    public String getMapUrl()
    {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl)
    {
        this.mapUrl = mapUrl;
    }

    public String getMapTitle()
    {
        return mapTitle;
    }

    public void setMapTitle(String mapTitle)
    {
        this.mapTitle = mapTitle;
    }

    public String getCopyrightText()
    {
        return copyrightText;
    }

    public void setCopyrightText(String copyrightText)
    {
        this.copyrightText = copyrightText;
    }

    public int getPrintMapWidth()
    {
        return printMapWidth;
    }

    public void setPrintMapWidth(int printMapWidth)
    {
        this.printMapWidth = printMapWidth;
    }

    public int getPrintMapHeight()
    {
        return printMapHeight;
    }

    public void setPrintMapHeight(int printMapHeight)
    {
        this.printMapHeight = printMapHeight;
    }

    public boolean isPrintResultOnly()
    {
        return printResultOnly;
    }

    public void setPrintResultOnly(boolean printResultOnly)
    {
        this.printResultOnly = printResultOnly;
    }

    public boolean isPrintLegend()
    {
        return printLegend;
    }

    public void setPrintLegend(boolean printLegend)
    {
        this.printLegend = printLegend;
    }

    public int getLegendColumns()
    {
        return legendColumns;
    }

    public void setLegendColumns(int legendColumns)
    {
        this.legendColumns = legendColumns;
    }

    /**
     * The print settings as one string; the print renderer compares it before and after a request
     * to see whether a new print was asked for.
     */
    @Override
    public String toString()
    {
        return mapUrl + "|" + mapTitle + "|" + copyrightText + "|" + printMapWidth + "x" + printMapHeight + "|"
                + printResultOnly + "|" + printLegend + "|" + legendColumns;
    }
}
