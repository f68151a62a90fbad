/*
 * Plays levels through ScreenGame in the emulator, reading the screen's status field against the
 * state numbers below and the running Game from RMSObjects.game. Swaps come from game.findMove, so
 * the tests work on whatever board was dealt, and lastMove and win set the counter and score
 * directly to end a level at once. The tests follow a tutorial to a win, a loss and its retry, the
 * in-game menu, pausing, each pack's closing message and a bonus level's numbers.
 */
package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import sk.minotra.jewelexplosion.powV2.PowV2ScoreItem;
import sk.minotra.jewelexplosion.screen.ScreenGame;
import sk.minotra.jewelexplosion.screen.ScreenMenu;
import sk.minotra.jewelexplosion.screen.ScreenSelectLevel;
import sk.minotra.jewelexplosion.screen.ScreenSelectPack;
import sk.minotra.jewelexplosion.util.Rectangle;

public class PlayTest {
	// ScreenGame's states and its components.
	private static final int	GAME		= 0, INGAMEMENU = 1, RESULT = 2, INSTRUCTIONS = 3, TUTORIAL = 4, START = 5, RESTART = 6,
			LAST_MESSAGE = 7, REALY_QUIT = 8;
	/**
	 * Indices for tapItem; index 0 is the hint button in play, and the same index also leaves the
	 * start screen, confirms a restart and closes the closing message.
	 */
	private static final int	HINT		= 0, MENU = 1, RESTART_ROW = 3, SOUNDS_ROW = 4, MAINMENU_ROW = 5, INSTRUCTION_ROW = 6;

	private static Game			game;

	private static int status() throws Exception {
		return Emulator.intField(Emulator.screen(), "status");
	}

	/** Opens a pack's level select from the menu, on the page of the level, and taps the level's cell. */
	private static void openLevel(int pack, int level) throws Exception {
		Emulator.tapItem(ScreenMenu.COMP_ID_PLAY);
		Emulator.tapItem(pack);
		// Twenty levels a page: level 59 takes two taps on the next-page item and then cell 59 %
		// 20 = 19.
		for (int page = 0; page < level / 20; page++) {
			Emulator.tapItem(2);
		}
		Emulator.paint();
		Rectangle r = ((Rectangle[]) Emulator.field(Emulator.screen(), "rectLevel"))[level % 20];
		Emulator.tap(r.getCenterX(), r.getCenterY());
		assertTrue(Emulator.screen() instanceof ScreenGame);
		assertEquals(level, Emulator.intField(Emulator.screen(), "actualLevel"));
		game = RMSObjects.game;
	}

	/** Runs the loop until the board waits for a swap or the level ends. */
	private static void settle() throws Exception {
		for (int i = 0; i < 500 && !game.idle && status() == GAME; i++) {
			Emulator.ticks(1);
		}
		// One more tick after the loop lets ScreenGame act on a finished game and change its
		// status, as win also relies on.
		Emulator.ticks(1);
	}

	private static void tapCell(int i) {
		// Origin of the centred 8x8 board: with 26-pixel blocks x0 = 16 and y0 = 56; the +5 keeps
		// the tap inside the cell.
		int x0 = (240 - 8 * Jewel.BLOCKSIZE) / 2, y0 = (320 - 8 * Jewel.BLOCKSIZE) / 2;
		Emulator.tap(x0 + (i & 7) * Jewel.BLOCKSIZE + 5, y0 + (i >> 3) * Jewel.BLOCKSIZE + 5);
	}

	/** Makes a swap that the board has: the cursor by arrows, fire picks, a direction swaps. */
	private static void swapByKeys() throws Exception {
		int move = game.findMove();
		// The move is packed as a * 64 + b, with b the right neighbour a + 1 or the cell below: 50
		// * 64 + 58 = 3258 gives a = 50, b = 58 and a DOWN.
		int a = move >> 6, b = move & 63;
		while (game.cx != (a & 7)) {
			Emulator.key(game.cx < (a & 7) ? Emulator.RIGHT : Emulator.LEFT);
		}
		while (game.cy != a >> 3) {
			Emulator.key(game.cy < a >> 3 ? Emulator.DOWN : Emulator.UP);
		}
		Emulator.key(Emulator.FIRE);
		Emulator.key(b == a + 1 ? Emulator.RIGHT : Emulator.DOWN);
		settle();
	}

	private static void swapByTouch() throws Exception {
		int move = game.findMove();
		tapCell(move >> 6);
		tapCell(move & 63);
		settle();
	}

	/** Starts the MIDlet and plays the first classic level past its tutorial and start screen. */
	private static void playFirstLevel() throws Exception {
		Emulator.start();
		openLevel(ScreenSelectPack.COMP_ID_CLASSIC, 0);
		// Three left soft keys pass the two tutorial pages and the start screen.
		Emulator.key(Emulator.SOFT_LEFT);
		Emulator.key(Emulator.SOFT_LEFT);
		Emulator.key(Emulator.SOFT_LEFT);
	}

