/*
 * Checks TileUtils' tile arithmetic against a TileFunctionality built as a proxy, with 256-pixel
 * tiles from origin (-1000, 1000) and four levels at resolutions 4, 2, 1 and 0.5. It finds the
 * tile and pixel offsets of a point, the level closest to fitting an extent in a 512x512 map
 * together with the candidate tile for it, and the form of a tile path.
 */
package com.esri.adf.web.util;

import static org.junit.Assert.*;

import com.esri.adf.web.data.CandidateTileInfo;
import com.esri.adf.web.data.ContainingTile;
import com.esri.adf.web.data.TileFunctionality;
import com.esri.adf.web.data.WebLodInfo;
import com.esri.adf.web.data.WebMap;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebPoint;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TileUtilsTest
{
	// 256 pixel tiles from origin (-1000, 1000); the current level is the last one
	static TileFunctionality tiling(final List<WebLodInfo> lods)
	{
		return (TileFunctionality) Proxy.newProxyInstance(TileUtilsTest.class.getClassLoader(),
			new Class[] { TileFunctionality.class }, new InvocationHandler() {
				// The proxy answers only the getters the tests need; any other call throws, so a
				// TileUtils method that asks for more fails the test.
				public Object invoke(Object proxy, Method m, Object[] args)
				{
					String name = m.getName();
					if (name.equals("getOrigin")) return new WebPoint(-1000, 1000);
					if (name.startsWith("getTile")) return 256;
					if (name.equals("getLodInfos")) return lods;
					// The current level is the last one, resolution 0.5, which the point test
					// below depends on.
					if (name.equals("getCurrentLodInfo")) return lods.get(lods.size() - 1);
					throw new UnsupportedOperationException(name);
				}
			});
	}

	static final List<WebLodInfo> LODS = Arrays.asList(new WebLodInfo(0, 4), new WebLodInfo(1, 2),
		new WebLodInfo(2, 1), new WebLodInfo(3, 0.5));

	@Test
	public void containingTileAndOffsetsOfAPoint()
	{
		// At resolution 0.5 the point lies 300 units, or 600 pixels, right of the origin and 50
		// units, or 100 pixels, below it. That gives column 600 / 256 = 2 with offset 600 - 512 =
		// 88, and row 0 with offset 100.
		ContainingTile tile = TileUtils.getContainingTile(new WebPoint(-700, 950), tiling(LODS));
		assertEquals(0, tile.getTileRow());
		assertEquals(2, tile.getTileColumn());
		assertEquals(88, tile.getOffsetX());
		assertEquals(100, tile.getOffsetY());
		// The same point with the values passed directly gives {row, column} = {0, 2}.
		assertArrayEquals(new int[] { 0, 2 },
			TileUtils.getContainingTileCoords(new WebPoint(-700, 950), new WebPoint(-1000, 1000), 256, 256, 0.5));
	}

	@Test
	public void closestLevelAndCandidateTileForAFullExtent()
	{
		WebMap map = new WebMap();
		map.setWidth(512);
		map.setHeight(512);
		// The extent is 1000 wide and 500 high, so fitting it across 512 pixels needs about 1.95
		// units per pixel.
		WebExtent full = new WebExtent(0, -400, 1000, 100);

		WebLodInfo closest = TileUtils.getClosestLodInfo(full, tiling(LODS), map);
		// Level 1, at resolution 2, is the nearest to 1.95.
		assertEquals(1, closest.getLevelId());
		assertNull(TileUtils.getClosestLodInfo(full, tiling(Collections.<WebLodInfo>emptyList()), map));

		CandidateTileInfo candidate = TileUtils.getCandidateTileInfo(full, tiling(LODS), map);
		assertSame(closest, candidate.getLodInfo());
		// 512 pixels at resolution 2 cover 1024 units.
		assertEquals(1024, candidate.getExtent().getWidth(), 1e-9);
		// The extent's upper left (0, 100) lies 1000 / 2 = 500 pixels right of the origin and 900
		// / 2 = 450 pixels down from it, which falls in row 1 and column 1.
		assertEquals(1, candidate.getContainingTile().getTileRow());
		assertEquals(1, candidate.getContainingTile().getTileColumn());
	}

	@Test
	public void tilePathHoldsLevelAndHexTileNumbers()
	{
		// The path holds level 5, then 1 and 26 as eight hex digits each, with 26 written as 1a.
		String path = TileUtils.getMapTilePath(5, 1, 26, "png");
		assertTrue(path, path.startsWith("5") && path.contains("00000001" + "0000001a"));
	}
}
