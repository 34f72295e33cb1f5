/*
 * Holds task descriptors read from XML: fromXML parses the reader with a SAX parser driven by
 * XMLTaskInfoHandler, then copies the handler's task descriptor, parameter, tool and action
 * descriptors and layouts into the fields the TaskInfo getters return. Until fromXML succeeds,
 * every getter returns null.
 */
package com.esri.adf.web.data.tasks;

import java.io.Reader;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class XMLSimpleTaskInfo implements XMLTaskInfo {

    private static final long serialVersionUID = 1L;
    private static Logger logger  = Logger.getLogger(XMLSimpleTaskInfo.class.getName());

    private TaskDescriptor taskDescriptor = null;
    private TaskParamDescriptor[] paramDescriptors = null;
    private TaskToolDescriptor[] toolDescriptors = null;
    private TaskActionDescriptor[] actionDescriptors = null;
    private TaskLayout[] taskLayouts = null;
   
    public TaskDescriptor getTaskDescriptor() {
        return taskDescriptor;
    }
    
    /**
     * The stored arrays themselves are returned, so a caller writing into an array changes what
     * this object reports.
     */
    public TaskParamDescriptorModel[] getParamDescriptors() {
        return paramDescriptors;
    }

    public TaskToolDescriptorModel[] getToolDescriptors() {
        return toolDescriptors;
    }

    public TaskActionDescriptorModel[] getActionDescriptors() {
        return actionDescriptors;
    }

    public TaskLayout[] getTaskLayout() {
        return taskLayouts;
    }
    
    public void toXML(Writer writer) {
        logger.log(Level.FINE, messages[0]);
    }
    
    public void fromXML(Reader reader) {
        try
        {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // do not resolve external entities or DTDs
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            SAXParser sp = spf.newSAXParser();
                
            InputSource input = new InputSource(reader);
            XMLTaskInfoHandler handler = new XMLTaskInfoHandler();
            sp.parse(input, handler);
            // Fields are assigned only after parse returns, so a parse error leaves the values of
            // any earlier call in place.
            taskDescriptor = handler.getTaskDescriptor();
            paramDescriptors = handler.getParamDescriptors();
            toolDescriptors = handler.getToolDescriptors();
            actionDescriptors = handler.getActionDescriptors();
            taskLayouts = handler.getTaskLayout();
        }
        catch (Exception e)
        {
            // fromXML declares no checked exceptions, so ADFTaskException is unchecked; every
            // failure, from a parser rejecting one of the features to a parse error, reaches
            // callers wrapped in it.
            throw new ADFTaskException(messages[1],e);
        }
    }

    private static final String[] messages = new String[] {
        "".intern(),
        "".intern()
    };
}
