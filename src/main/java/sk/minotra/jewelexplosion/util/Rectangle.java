package sk.minotra.jewelexplosion.util;

/**
 * An axis-aligned rectangle in screen pixels: the hit areas and text boxes of the screens.
 */
public class Rectangle {
	public int	x;
	public int	y;
	public int	width;
	public int	height;

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * True when the point lies inside; the right and bottom edges are outside.
	 */
	public boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	public int getBottom() {
		return y + height;
	}

	public int getCenterX() {
		return x + (width >> 1);
	}

	public int getCenterY() {
		return y + (height >> 1);
	}
}
