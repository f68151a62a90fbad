package sk.minotra.jewelexplosion.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A bitmap font: one sheet with the glyphs side by side, glyph i starting at the sum of the widths
 * before it. A character that the sheet lacks, and a space, advance by the space width.
 * <p>
 * The anchors: the BASELINE or HCENTER bit centres the text on x, RIGHT ends it at x, otherwise it
 * starts at x; the BOTTOM or VCENTER bit centres it on y, otherwise its top is at y.
 */
public class GFont {
	private Image	image;
	private char[]	chars;
	private short[]	widths;
	/** offsets[i] is the x of glyph i in the sheet. */
	private int[]	offsets;
	private short	spaceBetweenChars;
	private int		spaceWidth;

	public GFont(Image image, char[] chars, short[] widths, short spaceBetweenChars, int spaceWidth) {
		this.image = image;
		this.chars = chars;
		this.widths = widths;
		this.spaceBetweenChars = spaceBetweenChars;
		this.spaceWidth = spaceWidth;
		offsets = new int[widths.length];
		for (int i = 1; i < widths.length; i++) {
			offsets[i] = offsets[i - 1] + widths[i - 1];
		}
	}

	public int getHeight() {
		return image.getHeight();
	}

	public int getSpaceWidth() {
		return spaceWidth;
	}

	/** The glyph of c, or -1 when the sheet has none. */
	private int indexOf(char c) {
		for (int i = 0; i < chars.length && i < widths.length; i++) {
			if (chars[i] == c) {
				return i;
			}
		}
		return -1;
	}

	private int charWidth(char c) {
		int i = indexOf(c);
		return i < 0 ? spaceWidth : widths[i] + spaceBetweenChars;
	}

	public int stringWidth(char[] text, int offset, int length) {
		int w = 0;
		for (int i = offset; i < offset + length; i++) {
			w += charWidth(text[i]);
		}
		return w;
	}

	/** The left of a text of this width drawn at x with the anchor. */
	public static int anchorX(int x, int width, int anchor) {
		if ((anchor & (Graphics.BASELINE | Graphics.HCENTER)) != 0) {
			return x - (width >> 1);
		}
		if ((anchor & Graphics.RIGHT) != 0) {
			return x - width;
		}
		return x;
	}

	/** The top of a text of this height drawn at y with the anchor. */
	public static int anchorY(int y, int height, int anchor) {
		if ((anchor & (Graphics.BOTTOM | Graphics.VCENTER)) != 0) {
			return y - (height >> 1);
		}
		return y;
	}

	public void drawString(Graphics g, char[] text, int x, int y, int anchor) {
		drawChars(g, text, 0, text.length, anchorX(x, stringWidth(text, 0, text.length), anchor), anchorY(y, getHeight(), anchor));
	}

	/** Draws the characters with their top left at x, y; each glyph is clipped to its strip. */
	public void drawChars(Graphics g, char[] text, int offset, int length, int x, int y) {
		for (int i = offset; i < offset + length; i++) {
			int glyph = indexOf(text[i]);
			if (glyph < 0) {
				x += spaceWidth;
				continue;
			}
			g.drawRegion(image, offsets[glyph], 0, widths[glyph], image.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
			x += widths[glyph] + spaceBetweenChars;
		}
	}
}
