package com.esri.adf.web.faces.event;

import java.io.Serializable;

/**
 * An action that a tool runs on the server.
 */
public interface ToolAction extends Serializable {
}
