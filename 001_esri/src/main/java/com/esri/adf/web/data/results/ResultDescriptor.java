package com.esri.adf.web.data.results;

import com.esri.adf.web.ADFException;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes how a result object is shown: the no-argument methods of its class that give
 * its display name and its details, the methods run by its actions (action label to method
 * name) and the method run when it is removed. The methods are called by reflection.
 */
public class ResultDescriptor implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final ResultDescriptor STRING_RESULT_DESCRIPTOR =
        new ResultDescriptor(String.class, "toString", null, null, null);

    private Class resultClass;
    private String displayNameMethodName;
    private String detailsMethodName;
    private Map<String, String> actionMethodNames;
    private String removeMethodName;

    public ResultDescriptor(Class resultClass, String displayNameMethodName, String detailsMethodName,
                            Map<String, String> actionMethodNames, String removeMethodName)
    {
        this.resultClass = resultClass;
        this.displayNameMethodName = displayNameMethodName;
        this.detailsMethodName = detailsMethodName;
        this.actionMethodNames = actionMethodNames == null ? new LinkedHashMap<String, String>() : actionMethodNames;
        this.removeMethodName = removeMethodName;
    }

    /**
     * @return the display name method's value, or the result's string form when there is no such method.
     */
    public String getDisplayName(Object result)
    {
        if (displayNameMethodName == null)
            return String.valueOf(result);
        return String.valueOf(invoke(result, displayNameMethodName));
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getDetails(Object result)
    {
        return detailsMethodName == null ? null : (Map<String, Object>) invoke(result, detailsMethodName);
    }

    public Method getDetailsMethod()
    {
        return detailsMethodName == null ? null : findMethod(detailsMethodName);
    }

    public List<String> getActionNames()
    {
        return new ArrayList<String>(actionMethodNames.keySet());
    }

    public Object processAction(Object result, String actionName)
    {
        return invoke(result, actionMethodNames.get(actionName));
    }

    public Object onRemove(Object result)
    {
        return removeMethodName == null ? null : invoke(result, removeMethodName);
    }

    private Method findMethod(String name)
    {
        try
        {
            return resultClass.getMethod(name);
        }
        catch (NoSuchMethodException e)
        {
            throw new ADFException("No method '" + name + "' in " + resultClass.getName(), e);
        }
    }

    private Object invoke(Object result, String name)
    {
        try
        {
            return findMethod(name).invoke(result);
        }
        catch (ADFException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new ADFException("Unable to call '" + name + "' on " + result, e);
        }
    }

    @Override
    public String toString()
    {
        return resultClass.getName();
    }
}
