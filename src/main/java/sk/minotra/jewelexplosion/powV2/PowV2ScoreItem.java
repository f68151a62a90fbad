package sk.minotra.jewelexplosion.powV2;

/**
 * One entry of a score table: here the stars (scoreValue) of the level at scorePos.
 */
public class PowV2ScoreItem {
	public int		powGameId;
	public int		scorePos;
	public String	userName;
	public int		scoreValue;
}
