package com.esri.adf.web.faces.event;

/**
 * A tool action that runs on a map event.
 */
public interface MapToolAction extends ToolAction {

    /**
     * Runs the action.
     *
     * @param event the map event, with the drawn geometry
     * @throws Exception if the action fails
     */
    void execute(MapEvent event) throws Exception;
}
