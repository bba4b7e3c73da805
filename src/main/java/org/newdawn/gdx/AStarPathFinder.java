package org.newdawn.gdx;

import java.util.ArrayList;

/**
 * A path finder implementation that uses the AStar heuristic based algorithm
 * to determine a path. 
 */
public class AStarPathFinder implements PathFinder {
	/** The closed list */
	private int[][] closed;
	/** The open list */
	private int[][] open;
	/** The map being searched */
	private PathFinderMap map;
	/** The maxium depth of search we're willing to accept before giving up */
	private int max;
	
	/** The list of pooled nodes */
	private ArrayList<Node> objectPool = new ArrayList<Node>();
	/** The open list as a list */
	private ArrayList<Node> openList = new ArrayList<Node>();
	
	/** The callback handler util the pathfinder is searching */
	private PathFindingObserver ob;
	/** The info counter increased every time the pathfinder runs to invalidate old nodes */
	private int pathFindCounter = 1;
	/**
	 * Map size, cached at construction. The grid index for (x,y) is width*y+x, e.g. (3,2) on a 10
	 * wide map is 23.
	 */
	private int width;
	private int height;
	private int tx;
	private int ty;
	private PathMover mover;
	private boolean ignoreFinalOccupation;
	
	/**
	 * A search step. h is the squared distance to the target and depth counts steps from the start
	 * node, which has depth 0.
	 */
	private class Node {
		private int x;
		private int y;
		private float h;
		private Node parent;
		private int depth;
	}
	
	/**
	 * Column indexes into the open and closed rows, recording the side a tile was entered from.
	 * NONE marks the start tile.
	 */
	public static int NORTH_TO_SOUTH = 0;
	public static int EAST_TO_WEST = 1;
	public static int SOUTH_TO_NORTH = 2;
	public static int WEST_TO_EAST = 3;
	public static int NONE = 4;
	
	/**
	 * Constructor for AStarPathFinder
	 * 
	 * @param map The map to be searched
	 */
	public AStarPathFinder(PathFinderMap map) {
		width = map.getWidth();
		height = map.getHeight();
		this.map = map;
		
		// One row per tile and one column per entry direction. A cell equal to pathFindCounter
		// means the tile was already seen from that direction in the current search.
		open = new int[width*height][5];
		closed = new int[width*height][5];
	}
	
	/**
	 * Reset the search state, returning the open nodes to the pool and
	 * invalidating the records of previous searches
	 */
	public void clear() {
		objectPool.addAll(openList);
		openList.clear();
		
		// Bumping the counter makes every stored mark stale at once, so the arrays never need
		// zeroing between searches.
		pathFindCounter++;
	}
	
	
	/**
	 * Build the path by walking back from the given node to the start
	 * 
	 * @param n The node reached at the end of the search
	 * @return The path from the start to the given node
	 */
	private Path generatePath(Node n) {
		Node parent = n;
		
		Path path = new Path();
		while (parent != null) {
			path.add(parent.x, parent.y);
			parent = parent.parent;
		}
		
		return path;
	}
	
