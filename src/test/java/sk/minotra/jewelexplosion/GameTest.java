/*
 * Builds Game objects directly, without the emulator, on an 8x8 board set by hand, makes a swap
 * through the cursor and move calls or through pointer presses, and runs update in 40 ms steps
 * until the board is idle, won or lost. Each test then checks which jewel objects left the board,
 * the score, MainCanvas.moveCounter and the win or lose state. setUp resets the static numbers of
 * Level, Jewel and MainCanvas before every test, since tests change them and statics outlive a
 * test instance.
 */
package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

/**
 * The boards start from colour (x + y) % 6, which has no line and no swap; each test changes a few
 * cells. Cells are numbered row * 8 + column. The swap of cells 50 and 58 with colour 1 in 56 and
 * 57 makes the line 56, 57, 58.
 */
public class GameTest {
	/**
	 * Pairs of cell and colour. Cell 56 already has colour 1, as (0 + 7) % 6 = 1, so only 57 and
	 * 50 are recoloured; 58 keeps colour 3 and goes up to 50 in the swap.
	 */
	private static final int[]	LINE	= { 57, 1, 50, 1 };

	@Before
	public void setUp() {
		Jewel.BLOCKSIZE = 26;
		// Integer arithmetic: 8 * 26 = 208, shifted left 8 bits is 53248, divided by 48 gives
		// 1109.
		Jewel.MOVE_VELOCITY = (8 * 26 << 8) / 48;
		MainCanvas.WIDTH = 240;
		MainCanvas.HEIGHT = 320;
		Level.moves = 30;
		Level.time = 60;
		Level.minScore = 0;
		Level.highScore = 1000;
		Level.escapedJewels = 1;
		Level.diamondsCount = 1;
	}

	private static Game game(int mode, int[] cells) {
		Game g = new Game();
		g.rnd = new Random(3);
		g.restartGame(mode, 1, 1, 6);
		// Overwrites the dealt board: i & 7 is the column and i >> 3 the row, so cell 50 (column
		// 2, row 6) gets 8 % 6 = 2.
		for (int i = 0; i < 64; i++) {
			g.board[i] = new Jewel(Jewel.NORMAL, ((i & 7) + (i >> 3)) % 6);
		}
		for (int k = 0; k < cells.length; k += 2) {
			g.board[cells[k]] = new Jewel(Jewel.NORMAL, cells[k + 1]);
		}
		return g;
	}

	private static void settle(Game g) {
		// At most 5000 updates of 40 ms, so a board that never settles ends the loop instead of
		// hanging the test.
		for (int k = 0; k < 5000 && !g.idle && !g.done && !g.over; k++) {
			g.update(40);
		}
	}

	/** Swaps with the keys: picks cell a, then moves by dx, dy. */
	private static void swap(Game g, int a, int dx, int dy) {
		g.cx = a & 7;
		g.cy = a >> 3;
		g.DragOrDrop();
		if (dx < 0) {
			g.moveLeft();
		} else if (dx > 0) {
			g.moveRight();
		} else if (dy > 0) {
			g.moveDown();
		} else {
			g.moveUp();
		}
		settle(g);
	}

	private static Game line(int mode, Jewel special, int at) {
		Game g = game(mode, LINE);
		if (special != null) {
			g.board[at] = special;
		}
		swap(g, 50, 0, 1);
		return g;
	}

	private static boolean onBoard(Game g, Jewel j) {
		for (int i = 0; i < 64; i++) {
			// Compares identity, so a cleared jewel is told apart from a new one of the same
			// colour.
			if (g.board[i] == j) {
				return true;
			}
		}
		return false;
	}

	private static void assertWon(Game g) {
		assertTrue(g.isLevelDone());
		assertFalse(g.isGameOver());
	}

	private static void assertLost(Game g, int loseMode) {
		assertTrue(g.isGameOver());
		assertFalse(g.isLevelDone());
		assertEquals(loseMode, g.getLoseMode());
	}

	@Test
	public void swapThatMakesALineClearsItAndScores() {
		Game g = game(0, LINE);
		Jewel[] line = { g.board[56], g.board[57], g.board[50] };
		swap(g, 50, 0, 1);
		for (int k = 0; k < 3; k++) {
			assertFalse(onBoard(g, line[k]));
		}
		assertEquals(30, g.getScore());
		assertEquals(1, MainCanvas.moveCounter);
		assertTrue(g.idle);
	}

