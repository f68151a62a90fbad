/*
 * Checks that inserting a score again with the same second argument replaces the earlier entry in
 * place.
 */
package sk.minotra.jewelexplosion.powV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

public class ScoreTableTest {
	/**
	 * Builds an entry whose name is its position written as text, with the star count stored as
	 * its score value.
	 */
	private static PowV2ScoreItem item(int pos, int stars) {
		PowV2ScoreItem item = new PowV2ScoreItem();
		item.scorePos = pos;
		item.userName = Integer.toString(pos);
		item.scoreValue = stars;
		return item;
	}

	@Test
	public void aReplayedLevelReplacesItsOwnEntryAndNoOther() {
		PowV2ScoreTable table = new PowV2ScoreTable();
		assertNull(table.getScoresForGame(0));
		for (int i = 0; i < 3; i++) {
			table.insertScoreItem(item(i, 1), i);
		}
		// This uses the same second argument 1 as before, so entry 1 becomes 3 stars while the
		// size stays 3 and entries 0 and 2 keep 1.
		table.insertScoreItem(item(1, 3), 1);

		Vector scores = table.getScoresForGame(0);
		assertEquals(3, scores.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(i, ((PowV2ScoreItem) scores.elementAt(i)).scorePos);
			assertEquals(i == 1 ? 3 : 1, ((PowV2ScoreItem) scores.elementAt(i)).scoreValue);
		}
		// Every insert landed in game 0, so game 1 still returns null.
		assertNull(table.getScoresForGame(1));
	}
}
