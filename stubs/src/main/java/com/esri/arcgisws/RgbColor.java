/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

import org.apache.axis.types.UnsignedByte;

public class RgbColor extends Color {

	private UnsignedByte red;
	private UnsignedByte green;
	private UnsignedByte blue;

	public UnsignedByte getRed() { return red; }
	public void setRed(UnsignedByte red) { this.red = red; }

	public UnsignedByte getGreen() { return green; }
	public void setGreen(UnsignedByte green) { this.green = green; }

	public UnsignedByte getBlue() { return blue; }
	public void setBlue(UnsignedByte blue) { this.blue = blue; }
}
