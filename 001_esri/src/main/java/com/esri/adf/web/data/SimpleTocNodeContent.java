/*
 * Supplies table-of-contents node content from a stored text and image URL, either of which may be
 * null, with setters to replace them after construction.
 */
package com.esri.adf.web.data;

import com.esri.adf.web.faces.event.TocEvent;

/**
 * A simple node content that contains the text and the image.
 */
public class SimpleTocNodeContent extends TocNodeContent
{
    private static final long serialVersionUID = 1L;

    private String text;
    private String imageUrl;

    public SimpleTocNodeContent(String text, String imageUrl)
    {
        this.text = text;
        this.imageUrl = imageUrl;
    }

    public SimpleTocNodeContent(String text)
    {
        this(text, null);
    }

    /**
     * Both values start null until the setters are called.
     */
    public SimpleTocNodeContent()
    {
        this(null, null);
    }

    @Override
    public void handleNodeEvent(TocEvent event) throws Exception
    {
        // Node events are ignored, so the text and image URL change only through the setters.
        return;
    }

    @Override
    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    @Override
    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
}
