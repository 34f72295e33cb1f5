/*
 * Locates map coordinates within a tile cache and builds tile paths. getContainingTile and
 * getCandidateTileInfo both use computeContainingTile, which turns a point into a tile row, column
 * and pixel offset from the cache origin, tile size and a zoom level's resolution.
 * getCandidateTileInfo chains three steps: getClosestLodInfo picks a level, computeTileExtent
 * frames a map-sized extent at that level, and computeContainingTile finds the tile under that
 * extent's upper-left corner. getMapTilePath joins the detail level and the hex forms of the tile
 * x and y from toHex with strings produced by decode.
 */
package com.esri.adf.web.util;

import com.esri.adf.web.data.CandidateTileInfo;
import com.esri.adf.web.data.ContainingTile;
import com.esri.adf.web.data.TileFunctionality;
import com.esri.adf.web.data.WebLodInfo;
import com.esri.adf.web.data.WebMap;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebPoint;

import java.util.Collection;

/**
 * 
 * Helper class for tile based calculation.
 * 
 */
public class TileUtils {

	/**
	 * Uses the tile functionality's current level of detail as the zoom level.
	 */
	public static ContainingTile getContainingTile(WebPoint mapPoint,
			TileFunctionality tileFunctionality) {
		return computeContainingTile(mapPoint, tileFunctionality,
				tileFunctionality.getCurrentLodInfo());
	}

	private static ContainingTile computeContainingTile(WebPoint mapPoint,
			TileFunctionality tileFunctionality, WebLodInfo zoomLevel) {
		WebPoint origin = tileFunctionality.getOrigin();
		double resolution = zoomLevel.getResolution();
		int tileWidth = tileFunctionality.getTileWidth();
		int tileHeight = tileFunctionality.getTileHeight();
		// Span of one tile in map units at this zoom level
		double spanWidth = resolution * tileWidth;
		double spanHeight = resolution * tileHeight;

		// Column and row of the tile containing the point
		int col = (int) (Math.floor((mapPoint.getX() - origin.getX())
				/ spanWidth));
		int row = (int) (Math.floor((origin.getY() - mapPoint.getY())
				/ spanHeight));

		// The x,y of the tile's upper left corner
		double tileLeftX = origin.getX() + col * spanWidth;
		double tileTopY = origin.getY() - (row * spanHeight);

		// Pixel offset of the point inside its tile. Math.abs is needed for Y, which is negative
		// below the tile top. In the example above, offsetX is floor(88*256/512) = 44 and offsetY
		// is floor(50*256/512) = 25.
		int offsetX = (int) Math
				.floor((Math.abs(((mapPoint.getX() - tileLeftX)
						* tileWidth / spanWidth))));
		int offsetY = (int) Math.floor((Math.abs(((mapPoint.getY() - tileTopY)
				* tileHeight / spanHeight))));

		ContainingTile containingTile = new ContainingTile();
		containingTile.setContainedPoint(mapPoint);
		containingTile.setTileCoords(row, col);
		containingTile.setTileOffsets(offsetX, offsetY);
		return containingTile;
	}

	public static int[] getContainingTileCoords(WebPoint mapPoint,
			WebPoint origin, int tileWidth, int tileHeight, double resolution) {

		// Span of one tile in map units at this zoom level
		double spanWidth = tileWidth * resolution;
		double spanHeight = tileHeight * resolution;

		// Column and row of the tile containing the point
		int col = (int) (Math.floor((mapPoint.getX() - origin.getX())
				/ spanWidth));
		int row = (int) (Math.floor((origin.getY() - mapPoint.getY())
				/ spanHeight));

		return new int[] { row, col };
	}

	public static WebLodInfo getClosestLodInfo(WebExtent fullExtent,
			TileFunctionality tileFunctionality, WebMap webMap) {
		Collection<? extends WebLodInfo> lodInfos = tileFunctionality.getLodInfos();
		int size = (lodInfos == null) ? 0 : lodInfos.size();
		// An empty or null LOD list gives null. A single LOD, or a null extent, returns the first
		// LOD without any comparison.
		if (size <= 0)
			return null;
		else if (size == 1 || fullExtent == null)
			return lodInfos.iterator().next();
		int tileHeight = tileFunctionality.getTileHeight();
		int tileWidth = tileFunctionality.getTileWidth();
		// Ratios below 1 are raised to 1, so the compared span is never smaller than one tile.
		// With a 600-pixel map and 256-pixel tiles, hRatio*tileHeight is 600, the map's own
		// height.
		double wRatio = (double) webMap.getWidth() / tileWidth;
		if (wRatio < 1)
			wRatio = 1;
		double hRatio = (double) webMap.getHeight() / tileHeight;
		if (hRatio < 1)
			hRatio = 1;
		double width = fullExtent.getWidth();
		double height = fullExtent.getHeight();
		WebLodInfo bestMatch = null;
		double bestLength = -1, diff;
		for (WebLodInfo lodInfo : lodInfos) {
			// Set the closest lodInfo.
			if (height > width) {
				diff = Math.abs((height - (hRatio * tileHeight * lodInfo
						.getResolution())));
			} else {
				diff = Math.abs((width - (wRatio * tileWidth * lodInfo
						.getResolution())));
			}
			// Ties go to the later LOD. The loop stops at the first LOD that is worse than the
			// best so far, so the LOD order must make the differences fall and then rise.
			if (bestLength < 0 || diff <= bestLength) {
				bestMatch = lodInfo;
				bestLength = diff;
			} else {
				break;
			}
		}
		return bestMatch;
	}
	
