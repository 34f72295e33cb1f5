package com.esri.adf.web.data.tasks;

import java.io.Reader;
import java.io.Writer;

/**
 * Extension to the &lt;code&gt;TaskInfo&lt;/code&gt; interface, implementations
 * of this interface allow serialization and deserialization using XML.
 */
public interface XMLTaskInfo extends TaskInfo {
    
    /**
     * Write the current task info to a &lt;code&gt;Writer&lt;code&gt;.
     * @param   writer  a &lt;code&gt;Writer&lt;code&gt; to write to.
     */
    public void toXML(Writer writer);
    
    /**
     * Populate the task info from a &lt;code&gt;Reader&lt;code&gt;.
     * @param   reader  a &lt;code&gt;Reader&lt;code&gt; to populate the 
     *                  task info from.
     */
    public void fromXML(Reader reader);

}
