/*
 * When MainCanvas makes this screen active, beforeShow loads the resources, lays out the
 * rectangles and wraps the title and body. Then paint, update and the input handlers work from
 * those. textOffsetY is the one piece of changing state: scroll keeps it between 0 and maxOffsetY,
 * and paint reads it both to shift the text and to decide which arrows to show. beforeShow must
 * run before any paint or update, because the rectangles and texts are null until then.
 */
package sk.minotra.jewelexplosion.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

/**
 * The instructions of the main menu: the instruction and controls texts in the menu font,
 * scrolled by up and down, by a drag and by the arrows. The back key and button lead back to the
 * menu. The layout follows ScreenAbout.
 */
public class ScreenInstructions implements IScreen {

	/**
	 * Indexes into rectItems; pointerPressed tests them in this order and acts on the first
	 * rectangle that holds the point.
	 */
	private static final int	COMP_ID_BACK		= 0;
	private static final int	COMP_ID_ARR_UP		= 1;
	private static final int	COMP_ID_ARR_DOWN	= 2;
	private static final int	TOTAL_COMP_IDS		= 3;

	private MainCanvas			mainCanvas;
	private Rectangle			rectDialog;
	private Rectangle			rectText;
	private Rectangle[]			rectItems			= new Rectangle[TOTAL_COMP_IDS];
	private PreparedText		title;
	private PreparedText		preparedText;
	/**
	 * Pixels the text is scrolled up: 0 shows its top, maxOffsetY its end.
	 */
	private int					textOffsetY			= 0;
	/**
	 * The component of the last press that hit one; a press that hits none leaves it unchanged, so
	 * the back handling in pointerDragged and pointerReleased keys off it.
	 */
	private int					selectedCompId		= COMP_ID_BACK;
	/** The last y of a drag, to scroll by the distance the pointer moved. */
	private int					lastDragY;

