package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebMultiPoint;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.symbol.WebPictureMarkerSymbol;
import com.esri.adf.web.data.symbol.WebScalebarSymbol;
import com.esri.adf.web.data.symbol.WebSimpleLineSymbol;
import com.esri.adf.web.data.symbol.WebSimpleMarkerSymbol;
import com.esri.adf.web.data.symbol.WebSimplePolygonSymbol;
import com.esri.adf.web.data.symbol.WebSymbol;
import com.esri.adf.web.data.symbol.WebTrueTypeMarkerSymbol;
import com.esri.internal.adf.web.data.display.ExportImage;
import com.esri.internal.adf.web.data.display.Symbol;
import com.esri.internal.adf.web.data.display.WebGeometryConverter;
import com.esri.internal.adf.web.data.display.WebSymbolConverter;
import com.esri.internal.adf.web.data.display.geometry.Geometry;
import com.esri.internal.adf.web.data.display.geometry.MultiPoint;

import java.awt.image.BufferedImage;

public class WebElementConverter  {

	private int imageWidth = 0;
	private int imageHeight = 0;
	private BufferedImage image = null;
	
	private static final String[] errorMessages;
	static {
		errorMessages = new String[]{ decode(""), decode(""), decode(""), decode("") };
	}
	
	/**
	 * Reverses the XOR encoding of a stored message, using a five character key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 57;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 72;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 119;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Instantiates a new element converter drawing onto an image of the given size.
	 * @param imageWidth width of the target image
	 * @param imageHeight height of the target image
	 */
	public WebElementConverter (int imageWidth, int imageHeight) {
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.image = new BufferedImage(this.imageWidth, this.imageHeight, BufferedImage.TYPE_INT_ARGB);
	}
	
	public int getImageWidth(){
		return this.imageWidth;
	}
	
	public int getImageHeight(){
		return this.imageHeight;
	}
	/**
	 * The incoming GraphicElement will be drawn onto a BufferedImage. This image can be converted into a byte array using the
	 * getPNGImage() method, or the getBufferedImage() method can be used to return the BufferedImage. This method throws an Exception
	 * in the event that the symbol or geometry of the element is null or unrecognized.
	 * @param graphicElement the element to draw
	 */
	public void draw(GraphicElement graphicElement) throws Exception{
		if (graphicElement == null) {
			return;
		}
		if(!isDrawable(graphicElement)){
			throw new Exception(errorMessages[ 0 ]+graphicElement.getGeometry()+errorMessages[ 1 ]+graphicElement.getSymbol());	
		}
		Symbol symbol = convertSymbol(graphicElement.getSymbol());
		Geometry geometry = convertGeometry(graphicElement.getGeometry());
		symbol.draw(image, geometry);
	}
	
	/**
	 * Method that exports the drawn image as PNG bytes
	 */
	public byte[] getPNGImage() {
		if (image!=null)
			return ExportImage.exportToBytes(image, ExportImage.PNG);
		else
			return null;
	}
	
	/**
	 * Getter method that returns an image with the drawn elements
	 */
	public BufferedImage getBufferedImage(){
		return this.image;
	}
	
	private boolean isDrawable(GraphicElement graphicElement){
		WebGeometry webGeom = graphicElement.getGeometry();
		WebSymbol webSym = graphicElement.getSymbol();
		if(webGeom == null || webSym == null){
			return false;
		}
		if((webGeom instanceof WebPoint || webGeom instanceof WebMultiPoint) && 
				(webSym instanceof WebSimpleMarkerSymbol || webSym instanceof WebPictureMarkerSymbol ||
						webSym instanceof WebTrueTypeMarkerSymbol)){
			return true;
		}
		if(webGeom instanceof WebPolyline && webSym instanceof WebSimpleLineSymbol){
			return true;
		}
		if(webGeom instanceof WebPolygon && 
				(webSym instanceof WebSimplePolygonSymbol || webSym instanceof WebScalebarSymbol)){
			return true;
		}
		return false;
	}
	
	/**
	 * Converts a WebGeometry to a display Geometry
	 * 
	 * @param geometry
	 * @return the converted geometry
	 * @throws Exception
	 */
	private static Geometry convertGeometry(WebGeometry geometry) throws Exception
	   {
	     if ((geometry instanceof WebPoint)) {
	       MultiPoint mp = new MultiPoint();
	       mp.addPoint(WebGeometryConverter.convertPoint((WebPoint)geometry));
	       return mp;
	     }if ((geometry instanceof WebMultiPoint))
	       return WebGeometryConverter.convertMultiPoint(((WebMultiPoint)geometry).getPoints());
	     if ((geometry instanceof WebPolyline))
	       return WebGeometryConverter.convertPolyLine((WebPolyline)geometry);
	     if ((geometry instanceof WebPolygon)) {
	       return WebGeometryConverter.convertPolygon((WebPolygon)geometry);
	     }
	     throw new Exception(errorMessages[ 3 ] + geometry );
	   }

	   /**
	    * Converts a WebSymbol to a display Symbol
	    * 
	    * @param symbol
	    * @return the converted symbol
	    * @throws Exception
	    */
	   private static Symbol convertSymbol(WebSymbol symbol) throws Exception
	   {
	     if ((symbol instanceof WebSimpleMarkerSymbol))
	       return WebSymbolConverter.convertSimpleMarkerSymbol((WebSimpleMarkerSymbol)symbol);
	     if ((symbol instanceof WebSimplePolygonSymbol))
	       return WebSymbolConverter.convertSimplePolygonSymbol((WebSimplePolygonSymbol)symbol);
	     if ((symbol instanceof WebSimpleLineSymbol))
	       return WebSymbolConverter.convertSimpleLineSymbol((WebSimpleLineSymbol)symbol);
	     if ((symbol instanceof WebTrueTypeMarkerSymbol))
	       return WebSymbolConverter.convertTrueTypeMarkerSymbol((WebTrueTypeMarkerSymbol)symbol);
	     if ((symbol instanceof WebPictureMarkerSymbol))
	       return WebSymbolConverter.convertPictureMarkerSymbol((WebPictureMarkerSymbol)symbol);
	     if ((symbol instanceof WebScalebarSymbol)) {
	       return WebSymbolConverter.convertScalebarSymbol((WebScalebarSymbol)symbol);
	     }
	     throw new Exception(errorMessages[ 2 ] + symbol );
	   }

}
