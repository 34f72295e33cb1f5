package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebMap;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebGeometry;

/**
 * The action that is invoked when a user completes the zoom out
 * rubber-band. The action reduces the scale of the view such that the
 * previous visible area will fit within the shape of this rubber-band.
 */
public class ZoomOutToolAction implements MapToolAction
{
  /**
   * <code>serialVersionUID</code>.
   * */
  private static final long serialVersionUID = 1L;

  /**
   * Default empty constructor.
   */
  public ZoomOutToolAction()
  {
  }

  /**
   * Executes actions after a Web client has initiated a rubber-band to zoom
   * out.
   * 
   * @param e
   *          The <code>MapEvent</code> parameter which includes the
   *          information about the map and the user interaction.
   */
  public void execute(MapEvent e) throws Exception
  {
    boolean isCSDebug = ADFEvent.enabled;

    WebContext webCtx = e.getWebContext();

    // Get the WebMap object from the event object.
    WebMap map = webCtx.getWebMap();
    WebExtent current_extent = map.getCurrentExtent();

    //Collect the current display map properties
    double dCurMinX = current_extent.getMinX();
    double dCurMinY = current_extent.getMinY();
    double dCurWidth = current_extent.getWidth();
    double dCurHeight = current_extent.getHeight();

    // Retrieved rubber band area
    WebGeometry g = e.getWebGeometry();
    WebExtent r = (WebExtent) g.toMapGeometry(map);

    // Calculate the magnification factor
    double dMagWidth = dCurWidth * (dCurWidth / r.getWidth());
    double dMagHeight = dCurHeight * (dCurHeight / r.getHeight());

    double dMinX = dCurMinX - (r.getMinX() - dCurMinX) * dCurWidth
        / r.getWidth();
    double dMinY = dCurMinY - (r.getMinY() - dCurMinY) * dCurHeight
        / r.getHeight();
    double dMaxX = dMinX + dMagWidth;
    double dMaxY = dMinY + dMagHeight;

    r.putCoords(dMinX, dMinY, dMaxX, dMaxY);

    WebExtent initialExtent = map.getFullExtent();

    if (!(r.getWidth() <= initialExtent.getWidth()
        && r.getHeight() <= initialExtent.getHeight()))
    {
      r = initialExtent;
    }

    map.setCurrentExtent(r);

    // Let the ADF know that the web context and map has been changed 
    webCtx.refresh();

    if (isCSDebug)
    {
      WebGeometry.flipped = !WebGeometry.flipped;
    }

  }

}
