/*
 * Checks that the menu's sound row toggles sound and that the choice survives a restart of the
 * emulated MIDlet. Turning sound off leaves the sound manager's music field at -1, even after a
 * restart and more ticks. Turning it back on starts the menu music at once.
 */
package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.minotra.jewelexplosion.screen.ScreenMenu;

public class SoundTest {
	@Test
	public void theMenuSoundRowFlipsSoundAndTheChoiceOutlivesARestart() throws Exception {
		Emulator.start();
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		Emulator.ticks(26);

		// The sound row is the fourth, the menu's COMP_ID_ABOUT slot.
		Emulator.tapItem(ScreenMenu.COMP_ID_ABOUT);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertEquals(-1, Emulator.intField(MainCanvas.soundManager, "music"));

		Emulator.restart();
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		Emulator.ticks(26);
		assertEquals(-1, Emulator.intField(MainCanvas.soundManager, "music"));

		// Three DOWNs move the selection to the same sound row that was tapped earlier.
		for (int i = 0; i < 3; i++) {
			Emulator.key(Emulator.DOWN);
		}
		Emulator.key(Emulator.FIRE);
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		assertEquals(Sounds.MUSIC_MENU, Emulator.intField(MainCanvas.soundManager, "music"));
		Emulator.restart();
		assertTrue(MainCanvas.soundManager.IsSoundOn());
	}
}
