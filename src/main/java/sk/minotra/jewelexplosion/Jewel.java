package sk.minotra.jewelexplosion;

/**
 * One piece on the board: a jewel of a colour, a bonus, or a special diamond. The statics are the
 * sizes that ScreenGame sets before a game starts.
 */
public class Jewel {
	/** The side of one cell in pixels. */
	public static int	BLOCKSIZE;
	/** How far a piece moves in one step, in 256ths of a pixel. */
	public static int	MOVE_VELOCITY;
	/** How far the larger bomb and cross sprites reach past a cell on each side. */
	public static int	DSP_BNSBOMB;
	public static int	DSP_BNSCROSS;

	/** Kinds. The first three match by colour, the first five can be swapped. */
	static final int	NORMAL		= 0;
	static final int	BOMB		= 1;
	static final int	CROSS		= 2;
	static final int	SPECTRUM	= 3;
	/** The diamond of mode 3 that must be brought down. */
	static final int	FALL		= 4;
	/** The diamond of modes 2 and 6 that rises and must be popped. */
	static final int	ESCAPE		= 5;

	int					type;
	int					color;
	/** Hits that the block around the jewel still takes; 0 when it is free. */
	int					hits;
	/** Where the piece is drawn from its cell, in 256ths of a pixel; it moves to 0. */
	int					ox;
	int					oy;
	/** Steps of the vanishing animation so far; 0 while the piece lives. */
	int					die;
	/** Vanishes in flames (a bomb's or a cross's blast) rather than in a burst. */
	boolean				blast;

	Jewel(int type, int color) {
		this.type = type;
		this.color = color;
	}

	boolean matches() {
		return type <= CROSS && die == 0;
	}

	boolean swappable() {
		return type <= FALL && hits == 0 && die == 0;
	}
}
