/*
 * Boots the emulated MIDlet and checks its startup state, its resource loading and one menu path.
 * The first test expects a 240 by 320 canvas that opens on the menu with menu music, and expects
 * the right soft key to stop the MIDlet and clear the music. The second loads fixed image and
 * sprite ids and every graphic font. The third walks the menu into pack selection and confirms the
 * web control flag is off.
 */
package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.minotra.jewelexplosion.screen.ScreenMenu;
import sk.minotra.jewelexplosion.screen.ScreenSelectPack;

public class StartTest {
	@Test
	public void startsIntoTheMenuWithItsMusicAndTheBackKeyEndsTheMidlet() throws Exception {
		MainCanvas canvas = Emulator.start();
		assertEquals(240, MainCanvas.WIDTH);
		assertEquals(320, MainCanvas.HEIGHT);
		assertTrue(Emulator.screen() instanceof ScreenMenu);
		Emulator.paint();
		Emulator.ticks(26);
		assertEquals(Sounds.MUSIC_MENU, Emulator.intField(MainCanvas.soundManager, "music"));

		Emulator.key(Emulator.SOFT_RIGHT);
		assertFalse(Emulator.running());
		assertEquals(-1, Emulator.intField(MainCanvas.soundManager, "music"));
	}

	@Test
	public void everyImageAndSpriteThatTheScreensLoadFillsItsSlot() throws Exception {
		Emulator.start();
		// Only these listed ids are checked, so other image and sprite slots may stay empty.
		int[] images = { 1, 12, 13, 14, 15, 16, 17, 19, 20, 21, 22 };
		int[] sprites = { 0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 21, 22, 23, 25 };
		Resources.loadImages(images);
		Resources.loadSprites(sprites);
		for (int i = 0; i < images.length; i++) {
			assertNotNull("image " + images[i], Resources.resImgs[images[i]]);
		}
		for (int i = 0; i < sprites.length; i++) {
			assertNotNull("sprite " + sprites[i], Resources.resSprs[sprites[i]]);
		}
		for (int i = 0; i < Resources.TOTAL_GFONTS; i++) {
			Resources.loadGFont(i);
			// GFONT_NUMS is the one font index allowed to stay null after loading.
			assertTrue(i == Resources.GFONT_NUMS || Resources.resGFonts[i] != null);
		}
	}

	@Test
	public void theMoreGamesRowIsOffInThisBuild() throws Exception {
		Emulator.start();
		// Down from the sound row wraps to PLAY and never reaches the more-games slot.
		for (int i = 0; i < 4; i++) {
			Emulator.key(Emulator.DOWN);
		}
		// In SoundTest three DOWNs reach the sound row, so this fourth DOWN landing on PLAY shows
		// the selection wraps after that row.
		assertEquals(ScreenMenu.COMP_ID_PLAY, Emulator.intField(Emulator.screen(), "selectedCompId"));
		Emulator.paint();
		Emulator.key(Emulator.FIRE);
		assertTrue(Emulator.screen() instanceof ScreenSelectPack);
		assertFalse(MainCanvas.webControl);
	}
}