	@Test
	public void tappedSwapWithoutLineIsUndone() {
		Game g = game(0, new int[0]);
		Jewel a = g.board[0];
		Jewel b = g.board[1];
		// With a 240x320 screen and 26-pixel blocks the board starts at (240 - 208) / 2 = 16 and
		// (320 - 208) / 2 = 56, so these taps hit the centres of cells 0 and 1.
		g.pointerPressed(16 + 13, 56 + 13);
		g.pointerPressed(16 + 26 + 13, 56 + 13);
		assertSame(a, g.board[1]);
		settle(g);
		assertSame(a, g.board[0]);
		assertSame(b, g.board[1]);
		assertEquals(0, MainCanvas.moveCounter);
		assertEquals(0, g.getScore());
	}

	@Test
	public void chainRefillsTheBoard() {
		// The line 56, 57, 58 falls out; 49 and 50 come down beside 59 as a second line.
		Game g = game(0, new int[] { 57, 1, 50, 1, 58, 4, 49, 4 });
		Jewel[] old = g.board.clone();
		swap(g, 50, 0, 1);
		assertTrue(g.getScore() >= 30 + 60);
		int fresh = 64;
		for (int i = 0; i < 64; i++) {
			fresh -= onBoard(g, old[i]) ? 1 : 0;
		}
		// 64 minus the old jewels still on the board counts the new ones; two cleared lines of
		// three need at least 6.
		assertTrue(fresh >= 6);
		assertEquals(0, g.findRuns());
		assertTrue(g.idle);
	}

	@Test
	public void linesOfFourAndFiveAndCrossingLinesLeaveBonuses() {
		Game g = game(0, new int[] { 57, 1, 59, 1, 50, 1 });
		swap(g, 50, 0, 1);
		// Swapping 50 down makes 56 to 59 one colour, four in a row, since 59 is recoloured from
		// (3 + 7) % 6 = 4.
		assertEquals(Jewel.BOMB, g.board[58].type);
		g = game(0, new int[] { 57, 1, 59, 1, 60, 1, 50, 1 });
		swap(g, 50, 0, 1);
		assertEquals(Jewel.SPECTRUM, g.board[58].type);
		// Swapping 59 left puts its colour 1 in 58, which finishes both the row 56, 57, 58 and the
		// column 42, 50, 58, as 42 already has (2 + 5) % 6 = 1.
		g = game(0, new int[] { 57, 1, 59, 1, 50, 1 });
		swap(g, 59, -1, 0);
		assertEquals(Jewel.CROSS, g.board[58].type);
	}

	/** Sets the bonus in cell 36 off by the line 28, 36, 44 (the swap of 44 and 45). */
	private static Jewel[] blast(int type, int[] cells) {
		// Cell 28 already has (4 + 3) % 6 = 1, and the jewel of 45 moves into 44 in the swap,
		// making the column 28, 36, 44.
		Game g = game(0, new int[] { 45, 1 });
		g.board[36] = new Jewel(type, 1);
		Jewel[] j = new Jewel[cells.length];
		for (int k = 0; k < cells.length; k++) {
			j[k] = g.board[cells[k]];
		}
		swap(g, 44, 1, 0);
		for (int k = 0; k < cells.length; k++) {
			j[k] = onBoard(g, j[k]) ? j[k] : null;
		}
		return j;
	}

	@Test
	public void bombClearsItsSquare() {
		// The first seven cells touch cell 36; 34 and 38 lie two columns away and must stay.
		Jewel[] j = blast(Jewel.BOMB, new int[] { 27, 28, 29, 35, 37, 43, 45, 34, 38 });
		for (int k = 0; k < 7; k++) {
			assertTrue(j[k] == null);
		}
		assertTrue(j[7] != null && j[8] != null);
	}

	@Test
	public void crossClearsItsRowAndColumn() {
		Jewel[] j = blast(Jewel.CROSS, new int[] { 32, 33, 39, 4, 12, 60, 27 });
		for (int k = 0; k < 6; k++) {
			assertTrue(j[k] == null);
		}
		assertTrue(j[6] != null);
	}

	@Test
	public void spectrumClearsTheColourItIsSwappedWith() {
		Game g = game(0, new int[0]);
		// Cell 37 has (5 + 4) % 6 = 3, so the spectrum is swapped with colour 3, and cell 0 of
		// colour 0 must stay.
		g.board[36] = new Jewel(Jewel.SPECTRUM, 0);
		Jewel[] old = g.board.clone();
		swap(g, 36, 1, 0);
		for (int i = 0; i < 64; i++) {
			assertFalse(old[i].color == 3 && onBoard(g, old[i]));
		}
		assertFalse(onBoard(g, old[36]));
		assertTrue(onBoard(g, old[0]));
		assertEquals(1, MainCanvas.moveCounter);
	}

