package sk.minotra.jewelexplosion;

import javax.microedition.lcdui.Graphics;

public class Game {
	public static boolean	bhint;
	public static int		progressSecondary;

	public void restartGame(int mode, int level2, int level, int colors) {
	}

	public int getMode() {
		return 0;
	}

	public void update(long ms) {
	}

	public void paint(Graphics g) {
	}

	public void moveLeft() {
	}

	public void moveRight() {
	}

	public void moveUp() {
	}

	public void moveDown() {
	}

	public void DragOrDrop() {
	}

	public void pointerPressed(int x, int y) {
	}

	public void showHint() {
	}

	public boolean isLevelDone() {
		return false;
	}

	public boolean isGameOver() {
		return false;
	}

	public int getLoseMode() {
		return 0;
	}

	public int getScore() {
		return 0;
	}

	public int getBombScore() {
		return 0;
	}

	public int getEscScore() {
		return 0;
	}

	public int getDownScore() {
		return 0;
	}

	public int getTimeInSec() {
		return 0;
	}

	public int getProgresRate() {
		return 0;
	}
}
