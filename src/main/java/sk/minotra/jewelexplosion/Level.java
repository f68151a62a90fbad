package sk.minotra.jewelexplosion;

public class Level {
	public static final int	TYPE_MOVES					= 0;
	public static final int	TYPE_ESCAPE					= 2;
	public static final int	TYPE_MIXED_TIME_AND_BLOCKS	= 4;
	public static final int	TYPE_BLOCKER				= 5;
	public static final int	TYPE_MIXED_TIME_AND_ESCAPE	= 6;

	public static int		gameMode;
	public static int		level;
	public static int		level2;
	public static int		colors;
	public static int		moves;
	public static int		time;
	public static int		minScore;
	public static int		midleScore;
	public static int		highScore;
	public static int		escapedJewels;
	public static int		diamondsCount;
	public static boolean	tutorial;

	public static void getLevel(int i) {
		gameMode = TYPE_MOVES;
		colors = 6;
		moves = 30;
		minScore = 1000;
		midleScore = 2000;
		highScore = 3000;
		tutorial = i == 0;
	}

	public static void getBonusLevel(int i) {
		getLevel(i);
	}
}
