/*
 * Builds a TaskInfo for a bean class by reflection, letting an optional companion TaskInfo class
 * supply any part instead. getTaskInfo first loads that companion into loadedInfo. Each build
 * method then returns the companion's value when it is non-null, and otherwise derives one from
 * the bean's methods. Qualifying getters become parameter descriptors paired with a setter and a
 * Map-returning method, and public instance methods of two action shapes become action
 * descriptors. The builders read loadedInfo, so they depend on loadTaskInfo having run first,
 * which getTaskInfo ensures.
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

class ReflectiveTaskInfoBuilder
{
    private static final String getterPrefix = "".intern();
    private static final String booleanGetterPrefix = "".intern();
    private static final String setterPrefix = "".intern();
    private static final String actionPrefix = "".intern();
    private static final String infoClassSuffix = "".intern();
    
    Class beanClass;
    /**
     * Set at the start of getTaskInfo; null when no companion could be loaded or instantiated, in
     * which case every builder falls back to its reflective default.
     */
    TaskInfo loadedInfo;

    ReflectiveTaskInfoBuilder(Class beanClass) {
        this.beanClass = beanClass;
    }
    
    public TaskInfo getTaskInfo() {
        // Must run before the builders since each consults loadedInfo; every call reloads the
        // companion and rebuilds all descriptors, with nothing cached.
        loadedInfo = loadTaskInfo();
        TaskDescriptor taskDesc = buildTaskDescriptor();
        TaskParamDescriptorModel[] paramDescs = buildParamDescriptors();
        TaskActionDescriptorModel[] actionDescs = buildActionDescriptors();
        TaskLayout[] taskLayouts = buildTaskLayouts();
        
        return new DescriptorsTaskInfo(taskDesc, paramDescs, actionDescs, taskLayouts, loadedInfo);
    }
    
    //##########################################################################
    // loading
    //##########################################################################
    // loads an optional companion info class named after the bean class
    TaskInfo loadTaskInfo() {
        try {
            String infoClassName = beanClass.getName() + infoClassSuffix;
            Class infoClass = beanClass.getClassLoader().loadClass(infoClassName);
            if (infoClass==null) return null;
            
            return (TaskInfo) infoClass.newInstance();
        } catch (Exception e) {
            // Any failure, such as a missing class, a null class loader, no usable no-arg
            // constructor or a class that is not a TaskInfo, is treated as having no companion.
            return null;
        }
    }

    //##########################################################################
    // descriptor builders
    //##########################################################################    
    TaskDescriptor buildTaskDescriptor() {
        TaskDescriptor result;
        // The assignment inside the test both checks and captures the companion's value, so a
        // companion returning null for this part still gets the reflective default.
        if ((loadedInfo!=null) && ((result=loadedInfo.getTaskDescriptor())!=null)) return result;
        
        result = new TaskDescriptor(beanClass);

        String displayName = toDisplayName(result.getName());
        result.setDisplayName(displayName);
        result.setShortDescription(displayName);
        return result;
    }

    TaskParamDescriptorModel[] buildParamDescriptors() {
        TaskParamDescriptorModel[] result;
        if ((loadedInfo!=null) && ((result=loadedInfo.getParamDescriptors())!=null)) return result;
        
        List resultList = new ArrayList();
        Method[] methods = findGetters();
        for (int i=0;i<methods.length;i++) {
            Class retClass = methods[i].getReturnType();
            String methodName = methods[i].getName();
            
            // strip the getter prefix to get the property name
            String name = retClass==boolean.class ? methodName.substring(2) : methodName.substring(3); 
            String fieldName = decapitalize(name);
            String displayName = toDisplayName(name);

            TaskParamDescriptor newOne = new TaskParamDescriptor(
                    fieldName,
                    retClass,
                    methods[i],
                    findSetter(methods[i]),
                    findNoArgMethod(methods[i]));
            newOne.setDisplayName(displayName);
            newOne.setShortDescription(displayName);
            resultList.add(newOne);
        }
        
        // The runtime array type is TaskParamDescriptor[], which the cast accepts because arrays
        // are covariant; with no getters the result is an empty array.
        return (TaskParamDescriptorModel[]) resultList.toArray(new TaskParamDescriptor[0]);
    }

    TaskActionDescriptorModel[] buildActionDescriptors() {
        TaskActionDescriptorModel[] result;
        if ((loadedInfo!=null) && ((result=loadedInfo.getActionDescriptors())!=null)) return result;
                
        List resultList = new ArrayList();
        
        List methodList = new ArrayList();
        // Gathers methods declared on the bean and on each superclass up to but not including
        // Object, subclass first, so an override is met before the superclass copy it hides.
        methodList.addAll(Arrays.asList(beanClass.getDeclaredMethods()));
        Class clazz = beanClass;
        while ((clazz = clazz.getSuperclass())!=null) {
            if (clazz==Object.class) break;
            methodList.addAll(Arrays.asList(clazz.getDeclaredMethods()));
        }
        Method[] methods = (Method[]) methodList.toArray(new Method[0]);

        for (int i=0;i<methods.length;i++) {
            Class retClass = methods[i].getReturnType();
            Class[] argClasses = methods[i].getParameterTypes();
            String name = methods[i].getName();
            
            int mod = methods[i].getModifiers();
            String displayName = null;
            // First action shape: no parameters, a name starting with actionPrefix, a void or
            // String return, public and non-static.
            if ((argClasses.length==0) && name.startsWith(actionPrefix) && 
                    ((retClass==void.class)||(retClass==String.class)) &&
                    Modifier.isPublic(mod) && !Modifier.isStatic(mod)) 
            {
                // The prefix is stripped only when the name is longer than it, so the name never
                // becomes empty, which capitalize could not handle.
                String fixedName = name.length() > actionPrefix.length() ? name.substring(actionPrefix.length()) : name;
                fixedName = capitalize(fixedName); 
                displayName = toDisplayName(fixedName);
            } 
            else if ((argClasses.length==1) && (argClasses[0]==TaskEvent.class) && 
                    Modifier.isPublic(mod) && !Modifier.isStatic(mod)) 
            {
                String fixedName = capitalize(name); 
                displayName = toDisplayName(fixedName);
            }
            
            if (displayName!=null) {
                // A method whose name and return type match one already kept is skipped,
                // parameters ignored, so inherited copies of overrides drop out and same-named
                // actions of both shapes keep only the first met.
                boolean found = false;
                Iterator iter = resultList.iterator();
                while (iter.hasNext()) {
                    TaskActionDescriptor actionDescr = (TaskActionDescriptor) iter.next();
                    Method actionMeth = actionDescr.actionMethod;
                    if (methods[i].getName().equals(actionMeth.getName()) &&
                            (retClass==actionMeth.getReturnType()) ) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    TaskActionDescriptor newOne = new TaskActionDescriptor(methods[i]);
                    newOne.setDisplayName(displayName);
                    newOne.setShortDescription(displayName);
                    resultList.add(newOne);
                }
            }
        }
        
        return (TaskActionDescriptorModel[]) resultList.toArray(new TaskActionDescriptor[0]);
    }
    
    TaskLayout[] buildTaskLayouts() {
    	TaskLayout[] result = null;
    	// Layouts have no reflective fallback: they come from the companion or are null.
    	if ((loadedInfo != null) && ((result = loadedInfo.getTaskLayout() ) != null)) return result;
    	
    	return result;
    }
    
    //##########################################################################
    // method finder
    //##########################################################################
    Method findNoArgMethod(Method method) {
        // Keeps a no-argument method named from the getter only if it returns a Map or subtype and
        // is public and non-static; getMethod sees only public methods, and its
        // NoSuchMethodException becomes null.
        String selectName = method.getName()+"";
        Method selectMeth = null;
        try {
            selectMeth = beanClass.getMethod(selectName, (Class[]) null);
            int mod = selectMeth.getModifiers();
            if ((selectMeth==null) ||
                (
                    !Map.class.isAssignableFrom(selectMeth.getReturnType()) ||
                    ( !Modifier.isPublic(mod) || Modifier.isStatic(mod) )
                )) 
            {
                selectMeth = null;
            }
        } catch (Exception e) { selectMeth = null; }
        return selectMeth;
    }

    Method findSetter(Method method) {
        Class retClass = method.getReturnType();
        String name = method.getName();
        // The property part is cut from the getter name exactly as in buildParamDescriptors, so
        // setter and descriptor agree on the property.
        String setterName = setterPrefix + 
                (retClass==boolean.class ? name.substring(2) : name.substring(3)); 
        Method setterMeth = null;
        try {
            // The parameter must be exactly the getter's return type; a setter taking a boxed or
            // wider type is not found and null is returned.
            setterMeth = beanClass.getMethod(setterName, new Class[] {retClass} );
            int mod = setterMeth.getModifiers();
            if ((setterMeth==null) ||
                (
                    (setterMeth.getReturnType() != Void.TYPE) &&
                    ( !Modifier.isPublic(mod) || Modifier.isStatic(mod) )
                )) 
            {
                setterMeth = null;
            }
        } catch (Exception e) { setterMeth = null; }
        return setterMeth;
    }
    
    /**
     * Getters are returned in collection order, so subclass methods come before inherited ones.
     */
    Method[] findGetters() {
        List getterList = new ArrayList();
        
        List allMethods = new ArrayList();
        allMethods.addAll(Arrays.asList(beanClass.getDeclaredMethods()));
        Class clazz = beanClass;
        while ((clazz = clazz.getSuperclass())!=null) {
            if (clazz==Object.class) break;
            allMethods.addAll(Arrays.asList(clazz.getDeclaredMethods()));
        }
        Method[] methods = (Method[]) allMethods.toArray(new Method[0]);
        
        for (int i=0;i<methods.length;i++) {
            String name = methods[i].getName();
            Class retClass = methods[i].getReturnType();
            int mod = methods[i].getModifiers();
            
            // The boolean getter prefix counts only for a primitive boolean return, not for
            // Boolean.
            boolean isGetter = (name.startsWith(getterPrefix)) || ((name.startsWith(booleanGetterPrefix) && retClass==boolean.class));
            // ConvertUtils.lookup gives null for types with no registered commons-beanutils
            // converter, so only convertible property types become parameters.
            if ( isGetter  &&
                 (ConvertUtils.lookup(retClass) != null) &&
                 (methods[i].getParameterTypes().length == 0) &&
                 Modifier.isPublic(mod) && !Modifier.isStatic(mod) &&
                 !getterList.contains(methods[i]))
            {
                // A later method with the same name and return type is dropped, keeping the
                // subclass override over the superclass method it hides.
                boolean found = false;
                Iterator iter = getterList.iterator();
                while (iter.hasNext()) {
                    Method oldGetter = (Method) iter.next();
                    if (name.equals(oldGetter.getName()) && (retClass==oldGetter.getReturnType()) ) {
                        found = true;
                        break;
                    }
                }
                if (!found) getterList.add(methods[i]);
            }
        }
        return (Method[]) getterList.toArray(new Method[0]);
    }

    //##########################################################################
    // string helpers
    //##########################################################################
    static String decapitalize(String name)
    {
        // Lower-cases only the first character, so MaxCount gives maxCount and URL gives uRL; an
        // empty name throws ArrayIndexOutOfBoundsException.
        char chars[] = name.toCharArray();
        chars[0] = Character.toLowerCase(chars[0]);
        return new String(chars);
    }

    static String capitalize(String name)
    {
        char chars[] = name.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);
    }

    static String toDisplayName(String fixedName) {
        // Joins the words with single spaces, so MaxCount becomes Max Count; an empty name gives
        // an empty string.
        String[] split = splitWords(fixedName);
        StringBuffer buf = new StringBuffer();
        for (int j=0;j<split.length;j++) {
            buf.append( (j==0) ? split[j] : (" "+split[j]));
        }
        return buf.toString();
    }
    
    // splits a camel-case name into words at each upper-case letter
    static String[] splitWords(String fixedName) {
        List splitList = new ArrayList();
        StringBuffer buf = null;
        char[] chars = fixedName.toCharArray();
        // Each upper-case letter after the first character starts a new word, so consecutive
        // capitals split apart: ShowURL gives Show, U, R, L; an empty name gives an empty array.
        for (int j=0;j<chars.length;j++) {
            if (buf==null) {
                buf = new StringBuffer();
                buf.append(chars[j]);
            } else if ( (buf!=null) && !Character.isUpperCase(chars[j])) {
                buf.append(chars[j]);
            } else {
                splitList.add(buf.toString());
                buf = new StringBuffer();
                buf.append(chars[j]);
            }
        }
        // Adds the last word, which the loop itself never flushes.
        if (buf!=null) {
            splitList.add(buf.toString());
            buf = null;
        }
        return (String[]) splitList.toArray(new String[0]);
    }
}
