package sk.minotra.jewelexplosion;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The match-three board, eight by eight cells (index = row * 8 + column), and the rules of the
 * eight game modes. A swap takes place on the board at once and its two pieces are drawn moving
 * into their cells; the rules go on only once nothing moves. Lines then vanish, the pieces above
 * fall and new jewels drop in, until the board settles: then the level ends, or the player swaps.
 */
public class Game {
	/** Set while a hint shows; ScreenGame clears it on a tap. */
	public static boolean	bhint;
	/** Diamonds popped (modes 2 and 6) or brought down (mode 3). */
	public static int		progressSecondary;

	/** Points for each piece cleared, times the step of the chain. */
	static final int		POINTS		= 10;
	/** End bonuses: each bomb left, each diamond popped in mode 2, each brought down in mode 3. */
	static final int		BOMB_POINTS	= 50;
	static final int		ESC_POINTS	= 100;
	static final int		DOWN_POINTS	= 100;
	/** Milliseconds between two rises of the escaping diamonds in mode 6. */
	static final int		RISE_TIME	= 4000;
	/** Steps of the vanishing animation. */
	static final int		DIE_STEPS	= 8;

	/**
	 * The blocks of modes 4 and 5, chosen by level2 from 1: eight rows from the top, each cell the
	 * hits that its block takes.
	 */
	static final String[]	BLOCKS		= {
			"00000000/00000000/00000000/00111100/00111100/00000000/00000000/00000000",
			"00000000/01000010/00100100/00011000/00011000/00100100/01000010/00000000",
			"00000000/00000000/01111110/01000010/01000010/01111110/00000000/00000000",
			"00000000/00000000/00111100/00122100/00122100/00111100/00000000/00000000",
			"00000000/00000000/10101010/01010101/10101010/01010101/00000000/00000000",
			"00000000/01111110/01000010/01022010/01022010/01000010/01111110/00000000",
			"00000000/02000020/00211200/01122110/01122110/00211200/02000020/00000000" };

	Jewel[]					board		= new Jewel[64];
	Random					rnd			= new Random();
	int						mode;
	/** How many special diamonds are on the board at once in modes 2, 3 and 6. */
	int						level;
	int						colors;
	int						score;
	/** Passes of lines since the last swap; each pass scores more. */
	int						chain;
	/** Milliseconds played, and since the last rise in mode 6. */
	int						time;
	int						riseTime;
	int						cx;
	int						cy;
	/** The picked cell, or -1. */
	int						pick;
	/** The cell where the pointer made a swap: ignored until the board settles. */
	int						lock;
	/** The swap being drawn, until it is kept or undone. */
	int						swapA;
	int						swapB;
	/** The cells of the last kept swap, where its bonus goes. */
	int						lastA;
	int						lastB;
	/** The hinted swap: first cell * 64 + second cell. */
	int						hint;
	/** Special diamonds put on the board so far. */
	int						spawned;
	/** The board has settled and waits for a swap. */
	boolean					idle;
	boolean					riseDue;
	boolean					done;
	boolean					over;
	int						loseMode;
	int						frame;
	private int[]			runStart	= new int[32];
	private int[]			runLen		= new int[32];
	private int[]			runStep		= new int[32];

	/** Starts a new board without lines, but with a swap, and resets the score and the counters. */
	public void restartGame(int mode, int level2, int level, int colors) {
		this.mode = mode;
		this.level = level;
		this.colors = colors;
		score = chain = time = riseTime = spawned = loseMode = frame = 0;
		MainCanvas.moveCounter = progressSecondary = 0;
		done = over = riseDue = bhint = false;
		pick = lock = swapA = lastA = lastB = hint = -1;
		cx = cy = 3;
		do {
			for (int i = 0; i < 64; i++) {
				int c;
				do {
					c = rnd.nextInt(colors);
				} while ((i & 7) > 1 && board[i - 1].color == c && board[i - 2].color == c || i > 15 && board[i - 8].color == c && board[i - 16].color == c);
				board[i] = new Jewel(Jewel.NORMAL, c);
				if (mode == Level.TYPE_MIXED_TIME_AND_BLOCKS || mode == Level.TYPE_BLOCKER) {
					board[i].hits = BLOCKS[level2 - 1].charAt(i + (i >> 3)) - '0';
				}
			}
			spawned = 0;
			spawn();
		} while (findMove() < 0);
		idle = true;
	}

