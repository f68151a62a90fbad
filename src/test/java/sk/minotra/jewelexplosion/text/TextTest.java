/*
 * Exercises text handling with the menu graphic font loaded once for all tests. It covers strings
 * from the main text bundle, language codes that switch to the system font, PreparedText wrapping
 * and scrolled drawing, and GFont anchoring. Drawing tests render into a 240 by 320 image filled
 * black and compare pixel rows, so any non-black pixel is text.
 */
package sk.minotra.jewelexplosion.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import sk.minotra.jewelexplosion.Emulator;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.graphics.GFont;
import sk.minotra.jewelexplosion.util.Rectangle;

public class TextTest {
	/**
	 * Shared by every test and set once in startTheMidlet, after the emulator has started.
	 */
	private static GFont	font;

	@BeforeClass
	public static void startTheMidlet() throws Exception {
		Emulator.start();
		Resources.loadGFont(Resources.GFONT_MNU);
		font = Resources.resGFonts[Resources.GFONT_MNU];
	}

	/** The pixels of rows y0 to y1 of the image, black before anything is drawn. */
	private static int[] rows(Image image, int y0, int y1) {
		// y1 is exclusive and rows span the full 240-pixel width, so rows(img, 57, 110) holds 53 ×
		// 240 pixels.
		int[] rgb = new int[240 * (y1 - y0)];
		image.getRGB(rgb, 0, 240, 0, y0, 240, y1 - y0);
		return rgb;
	}

	private static Image blank() {
		Image image = Image.createImage(240, 320);
		Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		return image;
	}

	@Test
	public void theGoalSentenceComesOutOfTheTextFileAsTheStartScreenBuildsIt() {
		ResourceBundle texts = Resources.resTexts[Resources.TEXT_MAIN];
		// ScreenGame.paintStartText, mode 0, with 30 moves and 5000 points.
		assertEquals("MAKE 30 MOVES. GET 5000 POINTS", texts.getHashedString(43) + " " + 30 + " " + texts.getHashedString(44) + ". "
				+ texts.getHashedString(36) + " " + 5000 + " " + texts.getHashedString(37));
		assertEquals("", texts.getHashedString(1000));
	}

	@Test
	public void aRussianOrChineseCodeMadeAtRunTimeTurnsToTheSystemFont() {
		// The code is built through a StringBuffer so it is a new String rather than the literal,
		// and sysFont turning on shows the code is matched by content.
		Resources.initLangDirs(new StringBuffer("r").append('u').toString());
		assertTrue(Resources.sysFont);
		Resources.initLangDirs(new StringBuffer("c").append('n').toString());
		assertTrue(Resources.sysFont);
		Resources.initLangDirs("en");
		assertFalse(Resources.sysFont);
	}

	@Test
	public void aLongTextWrapsToTheWidthAndAtLineBreaks() throws Exception {
		PreparedText text = new PreparedText(font);
		// The newline forces a break before GO, and every line must fit within 100 pixels as the
		// font measures it.
		text.prepareText("SWAP TWO JEWELS TO MAKE A LINE OF THREE\nGO", 100);
		Vector lines = (Vector) Emulator.field(text, "lines");
		assertTrue(lines.size() > 3);
		assertEquals("GO", lines.lastElement());
		for (int i = 0; i < lines.size(); i++) {
			char[] line = ((String) lines.elementAt(i)).toCharArray();
			assertTrue(font.stringWidth(line, 0, line.length) <= 100);
		}
		// A -2 correction shortens each line's step, so 5 lines of a 16-pixel font give 5 × 14 =
		// 70.
		text.setLineHeightCorrection(-2);
		assertEquals(lines.size() * (font.getHeight() - 2), text.getTextHeight());
	}

	@Test
	public void aScrolledDrawStartsAtTheOffsetAndStaysInItsRectangle() {
		PreparedText text = new PreparedText(font);
		text.prepareText("ONE TWO THREE FOUR FIVE SIX SEVEN EIGHT NINE TEN", 100);
		Rectangle rect = new Rectangle(20, 50, 100, 60);
		Image plain = blank();
		// The rectangle spans y 50 to 110, and the third argument scrolls the text by that many
		// pixel rows.
		text.drawText(plain.getGraphics(), rect, 0, 20);
		Image scrolled = blank();
		text.drawText(scrolled.getGraphics(), rect, 7, 20);

		// Offset 7 shifts the content up 7 rows, so plain rows 57 to 110 match scrolled rows 50 to
		// 103, and nothing is drawn below y 110.
		assertArrayEquals(rows(plain, 57, 110), rows(scrolled, 50, 103));
		assertArrayEquals(rows(blank(), 110, 320), rows(plain, 110, 320));
	}

	@Test
	public void anchorsCentreOnXOrStartThere() {
		Image image = blank();
		char[] word = "ABC".toCharArray();
		font.drawString(image.getGraphics(), word, 120, 10, Graphics.BASELINE | Graphics.TOP);
		int[] row = new int[240 * font.getHeight()];
		image.getRGB(row, 0, 240, 0, 10, 240, font.getHeight());
		int left = 240, right = 0;
		for (int i = 0; i < row.length; i++) {
			// The mask ignores alpha so only coloured pixels count as ink, and left and right
			// track the outermost inked columns.
			if ((row[i] & 0xffffff) != 0) {
				left = Math.min(left, i % 240);
				right = Math.max(right, i % 240);
			}
		}
		int width = font.stringWidth(word, 0, word.length);
		assertTrue(left >= 120 - width / 2 && right < 120 + width / 2 + 1);
		assertTrue(Math.abs((left + right) / 2 - 120) <= 3);
		// anchorX centres BASELINE|TOP text on x and starts LEFT text at x, while anchorY moves
		// BOTTOM text up by half the height.
		assertEquals(120 - width / 2, GFont.anchorX(120, width, Graphics.BASELINE | Graphics.TOP));
		assertEquals(120, GFont.anchorX(120, width, Graphics.TOP | Graphics.LEFT));
		assertEquals(40 - font.getHeight() / 2, GFont.anchorY(40, font.getHeight(), Graphics.BOTTOM | Graphics.LEFT));
	}
}
