package com.esri.adf.web.util;

import com.esri.adf.web.ADFException;
import com.esri.adf.web.data.TocNodeContent;
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebMap;
import com.esri.adf.web.data.WebOverview;
import com.esri.adf.web.data.WebSession;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebSpatialReference;
import com.esri.adf.web.faces.component.ContextControl;
import com.esri.sde.sdk.pe.PeCoordinateSystem;
import com.esri.sde.sdk.pe.PeGTlist;
import com.esri.sde.sdk.pe.PeGTlistEntry;
import com.esri.sde.sdk.pe.PeProjectionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * Utility methods for the web components.
 */
@SuppressWarnings("nls")
public class WebUtil
{

	public final static String COMPONENT_FAMILY_PREFIX = "";
	public final static String COMPONENT_TYPE_PREFIX = "";
	public final static String VALIDATOR_PREFIX = "";

	private static Logger logger = Logger.getLogger(WebUtil.class.getName());

	private final static String COMMON_RESOURCES_KEY = WebUtil.class.getName() + xorCharsToString(toXorChars(""));
	
	private final static String MIME_URL_PREFIX = xorCharsToString(toXorChars(""));
	private final static String TILE_URL_PREFIX = xorCharsToString(toXorChars(""));
	
	private static final AtomicInteger urlCounter = new AtomicInteger();
	private final static String URL_SUFFIX = xorCharsToString(toXorChars(""));

	private final static String[] STRINGS = {
		// 0
		xorCharsToString(toXorChars("")),
		
		// 1
		xorCharsToString(toXorChars("")),
		
		// 2
		xorCharsToString(toXorChars("")),
		
		// 3
		xorCharsToString(toXorChars("")),
		
		// 4
		xorCharsToString(toXorChars("")),
		
		// 5
		xorCharsToString(toXorChars("")),
		
		// 6
		xorCharsToString(toXorChars("")),
		
		// 7
		xorCharsToString(toXorChars("")),
		
		// 8
		xorCharsToString(toXorChars("")),
		
		// 9
		xorCharsToString(toXorChars("")),
		
		// 10
		xorCharsToString(toXorChars("")),
		
		// 11
		xorCharsToString(toXorChars("")),
		
		// 12
		xorCharsToString(toXorChars("")),
		
		// 13
		xorCharsToString(toXorChars("")),
		
		// 14
		xorCharsToString(toXorChars("")),
		
		// 15
		xorCharsToString(toXorChars("")),
		
		// 16
		xorCharsToString(toXorChars("")),
		
		// 17
		xorCharsToString(toXorChars("")),
		
		// 18
		xorCharsToString(toXorChars("")),
		
		// 19
		xorCharsToString(toXorChars("")),
		
		// 20
		xorCharsToString(toXorChars("")),
		
		// 21
		xorCharsToString(toXorChars("")),
		
		// 22
		xorCharsToString(toXorChars("")),
		
		// 23
		xorCharsToString(toXorChars("")),
		
		// 24
		xorCharsToString(toXorChars("")),
		
		// 25
		xorCharsToString(toXorChars("")),
	};

	private static InheritableThreadLocal<FacesContext> facesContextHolder = new InheritableThreadLocal<FacesContext>();
	private static InheritableThreadLocal<ExternalContext> externalContextHolder = new InheritableThreadLocal<ExternalContext>();

	/**
	 * Find the nearest parent of the component that is a context control.
	 * @param component any UIComponent
	 * @return the closest ContextControl that is a parent of component, or the context control
	 * registered on the view root.
	 */
	public static ContextControl findParentContextControl(UIComponent component)
	{
		if(component == null) throw new NullPointerException(STRINGS[1]);

		/**
		 * the code to determine the parent context is in two parts.
		 * the first checks to see if there is a contextControl among the
		 * parents of the component.
		 * the second determines what the parent context is if no other controls
		 * are found.
		 */

		do
		{
			component = component.getParent();
			if(component instanceof ContextControl)
				return (ContextControl)component;
		}
		while(component != null);

		// get the view root
		FacesContext facesContext = getFacesContext();
		UIViewRoot root = facesContext.getViewRoot();
		// and get the ids registered on it
		ArrayList<String> descendants = (ArrayList)root.getAttributes().get(STRINGS[0]);
		String id;
		if(descendants.size() > 0)
		{
			id = descendants.get(0);
			// let the method do the finding.
			return (ContextControl) root.findComponent(id); 
		}
		else
			throw new ADFException(STRINGS[2] + component);

	}

