package sk.minotra.jewelexplosion;

/**
 * The levels of the classic pack (60) and of the bonus pack (20). getLevel and getBonusLevel fill
 * the statics that the screens and the game model read.
 */
public class Level {
	public static final int	TYPE_MOVES					= 0;
	public static final int	TYPE_ESCAPE					= 2;
	public static final int	TYPE_MIXED_TIME_AND_BLOCKS	= 4;
	public static final int	TYPE_BLOCKER				= 5;
	public static final int	TYPE_MIXED_TIME_AND_ESCAPE	= 6;

	public static int		gameMode;
	/** How many special diamonds are on the board at once (modes 2, 3 and 6). */
	public static int		level;
	/** The blocks' layout of modes 4 and 5, from 1 (see Game.BLOCKS); 1 in the other modes. */
	public static int		level2;
	public static int		colors;
	public static int		moves;
	/** Seconds. */
	public static int		time;
	public static int		minScore;
	public static int		midleScore;
	public static int		highScore;
	public static int		escapedJewels;
	public static int		diamondsCount;
	public static boolean	tutorial;

	/**
	 * One row a level: mode, colours, moves, seconds, goal (the diamonds to pop in modes 2 and 6
	 * or to bring down in mode 3, the blocks' layout in modes 4 and 5), diamonds at once, and the
	 * points for one, two and three stars.
	 */
	private static final int[][]	LEVELS	= {
			{ 0, 6, 15, 0, 0, 1, 900, 1500, 2300 },
			{ 0, 6, 20, 0, 0, 1, 1200, 1900, 3000 },
			{ 1, 6, 0, 60, 0, 1, 850, 1350, 3200 },
			{ 0, 6, 25, 0, 0, 1, 1600, 2600, 3800 },
			{ 5, 5, 30, 0, 1, 1, 1200, 2300, 3650 },
			{ 1, 6, 0, 75, 0, 1, 1150, 1950, 3800 },
			{ 2, 6, 20, 0, 3, 1, 800, 1050, 1450 },
			{ 0, 6, 25, 0, 0, 1, 1750, 2600, 3800 },
			{ 5, 5, 30, 0, 2, 1, 2250, 3600, 5000 },
			{ 3, 5, 25, 0, 1, 1, 800, 2300, 3950 },
			{ 2, 6, 25, 0, 4, 1, 1050, 1550, 2050 },
			{ 1, 6, 0, 90, 0, 1, 1400, 2400, 4950 },
			{ 4, 5, 0, 75, 1, 1, 1100, 2350, 3400 },
			{ 3, 5, 30, 0, 2, 2, 2400, 3800, 5900 },
			{ 7, 6, 15, 70, 0, 1, 950, 1450, 2150 },
			{ 6, 6, 0, 60, 3, 1, 400, 750, 1150 },
			{ 5, 5, 35, 0, 3, 1, 2950, 4400, 5950 },
			{ 0, 6, 30, 0, 0, 1, 2050, 3250, 5050 },
			{ 2, 6, 25, 0, 5, 1, 1450, 2050, 2600 },
			{ 4, 5, 0, 90, 2, 1, 2400, 3550, 5800 },
			{ 0, 6, 30, 0, 0, 1, 2200, 3450, 5050 },
			{ 5, 5, 35, 0, 4, 1, 3000, 4400, 6500 },
			{ 1, 6, 0, 90, 0, 1, 1650, 2750, 4950 },
			{ 2, 6, 25, 0, 5, 2, 1500, 2050, 2600 },
			{ 3, 5, 40, 0, 3, 2, 3750, 6250, 8050 },
			{ 4, 5, 0, 90, 3, 1, 3150, 4300, 6250 },
			{ 7, 6, 20, 85, 0, 1, 1350, 2050, 3250 },
			{ 6, 6, 0, 75, 4, 1, 650, 950, 1300 },
			{ 5, 5, 35, 0, 5, 1, 3500, 5400, 7200 },
			{ 3, 5, 35, 0, 3, 2, 4400, 6250, 8650 },
			{ 0, 6, 35, 0, 0, 1, 2750, 3900, 5650 },
			{ 5, 5, 45, 0, 6, 1, 4400, 6250, 8250 },
			{ 1, 6, 0, 100, 0, 1, 1850, 3600, 5600 },
			{ 2, 6, 25, 0, 6, 2, 1550, 2050, 2600 },
			{ 3, 5, 45, 0, 4, 2, 6350, 9150, 11600 },
			{ 4, 5, 0, 100, 4, 1, 3350, 4750, 6600 },
			{ 7, 6, 25, 100, 0, 1, 1750, 3600, 4850 },
			{ 6, 6, 0, 75, 5, 2, 700, 950, 1350 },
			{ 5, 5, 25, 0, 4, 1, 4450, 6250, 8250 },
			{ 3, 5, 40, 0, 4, 2, 6400, 9150, 12400 },
			{ 0, 6, 40, 0, 0, 1, 3400, 4800, 6650 },
			{ 5, 5, 40, 0, 6, 1, 4500, 6250, 8250 },
			{ 1, 6, 0, 120, 0, 1, 2200, 4750, 6950 },
			{ 2, 6, 30, 0, 7, 2, 1850, 2250, 2800 },
			{ 3, 5, 50, 0, 5, 2, 8650, 11450, 14600 },
			{ 4, 5, 0, 100, 5, 1, 4100, 5850, 7450 },
			{ 7, 6, 30, 110, 0, 1, 3950, 5000, 6300 },
			{ 6, 6, 0, 90, 6, 2, 850, 1250, 1800 },
			{ 5, 5, 50, 0, 7, 1, 6550, 9050, 11950 },
			{ 3, 5, 45, 0, 5, 2, 8700, 11450, 14600 },
			{ 0, 6, 40, 0, 0, 1, 3450, 5050, 6650 },
			{ 5, 5, 28, 0, 5, 1, 6600, 9050, 11950 },
			{ 1, 6, 0, 150, 0, 1, 3000, 6550, 8650 },
			{ 2, 6, 30, 0, 9, 2, 2350, 2850, 3450 },
			{ 3, 5, 55, 0, 6, 2, 11500, 15100, 16950 },
			{ 4, 5, 0, 120, 6, 1, 4850, 6100, 8700 },
			{ 7, 6, 40, 140, 0, 1, 5800, 6650, 8350 },
			{ 6, 6, 0, 100, 7, 2, 950, 1350, 1950 },
			{ 5, 5, 45, 0, 7, 1, 6650, 9050, 11950 },
			{ 3, 5, 50, 0, 6, 3, 11550, 15100, 16950 } };

