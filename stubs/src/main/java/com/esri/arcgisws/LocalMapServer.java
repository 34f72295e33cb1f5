/* Stand-in: plain in-process replacement for the outside GIS server's map service, drawing with java.awt; written from this project's callers. */
package com.esri.arcgisws;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/** The map service over the data set: info, PNG images, legend, find, identify and queries. */
final class LocalMapServer implements MapServerPort {

	private static final double METRES_PER_INCH = 0.0254;
	private static final double DPI = 96;
	private static final java.awt.Color SELECTION = java.awt.Color.CYAN;

	private final GISData data;

	LocalMapServer(GISData data) {
		this.data = data;
	}

	public MapServerInfo getServerInfo(String mapName) {
		data.checkMap(mapName);
		MapServerInfo info = new MapServerInfo();
		info.setMapDescription(defaultMapDescription());
		return info;
	}

	private EnvelopeN fullExtent() {
		List<Geometry> shapes = new ArrayList<Geometry>();
		for (GISData.Layer l : data.layers)
			for (GISData.Feature f : l.features)
				shapes.add(f.shape);
		return Shapes.extent(shapes);
	}

	private MapDescription defaultMapDescription() {
		LayerDescription[] lds = new LayerDescription[data.layers.size()];
		for (int i = 0; i < lds.length; i++) {
			lds[i] = new LayerDescription();
			lds[i].setLayerID(data.layers.get(i).id);
			lds[i].setVisible(true);
		}
		MapDescription md = new MapDescription();
		md.setName(data.mapName);
		md.setExtent(fullExtent());
		md.setLayerDescriptions(lds);
		return md;
	}

