/* Stand-in: base of the interface proxies of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.interop;

import java.io.Serializable;

/**
 * A proxy views an object through one of its interfaces. It delegates every call to that same object,
 * unwraps a proxy passed to it, and throws ClassCastException when the object lacks the interface.
 */
public abstract class ProxyBase implements Serializable {

	private static final long serialVersionUID = 1L;

	protected final Object target;

	protected ProxyBase(Object obj, Class<?> type) {
		Object o = unwrap(obj);
		if (!type.isInstance(o)) {
			throw new ClassCastException((o == null ? "null" : o.getClass().getName()) + " is no " + type.getName());
		}
		this.target = o;
	}

	/** The object behind a proxy, or the object itself. */
	public static Object unwrap(Object obj) {
		while (obj instanceof ProxyBase) {
			obj = ((ProxyBase) obj).target;
		}
		return obj;
	}

	@Override
	public boolean equals(Object obj) {
		return target.equals(unwrap(obj));
	}

	@Override
	public int hashCode() {
		return target.hashCode();
	}
}