	/** The bonus pack, in the same columns. */
	private static final int[][]	BONUS	= {
			{ 0, 6, 20, 0, 0, 1, 1400, 2200, 3150 },
			{ 0, 6, 25, 0, 0, 1, 1750, 2900, 4050 },
			{ 1, 6, 0, 75, 0, 1, 1300, 2450, 4100 },
			{ 0, 6, 35, 0, 0, 1, 2800, 3950, 5850 },
			{ 5, 5, 30, 0, 4, 1, 3550, 4900, 6350 },
			{ 1, 6, 0, 100, 0, 1, 1900, 4000, 5650 },
			{ 2, 6, 25, 0, 6, 2, 1400, 1800, 2450 },
			{ 0, 6, 40, 0, 0, 1, 3150, 4950, 6750 },
			{ 5, 5, 35, 0, 6, 1, 4500, 6000, 7400 },
			{ 3, 5, 40, 0, 4, 2, 6700, 8400, 11350 },
			{ 2, 6, 30, 0, 8, 2, 1950, 2400, 3100 },
			{ 1, 6, 0, 120, 0, 1, 2350, 5050, 6900 },
			{ 4, 5, 0, 100, 5, 1, 3750, 5450, 7500 },
			{ 3, 5, 50, 0, 5, 2, 8550, 10850, 14100 },
			{ 7, 6, 30, 110, 0, 1, 4100, 4900, 5900 },
			{ 6, 6, 0, 90, 6, 2, 750, 1200, 2050 },
			{ 5, 5, 45, 0, 7, 1, 6500, 8350, 11700 },
			{ 0, 6, 45, 0, 0, 1, 4050, 6250, 8100 },
			{ 2, 6, 30, 0, 9, 2, 2250, 2950, 3750 },
			{ 4, 5, 0, 120, 7, 1, 6600, 8700, 11050 } };

	/** Classic level i, 0 to 59. Its tutorial shows when it is the first level of its mode. */
	public static void getLevel(int i) {
		set(LEVELS[i]);
		tutorial = gameMode != TYPE_MIXED_TIME_AND_BLOCKS && gameMode != TYPE_MIXED_TIME_AND_ESCAPE && gameMode != 7;
		for (int k = 0; k < i; k++) {
			tutorial &= LEVELS[k][0] != gameMode;
		}
	}

	/** Bonus level i, 0 to 19; the bonus pack repeats no tutorial. */
	public static void getBonusLevel(int i) {
		set(BONUS[i]);
		tutorial = false;
	}

	private static void set(int[] r) {
		gameMode = r[0];
		colors = r[1];
		moves = r[2];
		time = r[3];
		escapedJewels = gameMode == TYPE_ESCAPE || gameMode == TYPE_MIXED_TIME_AND_ESCAPE ? r[4] : 0;
		diamondsCount = gameMode == 3 ? r[4] : 0;
		level2 = gameMode == TYPE_MIXED_TIME_AND_BLOCKS || gameMode == TYPE_BLOCKER ? r[4] : 1;
		level = r[5];
		minScore = r[6];
		midleScore = r[7];
		highScore = r[8];
	}
}
