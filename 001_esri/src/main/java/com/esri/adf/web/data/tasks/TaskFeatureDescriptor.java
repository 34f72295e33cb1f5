/*
 * Holds the texts and image paths shared by the descriptor subclasses, as package-visible fields
 * that subclasses set directly, and turns them into the attributes of a new XML element that a
 * subclass then extends with its own attributes. Only the name, display name and renderer type can
 * be read back; the other texts are set here and only reach the XML.
 */
package com.esri.adf.web.data.tasks;

import com.esri.adf.web.util.XMLUtil;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * The names, texts and images shared by the task, parameter, action and tool descriptors.
 */
abstract class TaskFeatureDescriptor implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Has no setter here, so it keeps what the subclass constructor assigned.
     */
    String name;
    String displayName;
    String shortDescription;
    String toolTip;
    String rendererType;
    String defaultImage;
    String selectedImage;
    String hoverImage;
    String disabledImage;

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setShortDescription(String shortDescription)
    {
        this.shortDescription = shortDescription;
    }

    public String getRendererType()
    {
        return rendererType;
    }

    public void setRendererType(String rendererType)
    {
        this.rendererType = rendererType;
    }

    public void setToolTip(String toolTip)
    {
        this.toolTip = toolTip;
    }

    public void setDefaultImage(String defaultImage)
    {
        this.defaultImage = defaultImage;
    }

    public void setSelectedImage(String selectedImage)
    {
        this.selectedImage = selectedImage;
    }

    public void setHoverImage(String hoverImage)
    {
        this.hoverImage = hoverImage;
    }

    public void setDisabledImage(String disabledImage)
    {
        this.disabledImage = disabledImage;
    }

    /**
     * @return a new root element with the set texts as attributes.
     */
    Element createXML(String elementName)
    {
        // Each call starts a fresh document, so every element belongs to a document of its own.
        Element element = XMLUtil.createElement(XMLUtil.newDocument(), elementName, null, null);
        // Flat pairs of attribute name and value; the loop steps by two and skips any pair whose
        // value is null, so unset texts leave no attribute. Example: with only name "Find" and a
        // tool tip set, the element gets just name and tool-tip.
        String[] attributes = { "name", name, "display-name", displayName, "short-description", shortDescription,
            "tool-tip", toolTip, "renderer-type", rendererType, "default-image", defaultImage,
            "selected-image", selectedImage, "hover-image", hoverImage, "disabled-image", disabledImage };
        for (int i = 0; i < attributes.length; i += 2)
            if (attributes[i + 1] != null)
                element.setAttribute(attributes[i], attributes[i + 1]);
        return element;
    }

    @Override
    public String toString()
    {
        // Example: a TaskDescriptor named Search prints as TaskDescriptor[Search].
        return getClass().getSimpleName() + "[" + name + "]";
    }
}
