package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.export.ExportFunctionality;
import com.esri.adf.web.data.export.ExportProperties;

import java.io.InputStream;
import java.util.logging.Level;

/**
 * The <code>ExportTask</code> class implements <code>Runnable</code>. The
 * export operation happens in the <code>run</code> method.
 */
class ExportTask implements Runnable
{
  String name = null;
  ExportFunctionality exportFunctionality = null;
  ExportProperties exportProperties = null;
  double panOffset = 0;

  InputStream img = null;
  final ContinuousPanPhaseListener listener;

  private static final String ERROR_MESSAGE_PREFIX;

  static
  {
    // Decodes the obfuscated message text.
    char[] cs = "".toCharArray();
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 81;
          break;
        case 1:
          key = 44;
          break;
        case 2:
          key = 55;
          break;
        case 3:
          key = 103;
          break;
        default:
          key = 92;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    while (i < cs.length);
    ERROR_MESSAGE_PREFIX = new String(cs).intern();
  }

  /**
   * 
   * @param listener 
   *          The <code>ContinuousPanPhaseListener</code> instance.
   * @param resName
   *          The resource name.
   * @param exFn
   *          The <code>ExportFunctionality</code> object for a given resource.
   * @param eProps
   *          The <code>ExportProperties</code> object for the export.
   * @param mOffSet
   *          The continuous pan <code>offset</code>.
   */
  public ExportTask(
      ContinuousPanPhaseListener listener,
      String resName,
      ExportFunctionality exFn,
      ExportProperties eProps,
      double mOffSet)
  {
    this.listener = listener;

    // Set the member variables for access by the run() method.
    name = resName;
    exportFunctionality = exFn;
    exportProperties = eProps;
    panOffset = mOffSet;
  }

  /**
   * The implementation of the method from <code>Runnable</code> interface.
   */
  public void run()
  {
    if (exportFunctionality != null)
    {
      try
      {
        img = exportFunctionality.export(exportProperties);
      }
      catch (Exception e)
      {
        String message = ERROR_MESSAGE_PREFIX + exportFunctionality.getResource().getAlias();
        
        ContinuousPanPhaseListener.getLogger().log(Level.SEVERE, message, e);
        img = null;
      }
    }
  }
}
