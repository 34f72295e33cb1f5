package com.esri.adf.web.data.tasks;

import org.w3c.dom.Element;

/**
 * A parameter made of several request values, handed over as one element.
 */
public interface CompositeTaskParamDescriptorModel extends TaskParamDescriptorModel
{
    public void decodeXML(Object task, Element values);
}
