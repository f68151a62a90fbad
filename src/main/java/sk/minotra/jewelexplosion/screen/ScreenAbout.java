/*
 * Shows the about screen: the app name and version from the MIDlet properties, a centred logo, a
 * title bar and a back button. beforeShow loads the images, sprites and font, then
 * calculatePositions builds the dialog, logo, text and button rectangles, and only after that are
 * the two texts wrapped to the text width. paint draws the body, bottom, soft-key and top layers
 * in a fixed order. Taps on the rectangles become key codes sent to the canvas and are released
 * again on pointer release; releasing the right soft key returns to the menu.
 */
package sk.minotra.jewelexplosion.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.X;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

public class ScreenAbout implements IScreen {

	/**
	 * Component ids index rectItems, and TOTAL_COMP_IDS sets its length, so a new id needs a
	 * matching rectangle in calculatePositions.
	 */
	private static final int COMP_ID_BACK = 0;
	private static final int COMP_ID_INLOGIC = 1;
	private static final int TOTAL_COMP_IDS = 2;
	private static final String INLOGIC_URL = "http://www.studio.example";
	private static final String FACEBOOK_URL = "http://www.facebook.com/examplestudio";

	private MainCanvas mainCanvas;
	private Rectangle rectDialog;
	private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
	private PreparedText title;
	/**
	 * Static, but rebuilt by every beforeShow call with the current font and text width.
	 */
	private static PreparedText preparedText;
	private Rectangle rectText;
	/**
	 * Used twice: it lifts the logo above the dialog centre and leaves the same gap between the
	 * logo and the text.
	 */
	private static final int textMarginTop = 20;

	public ScreenAbout(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}



	@Override
	public void beforeShow() {
		// This list must match the one in afterHide so that everything loaded here is freed.
		Resources.loadImages(new int[] { Resources.IMG_BG, Resources.IMG_GAME_BORDER_LIGHT, Resources.IMG_MENU_LIGHT, Resources.IMG_INLOGIC_LOGO });
		// Kept identical to the freeSprites list in afterHide, repeated entries included.
		Resources.loadSprites(new int[] { Resources.SPR_ARROW, Resources.SPR_MENU_ICONS, Resources.SPR_TIME_BAR, Resources.SPR_BUTON_BG, Resources.SPR_ORNAMENT_ANIM, Resources.SPR_BUTON_BG, Resources.SPR_BUTON_BG, Resources.SPR_MNU_FK });

		Resources.loadGFont(Resources.GFONT_MNU);
		// Layout reads sprite and logo sizes, so it must run after loading, and the texts below
		// need rectText.width, so it must run before them.
		calculatePositions();

		preparedText = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		// Yields the upper-cased MIDlet name, a comma, then the version, wrapped to the text
		// width.
		preparedText.prepareText(X.singleton.getAppProperty("MIDlet-Name")
				.toUpperCase() + ", " + X.singleton.getAppProperty("MIDlet-Version"), rectText.width);
		
		title = new PreparedText(
				Resources.resGFonts[Resources.GFONT_MNU]);
		title.prepareText(
				Resources.resTexts[Resources.TEXT_MAIN]
						.getHashedString(Resources.TEXT_ABOUT),
				rectText.width);
	}

	@Override
	public void afterHide() {
		Resources.freeImages(new int[] { Resources.IMG_BG, Resources.IMG_GAME_BORDER_LIGHT, Resources.IMG_MENU_LIGHT, Resources.IMG_INLOGIC_LOGO });
		Resources.freeSprites(new int[] { Resources.SPR_ARROW, Resources.SPR_MENU_ICONS, Resources.SPR_TIME_BAR, Resources.SPR_BUTON_BG, Resources.SPR_ORNAMENT_ANIM, Resources.SPR_BUTON_BG, Resources.SPR_BUTON_BG, Resources.SPR_MNU_FK });

		Resources.freeGFont(Resources.GFONT_MNU);
	}

	public void beforeInteruption() {

	}

	public void afterInteruption() {
		// Resumes the menu music after an interruption only when sound is on and interuptionIn is
		// false.
		if (!mainCanvas.interuptionIn && MainCanvas.soundManager.IsSoundOn()) {
			MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
		}
	}