	/**
	 * Gets a WebContext from a component or from the request scope. 
	 * @param component any UIComponent. Used to determine the parent
	 * ContextControl
	 * @param contextKey name to be used to retrieve the WebContext from
	 * the request scope. Set this to null to get the 'default' webcontext.
	 * @return the first parent webcontext
	 * @see #findParentContextControl(UIComponent)
	 */
	public static WebContext getWebContext(UIComponent component, String contextKey)
	{
		if(component == null) throw new NullPointerException(STRINGS[1]);
		if(contextKey != null)
		{
			return getWebContext(getFacesContext(), contextKey);
		}
		return getWebContext(component);
	}

	/**
	 * Gets a WebContext from a component. 
	 * @param component  any UIComponent. Used to determine the parent
	 * ContextControl
	 * @return the first parent webcontext
	 * @see #findParentContextControl(UIComponent)
	 * @see #getWebContext(javax.faces.component.UIComponent,String)
	 */
	public static WebContext getWebContext(UIComponent component)
	{
		return findParentContextControl(component).getWebContext();
	}

	/**
	 * Get a WebContext from the request map of a FacesContext.
	 * @param facesContext the FacesContext.
	 * @param contextKey the key under which the webcontext is stored in the request map.
	 * @return the provided webcontext from the facescontext.
	 */
	public static WebContext getWebContext(FacesContext facesContext, String contextKey) 
	{
		Map<String, Object> requestMap = facesContext.getExternalContext().getRequestMap();
		return (WebContext)requestMap.get(contextKey);
	}

	/**
	 * Retrieves the client type from a request header.
	 * @param fc the FacesContext. The client is determined from it.
	 * @return the client type.
	 */
	public static String getClient(FacesContext fc)
	{
		String client = (String)fc.getExternalContext().getRequestHeaderMap().get(STRINGS[22]);
		if(client == null) return null;
		String lowerCaseClient = client.toLowerCase();
		String pattern = STRINGS[20];
		if(lowerCaseClient.indexOf(pattern) != -1) return pattern;

		pattern = STRINGS[24];
		if(lowerCaseClient.indexOf(pattern) != -1) return pattern;

		pattern = STRINGS[21]; 
		if(lowerCaseClient.indexOf(pattern) != -1) return STRINGS[23];

		return client;
	}

	/**
	 * Don't allow the common resources to get rendered more than once.
	 * @param facesContext the FacesContext
	 * @return whether or not the resources have been rendeved yet.
	 */
	public static boolean isCommonResourcesRegistered(FacesContext facesContext)
	{
		Map<String, Object> requestMap = facesContext.getExternalContext().getRequestMap();
		boolean retVal = STRINGS[19].equals(requestMap.get(COMMON_RESOURCES_KEY));
		if(! retVal)
			facesContext.getExternalContext().getRequestMap().put(COMMON_RESOURCES_KEY, STRINGS[19]);
		return retVal;
	}

	/**
	 * Stores the byte[] under the mimeId on the session, and returns
	 * a URL used to get the data.
	 * @param mimeId the location that the mime data is stored in the map.
	 * @param mimeData the data if any to store in the session.
	 * @param session a WebSession used to store the mimeData and to retrieve the base url.
	 * @return url usable by a browser to retrieve the data.
	 */
	public static String getMimeURL(String mimeId, byte[] mimeData, WebSession session)
	{
		if(mimeData != null)
		{
			session.setMimeData(mimeId,mimeData);
		}
		String urlString = (String)session.getAttribute(STRINGS[13]);
		int index = urlString.lastIndexOf(""); //$NON-NLS-1$
		String baseURL = urlString.substring(index);
		try	
		{
			if(baseURL!=null)
				baseURL += ""; //$NON-NLS-1$
			else
				baseURL = ""; //$NON-NLS-1$
			return baseURL +	MIME_URL_PREFIX + STRINGS[15] + session.getId() + ""  //$NON-NLS-1$
			+ STRINGS[17] + "" //$NON-NLS-1$
					+ URLEncoder.encode(session.getName(), STRINGS[16]) + ""  //$NON-NLS-1$
					+ STRINGS[14] + "" //$NON-NLS-1$
					+ URLEncoder.encode(mimeId, STRINGS[16]) + "" + URL_SUFFIX + ""  //$NON-NLS-1$ //$NON-NLS-2$
					+ WebUtil.class.hashCode() + "" + urlCounter.getAndIncrement();  //$NON-NLS-1$
		}
		catch (Exception e) 
		{
			throw new ADFException(STRINGS[18] + mimeId, e);
		}
	}

