/*
 * Builds a TaskInfo for a task class by reflection, preferring a companion info object when one
 * can be created. getTaskInfo first tries to load and instantiate a class named after the task
 * class plus the TaskInfo suffix and stores it in explicitTaskInfo. Each of the descriptor,
 * parameter, action and layout builders then returns that companion's part when it is non-null,
 * and otherwise derives a default from the class's public methods. Parameters come from getter
 * methods paired with matching setter and select methods, actions come from execute-prefixed or
 * TaskEvent-taking methods, and display names come from camel-case splitting.
 */
package com.esri.adf.web.data.tasks;

import com.esri.adf.web.faces.event.TaskEvent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.ConvertUtils;

/**
 * One instance serves one task class, and its explicitTaskInfo field only means something after
 * getTaskInfo has run.
 */
class InternalIntrospector {
    
    private static final String GET_PREFIX = "get";
    private static final String IS_PREFIX = "";
    private static final String SET_PREFIX = "set";    
    /**
     * Action methods without arguments must start with this prefix, which is cut from the display
     * name, so executeQuery shows as Query.
     */
    private static final String EXECUTE_PREFIX = "execute";
    /**
     * Appended to the fully qualified task class name to find the companion info class, e.g.
     * pkg.FindTask becomes pkg.FindTaskTaskInfo.
     */
    private static final String TASKINFO_SUFFIX = "TaskInfo";
    
    Class taskClass;
    /**
     * Set by getTaskInfo and read by the four builders below; null means no companion class was
     * found or it could not be instantiated.
     */
    TaskInfo explicitTaskInfo;
    
    InternalIntrospector(Class taskClass){
        this.taskClass = taskClass;    
    }
    
    public TaskInfo getTaskInfo() {
        // Must run before the builders because each of them checks explicitTaskInfo; called
        // directly on a fresh instance, they yield the reflective defaults, or null for the
        // layout.
        explicitTaskInfo = getExplicitTaskInfo();
        
        TaskDescriptor taskDescriptor = getTaskDescriptor();
        TaskParamDescriptorModel[] paramDescriptors = getParamDescriptors();
        TaskActionDescriptorModel[] actionDescriptors = getActionDescriptors();
        TaskLayout[] taskLayout = getTaskLayout();
                
        // Each part is chosen independently, so a companion can supply only some parts and leave
        // the rest to reflection; the companion itself is also passed along.
        return new DescriptorsTaskInfo(taskDescriptor,
                                   paramDescriptors,
                                   actionDescriptors,
                                   taskLayout,
                                   explicitTaskInfo);
    }
    
    TaskInfo getExplicitTaskInfo() {
        // Any failure here is swallowed and reported as null: class not found, no usable public
        // no-arg constructor, an abstract class, a class that is not a TaskInfo, or a null class
        // loader.
        try {
            String infoClassName =  taskClass.getName() + TASKINFO_SUFFIX;
            Class infoClass = taskClass.getClassLoader().loadClass(infoClassName);
            if(infoClass == null) {
                return null;
            }
            return (TaskInfo) infoClass.newInstance();
        } catch(Exception ex) {
            return null;
        }
    }
    
    TaskDescriptor getTaskDescriptor() {
        TaskDescriptor taskDescriptor = null;
        
        // The assignment inside the condition captures the companion's descriptor, and a null
        // descriptor falls through to the default.
        if(explicitTaskInfo != null && ((taskDescriptor = explicitTaskInfo.getTaskDescriptor()) != null)) {
            return taskDescriptor;
        }
        
        // The default descriptor uses the split form of its name as both display name and short
        // description, e.g. MapSearch becomes Map Search.
        taskDescriptor = new TaskDescriptor(taskClass);
        String displayName = camelCaseToSentence(taskDescriptor.getName());
        taskDescriptor.setDisplayName(displayName);
        taskDescriptor.setShortDescription(displayName);
        
        return taskDescriptor;
    }
    
