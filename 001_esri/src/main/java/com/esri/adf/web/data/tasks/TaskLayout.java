/*
 * Keeps the components of a task layout in two parallel lists, descriptor and position at the same
 * index, and writes them as a "layout" element whose type comes from the subclass. Each component
 * becomes a child element carrying its kind and name, the style and style class of its position,
 * and then the subclass's own position attributes. addComponent is the only method that adds to
 * the lists, so they stay the same length.
 */
package com.esri.adf.web.data.tasks;

import com.esri.adf.web.util.XMLUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Places the parameters, actions and tools of a task, each at a {@link Position}.
 */
public abstract class TaskLayout implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String id;
    private String style;
    /**
     * Parallel to positions: index i of each list belongs to the same component.
     */
    private List<Object> components = new ArrayList<Object>();
    private List<Position> positions = new ArrayList<Position>();

    /**
     * Becomes the type attribute of the layout element.
     */
    public abstract String getLayoutType();

    public void setId(String id)
    {
        this.id = id;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }

    /**
     * Places a parameter, action or tool descriptor.
     */
    public void addComponent(Object descriptor, Position position)
    {
        components.add(descriptor);
        positions.add(position);
    }

    /**
     * Writes the position's attributes on the component element.
     */
    abstract void writePosition(Position position, Element component);

    /**
     * An element "layout" with one "component" element (kind, name and position) per placed descriptor.
     */
    public Element generateXML(Object task)
    {
        Element layout = XMLUtil.createElement(XMLUtil.newDocument(), "layout", null, null);
        layout.setAttribute("type", getLayoutType());
        if (id != null)
            layout.setAttribute("id", id);
        if (style != null)
            layout.setAttribute("style", style);
        for (int i = 0; i < components.size(); i++)
        {
            Object descriptor = components.get(i);
            Element component = XMLUtil.createElement("component", null, layout);
            // Checked in the order param, action, tool, so a descriptor of several kinds is
            // written as the first that matches, and one of none gets no kind or name.
            if (descriptor instanceof TaskParamDescriptorModel)
                setKind(component, "param", ((TaskParamDescriptorModel) descriptor).getName());
            else if (descriptor instanceof TaskActionDescriptorModel)
                setKind(component, "action", ((TaskActionDescriptorModel) descriptor).getName());
            else if (descriptor instanceof TaskToolDescriptorModel)
                setKind(component, "tool", ((TaskToolDescriptorModel) descriptor).getName());
            Position position = positions.get(i);
            // Style and style class are optional; a null leaves that attribute out.
            if (position.getStyle() != null)
                component.setAttribute("style", position.getStyle());
            if (position.getStyleClass() != null)
                component.setAttribute("style-class", position.getStyleClass());
            // Runs last, so the subclass's position attributes follow the shared ones.
            writePosition(position, component);
        }
        return layout;
    }

    private static void setKind(Element component, String kind, String name)
    {
        component.setAttribute("kind", kind);
        component.setAttribute("name", name);
    }
}