	/**
	 * Returns a URL used to get the data stored under the mimeId.
	 * Calls {@link #getMimeURL(String, byte[], WebSession)}
	 * without any mimeData to store.
	 * @see #getMimeURL(String, byte[], WebSession)
	 */
	public static String getMimeURL(String mimeId, WebSession session)
	{
		return getMimeURL(mimeId,null,session);
	}

	/**
	 * Stores the object under the key on the session, and returns
	 * a URL usable by a browser to retrieve the data.
	 * @param key where the data is stored in the session.
	 * @param mapData the data to store in the session.
	 * @param session a WebSession used to store the mapData and to retrieve the base url.
	 * @param layerName optional value added to the url, may be null.
	 * @return url usable by a browser to retrieve the data.
	 */
	public static String getTileURL(String key, Object mapData, WebSession session, String layerName)
	{
		session.setAttribute(key,mapData);
		String urlString = (String)session.getAttribute(STRINGS[13]);
		int index = urlString.lastIndexOf(""); //$NON-NLS-1$
		String baseURL = urlString.substring(index);

		try
		{
			if(baseURL!=null)
				baseURL += ""; //$NON-NLS-1$
			else
				baseURL = ""; //$NON-NLS-1$
			return baseURL + TILE_URL_PREFIX + STRINGS[15] + session.getId() + "" //$NON-NLS-1$
			+ STRINGS[17] + "" + URLEncoder.encode(session.getName(), STRINGS[16]) + ""
			+ (layerName == null ? "" : STRINGS[11] + layerName + "") + STRINGS[14]  //$NON-NLS-1$ //$NON-NLS-2$
			+ "" + URLEncoder.encode(key, STRINGS[16]) + ""  //$NON-NLS-1$ //$NON-NLS-2$
					+ URL_SUFFIX + "" + WebUtil.class.hashCode() + "" + urlCounter.getAndIncrement();  //$NON-NLS-1$
		}
		catch (Exception e) 
		{
			throw new ADFException(STRINGS[12] + key,e);
		}
	}

	/**
	 * Stores the data under the key on the session, and returns
	 * a URL used to get the data.
	 * Calls {@link #getTileURL(String, Object, WebSession,String)}
	 * without a layername.
	 * @see #getTileURL(String, Object, WebSession,String)
	 */
	public static String getTileURL(String key, String mapData, WebSession session)
	{
		return getTileURL(key, mapData, session, null);
	}

	/**
	 * Determines an appropriate mime id from the object type and a hashcode
	 * @param object the web Map, Overview or toc node content object
	 * @return the mime id for the object.
	 */
	public static String getMimeId(Object object) {
		String prefix = STRINGS[10];
		if ( object instanceof WebMap ) {
			prefix = STRINGS[7];
		} else if ( object instanceof WebOverview ) {
			prefix = STRINGS[8];
		} else if ( object instanceof TocNodeContent ) {
			prefix = STRINGS[9];
		}
		return prefix + object.hashCode();
	}

	public static FacesContext getFacesContext()
	{
		return facesContextHolder.get();
	}

	public static ExternalContext getExternalContext()
	{
		return externalContextHolder.get();
	}

	/**
	 * has to be called before using getFacesContext.
	 * @param facesContext
	 */
	public static void setFacesContext(FacesContext facesContext)
	{
		facesContextHolder.set(facesContext);
		externalContextHolder.set(facesContext.getExternalContext());
	}

