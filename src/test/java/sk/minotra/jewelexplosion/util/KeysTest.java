/*
 * Checks the static Keys mapping from key codes to numbered actions and its tracking of held keys.
 */
package sk.minotra.jewelexplosion.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class KeysTest {
	@Test
	public void numberKeysAndTheTapGenerateTheirActionsOnly() {
		// Each key maps only to its own action, so KEY_NUM2 yields action 1 but not 2, and code 12
		// yields 5 but not 1.
		assertTrue(Keys.isActionGeneratedByKey(1, Canvas.KEY_NUM2));
		assertTrue(Keys.isActionGeneratedByKey(4, Canvas.KEY_NUM6));
		assertTrue(Keys.isActionGeneratedByKey(5, 12));
		assertFalse(Keys.isActionGeneratedByKey(1, 12));
		assertFalse(Keys.isActionGeneratedByKey(2, Canvas.KEY_NUM2));
		assertFalse(Keys.isActionGeneratedByKey(5, -6));
	}

	@Test
	public void anActionIsPressedWhileOneOfItsKeysIsHeld() {
		Keys.keyPressed(Canvas.KEY_NUM8);
		Keys.keyPressed(-7);
		assertTrue(Keys.isActionPressed(2));
		assertFalse(Keys.isActionPressed(1));
		Keys.keyReleased(Canvas.KEY_NUM8);
		assertFalse(Keys.isActionPressed(2));
		// Releasing KEY_NUM8 clears action 2, while -7, never released here, still reads as held.
		assertTrue(Keys.isKeyPressed(-7));
	}
}