	/**
	 * Every feature is drawn and the result is always PNG bytes, whatever the image description
	 * asks for, such as image type or return type; the ArcGIS map service honours the requested
	 * format and can return a URL instead of data.
	 */
	public MapImage exportMapImage(MapDescription mapDescription, ImageDescription imageDescription) {
		data.checkMap(mapDescription.getName());
		ImageDisplay display = imageDescription.getDisplay();
		int w = display.getImageWidth(), h = display.getImageHeight();
		EnvelopeN e = extent(mapDescription);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image(image);
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, w, h);
		double sx = w / (e.getXMax() - e.getXMin()), sy = h / (e.getYMax() - e.getYMin());
		AffineTransform t = new AffineTransform(sx, 0, 0, -sy, -e.getXMin() * sx, e.getYMax() * sy);
		java.awt.Color selection = mapDescription.getSelectionColor() instanceof RgbColor ? color((RgbColor) mapDescription.getSelectionColor()) : SELECTION;
		for (GISData.Layer l : drawingOrder()) {
			LayerDescription ld = description(mapDescription, l.id);
			if (ld != null && !ld.isVisible())
				continue;
			for (GISData.Feature f : l.features)
				draw(g, t, l.type, f.shape, l.color, 2);
			if (ld != null && ld.getSelectionFeatures() != null)
				for (int oid : ld.getSelectionFeatures()) {
					GISData.Feature f = l.feature(oid);
					if (f != null)
						draw(g, t, l.type, f.shape, selection, 4);
				}
		}
		g.dispose();
		MapImage mi = new MapImage();
		mi.setImageWidth(w);
		mi.setImageHeight(h);
		mi.setImageData(png(image));
		return mi;
	}

	private EnvelopeN extent(MapDescription md) {
		return md.getExtent() != null ? md.getExtent() : fullExtent();
	}

	private static LayerDescription description(MapDescription md, int layerID) {
		if (md != null && md.getLayerDescriptions() != null)
			for (LayerDescription ld : md.getLayerDescriptions())
				if (ld.getLayerID() == layerID)
					return ld;
		return null;
	}

	private static boolean visible(MapDescription md, GISData.Layer l) {
		LayerDescription ld = description(md, l.id);
		return ld == null || ld.isVisible();
	}

	/** Polygons below lines below points. */
	private List<GISData.Layer> drawingOrder() {
		List<GISData.Layer> order = new ArrayList<GISData.Layer>(data.layers);
		Collections.sort(order, new Comparator<GISData.Layer>() {
			public int compare(GISData.Layer a, GISData.Layer b) {
				return rank(a.type) - rank(b.type);
			}
		});
		return order;
	}

	private static int rank(EsriGeometryType type) {
		return type == EsriGeometryType.esriGeometryPolygon ? 0 : type == EsriGeometryType.esriGeometryPolyline ? 1 : 2;
	}

	private static Graphics2D image(BufferedImage image) {
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		return g;
	}

	private static void draw(Graphics2D g, AffineTransform t, EsriGeometryType type, Geometry shape, java.awt.Color c, float width) {
		g.setColor(c);
		if (type == EsriGeometryType.esriGeometryPoint) {
			Point2D p = t.transform(new Point2D.Double(((PointN) shape).getX(), ((PointN) shape).getY()), null);
			g.fill(new Ellipse2D.Double(p.getX() - 2 * width, p.getY() - 2 * width, 4 * width, 4 * width));
			return;
		}
		java.awt.Shape s = t.createTransformedShape(Shapes.path(shape));
		if (type == EsriGeometryType.esriGeometryPolygon) {
			g.setColor(new java.awt.Color(c.getRed(), c.getGreen(), c.getBlue(), 140));
			g.fill(s);
			g.setColor(c);
		}
		g.setStroke(new BasicStroke(width));
		g.draw(s);
	}

	private static java.awt.Color color(RgbColor c) {
		return new java.awt.Color(c.getRed().intValue(), c.getGreen().intValue(), c.getBlue().intValue());
	}

	private static byte[] png(BufferedImage image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	public String getMapName(int index) {
		if (index != 0)
			throw new IllegalArgumentException("no map " + index + "; this server has 1 map");
		return data.mapName;
	}

	public PropertySet getDocumentInfo() {
		return data.info;
	}

	public int getMapCount() {
		// Fixed at one map in this stub; ArcGIS returns the number of data frames in the map
		// document.
		return 1;
	}

	public String getDefaultMapName() {
		return data.mapName;
	}

	public double computeScale(MapDescription mapDescription, ImageDisplay imageDisplay) {
		EnvelopeN e = extent(mapDescription);
		// The DPI is fixed at 96 and map units are taken as metres, so the display's own DPI is
		// ignored, whereas ArcGIS uses the DPI of the image display and the map's units.
		return (e.getXMax() - e.getXMin()) / (imageDisplay.getImageWidth() / DPI * METRES_PER_INCH);
	}

	public double computeDistance(String mapName, Point fromPoint, Point toPoint, EsriUnits units) {
		data.checkMap(mapName);
		double metres = Shapes.distance(fromPoint, toPoint);
		switch (units) {
		case esriKilometers: return metres / 1000;
		case esriFeet: return metres / 0.3048;
		case esriMiles: return metres / 1609.344;
		default: return metres;
		}
	}

	public EsriImageReturnType getSupportedImageReturnTypes() {
		return EsriImageReturnType.esriImageReturnMimeData;
	}

	/**
	 * The legend patch and image type are ignored, and each layer gets exactly one 20-pixel PNG
	 * entry, while ArcGIS sizes patches from the legend patch and can give several entries per
	 * layer.
	 */
	public MapServerLegendInfo[] getLegendInfo(String mapName, int[] layerIDs, MapServerLegendPatch legendPatch, ImageType imageType) {
		data.checkMap(mapName);
		int w = 20, h = 20;
		List<GISData.Layer> layers = layers(layerIDs);
		MapServerLegendInfo[] infos = new MapServerLegendInfo[layers.size()];
		for (int i = 0; i < infos.length; i++) {
			GISData.Layer l = layers.get(i);
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = image(image);
			Geometry patch = l.type == EsriGeometryType.esriGeometryPoint ? new PointN(w / 2.0, h / 2.0, null, null, null, null)
				: l.type == EsriGeometryType.esriGeometryPolyline ? Shapes.parse(l.type, "2 " + h / 2 + "," + (w - 2) + " " + h / 2)
				: Shapes.parse(l.type, "2 2," + (w - 2) + " 2," + (w - 2) + " " + (h - 2) + ",2 " + (h - 2) + ",2 2");
			draw(g, new AffineTransform(), l.type, patch, l.color, 2);
			g.dispose();
			LegendEntry c = new LegendEntry();
			c.setLabel(l.name);
			c.setImage(png(image));
			infos[i] = new MapServerLegendInfo();
			infos[i].setEntries(new LegendEntry[] { c });
		}
		return infos;
	}

	/** The given layers, or all for null. */
	private List<GISData.Layer> layers(int[] layerIDs) {
		if (layerIDs == null)
			return data.layers;
		List<GISData.Layer> layers = new ArrayList<GISData.Layer>();
		for (int id : layerIDs)
			layers.add(data.layer(id));
		return layers;
	}

	public SQLSyntaxInfo getSQLSyntaxInfo(String mapName, int layerID) {
		data.checkMap(mapName);
		data.layer(layerID);
		// An empty syntax description comes back for every layer, whereas ArcGIS describes the
		// data source's SQL delimiters, functions and other rules.
		return new SQLSyntaxInfo();
	}

	public MapServerFindResult[] find(MapDescription mapDescription, ImageDisplay imageDisplay, String searchString, boolean contains,
			String searchFields, EsriFindOption option, int[] layerIDs) {
		data.checkMap(mapDescription.getName());
		String search = searchString.toLowerCase();
		List<MapServerFindResult> found = new ArrayList<MapServerFindResult>();
		for (GISData.Layer l : layers(layerIDs)) {
			if (option == EsriFindOption.esriFindVisibleLayers && !visible(mapDescription, l))
				continue;
			List<Integer> fields = new ArrayList<Integer>();
			if (searchFields == null || searchFields.trim().length() == 0) {
				for (int i = 0; i < l.fieldNames.length; i++)
					if (l.fieldTypes[i] == EsriFieldType.esriFieldTypeString)
						fields.add(i);
			} else {
				for (String name : searchFields.split(",")) {
					int i = l.field(name.trim());
					if (i >= 0 && i < l.fieldNames.length)
						fields.add(i);
				}
			}
			for (GISData.Feature f : l.features)
				for (int i : fields) {
					String v = f.values[i] == null ? null : f.values[i].toString().toLowerCase();
					if (v != null && (contains ? v.contains(search) : v.equals(search))) {
						MapServerFindResult r = new MapServerFindResult();
						r.setValue(f.values[i].toString());
						found.add(r);
					}
				}
		}
		return found.toArray(new MapServerFindResult[found.size()]);
	}

	/** The tolerance is in pixels of the image display over the map description's extent. */
	public MapServerIdentifyResult[] identify(MapDescription mapDescription, ImageDisplay imageDisplay, Geometry searchShape, int tolerance,
			EsriIdentifyOption option, int[] layerIDs) {
		data.checkMap(mapDescription.getName());
		EnvelopeN e = extent(mapDescription);
		double mapTolerance = Math.max(tolerance * (e.getXMax() - e.getXMin()) / imageDisplay.getImageWidth(), Shapes.TOLERANCE);
		List<GISData.Layer> order = drawingOrder();
		Collections.reverse(order);
		List<GISData.Layer> asked = layers(layerIDs);
		List<MapServerIdentifyResult> found = new ArrayList<MapServerIdentifyResult>();
		for (GISData.Layer l : order) {
			if (!asked.contains(l) || (option != EsriIdentifyOption.esriIdentifyAllLayers && !visible(mapDescription, l)))
				continue;
			for (GISData.Feature f : l.features)
				if (Shapes.intersects(f.shape, searchShape, mapTolerance)) {
					MapServerIdentifyResult r = new MapServerIdentifyResult();
					r.setValue(String.valueOf(f.values[l.field(l.displayField)]));
					found.add(r);
				}
			if (option == EsriIdentifyOption.esriIdentifyTopmost && !found.isEmpty())
				break;
		}
		return found.toArray(new MapServerIdentifyResult[found.size()]);
	}

	public int queryFeatureCount(String mapName, int layerID, QueryFilter queryFilter) {
		data.checkMap(mapName);
		return data.layer(layerID).query(queryFilter).size();
	}

	public FIDSet queryFeatureIDs(String mapName, int layerID, QueryFilter queryFilter) {
		data.checkMap(mapName);
		List<GISData.Feature> found = data.layer(layerID).query(queryFilter);
		int[] ids = new int[found.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = found.get(i).oid();
		FIDSet set = new FIDSet();
		set.setIds(ids);
		return set;
	}

	public RecordSet queryFeatureData(String mapName, int layerID, QueryFilter queryFilter) {
		data.checkMap(mapName);
		GISData.Layer l = data.layer(layerID);
		return l.records(l.query(queryFilter), queryFilter == null ? null : queryFilter.getSubFields());
	}

	/** The links of the features in the map description's extent, from the layers that have a URL field. */
	public MapServerHyperlink[] queryHyperlinks(MapDescription mapDescription, ImageDisplay imageDisplay, int[] layerIDs) {
		data.checkMap(mapDescription.getName());
		EnvelopeN e = extent(mapDescription);
		List<MapServerHyperlink> links = new ArrayList<MapServerHyperlink>();
		for (GISData.Layer l : layers(layerIDs)) {
			int url = l.field("URL");
			if (url < 0 || !visible(mapDescription, l))
				continue;
			for (GISData.Feature f : l.features)
				if (f.values[url] != null && Shapes.intersects(f.shape, e, Shapes.TOLERANCE)) {
					MapServerHyperlink link = new MapServerHyperlink();
					link.setURL(f.values[url].toString());
					links.add(link);
				}
		}
		return links.toArray(new MapServerHyperlink[links.size()]);
	}
}