	public static String getRequestContextPath()
	{
		String contextPath = null;
		if(getFacesContext() != null)
		{
			if(getExternalContext() != null)
			{
				contextPath = getExternalContext().getRequestContextPath();
				if(contextPath != null)
					return contextPath;
			}
		}
		return contextPath;
	}

	/**
	 * This class can perform a geotransform if the GTList method
	 * returns an available entry.
	 * @return whether or not a geotransform is available, AND the GTLists can be read successfully.
	 */
	public static boolean isGeoTransformAvailable(WebSpatialReference def1, WebSpatialReference def2) 
	{
		try
		{
			PeCoordinateSystem coordSys1 = PeCoordinateSystem.fromString(def1.getDefinitionString());
			PeCoordinateSystem coordSys2 = PeCoordinateSystem.fromString(def2.getDefinitionString());

			// Get the GTLIsts for these coord systems
			PeGTlistEntry[] forwardList = PeGTlist.getGTlist(coordSys1,coordSys2,1);
			if(forwardList == null)
			{
				logger.fine(STRINGS[6]);
				return true; // No restrictions on transform
			}
			if(forwardList.length > 0)
			{
				logger.fine(STRINGS[5]);
				return true; // A specific list is available
			}
			PeGTlistEntry[] reverseList = PeGTlist.getGTlist(coordSys1,coordSys2,2);
			if(reverseList.length > 0)
			{
				logger.fine(STRINGS[3]);
				return true; // A specific list is available
			}
		}
		catch(PeProjectionException e)
		{
			logger.severe(e.getMessage());

		}
		// If a projection error occurred or 2 zero length lists were returned, then it means there is
		// no transform possible.
		logger.fine(STRINGS[4]);
		return false;
	}

	/**
	 * @param adjustedExtent
	 * @param width
	 * @param height
	 * @return a new WebExtent recreated so that the Width divided
	 * by height equals the ratio of width to height, or null if the extent is null or
	 * width or height is less than 1.
	 */
	public static WebExtent reaspect(WebExtent adjustedExtent, double width, double height)
	{
		if(adjustedExtent == null || width < 1 || height < 1)
			return null;
		double minX = adjustedExtent.getMinX();
		double minY = adjustedExtent.getMinY();
		double maxX = adjustedExtent.getMaxX();
		double maxY = adjustedExtent.getMaxY();

		double wmWidth = Math.abs(maxX - minX);
		double wmHeight = Math.abs(maxY - minY);

		// the extents are here before they are reaspected. Make decisions based on the original size.
		double aspectRatio = width / height;

		double newWidth = wmHeight * width / height;
		if(wmWidth < newWidth)
		{
			minX -= (newWidth - wmWidth) / 2;
			maxX += (newWidth - wmWidth) / 2;
		}
		else
		{
			minY -= ((wmWidth - newWidth) / aspectRatio / 2);
			maxY += ((wmWidth - newWidth) / aspectRatio / 2);
		}

		return new WebExtent(minX,minY,maxX,maxY,adjustedExtent.getSpatialReference());
	}

	public static <T extends Serializable> T copy(T t) throws ADFException
	{
		if(t == null) return null;
		ObjectOutputStream os = null;
		ObjectInputStream is = null;
		try
		{
			ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
			os = new ObjectOutputStream(byteOS);
			os.writeObject(t);
			ByteArrayInputStream byteIS = new ByteArrayInputStream(byteOS.toByteArray());
			is = new ObjectInputStream(byteIS);
			return (T) is.readObject();
		}
		catch(Exception e)
		{
			throw new ADFException(STRINGS[25], e);
		}
		finally
		{
			if(os != null)
				try
				{
					os.close();
				}
				catch(Exception e){}
				if(is != null)
					try
					{
						is.close();
					}
					catch(Exception e){}
		}
	}


	// First step of decoding an obfuscated string literal.
	private static char[] toXorChars(String string)
	{
		char[] chars = string.toCharArray();
		if (chars.length == 1) chars[0] ^= '8';
		return chars;
	}

	// Second step of decoding an obfuscated string literal.
	private static String xorCharsToString(char[] chars)
	{
		for (int i = 0; i < chars.length; i ++)
			chars[i] ^= "#=/^8".charAt(i % 5);
		return new String(chars).intern();
	}
}