	public ScreenInstructions(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

	/**
	 * The resources load before calculatePositions, because the layout reads the sprites' sizes.
	 */
	public void beforeShow() {
		Resources.loadImages(new int[] { Resources.IMG_BG, Resources.IMG_GAME_BORDER_LIGHT });
		Resources.loadSprites(new int[] { Resources.SPR_ARROW, Resources.SPR_MENU_ICONS, Resources.SPR_TIME_BAR, Resources.SPR_BUTON_BG, Resources.SPR_ORNAMENT_ANIM, Resources.SPR_MNU_FK });
		Resources.loadGFont(Resources.GFONT_MNU);
		// The layout comes before the texts, since both are wrapped to rectText.width.
		calculatePositions();

		title = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		title.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectText.width);

		preparedText = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		// The body is wrapped 10 pixels narrower than rectText and drawn from its left, so a
		// margin stays free on the right. Each "\n\n" gives an empty paragraph and so one blank
		// line between the sections.
		preparedText.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_INSTRUCTIONS) + "\n\n"
				+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_KEYS) + "\n\n"
				+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_TOUCH_1), rectText.width - 10);
		// Two pixels less per line, which also lowers getTextHeight and with it maxOffsetY.
		preparedText.setLineHeightCorrection(-2);
	}

	public void afterHide() {
		// These ids must match the ones loaded in beforeShow.
		Resources.freeImages(new int[] { Resources.IMG_BG, Resources.IMG_GAME_BORDER_LIGHT });
		Resources.freeSprites(new int[] { Resources.SPR_ARROW, Resources.SPR_MENU_ICONS, Resources.SPR_TIME_BAR, Resources.SPR_BUTON_BG, Resources.SPR_ORNAMENT_ANIM, Resources.SPR_MNU_FK });
		Resources.freeGFont(Resources.GFONT_MNU);
	}

	public void beforeInteruption() {
		// The music stops while the MIDlet is hidden; afterInteruption starts it again.
		MainCanvas.soundManager.Stop();
	}

	public void afterInteruption() {
		// Stop cleared the playing id, so Play really restarts the menu music rather than
		// returning early.
		if (!mainCanvas.interuptionIn && MainCanvas.soundManager.IsSoundOn()) {
			MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
		}
	}

	/**
	 * Worked example with a 240x320 screen, a 40x30 time bar, a 16x8 arrow and a 20-high ornament:
	 * rectDialog is (0, 30, 240, 270), the back area is (180, 290, 60, 30) and rectText is (5, 46,
	 * 230, 238).
	 */
	private void calculatePositions() {
		int wButton = Resources.resSprs[Resources.SPR_TIME_BAR].getWidth();
		int hButton = Resources.resSprs[Resources.SPR_TIME_BAR].getHeight();
		int wArrow = Resources.resSprs[Resources.SPR_ARROW].getWidth();
		int hArrow = Resources.resSprs[Resources.SPR_ARROW].getHeight();

		// The dialog fills the height between the top bar and the bottom bar, as in ScreenAbout.
		rectDialog = new Rectangle(0, hButton, MainCanvas.WIDTH, MainCanvas.HEIGHT - Resources.resSprs[Resources.SPR_ORNAMENT_ANIM].getHeight() - hButton);
		rectItems[COMP_ID_BACK] = new Rectangle(MainCanvas.WIDTH - wButton - (wButton >> 1), MainCanvas.HEIGHT - hButton, wButton
				+ (wButton >> 1), hButton);

		// A band of two arrow heights at the top and at the bottom of the dialog holds the arrows.
		rectText = new Rectangle(rectDialog.x + 5, rectDialog.y + (hArrow << 1), rectDialog.width - 10, rectDialog.height - (hArrow << 2));
		rectItems[COMP_ID_ARR_UP] = new Rectangle(rectDialog.getCenterX() - (wArrow >> 1), rectDialog.y, wArrow, hArrow << 1);
		rectItems[COMP_ID_ARR_DOWN] = new Rectangle(rectDialog.getCenterX() - (wArrow >> 1), rectText.getBottom(), wArrow, hArrow << 1);
	}

	/**
	 * Example: 30 lines of 14 pixels make 420, so with a 238-high rectText the text scrolls at
	 * most 182; when the text fits, the limit is 0.
	 */
	private int maxOffsetY() {
		int max = preparedText.getTextHeight() - rectText.height;
		return max > 0 ? max : 0;
	}

	/** Scrolls the text by dy pixels, kept between its top and its end. */
	private void scroll(int dy) {
		// The upper clamp runs first and the lower one last, so when maxOffsetY is 0 the offset
		// always ends at 0.
		textOffsetY += dy;
		if (textOffsetY > maxOffsetY()) {
			textOffsetY = maxOffsetY();
		}
		if (textOffsetY < 0) {
			textOffsetY = 0;
		}
		mainCanvas.repaint();
	}

	public void update(long lastRunLenght) {
		// A held up or down key scrolls half a line each run, as the in-game instructions do.
		if (Keys.isActionPressed(1)) {
			scroll(-(Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1));
		} else if (Keys.isActionPressed(2)) {
			scroll(Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1);
		}
	}

	/**
	 * Order of drawing: the dialog fill covers the background, and the top bar goes last so its
	 * border images overlap the ends of the text.
	 */
	public void paint(Graphics g) {
		g.setColor(0, 20, 80);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);

		g.setColor(0, 20, 80);
		g.fillRect(rectDialog.x, rectDialog.y, rectDialog.width, rectDialog.height);
		preparedText.drawText(g, rectText, textOffsetY, Graphics.TOP | Graphics.LEFT);
		paintArrows(g);
		paintFK(g);
		paintTop(g);
	}

	private void paintArrows(Graphics g) {
		Sprite arrow = Resources.resSprs[Resources.SPR_ARROW];
		arrow.setFrame(0);
		// The up arrow shows only while something lies above. TRANS_MIRROR_ROT180 flips the down
		// arrow vertically to make it.
		if (textOffsetY > 0) {
			arrow.setTransform(Sprite.TRANS_MIRROR_ROT180);
			arrow.setPosition(rectItems[COMP_ID_ARR_UP].x, rectItems[COMP_ID_ARR_UP].getCenterY() - (arrow.getHeight() >> 1));
			arrow.paint(g);
		}
		// The down arrow shows only while something lies below; each arrow is centred vertically
		// in its two-arrow band.
		if (textOffsetY < maxOffsetY()) {
			arrow.setTransform(Sprite.TRANS_NONE);
			arrow.setPosition(rectItems[COMP_ID_ARR_DOWN].x, rectItems[COMP_ID_ARR_DOWN].getCenterY() - (arrow.getHeight() >> 1));
			arrow.paint(g);
		}
	}

	private void paintTop(Graphics g) {
		Sprite spriteLeftRight = Resources.resSprs[Resources.SPR_TIME_BAR];
		Sprite spriteIcons = Resources.resSprs[Resources.SPR_MENU_ICONS];
		Sprite spriteBack = Resources.resSprs[Resources.SPR_BUTON_BG];
		Image imageDown = Resources.resImgs[Resources.IMG_GAME_BORDER_LIGHT];
		// The title strip is centred on the time bar's height.
		int yBackTop = spriteLeftRight.getHeight() / 2 - spriteBack.getHeight() / 2;
		// The title area starts right of the icon and reaches past the screen edge; drawText clips
		// to it. BOTTOM centres the line vertically in it.
		Rectangle rectTitle = new Rectangle(spriteBack.getWidth() / 2 + 5 + spriteLeftRight.getWidth(), yBackTop, MainCanvas.WIDTH,
				spriteBack.getHeight());

		// Frame 0 is the strip's left cap, frame 1 is tiled across from one tile width in, and
		// frame 2 is the right cap 5 pixels from the edge.
		spriteBack.setFrame(0);
		spriteBack.setPosition(5, yBackTop);
		spriteBack.paint(g);
		spriteBack.setFrame(1);
		for (int x = spriteBack.getWidth(); x < MainCanvas.WIDTH - 5 - spriteBack.getWidth(); x += spriteBack.getWidth()) {
			spriteBack.setPosition(x, yBackTop);
			spriteBack.paint(g);
		}
		title.drawText(g, rectTitle, 0, Graphics.BOTTOM | Graphics.LEFT);
		spriteBack.setFrame(2);
		spriteBack.setPosition(MainCanvas.WIDTH - spriteBack.getWidth() - 5, yBackTop);
		spriteBack.paint(g);

		// The border image is drawn once on the inner bottom edge of the dialog and once just
		// above its top.
		g.drawImage(imageDown, 0, rectDialog.y + rectDialog.height - imageDown.getHeight(), Graphics.TOP | Graphics.LEFT);
		g.drawImage(imageDown, 0, rectDialog.y - imageDown.getHeight(), Graphics.TOP | Graphics.LEFT);

		spriteLeftRight.setFrame(2);
		spriteLeftRight.setPosition(spriteBack.getWidth() / 2 + 5, 0);
		spriteLeftRight.paint(g);
		// The help icon of the menu's instructions row.
		spriteIcons.setFrame(1);
		spriteIcons.setPosition(spriteBack.getWidth() / 2 + 5 + spriteLeftRight.getWidth() / 2 - spriteIcons.getWidth() / 2,
				spriteLeftRight.getHeight() / 2 - spriteIcons.getHeight() / 2);
		spriteIcons.paint(g);
	}

	private void paintFK(Graphics g) {
		Sprite spriteFKback = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite spriteFKs = Resources.resSprs[Resources.SPR_MNU_FK];

		spriteFKback.setFrame(1);
		// Frame 1 sits half off the right edge, and frame 0 lies one width to its left, 1.5 widths
		// in.
		spriteFKback.setPosition(MainCanvas.WIDTH - (spriteFKback.getWidth() >> 1), MainCanvas.HEIGHT - spriteFKback.getHeight());
		spriteFKback.paint(g);
		spriteFKback.setFrame(0);
		spriteFKback.setPosition(MainCanvas.WIDTH - spriteFKback.getWidth() - (spriteFKback.getWidth() >> 1), MainCanvas.HEIGHT
				- spriteFKback.getHeight());
		spriteFKback.paint(g);
		// Frame 9 of the key icons is right-aligned and centred vertically on the button
		// background.
		spriteFKs.setFrame(9);
		spriteFKs.setPosition(MainCanvas.WIDTH - spriteFKs.getWidth(), MainCanvas.HEIGHT - spriteFKback.getHeight()
				+ (spriteFKback.getHeight() >> 1) - (spriteFKs.getHeight() >> 1));
		spriteFKs.paint(g);
	}

	/**
	 * Held keys are read through Keys in update, so nothing is done on the press.
	 */
	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
		if (Keys.isFKRightCode(keyCode)) {
			// The menu comes back with its instructions row selected.
			mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_INSTRUCTIONS));
		}
		mainCanvas.repaint();
	}

	public void pointerPressed(int x, int y) {
		// Taken before the hit test, so a drag that begins anywhere measures from the press.
		lastDragY = y;
		for (int i = 0; i < rectItems.length; i++) {
			if (rectItems[i].contains(x, y)) {
				selectedCompId = i;
				switch (selectedCompId) {
					case COMP_ID_BACK:
						if (MainCanvas.soundManager.IsSoundOn()) {
							MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
						}
						// The back button hands code -7 to the canvas as a key press;
						// pointerReleased completes it.
						mainCanvas.keyPressed(-7);
						break;
					case COMP_ID_ARR_UP:
						// An arrow tap scrolls a full font height, twice the step of a held key.
						scroll(-Resources.resGFonts[Resources.GFONT_MNU].getHeight());
						break;
					case COMP_ID_ARR_DOWN:
						scroll(Resources.resGFonts[Resources.GFONT_MNU].getHeight());
						break;
				}
				return;
			}
		}
	}

	public void pointerDragged(int x, int y) {
		if (rectText.contains(x, y)) {
			// The text follows the pointer: dragging up shows what lies below.
			scroll(lastDragY - y);
		} else if (selectedCompId == COMP_ID_BACK && !rectItems[COMP_ID_BACK].contains(x, y)) {
			// Leaving the back button releases -7 in Keys, so pointerReleased will not complete
			// the back.
			Keys.keyReleased(-7);
		}
		// Updated on every move so each step scrolls only its own distance: a press at 200 and a
		// drag to 180 scroll 20 down.
		lastDragY = y;
	}

	public void pointerReleased(int x, int y) {
		// The back fires only if -7 is still held, that is, when the pointer never left the
		// button.
		if (selectedCompId == COMP_ID_BACK && Keys.isKeyPressed(-7)) {
			mainCanvas.keyReleased(-7);
		}
	}
}
