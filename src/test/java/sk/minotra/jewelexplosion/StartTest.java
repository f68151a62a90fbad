package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.minotra.jewelexplosion.screen.ScreenMenu;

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
	public void theMoreGamesRowIsOffInThisBuild() throws Exception {
		Emulator.start();
		// Down from the sound row reaches the more-games slot, which does nothing here.
		for (int i = 0; i < 4; i++) {
			Emulator.key(Emulator.DOWN);
		}
		assertEquals(ScreenMenu.COMP_ID_MORE_GAMES, Emulator.intField(Emulator.screen(), "selectedCompId"));
		Emulator.key(Emulator.FIRE);
		assertTrue(Emulator.screen() instanceof ScreenMenu);
		assertFalse(MainCanvas.webControl);
		Emulator.paint();
	}
}