	public int getMode() {
		return mode;
	}

	/** One step of the animations, the clock, and the rules once nothing moves. */
	public void update(long ms) {
		if (done || over) {
			return;
		}
		frame++;
		time += (int) ms;
		if (timed() && time > Level.time * 1000) {
			time = Level.time * 1000;
		}
		if (mode == Level.TYPE_MIXED_TIME_AND_ESCAPE && (riseTime += (int) ms) >= RISE_TIME) {
			riseTime -= RISE_TIME;
			riseDue = true;
		}
		if (!animate() && (!idle || riseDue || timeUp())) {
			idle = false;
			settle();
		}
	}

	/** Moves every piece a step towards its cell and the vanishing ones a step on; true while any moves. */
	private boolean animate() {
		boolean busy = false;
		for (int i = 0; i < 64; i++) {
			Jewel j = board[i];
			if (j.die > 0 && j.die < DIE_STEPS) {
				j.die++;
			}
			j.ox = approach(j.ox);
			j.oy = approach(j.oy);
			busy |= j.ox != 0 || j.oy != 0 || j.die > 0 && j.die < DIE_STEPS;
		}
		return busy;
	}

	private static int approach(int o) {
		int d = Jewel.MOVE_VELOCITY + (Math.abs(o) >> 3);
		return o > d ? o - d : o < -d ? o + d : 0;
	}

	/** The next stage of the rules; each stage that starts an animation returns. */
	private void settle() {
		if (swapA >= 0) {
			int a = swapA;
			swapA = -1;
			if (!keep(a, swapB)) {
				exchange(swapB, a, true);
			}
			return;
		}
		if (removeDead() || clearLines() || collect()) {
			return;
		}
		if (goal() && getScore() >= Level.minScore) {
			done = true;
			return;
		}
		if (riseDue) {
			riseDue = false;
			if (rise()) {
				return;
			}
		}
		spawn();
		loseMode = outOfMoves() ? 1 : timeUp() ? 3 : findMove() < 0 ? 2 : 0;
		over = loseMode > 0;
		idle = !over;
		lock = -1;
	}

	/** Keeps a swap that makes a line or moves a spectrum, and counts it. */
	private boolean keep(int a, int b) {
		Jewel ja = board[a];
		Jewel jb = board[b];
		boolean spectrum = ja.type == Jewel.SPECTRUM || jb.type == Jewel.SPECTRUM;
		if (!spectrum && findRuns() == 0) {
			return false;
		}
		MainCanvas.moveCounter++;
		riseDue |= mode == Level.TYPE_ESCAPE;
		lastA = a;
		lastB = b;
		chain = 0;
		if (spectrum) {
			chain = 1;
			int c = ja.matches() ? ja.color : jb.matches() ? jb.color : ja.type == jb.type ? -1 : -2;
			for (int i = 0; i < 64; i++) {
				Jewel j = board[i];
				if (j.type == Jewel.SPECTRUM && (i == a || i == b) || j.matches() && (c == -1 || j.color == c)) {
					hit(i, false);
				}
			}
		}
		return true;
	}