	private void calculatePositions() {
		int paddingLR = Resources.resSprs[Resources.SPR_MNU_FK]
				.getWidth();
		int paddingTB = Resources.resSprs[Resources.SPR_MNU_FK]
				.getHeight();
		int wButton = Resources.resSprs[Resources.SPR_TIME_BAR].getWidth();
		int hButton = Resources.resSprs[Resources.SPR_TIME_BAR].getHeight();

		// Dialog spans the full width between the time bar and the ornament; e.g. a 320-high
		// canvas, a 30-high bar and a 40-high ornament give y=30 and height 250.
		rectDialog = new Rectangle(0, Resources.resSprs[Resources.SPR_TIME_BAR]
				.getHeight(), mainCanvas.getWidth(), mainCanvas.getHeight()
				- Resources.resSprs[Resources.SPR_ORNAMENT_ANIM].getHeight() 
				- Resources.resSprs[Resources.SPR_TIME_BAR].getHeight());

		// Hit area is one and a half button widths at the bottom right; with wButton=40 it starts
		// 60 px from the right edge and is 60 wide, covering both background halves drawn in
		// paintFK.
		rectItems[COMP_ID_BACK] = new Rectangle(MainCanvas.WIDTH
				- wButton - (wButton >> 1), MainCanvas.HEIGHT - hButton,
				wButton + (wButton >> 1), hButton);
		
		Image imgLogo = Resources.resImgs[Resources.IMG_INLOGIC_LOGO];

		int xLogo = rectDialog.x + (rectDialog.width >> 1) - (imgLogo.getWidth() >> 1);
		// Centred in the dialog, then raised by the margin; with dialog y=30, height 250 and a
		// 50-high logo, y=30+125-25-20=110.
		int yLogo = rectDialog.y + (rectDialog.height >> 1) - (imgLogo.getHeight() >> 1) - textMarginTop;
		rectItems[COMP_ID_INLOGIC] = new Rectangle(xLogo, yLogo,
				imgLogo.getWidth(), imgLogo.getHeight());
		
		int xText = rectDialog.x;
		int yText = rectItems[COMP_ID_INLOGIC].getBottom() + textMarginTop;
				
		// Text starts one margin below the logo and is half the dialog height minus the margin.
		rectText = new Rectangle(xText, yText, rectDialog.width, (rectDialog.height >> 1) - textMarginTop);
	}

	private int resourceFrame = 0;
	private int repeats = 0;
	private int resourceFrame1 = 0;
	private int repeats1 = 0;
	private int cycle = 20;

	@Override
	public void update(long lastRunLenght) {
		// every 20 updates force a repaint through pointerReleased(1, 1)
		if (cycle > 0) {
			cycle--;
		} else {
			// The (1,1) call makes pointerReleased repaint and also releases any key a tap left
			// pressed.
			pointerReleased(1, 1);
			cycle = 20;
		}
	}

	@Override
	public void keyPressed(int keyCode) {
	}