	public static CandidateTileInfo getCandidateTileInfo(
			WebExtent fullExtent, TileFunctionality tileFunctionality,
			WebMap webMap) {
		WebLodInfo webLodInfo = getClosestLodInfo(fullExtent,
				tileFunctionality, webMap);
		WebExtent tileExtent = computeTileExtent(fullExtent, webLodInfo,
				webMap);
		// The point passed in is the tile extent's upper-left corner (minX, maxY).
		ContainingTile containingTile = computeContainingTile(
				new WebPoint(tileExtent.getMinX(), tileExtent.getMaxY(),
						tileExtent.getSpatialReference()), tileFunctionality,
						webLodInfo);
		return new CandidateTileInfo(containingTile, webLodInfo, tileExtent);		
	}

	private static WebExtent computeTileExtent(WebExtent fullExtent,
			WebLodInfo zoomLevel, WebMap webMap) {
		double resolution = zoomLevel.getResolution();
		// The extent is centered on the full extent's center and is the map's pixel size times the
		// resolution. An 800x600 map at resolution 2 gives 1600 by 1200 map units.
		double centerX = (fullExtent.getMinX() + fullExtent.getMaxX()) / 2;
		double centerY = (fullExtent.getMinY() + fullExtent.getMaxY()) / 2;
		double tileExtentWidth = webMap.getWidth() / 2.0;
		double tileExtentHeight = webMap.getHeight() / 2.0;
		WebExtent tileExtent = new WebExtent();
		tileExtent.setSpatialReference(fullExtent.getSpatialReference());
		tileExtent.putCoords(centerX - (tileExtentWidth * resolution), centerY
				- (tileExtentHeight * resolution), centerX
				+ (tileExtentWidth * resolution), centerY
				+ (tileExtentHeight * resolution));
		return tileExtent;
	}

	/**
	 * Gets the path to a tile from a directory.
	 * 
	 * @param detailLevel
	 *            the detail id
	 * @param tileX
	 *            the tile x
	 * @param tileY
	 *            the tile y
	 * @param tileFormatStr
	 *            the file extension to use
	 * @return the map tile path
	 */
	public static String getMapTilePath(final int detailLevel, final int tileX,
			final int tileY, final String tileFormatStr) {
		final StringBuilder hexY = new StringBuilder();
		final StringBuilder hexX = new StringBuilder();
		final StringBuilder tilePath = new StringBuilder();
		final StringBuilder zoomId = new StringBuilder();

		zoomId.append(detailLevel);
		// A one-digit level gets lookupStrings[0] prefixed. Levels with three or more digits are
		// used unchanged.
		if (zoomId.length() == 1) {
			zoomId.insert(0, lookupStrings[0]);
		} else if (zoomId.length() == 2) {
			zoomId.insert(0, "");
		}

		hexY.append(toHex(tileY));
		// The format is matched without regard to case, and on a match lookupStrings[1] is
		// appended in its place.
		if (lookupStrings[2].equalsIgnoreCase(tileFormatStr)) {
			hexY.append(lookupStrings[1]);
		} else {
			hexY.append(tileFormatStr);
		}
		hexX.append(toHex(tileX));

		tilePath.append(zoomId).append(hexX).append(hexY);
		return tilePath.toString();
	}
	/**
	 * Built once when the class loads.
	 */
	private static final String[] lookupStrings = new String[] { decode(""), decode(""), decode("") };

	// Reverses the XOR encoding of the embedded strings
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles with the character position modulo 5. XOR with the same keys reverses
			// itself.
			switch (i % 5) {
			case 0:
				key = 115;
				break;
			case 1:
				key = 64;
				break;
			case 2:
				key = 120;
				break;
			case 3:
				key = 1;
				break;
			default:
				key = 80;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Always yields eight lowercase hex digits, zero-padded, highest nibble first. For example, 26
	 * gives "0000001a".
	 */
	private static String toHex(int value) {
		StringBuffer buf = new StringBuffer(8);
		int mask = 0xF;
		int baseShift = 28;

		for (int i = 0; i < 8; i++) {
			// Negative values give their two's-complement digits, so -1 gives "ffffffff".
			int characterCode = (value >> baseShift) & mask;
			char newChar;
			if (characterCode <= 9) { // 0 - 9
				newChar = (char) (characterCode + 48);
			} else { // a - f
				newChar = (char) (characterCode + 87); // 87 = 'a' - 10
			}
			buf.append(newChar);

			baseShift -= 4;
		}
		return buf.toString();
		
	}
}
