package sk.minotra.jewelexplosion;

import sk.minotra.jewelexplosion.powV2.PowV2ScoreTable;

/**
 * The objects that the screens share: the game model, the score tables and their record-store
 * connections. Store 10 holds the bonus pack's table, every other store the classic one.
 */
public class RMSObjects {
	public static final int			RMS_BONUS			= 10;

	public static Game				game				= new Game();

	public static PowV2ScoreTable	localScores			= new PowV2ScoreTable();
	public static PowV2ScoreTable	localScoresBonus	= new PowV2ScoreTable();

	/** Indexed by store id: 0 to 5, and 10 for the bonus pack. */
	public static RMSConnect[]		rmsConnects			= new RMSConnect[RMS_BONUS + 1];

	public static void createRMSConnect(int id) {
		if (rmsConnects[id] == null) {
			rmsConnects[id] = new RMSConnect("jewels" + id, id == RMS_BONUS ? localScoresBonus : localScores);
		}
	}

	public static void freeRMSConnect(int id) {
		rmsConnects[id] = null;
	}
}