	private static int[] pixels(Image image) {
		int[] rgb = new int[240 * 320];
		image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
		return rgb;
	}

	/** Lets the next swap end a moves level: with enough points it is won, without it is lost. */
	private static void lastMove(int points) {
		// The swap that follows is the level's last: the move count then reaches Level.moves.
		MainCanvas.moveCounter = Level.moves - 1;
		game.score = points;
	}

	@Test
	public void aLevelPlaysFromItsTutorialToAWinWhoseStarsOutliveARestart() throws Exception {
		Emulator.start();
		openLevel(ScreenSelectPack.COMP_ID_CLASSIC, 0);
		assertEquals(TUTORIAL, status());
		int[] controls = pixels(Emulator.paint());
		Emulator.key(Emulator.SOFT_LEFT);
		assertEquals(TUTORIAL, status());
		// The first page told the controls, the second tells the mode.
		assertFalse(java.util.Arrays.equals(controls, pixels(Emulator.paint())));
		Emulator.key(Emulator.SOFT_LEFT);
		assertEquals(START, status());
		Emulator.paint();
		Emulator.tapItem(HINT);
		assertEquals(GAME, status());

		swapByKeys();
		assertEquals(1, MainCanvas.moveCounter);
		assertTrue(game.score > 0);
		swapByTouch();
		assertEquals(2, MainCanvas.moveCounter);
		// In play the left soft key shows the hint; clearing bhint first shows that the tap on
		// HINT sets it again.
		Emulator.key(Emulator.SOFT_LEFT);
		assertTrue(Game.bhint);
		Game.bhint = false;
		Emulator.tapItem(HINT);
		assertTrue(Game.bhint);
		Emulator.paint();

		// Level.highScore points give three stars, which are stored and still counted after the
		// MIDlet restarts on the same record stores; count shows one stored level.
		lastMove(Level.highScore);
		swapByKeys();
		assertEquals(RESULT, status());
		assertTrue(game.isLevelDone());
		Emulator.paint();
		Emulator.key(Emulator.SOFT_LEFT);
		assertTrue(Emulator.screen() instanceof ScreenSelectLevel);
		assertEquals(3, MainCanvas.totalStars);

		Emulator.restart();
		Emulator.tapItem(ScreenMenu.COMP_ID_PLAY);
		Emulator.tapItem(ScreenSelectPack.COMP_ID_CLASSIC);
		assertEquals(3, MainCanvas.totalStars);
		assertEquals(1, Emulator.intField(Emulator.screen(), "count"));
	}

	@Test
	public void aLostLevelOffersARetryOrTheMenu() throws Exception {
		Emulator.start();
		// With level 0 scored, level 1 opens; it has no tutorial and begins at START.
		Emulator.score(0, new int[1]);
		openLevel(ScreenSelectPack.COMP_ID_CLASSIC, 1);
		assertEquals(START, status());
		Emulator.key(Emulator.SOFT_LEFT);
		lastMove(0);
		swapByKeys();
		assertEquals(RESULT, status());
		assertEquals(1, game.getLoseMode());
		Emulator.paint();

		// After a loss the left soft key retries from the start screen with the move counter at 0;
		// later the right soft key leaves for the menu, and the loss adds no score entry to the
		// one stored.
		Emulator.key(Emulator.SOFT_LEFT);
		assertEquals(START, status());
		assertEquals(0, MainCanvas.moveCounter);
		assertFalse(game.isGameOver());
		Emulator.key(Emulator.SOFT_LEFT);
		lastMove(0);
		swapByTouch();
		Emulator.key(Emulator.SOFT_RIGHT);
		assertTrue(Emulator.screen() instanceof ScreenMenu);
		assertEquals(1, RMSObjects.localScores.getScoresForGame(0).size());
	}

	@Test
	public void theInGameMenuResumesRestartsFlipsSoundShowsInstructionsAndLeaves() throws Exception {
		playFirstLevel();
		swapByKeys();
		Emulator.key(Emulator.SOFT_RIGHT);
		assertEquals(INGAMEMENU, status());
		Emulator.paint();
		// Keys reach the rows: the first selects RESTART, the next moves to SOUND, fire flips it.
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.FIRE);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		// The second FIRE turns sound back on and the right soft key resumes play.
		Emulator.key(Emulator.FIRE);
		Emulator.key(Emulator.SOFT_RIGHT);
		assertEquals(GAME, status());

		// On the restart prompt MENU goes back to the in-game menu and HINT confirms, restarting
		// with the move counter at 0.
		Emulator.tapItem(MENU);
		Emulator.tapItem(RESTART_ROW);
		assertEquals(RESTART, status());
		Emulator.tapItem(MENU);
		assertEquals(INGAMEMENU, status());
		Emulator.tapItem(RESTART_ROW);
		Emulator.tapItem(HINT);
		assertEquals(GAME, status());
		assertEquals(0, MainCanvas.moveCounter);