	@Override
	public void keyReleased(int keyCode) {

		if (Keys.isFKRightCode(keyCode)) {
			// Right soft key leaves for the main menu with no component preselected.
			mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_NONE));
		}
		mainCanvas.repaint();

	}

	@Override
	public void paint(Graphics g) {

		// The solid fill shows wherever the background image does not cover the screen.
		g.setColor(0, 20, 80);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);

		// Top is painted last so the title bar overlays the body and the border lines.
		paintBody(g);
		paintBottom(g);
		paintFK(g);
		paintTop(g);
	}

	private void paintTop(Graphics g) {
		Sprite spriteLeftRight = Resources.resSprs[Resources.SPR_TIME_BAR];
		Sprite spriteFB = Resources.resSprs[Resources.SPR_MENU_ICONS];

		Sprite spriteBack = Resources.resSprs[Resources.SPR_BUTON_BG];

		Image imageDown = Resources.resImgs[Resources.IMG_GAME_BORDER_LIGHT];

		// Centres the button-background strip vertically within the time bar's height.
		int yBackTop = spriteLeftRight.getHeight() / 2 - spriteBack.getHeight()
				/ 2;

		Rectangle rectTextT = new Rectangle(spriteBack.getWidth() / 2 + 5
				+ spriteLeftRight.getWidth(), yBackTop, MainCanvas.WIDTH,
				spriteBack.getHeight());

		// Frame 0 is the left cap at x=5, frame 1 is tiled from one sprite width up to the right
		// cap, and frame 2 is the right cap.
		spriteBack.setFrame(0);
		spriteBack.setPosition(5, yBackTop);
		spriteBack.paint(g);
		spriteBack.setFrame(1);
		for (int x = spriteBack.getWidth(); x < MainCanvas.WIDTH - 5
				- spriteBack.getWidth(); x += spriteBack.getWidth()) {
			spriteBack.setPosition(x, yBackTop);
			spriteBack.paint(g);
		}

		// The title sits over the tiled middle, left-aligned just right of the time bar sprite.
		title.drawText(g, rectTextT, 0, Graphics.BOTTOM | Graphics.LEFT);

		spriteBack.setFrame(2);
		spriteBack.setPosition(MainCanvas.WIDTH - spriteBack.getWidth() - 5,
				yBackTop);
		spriteBack.paint(g);
		spriteLeftRight.setFrame(2);
		// Positioned here but painted after the border images so it stays on top of them.
		spriteLeftRight.setPosition(spriteBack.getWidth() / 2 + 5, 0);

		// draw down dot
		g.drawImage(imageDown, 0, rectDialog.y + rectDialog.height
				- imageDown.getHeight(), Graphics.TOP | Graphics.LEFT);

		// draw up dot
		g.drawImage(imageDown, 0, rectDialog.y - imageDown.getHeight(),
				Graphics.TOP | Graphics.LEFT);

		spriteLeftRight.paint(g);
		
		// draw badge
		spriteFB.setFrame(2);
		// Centres the badge horizontally on the time bar sprite, at the strip's vertical offset.
		spriteFB.setPosition(spriteBack.getWidth() / 2 + 5 + spriteLeftRight.getWidth()/2 - spriteFB.getWidth()/2, yBackTop);
		spriteFB.paint(g);
		
	}

	private void paintBody(Graphics g) {

		g.setColor(0, 20, 80);
		// Repaints the dialog area over the background image before the logo and text.
		g.fillRect(rectDialog.x, rectDialog.y, rectDialog.width, 	rectDialog.height);
		
		// draw logo
		g.drawImage(Resources.resImgs[Resources.IMG_INLOGIC_LOGO],	rectItems[COMP_ID_INLOGIC].x,
					rectItems[COMP_ID_INLOGIC].y, Graphics.TOP | Graphics.LEFT);
		
		preparedText.drawText(g, rectText, 0, Graphics.BASELINE | Graphics.TOP);
	}

	private void paintBottom(Graphics g) {
		Image imageDown = Resources.resImgs[Resources.IMG_GAME_BORDER_LIGHT];

		// draw down dot
		g.drawImage(imageDown, 0, rectDialog.y + rectDialog.height
				- imageDown.getHeight(), Graphics.TOP | Graphics.LEFT);

	}

	private void paintFK(Graphics g) {
		Sprite spriteFKback = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite spriteFKs = Resources.resSprs[Resources.SPR_MNU_FK];

		// draw fk back
		spriteFKback.setFrame(1);
		spriteFKback.setPosition(mainCanvas.getWidth()
				- (spriteFKback.getWidth() >> 1), mainCanvas.getHeight()
				- spriteFKback.getHeight());
		spriteFKback.paint(g);

		// draw fk back
		spriteFKback.setFrame(0);
		spriteFKback.setPosition(mainCanvas.getWidth()
				- spriteFKback.getWidth() - (spriteFKback.getWidth() >> 1),
				mainCanvas.getHeight() - spriteFKback.getHeight());
		spriteFKback.paint(g);

		// draw fk icon
		spriteFKs.setFrame(9);
		spriteFKs.setPosition(
				mainCanvas.getWidth()
						- Resources.resSprs[Resources.SPR_MNU_FK].getWidth(),
				mainCanvas.getHeight() - spriteFKback.getHeight()
						+ (spriteFKback.getHeight() >> 1)
						- (spriteFKs.getHeight() >> 1));
		spriteFKs.paint(g);
	}

	@Override
	public void pointerPressed(int x, int y) {
		// The first rectangle that contains the point wins; its id is kept for the drag and
		// release handlers.
		for (int i = 0; i < rectItems.length; i++) {
			if (rectItems[i].contains(x, y)) {
				selectedCompId = i;
				switch (selectedCompId) {
				case COMP_ID_BACK:
					if (MainCanvas.soundManager.IsSoundOn()) {
						MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
					}
					// Sends -7 to the canvas as a press; the matching release comes from
					// pointerReleased.
					mainCanvas.keyPressed(-7);
					break;
				default:
					mainCanvas.keyPressed(12);
					mainCanvas.repaint();
					break;
				}
				return;
			}
		}
	
	}

	@Override
	public void pointerDragged(int x, int y) {
		
		// Dragging off the selected item releases its key in Keys directly, not through the
		// canvas.
		if (!rectItems[selectedCompId].contains(x , y  )) {
			switch (selectedCompId) {
			case COMP_ID_BACK:
				Keys.keyReleased(-7);
				break;
			default:
				Keys.keyReleased(12);
				break;
			}
		} 
		
	}

	/**
	 * Defaults to 0, COMP_ID_BACK, so a drag or release before any tap acts on the back button.
	 */
	private int selectedCompId;

	@Override
	public void pointerReleased(int x, int y) {
		if ((x == 1) && (y == 1)) {
			mainCanvas.repaint();
		}
		
		// Sends the release to the canvas only if Keys still reports the key as pressed, so a key
		// already dropped by a drag is not released twice.
		switch (selectedCompId) {
		case COMP_ID_BACK:
			if (Keys.isKeyPressed(-7)) {
				mainCanvas.keyReleased(-7);
			}
			break;
			default:
				if (Keys.isKeyPressed(12)) {
					mainCanvas.keyReleased(12);
				}
				break;
		}
		
	}

}
