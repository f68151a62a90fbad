/*
 * Starts the MIDlet in the emulator, stores star scores through Emulator.score and then drives the
 * pack select and the classic and bonus level selects by taps and keys. The tests check which
 * screen each input opens, the star totals, which cells are locked, the page shown, and which
 * level and pack a started ScreenGame holds.
 */
package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import sk.minotra.jewelexplosion.screen.ScreenGame;
import sk.minotra.jewelexplosion.screen.ScreenMenu;
import sk.minotra.jewelexplosion.screen.ScreenSelectBonusLevel;
import sk.minotra.jewelexplosion.screen.ScreenSelectLevel;
import sk.minotra.jewelexplosion.screen.ScreenSelectPack;
import sk.minotra.jewelexplosion.util.Rectangle;

public class LevelSelectTest {
	private static void tapLevel(int i) throws Exception {
		Emulator.paint();
		Rectangle r = ((Rectangle[]) Emulator.field(Emulator.screen(), "rectLevel"))[i];
		Emulator.tap(r.getCenterX(), r.getCenterY());
	}

	/** The colour at the left edge of level cell i, where no number or star is drawn. */
	private static int cellColour(Image image, int i) throws Exception {
		Rectangle r = ((Rectangle[]) Emulator.field(Emulator.screen(), "rectLevel"))[i];
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, r.x + 4, r.getCenterY(), 1, 1);
		return rgb[0];
	}

	/**
	 * Taps PLAY on the menu, then the pack's row on the pack select.
	 */
	private static void openPack(int compId) throws Exception {
		Emulator.tapItem(ScreenMenu.COMP_ID_PLAY);
		Emulator.tapItem(compId);
	}

	@Test
	public void bonusStaysLockedUntilAllClassicLevelsHaveStars() throws Exception {
		Emulator.start();
		openPack(ScreenSelectPack.COMP_ID_BONUS);
		assertTrue(Emulator.screen() instanceof ScreenSelectPack);
		Emulator.paint();
		// The right soft key leads back from the pack select to the menu.
		Emulator.key(Emulator.SOFT_RIGHT);
		assertTrue(Emulator.screen() instanceof ScreenMenu);

		// Each score entry holds 0 stars, so here a stored entry for every one of the 60 classic
		// levels opens the bonus pack, not the stars in it.
		Emulator.score(0, new int[59]);
		openPack(ScreenSelectPack.COMP_ID_BONUS);
		assertTrue(Emulator.screen() instanceof ScreenSelectPack);

		Emulator.key(Emulator.SOFT_RIGHT);
		Emulator.score(0, new int[60]);
		openPack(ScreenSelectPack.COMP_ID_BONUS);
		assertTrue(Emulator.screen() instanceof ScreenSelectBonusLevel);
	}

	@Test
	public void classicLevelsShowTheirStarsOpenTheNextAndChangePage() throws Exception {
		Emulator.start();
		// Levels 0 and 1 hold 3 and 1 stars, 4 in all; level 2 is the next open one and level 3
		// stays locked.
		Emulator.score(0, new int[] { 3, 1 });
		openPack(ScreenSelectPack.COMP_ID_CLASSIC);
		assertTrue(Emulator.screen() instanceof ScreenSelectLevel);
		Emulator.paint();
		assertEquals(4, MainCanvas.totalStars);
		// Shown again, the screen counts its scores afresh: level 4 stays locked.
		Emulator.canvas.changeLastActiveScreen(Emulator.screen());

		tapLevel(3);
		assertTrue(Emulator.screen() instanceof ScreenSelectLevel);
		// Item 2 turns to the next page and item 1 back.
		Emulator.tapItem(2);
		assertEquals(1, Emulator.intField(Emulator.screen(), "selectedPack"));
		Emulator.tapItem(1);
		assertEquals(0, Emulator.intField(Emulator.screen(), "selectedPack"));

		Emulator.key(Emulator.SOFT_RIGHT);
		assertTrue(Emulator.screen() instanceof ScreenSelectPack);
		Emulator.tapItem(ScreenSelectPack.COMP_ID_CLASSIC);
		// The cursor starts on cell 0 and moves to 1; cells 0 and 2, both open and not under the
		// cursor, must share a colour.
		Emulator.key(Emulator.RIGHT);
		// The key cursor's cell is drawn apart from the other open cells.
		Image shown = Emulator.paint();
		assertTrue(cellColour(shown, 1) != cellColour(shown, 0));
		assertEquals(cellColour(shown, 0), cellColour(shown, 2));
		Emulator.key(Emulator.RIGHT);
		Emulator.key(Emulator.FIRE);
		assertTrue(Emulator.screen() instanceof ScreenGame);
		assertEquals(2, Emulator.intField(Emulator.screen(), "actualLevel"));
		assertFalse(((Boolean) Emulator.field(Emulator.screen(), "bonusPack")).booleanValue());
	}

	@Test
	public void keysOnTheSecondPageStartTheLevelUnderTheCursor() throws Exception {
		Emulator.start();
		// Thirty entries open levels up to 30; on the second page, one step right and one row down
		// from level 20 lands on 25.
		Emulator.score(0, new int[30]);
		openPack(ScreenSelectPack.COMP_ID_CLASSIC);
		Emulator.tapItem(2);
		Emulator.key(Emulator.RIGHT);
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.FIRE);
		assertTrue(Emulator.screen() instanceof ScreenGame);
		assertEquals(25, Emulator.intField(Emulator.screen(), "actualLevel"));
	}

	@Test
	public void bonusLevelsShowTheirOwnStarsAndStartABonusGame() throws Exception {
		Emulator.start();
		Emulator.score(0, new int[60]);
		// Bonus levels 0 and 1 hold 2 and 3 stars, 5 in all; bonus level 3 stays locked and two
		// steps right start bonus level 2.
		Emulator.score(RMSObjects.RMS_BONUS, new int[] { 2, 3 });
		openPack(ScreenSelectPack.COMP_ID_BONUS);
		Emulator.paint();
		assertEquals(5, MainCanvas.totalBonusStars);

		tapLevel(3);
		assertTrue(Emulator.screen() instanceof ScreenSelectBonusLevel);
		Emulator.key(Emulator.SOFT_RIGHT);
		assertTrue(Emulator.screen() instanceof ScreenSelectPack);

		Emulator.tapItem(ScreenSelectPack.COMP_ID_BONUS);
		Emulator.key(Emulator.RIGHT);
		Emulator.key(Emulator.RIGHT);
		Emulator.key(Emulator.FIRE);
		assertTrue(Emulator.screen() instanceof ScreenGame);
		assertEquals(2, Emulator.intField(Emulator.screen(), "actualLevel"));
		assertTrue(((Boolean) Emulator.field(Emulator.screen(), "bonusPack")).booleanValue());
	}
}
