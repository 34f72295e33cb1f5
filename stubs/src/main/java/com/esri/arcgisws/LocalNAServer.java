/* Stand-in: plain in-process replacement for the outside GIS server's network analysis service, routing over the data set's roads; written from this project's callers. */
package com.esri.arcgisws;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One route layer, "Route", on the network of the Roads layer: its vertices are the nodes and the
 * segments between them the edges, with their length as cost. A solve places each stop on its
 * nearest segment, splitting that segment there, and joins the stops in order by shortest paths.
 */
final class LocalNAServer implements NAServerPort {

	private static final String ROUTE = "Route";

	private final List<Point> nodes = new ArrayList<Point>();
	private final List<int[]> edges = new ArrayList<int[]>();

	LocalNAServer(GISData data) {
		for (GISData.Feature f : data.layer("Roads").features)
			for (Path path : ((PolylineN) f.shape).getPaths()) {
				Point[] points = path.getPoints();
				for (int i = 1; i < points.length; i++)
					edges.add(new int[] { node(points[i - 1], nodes), node(points[i], nodes) });
			}
	}

	private static int node(Point p, List<Point> nodes) {
		for (int i = 0; i < nodes.size(); i++)
			if (Shapes.distance(nodes.get(i), p) == 0)
				return i;
		nodes.add(p);
		return nodes.size() - 1;
	}

	public String[] getNALayers(EsriNAServerLayerType layerType) {
		return layerType == EsriNAServerLayerType.esriNAServerRouteLayer ? new String[] { ROUTE } : new String[0];
	}

	public NAServerSolverParams getNASolverParameters(String layerName) {
		if (!ROUTE.equals(layerName))
			throw new IllegalArgumentException("no network analysis layer " + layerName);
		NAServerSolverParams params = new NAServerSolverParams();
		params.setLayerName(ROUTE);
		params.setStops(new Point[0]);
		return params;
	}

	public NAServerSolverResults solve(NAServerSolverParams params) {
		getNASolverParameters(params.getLayerName());
		Point[] stops = params.getStops();
		if (stops == null || stops.length < 2)
			throw new IllegalArgumentException("a route needs at least two stops");
		List<Point> nodes = new ArrayList<Point>(this.nodes);
		List<int[]> edges = new ArrayList<int[]>(this.edges);
		int[] placed = new int[stops.length];
		for (int s = 0; s < stops.length; s++)
			placed[s] = place(stops[s], nodes, edges);
		List<Point> route = new ArrayList<Point>();
		route.add(nodes.get(placed[0]));
		double length = 0;
		for (int s = 1; s < stops.length; s++) {
			List<Integer> path = shortestPath(placed[s - 1], placed[s], nodes, edges);
			for (int i = 1; i < path.size(); i++) {
				length += Shapes.distance(nodes.get(path.get(i - 1)), nodes.get(path.get(i)));
				route.add(nodes.get(path.get(i)));
			}
		}
		NAServerSolverResults results = new NAServerSolverResults();
		results.setRoute(Shapes.polyline(new Point[][] { route.toArray(new Point[route.size()]) }));
		results.setLength(length);
		return results;
	}

	/** Puts the stop on the nearest point of its nearest edge and splits the edge there; the stop's node. */
	private static int place(Point stop, List<Point> nodes, List<int[]> edges) {
		PointN s = (PointN) stop;
		int nearest = -1;
		Point onEdge = null;
		for (int i = 0; i < edges.size(); i++) {
			PointN a = (PointN) nodes.get(edges.get(i)[0]), b = (PointN) nodes.get(edges.get(i)[1]);
			double dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
			double t = Math.max(0, Math.min(1, ((s.getX() - a.getX()) * dx + (s.getY() - a.getY()) * dy) / (dx * dx + dy * dy)));
			Point p = new PointN(a.getX() + t * dx, a.getY() + t * dy, null, null, null, null);
			if (onEdge == null || Shapes.distance(stop, p) < Shapes.distance(stop, onEdge)) {
				nearest = i;
				onEdge = p;
			}
		}
		int[] edge = edges.get(nearest);
		int node = node(onEdge, nodes);
		if (node != edge[0] && node != edge[1]) {
			edges.set(nearest, new int[] { edge[0], node });
			edges.add(new int[] { node, edge[1] });
		}
		return node;
	}

	/** Dijkstra from node a to node b; the nodes on the way, a and b included. */
	private static List<Integer> shortestPath(int a, int b, List<Point> nodes, List<int[]> edges) {
		double[] cost = new double[nodes.size()];
		int[] previous = new int[nodes.size()];
		boolean[] done = new boolean[nodes.size()];
		Arrays.fill(cost, Double.POSITIVE_INFINITY);
		Arrays.fill(previous, -1);
		cost[a] = 0;
		while (true) {
			int next = -1;
			for (int i = 0; i < cost.length; i++)
				if (!done[i] && cost[i] < Double.POSITIVE_INFINITY && (next < 0 || cost[i] < cost[next]))
					next = i;
			if (next < 0)
				throw new IllegalArgumentException("no route between the stops");
			if (next == b)
				break;
			done[next] = true;
			for (int[] e : edges)
				for (int end = 0; end < 2; end++)
					if (e[end] == next) {
						int other = e[1 - end];
						double c = cost[next] + Shapes.distance(nodes.get(next), nodes.get(other));
						if (c < cost[other]) {
							cost[other] = c;
							previous[other] = next;
						}
					}
		}
		List<Integer> path = new ArrayList<Integer>();
		for (int n = b; n >= 0; n = previous[n])
			path.add(n);
		Collections.reverse(path);
		return path;
	}
}