    TaskParamDescriptorModel[] getParamDescriptors() {
        TaskParamDescriptorModel[] paramDescriptors = null;
        
        // A non-null array from the companion, even an empty one, replaces reflection entirely.
        if(explicitTaskInfo != null && 
           ((paramDescriptors = explicitTaskInfo.getParamDescriptors()) != null)) {
           return paramDescriptors;
        }
        
        List paramList = new ArrayList();
        
        Method[] getMethods = getGetterMethods();
        for(int getIndex = 0; getIndex < getMethods.length; getIndex++) {
            Class propertyType = getMethods[getIndex].getReturnType();
            String methodName = getMethods[getIndex].getName();
            // Primitive boolean getters that do not start with the get prefix lose two leading
            // characters, and all others lose three; getBufferDistance gives BufferDistance, which
            // becomes the name bufferDistance and the display name Buffer Distance.
            String getName = (propertyType == boolean.class && !methodName.startsWith(GET_PREFIX)) ? methodName.substring(2) : methodName.substring(3);
            String decapName = decapitalize(getName);
            String displayName = camelCaseToSentence(getName);
            
            // The setter and the select method may each be null when no method passes their
            // checks.
            TaskParamDescriptor descriptor = new TaskParamDescriptor(decapName, 
                                                                     propertyType,
                                                                     getMethods[getIndex],
                                                                     findSetterMethod(getMethods[getIndex]),
                                                                     findSelectMethod(getMethods[getIndex]));
            descriptor.setDisplayName(displayName);
            descriptor.setShortDescription(displayName);
            
            paramList.add(descriptor);
        }
        
        return (TaskParamDescriptorModel[]) paramList.toArray(new TaskParamDescriptor[]{});
    }
    
    TaskActionDescriptorModel[] getActionDescriptors() {
        TaskActionDescriptorModel[] actionDescriptors = null;
        
        if(explicitTaskInfo != null && 
           ((actionDescriptors = explicitTaskInfo.getActionDescriptors()) != null)) {
            return actionDescriptors;
        }
        
        List actions = new ArrayList();
        
        // get methods including super class methods
        List tempList = new ArrayList();
        // Declared methods of the class come first, then those of each superclass up to but not
        // including Object, so a subclass version is seen before the method it overrides;
        // non-public methods are filtered out below.
        tempList.addAll(Arrays.asList(taskClass.getDeclaredMethods()));
        Class superClass = taskClass;
        while((superClass = superClass.getSuperclass()) != null && superClass != Object.class) {
            tempList.addAll(Arrays.asList(superClass.getDeclaredMethods()));
        }        
        Method[] taskMethods = (Method[])tempList.toArray(new Method[0]);        
        for(int ii = 0; ii < taskMethods.length; ii++) {
            Class returnType = taskMethods[ii].getReturnType();
            Class[] parameterTypes = taskMethods[ii].getParameterTypes();
            String actionName = taskMethods[ii].getName();
            int modifiers = taskMethods[ii].getModifiers();
            String actionDisplayName = "";
            
            // First kind of action: a public instance method with no parameters whose name starts
            // with execute and which returns void or String.
            if((parameterTypes.length == 0 && 
               actionName.startsWith(EXECUTE_PREFIX) &&                
               (returnType == void.class || returnType == String.class) && 
               Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)))
               
            {                                
                // A method named exactly execute keeps its full name and displays as Execute,
                // while executeQuery displays as Query.
                if (actionName.length() > EXECUTE_PREFIX.length())
                    actionName = actionName.substring(EXECUTE_PREFIX.length());
                actionDisplayName = camelCaseToSentence(capitalize(actionName));
            }
            else if((parameterTypes.length == 1 &&
                parameterTypes[0] == TaskEvent.class && Modifier.isPublic(modifiers) &&
                    !Modifier.isStatic(modifiers)))
            {                
                actionDisplayName = camelCaseToSentence(capitalize(actionName));
            }
            else {
                // method is not a task action
                continue;
            }
            
            // remove any overridden methods
            boolean overriden = false;
            // Because subclass methods were added first, a later method with the same name and
            // return type, such as the superclass method it overrides, is skipped; overloads that
            // match on both, like execute() and execute(TaskEvent) both returning void, keep only
            // whichever is met first.
            Iterator it = actions.iterator();
            while(it.hasNext()) {
                TaskActionDescriptor ad = (TaskActionDescriptor)it.next();
                Method adMethod = ad.actionMethod;
                if((taskMethods[ii].getName().equals(adMethod.getName()) && 
                    returnType == adMethod.getReturnType())) {
                    
                    overriden = true;
                    break;
                }                
            }
            
            if (!overriden) {
                TaskActionDescriptor actionDescriptor = new TaskActionDescriptor(taskMethods[ii]);
                actionDescriptor.setDisplayName(actionDisplayName);
                actionDescriptor.setShortDescription(actionDisplayName);
                actions.add(actionDescriptor);    
            }            
        }        
        
