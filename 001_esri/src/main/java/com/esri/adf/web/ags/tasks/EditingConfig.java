package com.esri.adf.web.ags.tasks;

import com.esri.adf.web.data.GISResource;

import java.io.Serializable;

/**
 * Class defining the task configuration for the Editing Task.
 * 
 */
public class EditingConfig implements Serializable 
{

    private static final long serialVersionUID = 1L;

    private String resourceId = null;
    private String taskName = null;
    private String workspaceId = null;
    private String versions = null;
    private String layers = null;
    private String svLayers = null;
    private String seLayers = null;
    private String sdLayers = null;
    private GISResource resource = null;

    private String verticesColor = lookupStrings[0];
    private String hlColor = lookupStrings[1];
    private int snapTolerance = 10;
    private int tolerance = 10;

    private boolean editFeatures = true;
    private boolean editAttributes = true;
    private boolean addFeatures = true;

    private String conflictWin = null;
    private String conflictMode = null;



    public void setResource( GISResource resource )
    {
        this.resource = resource;
    }

    public GISResource getResource()
    {
        return this.resource;
    }

    public String getLayers() {
		return layers;
	}

	public void setLayers(String layers) {
		this.layers = layers;
	}

	/**
     * @return String returns the resourceId.
     */
    public String getResourceId( )
    {
        return resourceId;
    }

    /**
     * @param resourceId The resourceId to set.
     */
    public void setResourceId(String resourceId )
    {
        this.resourceId = resourceId;
    }

    /**
     * @return String returns the taskName.
     */
    public String getTaskName( )
    {
        return taskName;
    }

    /**
     * @param taskName The taskName to set.
     */
    public void setTaskName(String taskName )
    {
        this.taskName = taskName;
    }

    public String getVersions( )
    {
        return versions;
    }

    public void setVersions(String versions )
    {
        this.versions = versions;
    }


    public String getWorkspaceID( )
    {
        return workspaceId;
    }

    public void setWorkspaceID(String workspaceId )
    {
        this.workspaceId = workspaceId;
    }


    public boolean isAddFeatures( )
    {
        return addFeatures;
    }

    public void setAddFeatures(boolean addFeatures )
    {
        this.addFeatures = addFeatures;
    }

    public boolean isEditAttributes( )
    {
        return editAttributes;
    }

    public void setEditAttributes(boolean editAttributes )
    {
        this.editAttributes = editAttributes;
    }

    public boolean isEditFeatures( )
    {
        return editFeatures;
    }

    public void setEditFeatures(boolean editFeatures )
    {
        this.editFeatures = editFeatures;
    }


    /**
     * @return Returns the hlColor.
     */
    public String getHlColor( )
    {
        return hlColor;
    }
    /**
     * @param hlColor The hlColor to set.
     */
    public void setHlColor(String hlColor )
    {
        this.hlColor = hlColor;
    }
    /**
     * @return Returns the snapTolerance.
     */
    public int getSnapTolerance( )
    {
        return snapTolerance;
    }
    /**
     * @param snapTolerance The snapTolerance to set.
     */
    public void setSnapTolerance(int snapTolerance )
    {
        this.snapTolerance = snapTolerance;
    }
    /**
     * @return Returns the tolerance.
     */
    public int getTolerance( )
    {
        return tolerance;
    }
    /**
     * @param tolerance The tolerance to set.
     */
    public void setTolerance(int tolerance )
    {
        this.tolerance = tolerance;
    }
    /**
     * @return Returns the verticesColor.
     */
    public String getVerticesColor( )
    {
        return verticesColor;
    }
    /**
     * @param verticesColor The verticesColor to set.
     */
    public void setVerticesColor(String verticesColor )
    {
        this.verticesColor = verticesColor;
    }


    /**
     * @return the sdLayers
     */
    public String getSdLayers( )
    {
        return sdLayers;
    }

    /**
     * @param sdLayers the sdLayers to set
     */
    public void setSdLayers(String sdLayers )
    {
        this.sdLayers = sdLayers;
    }

    /**
     * @return the seLayers
     */
    public String getSeLayers( )
    {
        return seLayers;
    }

    /**
     * @param seLayers the seLayers to set
     */
    public void setSeLayers(String seLayers )
    {
        this.seLayers = seLayers;
    }

    /**
     * @return the svLayers
     */
    public String getSvLayers( )
    {
        return svLayers;
    }

    /**
     * @param svLayers the svLayers to set
     */
    public void setSvLayers(String svLayers )
    {
        this.svLayers = svLayers;
    }
    
    /**
     * @return the conflictMode
     */
    public String getConflictMode()
    {
      return conflictMode;
    }

    /**
     * @param conflictMode the conflictMode to set
     */
    public void setConflictMode(String conflictMode)
    {
      this.conflictMode = conflictMode;
    }

    /**
     * @return the conflictWin
     */
    public String getConflictWin()
    {
      return conflictWin;
    }
    
    /**
     * @param conflictWin the conflictWin to set
     */
    public void setConflictWin(String conflictWin)
    {
      this.conflictWin = conflictWin;
    }

    private static final String [] lookupStrings = {
        "".intern(),
        "".intern()
        }; 

}