	/**
	 * Check if moving from (sx,sy) to (x,y) is blocked. Undiscovered
	 * locations always count as blocked.
	 */
	private boolean blocked(int sx, int sy, int x, int y) {
		boolean atTarget = false;
		if (ignoreFinalOccupation) {
			atTarget = atTarget(x,y);
		}
		if (!map.discovered(x,y) || map.blocked(mover, null, sx,sy,x,y,atTarget)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * True when the target lies under any tile covered by a mover of this size placed at (x,y),
	 * e.g. a 2x2 mover at (4,4) reaches target (5,5).
	 */
	private boolean atTarget(int x, int y) {
		for (int xs=0;xs<mover.getWidth();xs++) {
			for (int ys=0;ys<mover.getHeight();ys++) {
				if ((x+xs == tx) && (y+ys == ty)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public Path findPath(PathMover mover, int tx, int ty, int max, boolean ignoreFinalOccupation, boolean runAway) {
		// easy first check, if the destination is blocked, we can't get there
		this.max = max;
		this.ignoreFinalOccupation = ignoreFinalOccupation;
		this.mover = mover;
		this.tx = tx;
		this.ty = ty;
		
		if (ob != null) {
			ob.startFind();
		}
		
		// The target is checked with itself as both start and end location.
		if (blocked(tx, ty, tx, ty)) {
			return null;
		}
		
		// initial state for A*. The closed group is empty. Only the starting
		// tile is in the open list and it's cost is zero, i.e. we're already there
		clear();
		// With no parent the start tile is marked under NONE and given depth 0.
		addLocation(null, mover.getX(), mover.getY());
		
		// while we haven't found the goal and haven't exceeded our max search depth
		while (openList.size() > 0) {

			// pull out the first node in our open list, this is determined to 
			// be the most likely to be the next step based on our heuristic
			Node current = openList.remove(0);

			if (atTarget(current.x, current.y)) {
				return generatePath(current);
			}

			// add the neighbours to the open list
			addLocation(current, current.x+1, current.y);
			addLocation(current, current.x-1, current.y);
			addLocation(current, current.x, current.y+1);
			addLocation(current, current.x, current.y-1);
		}
		
		return null;
	}
	
	/**
	 * Add an adjacent location to the open list
	 * 
	 * @param parent The node we're moving from, or null for the start location
	 * @param x The x coordinate of the location to add
	 * @param y The y coordinate of the location to add
	 */
	private void addLocation(Node parent, int x, int y) {
		int sx = x;
		int sy = y;
		int dir = NONE;
		
		if (parent != null) {
			sx = parent.x;
			sy = parent.y;
			
			// The direction comes from the step, e.g. parent (2,2) to (2,3) gives NORTH_TO_SOUTH.
			if (sy+1 == y)
				dir = NORTH_TO_SOUTH;
			if (sy-1 == y)
				dir = SOUTH_TO_NORTH;
			if (sx+1 == x)
				dir = WEST_TO_EAST;
			if (sx-1 == x)
				dir = EAST_TO_WEST;
		}
		
		if (!map.validLocation(x, y)) {
			return;
		}
		
		if (ob != null) {
			ob.visited(x, y);
		}
		// Marks are per direction, so the same tile can be queued again when reached from another
		// side.
		if ((open[width * y + x][dir] == pathFindCounter) ||
			(closed[width * y + x][dir] == pathFindCounter)) {
			// if its already on the open list or the closed list ignore it
			return;
		}
		
		if (!map.discovered(x,y)) {
			closed[width * y + x][dir] = pathFindCounter;
			return;
		}
		
		if (blocked(sx, sy, x, y)) {
			// its cant be blocked in order to move here, put it on the
			// closed list since we'll never want to consider it
			closed[width * y + x][dir] = pathFindCounter;
			return;
		}

		// Nodes past max steps are closed rather than queued, which bounds the search depth.
		if ((parent != null) && ((parent.depth) >= max)) {
			closed[width * y + x][dir] = pathFindCounter;
			return;
		}
		
		open[width * y + x][dir] = pathFindCounter;
		Node n = createNode(x, y, parent, getHeuristic(x,y));
		// Insert before the first node with strictly larger h, so ties keep insertion order.
		for (int i=0;i<openList.size();i++) {
			Node current = openList.get(i);
			
			if (current.h > n.h) {
				openList.add(i, n);
				return;
			}
		}
		openList.add(n);
	}
	
	/**
	 * Get the squared distance from the given location to the target
	 * 
	 * @param x The x coordinate of the location
	 * @param y The y coordinate of the location
	 * @return The heuristic value for the location
	 */
	private float getHeuristic(int x, int y) {
		// Target 3 across and 4 down scores 9 + 16 = 25.
		float dx = Math.abs(tx-x);
		float dy = Math.abs(ty-y);
		
		return (dx*dx)+(dy*dy);
	}

	public void setObserver(PathFindingObserver ob) {
		this.ob = ob;
	}

	/**
	 * Create a new node instance ot hold the details passed
	 * 
	 * @param x The x coordinate of the node created
	 * @param y The y coordinate of the node created
	 * @param parent The parent node of this created node
	 * @param h The 'A star' heuristic
	 * @return A node created for ourselves
	 */
	private Node createNode(int x, int y, Node parent, float h) {
		// Nodes are reused from the pool refilled by clear(). A new one is made only when the pool
		// is empty.
		if (objectPool.size() == 0) {
			objectPool.add(new Node());
		}
		
		Node node = objectPool.remove(0);
		node.x = x;
		node.y = y;
		node.parent = parent;
		node.h = h;
		if (parent != null) {
			node.depth = parent.depth + 1;
		} else {
			node.depth = 0;
		}
		
		return node;
	}
}
