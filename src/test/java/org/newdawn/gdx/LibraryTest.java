/*
 * Exercises two library pieces: AStarPathFinder on a 5x5 grid map with walls, and the custom
 * HashMap's key handling. The grid reports every cell as discovered and holds no movers, so only
 * its wall array decides which cells block.
 */
package org.newdawn.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LibraryTest {
	/** A 5x5 open map with walls where the caller puts them. */
	private static class Grid implements PathFinderMap {
		/**
		 * Indexed [x][y]; every cell is open until a test sets it.
		 */
		private boolean[][] walls = new boolean[5][5];

		/**
		 * Ignores both movers, the start cell and ignoreFinal: a cell is blocked exactly when it
		 * is a wall.
		 */
		public boolean blocked(PathMover mover, PathMover mover2, int sx, int sy, int x, int y, boolean ignoreFinal) {
			return walls[x][y];
		}

		public boolean validLocation(int x, int y) {
			return (x >= 0) && (y >= 0) && (x < 5) && (y < 5);
		}

		public PathMover getMoverAt(int x, int y) {
			return null;
		}

		public boolean discovered(int x, int y) {
			return true;
		}

		public int getWidth() {
			return 5;
		}

		public int getHeight() {
			return 5;
		}
	}

	/**
	 * A one-cell mover standing at the given cell, used as the start of each search.
	 */
	private static PathMover at(final int x, final int y) {
		return new PathMover() {
			public int getX() { return x; }
			public int getY() { return y; }
			public int getWidth() { return 1; }
			public int getHeight() { return 1; }
		};
	}

	@Test
	public void aStarGoesRoundAWallAndFailsWhenTheTargetIsWalledOff() {
		Grid grid = new Grid();
		// Walls at x = 2 for y 0 to 2 force the path from (0,0) to (4,0) to cross column 2 at y =
		// 3 or below.
		grid.walls[2][0] = true;
		grid.walls[2][1] = true;
		grid.walls[2][2] = true;
		AStarPathFinder finder = new AStarPathFinder(grid);

		Path path = finder.findPath(at(0, 0), 4, 0, 50, false, false);
		assertEquals(0, path.getX(0));
		assertEquals(0, path.getY(0));
		assertEquals(4, path.getX(path.getLength() - 1));
		assertEquals(0, path.getY(path.getLength() - 1));
		// Every step moves exactly one cell along one axis and never onto a wall, so no diagonal
		// step is taken.
		for (int i = 1; i < path.getLength(); i++) {
			assertFalse(grid.walls[path.getX(i)][path.getY(i)]);
			int step = Math.abs(path.getX(i) - path.getX(i - 1)) + Math.abs(path.getY(i) - path.getY(i - 1));
			assertEquals(1, step);
		}
		// The shortest way round crosses column 2 at its first open row, y = 3.
		assertTrue(path.contains(2, 3));

		// With (3,0) and (4,1) walled, both neighbours of (4,0) are blocked, so no path exists and
		// findPath returns null.
		grid.walls[3][0] = true;
		grid.walls[4][1] = true;
		assertNull(finder.findPath(at(0, 0), 4, 0, 50, false, false));
	}

	@Test
	public void hashMapPutsReplacesGetsAndRemovesByIdentity() {
		HashMap map = new HashMap();
		// new String gives a distinct object with equal content, to tell identity apart from
		// equals.
		String key = new String("key");
		map.put(key, 1);
		map.put(key, 2);
		assertEquals(2, map.get(key));
		// An equal but different String misses, so lookup goes by identity.
		assertNull(map.get(new String("key")));
		// A second entry shows that removing one key leaves the other in place.
		map.put("other", 3);
		map.remove(key);
		assertNull(map.get(key));
		assertEquals(3, map.get("other"));
	}
}
