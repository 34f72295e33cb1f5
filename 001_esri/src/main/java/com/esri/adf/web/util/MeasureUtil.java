package com.esri.adf.web.util;

/**
 * Labels of the length units of the scale bar.
 */
public class MeasureUtil
{
	private static final String[] LABELS = { "Unknown", "Inches", "Points", "Feet", "Yards", "Miles",
		"Nautical Miles", "Millimeters", "Centimeters", "Meters", "Kilometers", "Decimal Degrees", "Decimeters" };

	/**
	 * @param units a unit code of the scale bar
	 * @return the label of the unit, or the code itself when it is not known
	 */
	public static String getUnitsLabel(int units)
	{
		return units >= 0 && units < LABELS.length ? LABELS[units] : Integer.toString(units);
	}
}
