/*
 * Implements TaskInfo with every part returning null, which InternalIntrospector reads as a
 * request to build each part by reflection. toString renders whatever the getters return, so parts
 * supplied by an overriding subclass appear in its output. The text pieces toString uses are built
 * once in a static initializer.
 */
package com.esri.adf.web.data.tasks;

public class SimpleTaskInfo implements TaskInfo {
    
    private static final long serialVersionUID = 1L;
    
    public TaskDescriptor getTaskDescriptor() {
        return null;
    }
    
    public TaskParamDescriptorModel[] getParamDescriptors() {
        return null;
    }
    
    public TaskActionDescriptorModel[] getActionDescriptors() {
        return null;
    }
    
    public TaskToolDescriptorModel[] getToolDescriptors() {
        return null;
    }
    
    public TaskLayout[] getTaskLayout() {
        return null;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(); 
        // Starts with the texts[2] piece, then adds texts[1] before the task descriptor; a null
        // descriptor is appended by string concatenation as the word null.
        sb.append(texts[2]).
           append(texts[1] + getTaskDescriptor());
        
        TaskParamDescriptorModel[] paramDescriptors = getParamDescriptors();
        // Null arrays are skipped, and each param, action and tool descriptor is added through its
        // toString, preceded by the texts[1] piece.
        if(paramDescriptors != null) {
            for(int ii = 0; ii < paramDescriptors.length; ii++) {
                sb.append(texts[1] + paramDescriptors[ii]);
            }
        }
        
        TaskActionDescriptorModel[] actionDescriptors = getActionDescriptors();
        if(actionDescriptors != null) {
            for(int ii = 0; ii < actionDescriptors.length; ii++) {
                sb.append(texts[1] + actionDescriptors[ii]);
            }
        }
        
        TaskToolDescriptorModel[] toolDescriptors = getToolDescriptors();
        if(toolDescriptors != null) {
            for(int ii = 0; ii < toolDescriptors.length; ii++) {
                sb.append(texts[1] + toolDescriptors[ii]);
            }
        }
        
        TaskLayout[] taskLayout = getTaskLayout();
        // Layouts contribute only their layout type, each preceded by the texts[0] piece; a null
        // element would throw NullPointerException.
        if(taskLayout != null) {
            for(int ii = 0; ii < taskLayout.length; ii++) {
                sb.append(texts[0] + taskLayout[ii].getLayoutType());
            }
        }
        
        return sb.toString();
    }
    /**
     * Holds three pieces, filled by the static initializer below when the class initializes,
     * before any toString can run.
     */
    private static final String texts[];
    // decodes the XOR-masked strings
    static 
    {
            // Each piece comes from a char array in which every character is combined with ^
            // against one of five fixed values, chosen by its index modulo 5, and the result is
            // then interned; the three loops differ only in which slot they fill.
            String buffer[] = new String[3];
            char temp[] = "".toCharArray();
            int n = 0;
            for(int length = temp.length; n < length; n++)
                temp[n] = (char)(temp[n] ^ ((n % 5 != 0) ? ((n % 5 != 1) ? ((n % 5 != 2) ? ((n % 5 != 3) ? 122 : 124) : 7) : 58) : 63));

            buffer[0] = (new String(temp)).intern();
            temp = "".toCharArray();
            n = 0;
            for(int length1 = temp.length; n < length1; n++)
                temp[n] = (char)(temp[n] ^ ((n % 5 != 0) ? ((n % 5 != 1) ? ((n % 5 != 2) ? ((n % 5 != 3) ? 122 : 124) : 7) : 58) : 63));

            buffer[1] = (new String(temp)).intern();
            temp = "".toCharArray();
            n = 0;
            for(int length2 = temp.length; n < length2; n++)
                temp[n] = (char)(temp[n] ^ ((n % 5 != 0) ? ((n % 5 != 1) ? ((n % 5 != 2) ? ((n % 5 != 3) ? 122 : 124) : 7) : 58) : 63));

            buffer[2] = (new String(temp)).intern();
            texts = buffer;
    }

}