	/** Takes a hit from a block, or starts the piece vanishing and sets off a bomb or a cross. */
	private void hit(int i, boolean blast) {
		Jewel j = board[i];
		if (j.die > 0 || j.type == Jewel.FALL) {
			return;
		}
		if (j.hits > 0) {
			j.hits--;
			return;
		}
		j.die = 1;
		j.blast = blast;
		if (j.type == Jewel.ESCAPE) {
			progressSecondary++;
			return;
		}
		score += POINTS * chain;
		int x = i & 7;
		int y = i >> 3;
		for (int k = 0; k < 9 && j.type == Jewel.BOMB; k++) {
			int nx = x + k % 3 - 1;
			int ny = y + k / 3 - 1;
			if (nx >= 0 && nx < 8 && ny >= 0 && ny < 8) {
				hit(ny * 8 + nx, true);
			}
		}
		for (int k = 0; k < 8 && j.type == Jewel.CROSS; k++) {
			hit(y * 8 + k, true);
			hit(k * 8 + x, true);
		}
	}

	/** Clears the lines on the board and leaves their bonuses; false when there is none. */
	private boolean clearLines() {
		int n = findRuns();
		if (n == 0) {
			return false;
		}
		chain++;
		int[] lines = new int[64];
		int[] bonus = new int[64];
		for (int r = 0; r < n; r++) {
			for (int k = 0; k < runLen[r]; k++) {
				lines[runStart[r] + k * runStep[r]]++;
			}
		}
		for (int r = 0; r < n; r++) {
			int kind = runLen[r] >= 5 ? Jewel.SPECTRUM : runLen[r] == 4 ? Jewel.BOMB : Jewel.NORMAL;
			int at = -1;
			for (int k = 0; k < runLen[r]; k++) {
				int c = runStart[r] + k * runStep[r];
				if (lines[c] > 1) {
					kind = Jewel.CROSS;
					at = c;
					break;
				}
				if (plain(c) && (at < 0 || c == lastA || c == lastB)) {
					at = c;
				}
			}
			if (kind != Jewel.NORMAL && at >= 0 && plain(at)) {
				bonus[at] = kind;
			}
		}
		for (int c = 0; c < 64; c++) {
			if (lines[c] > 0) {
				if (bonus[c] == 0) {
					hit(c, false);
				}
				pop(c - 8);
				pop(c + 8);
				if ((c & 7) > 0) {
					pop(c - 1);
				}
				if ((c & 7) < 7) {
					pop(c + 1);
				}
			}
		}
		for (int c = 0; c < 64; c++) {
			if (bonus[c] > 0) {
				board[c] = new Jewel(bonus[c], board[c].color);
				score += POINTS * chain;
			}
		}
		lastA = lastB = -1;
		return true;
	}

	/** Pops an escaping diamond beside a line. */
	private void pop(int i) {
		if (i >= 0 && i < 64 && board[i].type == Jewel.ESCAPE) {
			hit(i, false);
		}
	}

	private boolean plain(int i) {
		return board[i].type == Jewel.NORMAL && board[i].hits == 0;
	}

	/** Takes the vanished pieces away, lets the rest fall and drops new jewels in. */
	private boolean removeDead() {
		boolean any = false;
		for (int x = 0; x < 8; x++) {
			int to = 56 + x;
			for (int i = to; i >= 0; i -= 8) {
				Jewel j = board[i];
				if (j.die == 0) {
					board[i] = null;
					board[to] = j;
					shift(to, i);
					to -= 8;
				}
			}
			for (int i = to; i >= 0; i -= 8) {
				board[i] = new Jewel(Jewel.NORMAL, rnd.nextInt(colors));
				board[i].oy = -((to >> 3) + 1) * Jewel.BLOCKSIZE << 8;
				any = true;
			}
		}
		return any;
	}

	/** Collects the diamonds of mode 3 that have come down to the bottom row. */
	private boolean collect() {
		boolean any = false;
		for (int i = 56; i < 64; i++) {
			if (board[i].type == Jewel.FALL) {
				board[i].die = 1;
				progressSecondary++;
				any = true;
			}
		}
		return any;
	}

