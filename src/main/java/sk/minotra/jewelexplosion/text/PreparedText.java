package sk.minotra.jewelexplosion.text;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.graphics.GFont;
import sk.minotra.jewelexplosion.util.Rectangle;

/**
 * A text wrapped into lines of a given width, drawn into a rectangle with GFont's anchors. While
 * Resources.sysFont is set the system font stands in for the bitmap font.
 */
public class PreparedText {
	private GFont	font;
	/** Each line as a String, without the spaces at its ends. */
	private Vector	lines					= new Vector();
	private int		lineHeightCorrection	= 0;

	public PreparedText(GFont font) {
		this.font = font;
	}

	private int width(String s) {
		if (Resources.sysFont) {
			return Font.getDefaultFont().stringWidth(s);
		}
		char[] c = s.toCharArray();
		return font.stringWidth(c, 0, c.length);
	}

	private int fontHeight() {
		return Resources.sysFont ? Font.getDefaultFont().getHeight() : font.getHeight();
	}

	/** Wraps text at spaces and at '\n' so that each line fits in width, where a word allows. */
	public void prepareText(String text, int width) {
		lines.removeAllElements();
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			wrapParagraph(text.substring(start, end), width);
			start = end + 1;
		}
	}

	private void wrapParagraph(String paragraph, int width) {
		String line = "";
		int pos = 0;
		while (pos < paragraph.length()) {
			int space = paragraph.indexOf(' ', pos);
			if (space < 0) {
				space = paragraph.length();
			}
			String word = paragraph.substring(pos, space);
			pos = space + 1;
			if (word.length() == 0) {
				continue;
			}
			String joined = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && width(joined) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = joined;
			}
		}
		lines.addElement(line);
	}

	public void setLineHeightCorrection(int correction) {
		lineHeightCorrection = correction;
	}

	private int lineHeight() {
		return fontHeight() + lineHeightCorrection;
	}

	public int getTextHeight() {
		return lines.size() * lineHeight();
	}

	/**
	 * Draws the lines inside rect, clipped to it, the text scrolled offsetY pixels up. The anchor
	 * places the block and each line in rect as GFont places a string at a point.
	 */
	public void drawText(Graphics g, Rectangle rect, int offsetY, int anchor) {
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(rect.x, rect.y, rect.width, rect.height);
		int textHeight = getTextHeight();
		int y = GFont.anchorY(rect.y + ((anchor & (Graphics.BOTTOM | Graphics.VCENTER)) != 0 ? rect.height >> 1 : 0), textHeight, anchor)
				- offsetY;
		int anchorX = (anchor & (Graphics.BASELINE | Graphics.HCENTER)) != 0 ? rect.getCenterX()
				: ((anchor & Graphics.RIGHT) != 0 ? rect.x + rect.width : rect.x);
		for (int i = 0; i < lines.size(); i++, y += lineHeight()) {
			String line = (String) lines.elementAt(i);
			int x = GFont.anchorX(anchorX, width(line), anchor);
			if (Resources.sysFont) {
				g.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
			} else {
				char[] c = line.toCharArray();
				font.drawChars(g, c, 0, c.length, x, y);
			}
		}
		g.setClip(cx, cy, cw, ch);
	}
}