	@Test
	public void spectrumWithADiamondClearsNoColourAndARiseClearsTheHint() {
		Game g = game(3, new int[0]);
		g.board[36] = new Jewel(Jewel.SPECTRUM, 0);
		g.board[37] = new Jewel(Jewel.FALL, 0);
		Jewel[] old = g.board.clone();
		swap(g, 36, 1, 0);
		for (int i = 0; i < 64; i++) {
			assertTrue(i == 36 || onBoard(g, old[i]));
		}
		g = game(Level.TYPE_MIXED_TIME_AND_ESCAPE, LINE);
		g.board[20] = new Jewel(Jewel.ESCAPE, 0);
		g.showHint();
		assertTrue(Game.bhint);
		g.update(Game.RISE_TIME);
		settle(g);
		assertFalse(Game.bhint);
	}

	@Test
	public void movesModeEndsWithItsMoves() {
		Level.moves = 1;
		assertWon(line(0, null, 0));
		Level.minScore = 1000;
		assertLost(line(0, null, 0), 1);
	}

	@Test
	public void noSwapLeftLoses() {
		Game g = game(0, new int[0]);
		g.idle = false;
		settle(g);
		assertLost(g, 2);
	}

	@Test
	public void timeModesEndWithTheirTime() {
		Level.time = 1;
		Game g = game(1, new int[0]);
		// With Level.time 1, one update of 1000 runs the time out; minScore 1 against a score of 0
		// turns the same end into lose mode 3.
		g.update(1000);
		assertWon(g);
		Level.minScore = 1;
		g = game(1, new int[0]);
		g.update(1000);
		assertLost(g, 3);
	}

	@Test
	public void movesWithinTimeMode() {
		Level.moves = 1;
		assertWon(line(7, null, 0));
		Level.time = 1;
		Game g = game(7, LINE);
		g.update(1000);
		assertLost(g, 3);
	}

	@Test
	public void escapingDiamondPoppedBesideALineWins() {
		// Cell 49 sits above 57, beside the line; setUp asks for one escaped jewel, so one is
		// enough to win.
		Game g = line(Level.TYPE_ESCAPE, new Jewel(Jewel.ESCAPE, 0), 49);
		assertWon(g);
		assertEquals(1, Game.progressSecondary);
		assertEquals(Game.ESC_POINTS, g.getEscScore());
		assertWon(line(Level.TYPE_MIXED_TIME_AND_ESCAPE, new Jewel(Jewel.ESCAPE, 0), 49));
	}

	@Test
	public void escapingDiamondRisingFromTheTopLoses() {
		assertLost(line(Level.TYPE_ESCAPE, new Jewel(Jewel.ESCAPE, 0), 5), 4);
		Game g = game(Level.TYPE_MIXED_TIME_AND_ESCAPE, new int[0]);
		g.board[5] = new Jewel(Jewel.ESCAPE, 0);
		g.update(Game.RISE_TIME);
		settle(g);
		assertLost(g, 4);
	}

	@Test
	public void diamondBroughtDownWins() {
		Game g = line(3, new Jewel(Jewel.FALL, 0), 49);
		assertWon(g);
		assertEquals(Game.DOWN_POINTS, g.getDownScore());
		Level.moves = 1;
		assertLost(line(3, new Jewel(Jewel.FALL, 0), 5), 1);
	}

	private static Jewel block(int hits) {
		Jewel j = new Jewel(Jewel.NORMAL, 1);
		j.hits = hits;
		return j;
	}

	@Test
	public void blocksBrokenByALineWin() {
		Jewel b = block(1);
		assertWon(line(Level.TYPE_BLOCKER, b, 57));
		assertEquals(0, b.hits);
		assertWon(line(Level.TYPE_MIXED_TIME_AND_BLOCKS, block(1), 57));
	}

	@Test
	public void blocksLeftLose() {
		Level.moves = 1;
		// Two hits need two lines; with one move the level ends lost and one hit is left.
		Game g = line(Level.TYPE_BLOCKER, block(2), 57);
		assertLost(g, 1);
		assertEquals(1, g.board[57].hits);
		Level.time = 1;
		g = game(Level.TYPE_MIXED_TIME_AND_BLOCKS, new int[0]);
		g.board[57] = block(1);
		g.update(1000);
		assertLost(g, 3);
	}
}