	/** Lifts each escaping diamond a row; one in the top row escapes and ends the game. */
	private boolean rise() {
		boolean any = false;
		for (int i = 0; i < 64; i++) {
			if (board[i].type == Jewel.ESCAPE) {
				if (i < 8) {
					over = true;
					loseMode = 4;
					return true;
				}
				if (board[i - 8].type != Jewel.ESCAPE) {
					exchange(i, i - 8, true);
					any = true;
					bhint = false;
				}
			}
		}
		return any;
	}

	/** Puts the level's special diamonds on the board, up to level of them at once. */
	private void spawn() {
		int type = mode == 3 ? Jewel.FALL : Jewel.ESCAPE;
		int total = mode == 3 ? Level.diamondsCount : mode == Level.TYPE_ESCAPE || mode == Level.TYPE_MIXED_TIME_AND_ESCAPE ? Level.escapedJewels : 0;
		int row = mode == 3 ? 0 : 56;
		int on = 0;
		for (int i = 0; i < 64; i++) {
			if (board[i].type == type) {
				on++;
			}
		}
		for (; on < level && spawned < total; on++, spawned++) {
			int c = rnd.nextInt(8);
			for (int k = 0; !plain(row + c); c = c + 1 & 7) {
				if (++k == 8) {
					return;
				}
			}
			board[row + c] = new Jewel(type, 0);
		}
	}

	private boolean timed() {
		return mode == 1 || mode == Level.TYPE_MIXED_TIME_AND_BLOCKS || mode == Level.TYPE_MIXED_TIME_AND_ESCAPE || mode == 7;
	}

	private boolean timeUp() {
		return timed() && time >= Level.time * 1000;
	}

	private boolean outOfMoves() {
		return !timed() && MainCanvas.moveCounter >= Level.moves;
	}

	/** Whether the mode's goal is met; the points are tested apart. */
	private boolean goal() {
		switch (mode) {
			case Level.TYPE_MOVES:
				return outOfMoves();
			case 1:
				return timeUp();
			case Level.TYPE_ESCAPE:
			case Level.TYPE_MIXED_TIME_AND_ESCAPE:
				return progressSecondary >= Level.escapedJewels;
			case 3:
				return progressSecondary >= Level.diamondsCount;
			case Level.TYPE_MIXED_TIME_AND_BLOCKS:
			case Level.TYPE_BLOCKER:
				for (int i = 0; i < 64; i++) {
					if (board[i].hits > 0) {
						return false;
					}
				}
				return true;
		}
		return MainCanvas.moveCounter >= Level.moves;
	}

	/** Finds the lines of three or more into runStart, runLen and runStep, and counts them. */
	int findRuns() {
		int n = 0;
		for (int d = 1; d <= 8; d += 7) {
			for (int a = 0; a < 8; a++) {
				int first = d == 1 ? a * 8 : a;
				int len = 1;
				for (int k = 1; k <= 8; k++) {
					int p = first + (k - 1) * d;
					if (k < 8 && board[p].matches() && board[p + d].matches() && board[p].color == board[p + d].color) {
						len++;
					} else {
						if (len >= 3) {
							runStart[n] = p - (len - 1) * d;
							runLen[n] = len;
							runStep[n++] = d;
						}
						len = 1;
					}
				}
			}
		}
		return n;
	}

	/** A swap that makes a line or moves a spectrum, as first cell * 64 + second cell, or -1. */
	int findMove() {
		for (int i = 0; i < 64; i++) {
			for (int d = 1; d <= 8; d += 7) {
				int n = i + d;
				if (d == 1 && (i & 7) == 7 || n > 63 || !board[i].swappable() || !board[n].swappable()) {
					continue;
				}
				if (board[i].type == Jewel.SPECTRUM || board[n].type == Jewel.SPECTRUM) {
					return i * 64 + n;
				}
				exchange(i, n, false);
				int runs = findRuns();
				exchange(i, n, false);
				if (runs > 0) {
					return i * 64 + n;
				}
			}
		}
		return -1;
	}

