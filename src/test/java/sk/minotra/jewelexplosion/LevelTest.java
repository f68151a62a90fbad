/*
 * Loads each classic level by Level.getLevel and each bonus level by getBonusLevel, reading the
 * result from Level's static fields, and checks the numbers each game mode needs.
 */
package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelTest {
	@Test
	public void everyLevelHasTheNumbersItsModeNeedsAndLaterLevelsAskMore() {
		// Lowest minScore so far per mode 0 to 7; among classic levels it must never fall.
		int[] lastMin = new int[8];
		for (int i = 0; i < 80; i++) {
			if (i < 60) {
				Level.getLevel(i);
			} else {
				Level.getBonusLevel(i - 60);
			}
			int m = Level.gameMode;
			// Modes 1, 4, 6 and 7 run on time, the others on moves; mode 7 needs both.
			boolean timed = m == 1 || m == 4 || m == 6 || m == 7;
			assertTrue(timed ? Level.time > 0 : Level.moves > 0);
			assertTrue(m != 7 || Level.moves > 0);
			assertTrue(m != 2 && m != 6 || Level.escapedJewels > 0 && Level.level > 0);
			assertTrue(m != 3 || Level.diamondsCount > 0 && Level.level > 0);
			assertTrue(m != 4 && m != 5 || Level.level2 >= 1 && Level.level2 <= Game.BLOCKS.length);
			assertTrue(Level.colors >= 3 && Level.colors <= 7);
			assertTrue(0 < Level.minScore && Level.minScore < Level.midleScore && Level.midleScore < Level.highScore);
			if (i < 60) {
				assertTrue(Level.minScore >= lastMin[m]);
				lastMin[m] = Level.minScore;
			}
		}
	}

	@Test
	public void theFirstClassicLevelOfAModeWithATutorialTextOpensIt() {
		// Modes met so far; a tutorial is expected only on the first classic level of modes 0, 1,
		// 2, 3 and 5.
		String seen = "";
		for (int i = 0; i < 60; i++) {
			Level.getLevel(i);
			String m = Integer.toString(Level.gameMode);
			assertEquals(seen.indexOf(m) < 0 && "01235".indexOf(m) >= 0, Level.tutorial);
			seen += m;
		}
		for (int i = 0; i < 20; i++) {
			Level.getBonusLevel(i);
			assertFalse(Level.tutorial);
		}
	}
}
