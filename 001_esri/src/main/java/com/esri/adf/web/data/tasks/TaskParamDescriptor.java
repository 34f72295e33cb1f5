package com.esri.adf.web.data.tasks;

import com.esri.adf.web.ADFException;
import com.esri.adf.web.util.XMLUtil;

import java.lang.reflect.Method;
import java.util.Map;

import org.apache.commons.beanutils.ConvertUtils;
import org.w3c.dom.Element;

/**
 * A parameter of a task: a property of the task read by its getter and written by its
 * setter, with an optional method giving the values to choose from (a map, value to label).
 */
public class TaskParamDescriptor extends TaskFeatureDescriptor implements TaskParamDescriptorModel
{
    private static final long serialVersionUID = 1L;

    private Class taskClass;
    private Class type;
    private String getterName;
    private String setterName;
    private String selectName;

    public TaskParamDescriptor(String name, Class type, Method getter, Method setter, Method select)
    {
        this.name = name;
        this.displayName = name;
        this.type = type;
        this.taskClass = getter.getDeclaringClass();
        this.getterName = getter.getName();
        this.setterName = setter == null ? null : setter.getName();
        this.selectName = select == null ? null : select.getName();
    }

    /**
     * A parameter for the task's bean property of that name.
     */
    public TaskParamDescriptor(Class taskClass, String name, String displayName)
    {
        this.taskClass = taskClass;
        this.name = name;
        this.displayName = displayName;
        String suffix = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Method getter = findMethod("get" + suffix);
        if (getter == null)
            getter = findMethod("is" + suffix);
        if (getter != null)
        {
            type = getter.getReturnType();
            getterName = getter.getName();
            if (findMethod("set" + suffix, type) != null)
                setterName = "set" + suffix;
        }
    }

    public TaskParamDescriptor(Class taskClass, String name, String displayName, String rendererType)
    {
        this(taskClass, name, displayName);
        this.rendererType = rendererType;
    }

    private Method findMethod(String methodName, Class... args)
    {
        try
        {
            return taskClass.getMethod(methodName, args);
        }
        catch (NoSuchMethodException e)
        {
            return null;
        }
    }

    private Object call(Object task, String methodName, Class[] types, Object... args)
    {
        try
        {
            return taskClass.getMethod(methodName, types).invoke(task, args);
        }
        catch (Exception e)
        {
            throw new ADFException("Unable to call " + methodName + " for parameter " + name, e);
        }
    }

    /**
     * Converts the value to the property's type and sets it.
     * @return the converted value, or null when the property cannot be set.
     */
    public Object setParamValue(Object task, String value)
    {
        if (setterName == null)
            return null;
        Object converted = ConvertUtils.convert(value, type);
        call(task, setterName, new Class[] { type }, converted);
        return converted;
    }

    public Object getParamValue(Object task)
    {
        return getterName == null ? null : call(task, getterName, new Class[0]);
    }

    /**
     * An element "param" with the texts as attributes, the current value and the choices.
     */
    public Element generateXML(Object task)
    {
        Element element = createXML("param");
        Object value = getParamValue(task);
        if (value != null)
            XMLUtil.createElement("value", ConvertUtils.convert(value), element);
        if (selectName != null)
        {
            Object choices = call(task, selectName, new Class[0]);
            if (choices instanceof Map)
            {
                Element select = XMLUtil.createElement("select", null, element);
                for (Map.Entry<?, ?> choice : ((Map<?, ?>) choices).entrySet())
                    XMLUtil.createElement("option", String.valueOf(choice.getValue()), select)
                        .setAttribute("value", String.valueOf(choice.getKey()));
            }
        }
        return element;
    }
}