		Emulator.key(Emulator.SOFT_RIGHT);
		// Sound off stops the music, read as -1; sound on plays MUSIC_GAME again.
		Emulator.tapItem(SOUNDS_ROW);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertEquals(-1, Emulator.intField(MainCanvas.soundManager, "music"));
		Emulator.tapItem(SOUNDS_ROW);
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		assertEquals(Sounds.MUSIC_GAME, Emulator.intField(MainCanvas.soundManager, "music"));

		Emulator.tapItem(INSTRUCTION_ROW);
		assertEquals(INSTRUCTIONS, status());
		Emulator.paint();
		Emulator.canvas.pointerDragged(120, 240);
		assertTrue(Emulator.intField(Emulator.screen(), "textOffsetY") > 0);
		Emulator.key(Emulator.SOFT_RIGHT);

		// Leaving asks first: the right soft key cancels, the left one confirms and opens the
		// menu.
		Emulator.tapItem(MAINMENU_ROW);
		assertEquals(REALY_QUIT, status());
		Emulator.key(Emulator.SOFT_RIGHT);
		assertEquals(INGAMEMENU, status());
		Emulator.tapItem(MAINMENU_ROW);
		Emulator.key(Emulator.SOFT_LEFT);
		assertTrue(Emulator.screen() instanceof ScreenMenu);
	}

	@Test
	public void hidingTheMidletPausesPlayIntoTheMenuAndStopsTheMusicUntilItReturns() throws Exception {
		playFirstLevel();
		assertEquals(Sounds.MUSIC_GAME, Emulator.intField(MainCanvas.soundManager, "music"));
		// As MicroEmulator's window does when it is iconified and restored.
		MIDletAccess host = MIDletBridge.getMIDletAccess(X.singleton);
		host.pauseApp();
		Thread.sleep(200);
		assertEquals(INGAMEMENU, status());
		assertEquals(-1, Emulator.intField(MainCanvas.soundManager, "music"));
		host.startApp();
		Thread.sleep(200);
		assertFalse(Emulator.canvas.interuptionIn);
		assertEquals(Sounds.MUSIC_GAME, Emulator.intField(MainCanvas.soundManager, "music"));
	}

	/** Wins the level being played at once, with enough points for its stars. */
	private static void win() throws Exception {
		game.done = true;
		game.score = Level.highScore;
		Emulator.ticks(1);
		assertEquals(RESULT, status());
		Emulator.key(Emulator.SOFT_LEFT);
	}

	@Test
	public void winningTheLastLevelOfEachPackShowsTheClosingMessageThenTheMenu() throws Exception {
		Emulator.start();
		// Winning level 59 stores its score, the 60th classic entry, which is what lets the bonus
		// pack open below with no further Emulator.score for store 0.
		Emulator.score(0, new int[59]);
		openLevel(ScreenSelectPack.COMP_ID_CLASSIC, 59);
		Emulator.key(Emulator.SOFT_LEFT);
		win();
		assertEquals(LAST_MESSAGE, status());
		Emulator.paint();
		Emulator.key(Emulator.SOFT_LEFT);
		assertTrue(Emulator.screen() instanceof ScreenMenu);

		Emulator.score(RMSObjects.RMS_BONUS, new int[19]);
		openLevel(ScreenSelectPack.COMP_ID_BONUS, 19);
		Emulator.key(Emulator.SOFT_LEFT);
		win();
		assertEquals(LAST_MESSAGE, status());
		Emulator.tapItem(HINT);
		assertTrue(Emulator.screen() instanceof ScreenMenu);
		Vector bonus = RMSObjects.localScoresBonus.getScoresForGame(0);
		assertEquals(3, ((PowV2ScoreItem) bonus.elementAt(19)).scoreValue);
	}

	@Test
	public void aBonusLevelPlaysAndRetriesWithItsOwnNumbers() throws Exception {
		// Bonus level 0's minScore differs from classic level 0's, so it tells which set Level
		// holds after the start and after a retry.
		Level.getBonusLevel(0);
		int bonusMin = Level.minScore;
		Level.getLevel(0);
		assertTrue(bonusMin != Level.minScore);

		Emulator.start();
		Emulator.score(0, new int[60]);
		openLevel(ScreenSelectPack.COMP_ID_BONUS, 0);
		assertEquals(bonusMin, Level.minScore);
		Emulator.key(Emulator.SOFT_LEFT);
		assertEquals(bonusMin, Level.minScore);
		// Forcing over makes the next tick end the level lost; the left soft key then retries at
		// START.
		game.over = true;
		Emulator.ticks(1);
		Emulator.key(Emulator.SOFT_LEFT);
		assertEquals(START, status());
		assertEquals(bonusMin, Level.minScore);
	}
}
