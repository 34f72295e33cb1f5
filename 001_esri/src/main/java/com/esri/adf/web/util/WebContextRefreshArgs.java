package com.esri.adf.web.util;

/**
 * The Interface WebContextRefreshArgs.
 */
public interface WebContextRefreshArgs {
	
	/** The Constant RESOURCE_MOVED. */
	static final String RESOURCE_MOVED = "ResourceMoved";
	
	/** The Constant RESOURCE_REMOVED. */
	static final String RESOURCE_REMOVED = "ResourceRemoved";	
}
