/*
 * Starts the MIDlet in the emulator and drives the main menu, the instructions and the about
 * screen by keys, taps and drags, checking the selected row, the screen shown and the
 * instructions' scroll offset.
 */
package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.minotra.jewelexplosion.screen.ScreenAbout;
import sk.minotra.jewelexplosion.screen.ScreenInstructions;
import sk.minotra.jewelexplosion.screen.ScreenMenu;
import sk.minotra.jewelexplosion.screen.ScreenSelectLevel;
import sk.minotra.jewelexplosion.screen.ScreenSelectPack;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Rectangle;

public class MenuTest {
	@Test
	public void keysMoveTheHighlightAndOpenTheRowsScreenAndATapOpensItsRow() throws Exception {
		Emulator.start();
		Emulator.key(Emulator.DOWN);
		assertEquals(ScreenMenu.COMP_ID_INSTRUCTIONS, Emulator.intField(Emulator.screen(), "selectorCompId"));
		// A tap beside the rows leaves nothing selected; the next key selects PLAY.
		Emulator.tap(120, 2);
		Emulator.key(Emulator.UP);
		assertEquals(ScreenMenu.COMP_ID_PLAY, Emulator.intField(Emulator.screen(), "selectorCompId"));
		Emulator.key(Emulator.FIRE);
		assertTrue(Emulator.screen() instanceof ScreenSelectPack);
		Emulator.paint();
		// The pack select takes keys from its start too, and a key's selection outlives the loop.
		Emulator.key(Emulator.DOWN);
		// 25 ticks are 25 loop runs of 40 ms, one second of loop time.
		Emulator.ticks(25);
		Emulator.key(Emulator.FIRE);
		assertTrue(Emulator.screen() instanceof ScreenSelectLevel);

		// One right soft key leads back to the pack select, the second to the menu.
		Emulator.key(Emulator.SOFT_RIGHT);
		Emulator.key(Emulator.SOFT_RIGHT);
		assertTrue(Emulator.screen() instanceof ScreenMenu);
		Emulator.tapItem(ScreenMenu.COMP_ID_INSTRUCTIONS);
		assertTrue(Emulator.screen() instanceof ScreenInstructions);
	}

	@Test
	public void theInstructionsScrollByKeyDragAndArrowAndLeadBack() throws Exception {
		Emulator.start();
		// DOWN then FIRE opens the second row, the instructions.
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.FIRE);
		ScreenInstructions screen = (ScreenInstructions) Emulator.screen();
		Emulator.paint();

		// Held over three ticks, DOWN scrolls half a font height a tick: with a font 18 pixels
		// high, 3 * 9 = 27.
		Emulator.canvas.keyPressed(Emulator.DOWN);
		Emulator.ticks(3);
		Emulator.canvas.keyReleased(Emulator.DOWN);
		int byKey = Emulator.intField(screen, "textOffsetY");
		assertEquals(3 * (Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1), byKey);

		Rectangle text = (Rectangle) Emulator.field(screen, "rectText");
		// Dragging 30 pixels up must raise the offset by exactly 30.
		Emulator.canvas.pointerPressed(text.getCenterX(), text.getCenterY());
		Emulator.canvas.pointerDragged(text.getCenterX(), text.getCenterY() - 30);
		Emulator.canvas.pointerReleased(text.getCenterX(), text.getCenterY() - 30);
		assertEquals(byKey + 30, Emulator.intField(screen, "textOffsetY"));

		// Each tap on item 1 scrolls back one font height; after five taps the offset stops at 0
		// rather than going negative.
		Emulator.tapItem(1);
		Emulator.tapItem(1);
		Emulator.tapItem(1);
		assertEquals(byKey + 30 - 3 * Resources.resGFonts[Resources.GFONT_MNU].getHeight(), Emulator.intField(screen, "textOffsetY"));
		Emulator.tapItem(1);
		Emulator.tapItem(1);
		assertEquals(0, Emulator.intField(screen, "textOffsetY"));
		Emulator.paint();

		Emulator.tapItem(0);
		assertTrue(Emulator.screen() instanceof ScreenMenu);
	}

	@Test
	public void aboutShowsTheNameAndVersionFromTheJadAndLeadsBack() throws Exception {
		Emulator.start();
		// Two DOWNs and FIRE open the third row; the first line of its text joins the MIDlet name
		// and version read from the jad.
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.FIRE);
		assertTrue(Emulator.screen() instanceof ScreenAbout);
		Emulator.paint();
		PreparedText text = (PreparedText) Emulator.field(Emulator.screen(), "preparedText");
		assertEquals("JEWEL EXPLOSION, 1.0.0", ((java.util.Vector) Emulator.field(text, "lines")).elementAt(0));
		Emulator.key(Emulator.SOFT_RIGHT);
		assertTrue(Emulator.screen() instanceof ScreenMenu);
	}
}
