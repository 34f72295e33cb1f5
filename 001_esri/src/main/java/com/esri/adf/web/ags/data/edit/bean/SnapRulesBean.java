package com.esri.adf.web.ags.data.edit.bean;

import java.io.Serializable;

/**
 * Snapping rule of one layer: snap to its vertices, edges and/or ends.
 */
public class SnapRulesBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String layer;
	private Integer id;
	private boolean vertex;
	private boolean edge;
	private boolean end;

	public SnapRulesBean(Integer id, String layer, boolean vertex, boolean edge, boolean end) {
		this.id = id;
		this.layer = layer;
		this.vertex = vertex;
		this.edge = edge;
		this.end = end;
	}

	/**
	 * @return the layer name
	 */
	public String getLayer() {
		return this.layer;
	}

	/**
	 * @return the layer id
	 */
	public Integer getId() {
		return this.id;
	}

	public boolean isVertex() {
		return this.vertex;
	}

	public void setVertex(boolean vertex) {
		this.vertex = vertex;
	}

	public boolean isEdge() {
		return this.edge;
	}

	public void setEdge(boolean edge) {
		this.edge = edge;
	}

	public boolean isEnd() {
		return this.end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}
}