        return (TaskActionDescriptorModel[])actions.toArray(new TaskActionDescriptor[]{});
    }
    
    TaskLayout[] getTaskLayout() {
        TaskLayout[] taskLayout = null;
        
        // Only a companion can supply a layout; otherwise null goes straight into
        // DescriptorsTaskInfo.
        if(explicitTaskInfo != null &&
           ((taskLayout = explicitTaskInfo.getTaskLayout()) != null)) {
           return taskLayout;
        }
        
        // no default layout is built
        return taskLayout;
    }
    
    /**
     * Looks up a public no-argument method on the task class whose name is built from the getter's
     * name, and keeps it only when it is public, non-static and returns a Map or a Map subtype;
     * otherwise the result is null.
     */
    Method findSelectMethod(Method propertyMethod) {
        String methodName = propertyMethod.getName() + "";
        Method noArgMethod = null;                
        try {
            // A null parameter-type array asks for a no-arg method, and the NoSuchMethodException
            // thrown when none exists lands in the empty catch, leaving null.
            noArgMethod = taskClass.getMethod(methodName, (Class []) null);            
            int modifiers = noArgMethod.getModifiers();            
            if((noArgMethod != null) && !(Map.class.isAssignableFrom(noArgMethod.getReturnType()) && Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers))) {
                noArgMethod = null;
            }
        } catch(Exception ex) {
            ;
        }
        return noArgMethod;
    }
    
    /**
     * Looks for a method named set plus the getter's property part that takes exactly the getter's
     * return type, e.g. getBufferDistance returning double leads to setBufferDistance(double).
     */
    Method findSetterMethod(Method propertyMethod) {
        Method setterMethod = null;
        
        Class propertyType = propertyMethod.getReturnType();        
        String methodName = propertyMethod.getName();        
        String setName = SET_PREFIX + ((propertyType == boolean.class && !methodName.startsWith(GET_PREFIX)) ? methodName.substring(2) : methodName.substring(3));
        
        try {
            // getMethod sees only public methods, inherited ones included, and needs an exact
            // parameter-type match, so setBufferDistance(Double) would not pair with a double
            // getter; when nothing matches, the catch leaves null.
            setterMethod = taskClass.getMethod(setName, new Class[] {propertyType});
            int modifiers = setterMethod.getModifiers();
            if((setterMethod != null) && (setterMethod.getReturnType() != void.class) && !(Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers))) {
                setterMethod = null;
            }
        } catch(Exception ex) {
            ;
        }
        
        return setterMethod;
    }
    
    /**
     * Gathers candidate property getters from the class and its superclasses below Object, in the
     * same subclass-first order as the action scan.
     */
    Method[] getGetterMethods() {
        List getterList = new ArrayList();        
        
        // get methods including super class methods
        List tempList = new ArrayList();
        tempList.addAll(Arrays.asList(taskClass.getDeclaredMethods()));
        Class superClass = taskClass;
        while((superClass = superClass.getSuperclass()) != null && superClass != Object.class) {
            tempList.addAll(Arrays.asList(superClass.getDeclaredMethods()));
        }        
        
        Method[] taskMethods = (Method[])tempList.toArray(new Method[0]);        
        for(int ii = 0; ii < taskMethods.length; ii++) {
            String methodName = taskMethods[ii].getName();
            Class propertyType = taskMethods[ii].getReturnType();  
            Class[] parameterTypes = taskMethods[ii].getParameterTypes();
            int modifiers = taskMethods[ii].getModifiers();
            // A getter must start with get, or with the is prefix while returning primitive
            // boolean. It must also take no arguments, be public and non-static, and have a
            // converter registered with ConvertUtils for its return type, meaning lookup returns
            // non-null.
            if(((methodName.startsWith(GET_PREFIX)) || (methodName.startsWith(IS_PREFIX) && 
                propertyType == boolean.class)) && 
                ConvertUtils.lookup(propertyType) != null && 
                parameterTypes.length == 0 && Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) &&
                !getterList.contains(taskMethods[ii])){                    
                
                // remove any overridden methods
                boolean overriden = false;
                // A kept getter with the same name and return type is the subclass override found
                // earlier, so this superclass version is dropped.
                Iterator it = getterList.iterator();
                while(it.hasNext()) {
                    Method getterMethod = (Method)it.next();
                    if((methodName.equals(getterMethod.getName()) && 
                        propertyType == getterMethod.getReturnType())) {
                        
                        overriden = true;
                        break;
                    }                
                }
                
                if (!overriden) {
                    getterList.add(taskMethods[ii]);
                }
            }            
        }        
        
        return (Method[])getterList.toArray(new Method[]{});        
    }
    
    /**
     * Lowercases only the first character, so BufferDistance becomes bufferDistance and URL
     * becomes uRL; an empty text throws ArrayIndexOutOfBoundsException.
     */
    static String decapitalize(String text) {
        char[] array = text.toCharArray();
        array[0] = Character.toLowerCase(array[0]);
        return new String(array);
    }
    
    /**
     * Uppercases only the first character, e.g. clearResults becomes ClearResults; an empty text
     * throws here too.
     */
    static String capitalize(String text) {
        char[] array = text.toCharArray();
        array[0] = Character.toUpperCase(array[0]);
        return new String(array);
    }
    
    /**
     * Joins the words from camelCaseToWords with single spaces, and an empty text gives an empty
     * string.
     */
    static String camelCaseToSentence(String text) {
        String[] tokens = camelCaseToWords(text);
        StringBuffer buffer = new StringBuffer();
        for(int ii = 0; ii < tokens.length; ii++){
            buffer.append((ii == 0) ? tokens[ii] : " " + tokens[ii]);
        }
        return buffer.toString();
    }
    
    /**
     * Starts a new word at each uppercase character, and the first character always opens a word
     * whatever its case. A run of capitals splits into one word per letter, e.g. URLPath gives U,
     * R, L, Path, while bufferDistance gives buffer, Distance.
     */
    static String[] camelCaseToWords(String text)
    {
        List matches = new ArrayList();
        StringBuffer sb = null;
        char[] array = text.toCharArray();
        for(int ii = 0; ii < array.length; ii++){
            if(sb == null) {
                sb = new StringBuffer();
                sb.append(array[ii]);
            }
            else if(sb != null && !Character.isUpperCase(array[ii])) {
                sb.append(array[ii]);
            }
            else {
                matches.add(sb.toString());
                sb = new StringBuffer();
                sb.append(array[ii]);
            }
        }
        
        // Flushes the last word; sb is still null only when the text was empty, which gives an
        // empty array.
        if(sb != null)
            matches.add(sb.toString());       
        return (String[])matches.toArray(new String[]{});
    }
}
