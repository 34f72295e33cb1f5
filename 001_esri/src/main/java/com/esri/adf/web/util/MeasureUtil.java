package com.esri.adf.web.util;

/**
 * Labels of the length units of the scale bar.
 */
public class MeasureUtil
{
	/**
	 * @param units a unit code of the scale bar
	 * @return the label of the unit: the code itself, as the project names no units for its codes
	 */
	public static String getUnitsLabel(int units)
	{
		return Integer.toString(units);
	}
}