	/** Swaps two pieces; shown, they are drawn from where they were. */
	private void exchange(int a, int b, boolean shown) {
		Jewel j = board[a];
		board[a] = board[b];
		board[b] = j;
		if (shown) {
			shift(a, b);
			shift(b, a);
		}
	}

	/** Draws the piece that came to cell to from cell from where it was. */
	private void shift(int to, int from) {
		board[to].ox += ((from & 7) - (to & 7)) * Jewel.BLOCKSIZE << 8;
		board[to].oy += ((from >> 3) - (to >> 3)) * Jewel.BLOCKSIZE << 8;
	}

	/** Starts a swap of the picked jewel with a neighbour when the board waits for one. */
	private boolean swap(int a, int b) {
		pick = -1;
		if (!idle || timeUp() || !board[a].swappable() || !board[b].swappable()) {
			return false;
		}
		exchange(a, b, true);
		swapA = a;
		swapB = b;
		idle = false;
		bhint = false;
		return true;
	}

	public void paint(Graphics g) {
		for (int i = 0; i < 64; i++) {
			Image tile = Resources.resImgs[((i & 7) + (i >> 3) & 1) == 0 ? Resources.IMG_GAM_DARK_TILE : Resources.IMG_GAM_BRIGHT_TILE];
			if (tile != null) {
				g.drawImage(tile, cellX(i), cellY(i), Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setClip(cellX(0), cellY(0), 8 * Jewel.BLOCKSIZE, 8 * Jewel.BLOCKSIZE);
		int animFrame = frame >> 1;
		for (int i = 0; i < 64; i++) {
			Jewel j = board[i];
			int x = cellX(i) + (j.ox >> 8);
			int y = cellY(i) + (j.oy >> 8);
			if (j.die > 0) {
				if (j.blast || j.type > Jewel.SPECTRUM) {
					draw(g, Resources.SPR_GAM_FLAME, Math.min(j.die - 1, 5), x, y, true);
				} else {
					draw(g, Resources.SPR_GAM_PARTICLES, j.color * 7 + j.die - 1, x, y, true);
				}
			} else if (j.type == Jewel.BOMB) {
				draw(g, Resources.SPR_GAM_BNSBOMB, j.color * 6 + animFrame % 6, x - Jewel.DSP_BNSBOMB, y - Jewel.DSP_BNSBOMB, false);
			} else if (j.type == Jewel.CROSS) {
				draw(g, Resources.SPR_GAM_BNSCROSS, j.color * 6 + animFrame % 6, x - Jewel.DSP_BNSCROSS, y - Jewel.DSP_BNSCROSS, false);
			} else if (j.type == Jewel.SPECTRUM) {
				draw(g, Resources.SPR_GAM_BNSSPECTRUM, animFrame % 5, x, y, false);
			} else if (j.type == Jewel.FALL) {
				draw(g, Resources.SPR_GAM_BNSFALLF, animFrame % 8, x, y, false);
			} else if (j.type == Jewel.ESCAPE) {
				draw(g, Resources.SPR_GAM_BNSESC, animFrame % 8, x, y, false);
			} else {
				draw(g, Resources.SPR_GAM_DIAROTATE, j.color * 6 + (i == pick ? animFrame % 6 : 0), x, y, false);
			}
			if (j.hits > 0) {
				draw(g, Resources.SPR_GAM_BLOCK, 2 - j.hits, x, y, false);
			}
		}
		if (bhint && (animFrame & 4) == 0) {
			draw(g, Resources.SPR_GAM_SELECTOR, 1, cellX(hint >> 6), cellY(hint >> 6), false);
			draw(g, Resources.SPR_GAM_SELECTOR, 1, cellX(hint & 63), cellY(hint & 63), false);
		}
		draw(g, Resources.SPR_GAM_SELECTOR, 0, cellX(cy * 8 + cx), cellY(cy * 8 + cx), false);
		if (pick >= 0) {
			draw(g, Resources.SPR_GAM_SELECTOR, 1, cellX(pick), cellY(pick), false);
		}
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
	}

	private static int cellX(int i) {
		return (MainCanvas.WIDTH - 8 * Jewel.BLOCKSIZE >> 1) + (i & 7) * Jewel.BLOCKSIZE;
	}

	private static int cellY(int i) {
		return (MainCanvas.HEIGHT - 8 * Jewel.BLOCKSIZE >> 1) + (i >> 3) * Jewel.BLOCKSIZE;
	}

	/** Paints a frame of a sprite at x, y, or centred on the cell there; skips a sprite not loaded. */
	private static void draw(Graphics g, int spr, int frame, int x, int y, boolean centre) {
		Sprite s = Resources.resSprs[spr];
		if (s != null) {
			if (centre) {
				x += Jewel.BLOCKSIZE - s.getWidth() >> 1;
				y += Jewel.BLOCKSIZE - s.getHeight() >> 1;
			}
			s.setFrame(frame);
			s.setPosition(x, y);
			s.paint(g);
		}
	}

	public void moveLeft() {
		move(-1, 0);
	}

	public void moveRight() {
		move(1, 0);
	}

	public void moveUp() {
		move(0, -1);
	}

	public void moveDown() {
		move(0, 1);
	}

	/** Moves the cursor, or swaps the picked jewel that way. */
	private void move(int dx, int dy) {
		int x = cx + dx;
		int y = cy + dy;
		if (x >= 0 && x < 8 && y >= 0 && y < 8) {
			if (pick >= 0) {
				swap(pick, y * 8 + x);
			}
			cx = x;
			cy = y;
		}
	}

	/** Picks the jewel under the cursor, or drops the picked one. */
	public void DragOrDrop() {
		int i = cy * 8 + cx;
		pick = pick < 0 && board[i].swappable() ? i : -1;
	}

	/** Picks the jewel under the pointer, or swaps the picked one with it when they are neighbours. */
	public void pointerPressed(int x, int y) {
		int b = Jewel.BLOCKSIZE;
		x -= cellX(0);
		y -= cellY(0);
		if (x < 0 || y < 0 || x >= 8 * b || y >= 8 * b) {
			return;
		}
		int i = y / b * 8 + x / b;
		if (i == lock) {
			return;
		}
		cx = i & 7;
		cy = i >> 3;
		int d = Math.abs(i - pick);
		if (pick >= 0 && (d == 8 || d == 1 && i >> 3 == pick >> 3)) {
			if (swap(pick, i)) {
				lock = i;
			}
		} else {
			pick = board[i].swappable() ? i : -1;
		}
	}

	public void showHint() {
		if (idle) {
			hint = findMove();
			bhint = hint >= 0;
		}
	}

	public boolean isLevelDone() {
		return done;
	}

	public boolean isGameOver() {
		return over;
	}

	/** 1 out of moves, 2 out of swaps, 3 out of time, 4 a diamond escaped. */
	public int getLoseMode() {
		return loseMode;
	}

	public int getScore() {
		return score + getBombScore() + getEscScore() + getDownScore();
	}

	/** The bombs left on the board, once the level is done. */
	public int getBombScore() {
		int n = 0;
		for (int i = 0; done && i < 64; i++) {
			if (board[i].type == Jewel.BOMB) {
				n += BOMB_POINTS;
			}
		}
		return n;
	}

	public int getEscScore() {
		return mode == Level.TYPE_ESCAPE ? progressSecondary * ESC_POINTS : 0;
	}

	public int getDownScore() {
		return mode == 3 ? progressSecondary * DOWN_POINTS : 0;
	}

	public int getTimeInSec() {
		return time / 1000;
	}

	/** The way to Level.highScore, 0 to 256. */
	public int getProgresRate() {
		return Math.min(256, getScore() * 256 / Level.highScore);
	}
}
