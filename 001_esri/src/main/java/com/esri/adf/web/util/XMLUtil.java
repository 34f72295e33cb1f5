package com.esri.adf.web.util;

import com.esri.adf.web.ADFException;

import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DOM helpers of the renderers: new documents and elements, the elements every control
 * writes, and the XSL transform of a document into the control's markup.
 */
public final class XMLUtil
{
    // compiled stylesheets by URL
    private static final Map<String, TemplatesCacheEntry> templatesCache = new HashMap<String, TemplatesCacheEntry>();

    private XMLUtil()
    {
    }

    public static Document newDocument()
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (Exception e)
        {
            throw new ADFException("Unable to create an XML document", e);
        }
    }

    /**
     * Creates an element with the given text (none when null) under the parent, or as the
     * document's root when the parent is null.
     */
    public static Element createElement(Document doc, String name, String text, Element parent)
    {
        Element element = doc.createElement(name);
        if (text != null)
            element.appendChild(doc.createTextNode(text));
        if (parent != null)
            parent.appendChild(element);
        else
            doc.appendChild(element);
        return element;
    }

    /**
     * Creates an element in the parent's document, under the parent.
     */
    public static Element createElement(String name, String text, Element parent)
    {
        return createElement(parent.getOwnerDocument(), name, text, parent);
    }

    /**
     * Adds the elements every control writes: the web application's context path, the
     * browser family and whether the common resources were already written in this request.
     */
    public static void createCommonElements(Document doc, Element parent, FacesContext facesContext, UIComponent component)
    {
        createElement(doc, "context-path", facesContext.getExternalContext().getRequestContextPath(), parent);
        createElement(doc, "client", WebUtil.getClient(facesContext), parent);
        createElement(doc, "common-resources-registered",
            Boolean.toString(WebUtil.isCommonResourcesRegistered(facesContext)), parent);
    }

    /**
     * @return the style trimmed and ended with a semicolon.
     */
    public static String getValidStyleString(String style)
    {
        if (style == null)
            return "";
        String valid = style.trim();
        if (valid.length() > 0 && !valid.endsWith(";"))
            valid += ";";
        return valid;
    }

    /**
     * Transforms the document with the stylesheet at the URL (the document itself when the
     * URL is null). Includes and imports of the stylesheet are also looked up on the classpath.
     * Compiled stylesheets are kept until their file changes.
     */
    public static String transform(Document doc, URL xsl)
    {
        try
        {
            Transformer transformer;
            if (xsl == null)
                transformer = TransformerFactory.newInstance().newTransformer();
            else
                transformer = getTemplates(xsl).newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        }
        catch (Exception e)
        {
            throw new ADFException("Unable to transform with " + xsl, e);
        }
    }

    static Templates getTemplates(URL xsl) throws Exception
    {
        synchronized (templatesCache)
        {
            TemplatesCacheEntry entry = templatesCache.get(xsl.toExternalForm());
            if (entry == null || entry.isStale())
            {
                TransformerFactory factory = TransformerFactory.newInstance();
                factory.setURIResolver(new ClasspathUriResolver());
                InputStream in = xsl.openStream();
                try
                {
                    entry = new TemplatesCacheEntry(factory.newTemplates(new StreamSource(in, xsl.toExternalForm())), xsl);
                }
                finally
                {
                    in.close();
                }
                templatesCache.put(xsl.toExternalForm(), entry);
            }
            return entry.getTemplates();
        }
    }
}
