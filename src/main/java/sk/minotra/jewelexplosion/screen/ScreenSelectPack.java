/*
 * Shows the pack-selection menu: a CLASSIC row and a BONUS row centred on the screen, plus a
 * soft-key area at the bottom right that leads back to the main menu. Key releases and pointer
 * events both move a shared selection, and actions open ScreenSelectLevel, ScreenSelectBonusLevel
 * or ScreenMenu through mainCanvas.changeLastActiveScreen. Pointer presses are recorded in Keys as
 * key codes and replayed through keyReleased when the pointer is lifted, so touch and keys share
 * one action path. beforeShow must run before paint or input, because it loads the images, sprites
 * and font, sizes the hit rectangles and decides from stored scores whether BONUS is locked.
 */
package sk.minotra.jewelexplosion.screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.RMSObjects;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.powV2.PowV2ScoreItem;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

public class ScreenSelectPack implements IScreen {

	/**
	 * Component ids double as indexes into rectItems; COMP_ID_NONE is the "nothing selected" value
	 * and has no rectangle of its own.
	 */
	public static final int COMP_ID_CLASSIC = 0;
	public static final int COMP_ID_BONUS = 1;
	private static final int COMP_ID_SETTINGS = 2;
	private static final int COMP_ID_QUIT = 3;
	public static final int COMP_ID_NONE = 4;
	private static final int TOTAL_COMP_IDS = 5;

	/**
	 * Set from the raw key code on each release, then overwritten with the selected component id
	 * once the selection settles.
	 */
	int lastInput;
	private int selItem;
	private int pressedItem;

	private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];

	private MainCanvas mainCanvas;
	/** 1 after an interruption, until update has handled a release that it cut off */
	private int interuption = 0;
	/**
	 * selectedCompId is the logical selection that key and pointer actions act on, while
	 * selectorCompId is the row that paintDialogItems highlights; most handlers copy the first
	 * into the second.
	 */
	private int selectedCompId;
	private int selectorCompId;

	private Rectangle rectDialog;
	PreparedText title;
	private int resource = 0;
	private int resourceFrame = 0;
	private int repeats = 0;
	private int logoAnimation = 0;
	private int fkAnimation = 0;
	private int fkIconAnimation = 0;
	private int buttonAnimationRight = 0;
	private int buttonAnimationLeft = 0;
	private int selectorAnimationRight = 0;
	private int selectorAnimationLeft = 0;
	/**
	 * Gates keyReleased: key releases do nothing until beforeShow or a row's pointer release sets
	 * this true.
	 */
	private boolean activeButton = false;
	private boolean bonusLocked = true;

	boolean soundWasOn = false;

	private int scoresCount = 0;
	private int count = 0;
	/**
	 * One slot per stored score, up to 60; BONUS unlocks only when the last slot is filled.
	 */
	private String[] levelStars = new String[60];
	/**
	 * Countdown used by update to delay handling a release that an interruption cut off.
	 */
	private int cycle = 20;
	private boolean releasedTouch = false;

	public ScreenSelectPack(MainCanvas mainCanvas, int selectedItem) {
		// selectedCompId is still its default 0 (COMP_ID_CLASSIC) here, so selItem and pressedItem
		// both start at 0.
		this.selItem = selectedCompId;
		this.pressedItem = selectedCompId;
		// Resets the shared static scroll and pack counters on MainCanvas each time the screen is
		// built.
		MainCanvas.counterX = 0;
		MainCanvas.counterY = 0;
		MainCanvas.slcPack = 0;
		this.mainCanvas = mainCanvas;
		// Starting at COMP_ID_NONE means nothing is highlighted until a key or pointer picks a
		// row.
		this.selectedCompId = COMP_ID_NONE;
		this.selectorCompId = COMP_ID_NONE;
	}

	public void beforeShow() {

		// afterHide frees exactly these image and sprite lists, so a resource added here must also
		// be added there.
		Resources.loadImages(new int[] { Resources.IMG_BG, Resources.IMG_GAME_BORDER_LIGHT, Resources.IMG_LOCK, Resources.IMG_MENU_LIGHT, Resources.IMG_MENU_LOGO });
		Resources.loadSprites(new int[] { Resources.SPR_ORNAMENT_ANIM, Resources.SPR_MENU_ICONS, Resources.SPR_TIME_BAR, Resources.SPR_BUTON_BG, Resources.SPR_BUTON_BG2, Resources.SPR_MNU_FK, Resources.SPR_MNU_SLCTR });

		Resources.loadGFont(Resources.GFONT_MNU);

		// Must come after the sprites load, since every rectangle is sized from sprite dimensions;
		// rectDialog, used just below for text width, is also built here.
		calculatePositions();

		title = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		title.prepareText("CLASSIC", rectDialog.width);

		// Opens store 0 and creates it when load fails, before the bonus lock is worked out from
		// the stored scores.
		RMSObjects.createRMSConnect(0);

		if (!RMSObjects.rmsConnects[0].load()) {
			RMSObjects.rmsConnects[0].create();
		}

		unlockBonusPack();

		activeButton = true;
		
	}

	/**
	 * Releases everything beforeShow loaded; paint must not run after this until beforeShow runs
	 * again.
	 */
	public void afterHide() {
		Resources.freeImages(new int[] { Resources.IMG_BG, Resources.IMG_GAME_BORDER_LIGHT, Resources.IMG_LOCK, Resources.IMG_MENU_LIGHT, Resources.IMG_MENU_LOGO });
		Resources.freeSprites(new int[] { Resources.SPR_ORNAMENT_ANIM, Resources.SPR_MENU_ICONS, Resources.SPR_TIME_BAR, Resources.SPR_BUTON_BG, Resources.SPR_BUTON_BG2, Resources.SPR_MNU_FK, Resources.SPR_MNU_SLCTR });
		Resources.freeGFont(Resources.GFONT_MNU);
	}

	@Override
	public void beforeInteruption() {
		// Remembers whether sound was on before stopping it.
		soundWasOn = MainCanvas.soundManager.IsSoundOn();
		MainCanvas.soundManager.Stop();
	}

	@Override
	public void afterInteruption() {
		// Marks a pending release for update to handle, because a pointer press may have been cut
		// off by the interruption.
		interuption = 1;
		// Restarts the menu music only when the canvas reports no ongoing interruption and sound
		// is on.
		if (!mainCanvas.interuptionIn) {
			if (MainCanvas.soundManager.IsSoundOn()) {
				MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);

			}

		}
	}

	private void calculatePositions() {
		int buttonHeight = Resources.resSprs[Resources.SPR_TIME_BAR].getHeight();
		int fkWidth = Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		int fkHeight = Resources.resSprs[Resources.SPR_MNU_FK].getHeight();
		int buttonWidth = Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();

		// The dialog area leaves a soft-key sprite's width free on both sides. For example, with
		// width 240 and fkWidth 30 it spans x from 30 to 210.
		this.rectDialog = new Rectangle(fkWidth, 0, mainCanvas.WIDTH - (fkWidth << 1), mainCanvas.getHeight());

		// The logo offset starts one logo height above the screen.
		this.logoAnimation = 0- Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight();

		int x = 0;
		// Centres the CLASSIC row vertically; BONUS sits right below it. For example, HEIGHT 320
		// and buttonHeight 40 give CLASSIC y 140 and BONUS y 180.
		int y = (MainCanvas.HEIGHT >> 1) - (buttonHeight >> 1);

		this.rectItems[COMP_ID_CLASSIC] = new Rectangle(x, y, mainCanvas.getWidth(), buttonHeight);

		y += buttonHeight;
		this.rectItems[COMP_ID_BONUS] = new Rectangle(x, y, mainCanvas.getWidth(), buttonHeight);

		// SETTINGS is a hit area in the bottom-left corner sized like one soft-key sprite.
		this.rectItems[COMP_ID_SETTINGS] = new Rectangle(0, MainCanvas.HEIGHT - fkHeight, fkWidth, fkHeight);

		// QUIT's hit area is one and a half button widths wide, flush with the right edge. For
		// example, width 240 and buttonWidth 36 give x 186 and width 54, matching where paintFK
		// draws the two button frames.
		x = MainCanvas.WIDTH - buttonWidth - (buttonWidth >> 1);

		this.rectItems[COMP_ID_QUIT] = new Rectangle(x, MainCanvas.HEIGHT - buttonHeight, buttonWidth + (buttonWidth >> 1), buttonHeight);

		this.fkAnimation = mainCanvas.getWidth() + Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		this.fkIconAnimation = mainCanvas.getWidth() + Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		// Integer division rounds the width down to whole button tiles. For example, 240/36 is 6,
		// so 216, and the offset becomes -221.
		this.buttonAnimationRight = 0 - (mainCanvas.getWidth() / Resources.resSprs[Resources.SPR_BUTON_BG].getWidth() *Resources.resSprs[Resources.SPR_BUTON_BG] .getWidth())- 5;
		this.buttonAnimationLeft = mainCanvas.getWidth();
		this.selectorAnimationRight = 0 - Resources.resImgs[Resources.IMG_MENU_LIGHT].getWidth();
		this.selectorAnimationLeft = mainCanvas.getWidth() + Resources.resImgs[Resources.IMG_MENU_LIGHT].getWidth();

	}

	/**
	 * Reads the stored scores for game 0 and copies each score into levelStars in order, clearing
	 * the unused slots. BONUS is unlocked only when the last of the 60 slots is filled. That slot
	 * is then rewritten from item, which at that point is the element at index 59. For example, 45
	 * scores fill slots 0 to 44, leave slot 59 null, and keep bonusLocked true.
	 */
	private void unlockBonusPack() {

		Vector scores = RMSObjects.localScores.getScoresForGame(0);
		// A null score list leaves scoresCount at 0, so every slot is cleared and scores is never
		// read.
		if (scores != null) {
			scoresCount = scores.size();
		}
		PowV2ScoreItem item = null;

		for (int i = 0; i < levelStars.length; i++) {
			if (i < scoresCount) {
				item = (PowV2ScoreItem) scores.elementAt(i);
				levelStars[ i] = Integer.toString(item.scoreValue);
				// count ends equal to the number of copied scores, at most 60.
				count++;
			} else {
				levelStars[ i] = null;
			}
		}

		if (levelStars[ levelStars.length - 1] != null) {

			levelStars[ levelStars.length - 1] = Integer.toString(item.scoreValue);
			if (levelStars[ levelStars.length - 1].equals("")) {
				bonusLocked = true;
			} else {
				bonusLocked = false;
			}
		}
	}

	private void reset() {
		this.logoAnimation = 0;
		this.fkAnimation = 0;
		this.fkIconAnimation = 0;
		this.buttonAnimationRight = 0;
		this.buttonAnimationLeft = 0;
		this.selectorAnimationRight = 0;
		this.selectorAnimationLeft = 0;
	}

	public void update(long lastRunLenght) {

		// after an interruption, the pointer selection is released at the next 20th update
		if (cycle > 0) {
			cycle--;
		} else {
			if (interuption == 1) {
				// Replays a release so that a key that a cut-off pointer press left recorded in
				// Keys still gets handled and the selection is cleared.
				pointerReleased(1, 1);
				interuption = 0;
			}
			cycle = 20;
		}
		// When releasedTouch is set, the exit animations run to their end positions before the
		// screen chosen by pressedItem replaces this one; clearing the flag makes this happen
		// once.
		if (releasedTouch) {
			buttonAnimation(false);
			fkAnimation(false);
			logoAnimation(false);
			System.out.println("hooooooooooooolaaaaaaaaaaalaaaaaaaaaaaaaaa:"+selectedCompId);
			switch (pressedItem) {
				case COMP_ID_CLASSIC:{
					System.out.println("das tu 1");
					mainCanvas.changeLastActiveScreen(new ScreenSelectLevel(mainCanvas,0));
					System.out.println("das tu 2");

				}break;
				case COMP_ID_BONUS: {mainCanvas.changeLastActiveScreen(new ScreenSelectBonusLevel(mainCanvas,0));}break;
				case COMP_ID_QUIT: mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_NONE));  break;
				default:System.out.println("rudko");break;
			}
			releasedTouch = false;
		}
	}

	private void logoAnimation(boolean state) {
		if (state) {

			// Steps the offset one unit per pass and asks for a repaint each time until it reaches
			// half the CLASSIC row's y.
			while (logoAnimation != (this.rectItems[COMP_ID_CLASSIC].y / 2)) {

				logoAnimation++;

				mainCanvas.repaint();

			}
		} else if (!state) {

			while (logoAnimation != (0- this.rectItems[COMP_ID_CLASSIC].y / 2)) {

				logoAnimation--;
				mainCanvas.repaint();

			}
		}

	}

	private void fkAnimation(boolean state) {

		if (state) {
			// Slides the soft-key button offset, then the icon offset, down one unit at a time to
			// their resting positions short of the right edge.
			while (fkAnimation != (mainCanvas.getWidth() - Resources.resSprs[Resources.SPR_BUTON_BG].getWidth())) {

				fkAnimation--;
				mainCanvas.repaint();

			}

			while (fkIconAnimation != (mainCanvas.getWidth() - Resources.resSprs[Resources.SPR_MNU_FK].getWidth())) {

				fkIconAnimation--;
				mainCanvas.repaint();

			}
		} else {
			// Reverse order: the icon slides out to the screen width first, then the button.
			while (fkIconAnimation != (mainCanvas.getWidth())) {

				fkIconAnimation++;
				mainCanvas.repaint();

			}

			while (fkAnimation != mainCanvas.getWidth()) {

				fkAnimation++;
				mainCanvas.repaint();

			}
		}

	}

	private void buttonAnimation(boolean state) {
		if (state) {
			// The right offset climbs to 5 while the left one counts down, which stops once it
			// reaches 5.
			while (buttonAnimationRight != 5) {
				buttonAnimationRight++;
				if (buttonAnimationLeft != 5) {
					buttonAnimationLeft--;
				}
				mainCanvas.repaint();
			}
		} else {
			while (buttonAnimationRight != (mainCanvas.getWidth() + 5)) {
				buttonAnimationRight++;
				if (buttonAnimationLeft != (0- mainCanvas.getWidth() + 5)) {
					buttonAnimationLeft--;
				}
				mainCanvas.repaint();
			}
		}

	}

	private void selectorAnimation(boolean state) {
		if (state) {
			// Moves the two selector offsets in opposite directions until the right one reaches
			// the highlighted item's centre x; afterwards key input is enabled.
			while (selectorAnimationRight != rectItems[selectorCompId].getCenterX()) {

				selectorAnimationRight++;
				selectorAnimationLeft--;
				mainCanvas.repaint();

			}
		} else {
			while (selectorAnimationRight != mainCanvas.getHeight()) {

				selectorAnimationRight++;
				selectorAnimationLeft--;
				mainCanvas.repaint();

			}
		}
		activeButton = true;

	}

	public void paint(Graphics g) {
		// Clears to a solid colour first so that any area the background image does not cover is
		// still painted.
		g.setColor(0, 20, 80);
		g.fillRect(0, 0, mainCanvas.WIDTH, mainCanvas.HEIGHT);

		g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);

		// The logo is centred horizontally, and its bottom edge sits at half of (logo height + bar
		// height - bar height/8). For example, 60 and 40 give (60 + 40 - 5)/2 = 47.
		g.drawImage(Resources.resImgs[Resources.IMG_MENU_LOGO], mainCanvas.getWidth() / 2,  (Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight() +  Resources.resSprs[Resources.SPR_TIME_BAR].getHeight() - Resources.resSprs[Resources.SPR_TIME_BAR].getHeight() / 8) / 2, Graphics.HCENTER
				| Graphics.BOTTOM);
		// Rows are drawn before the soft-key area.
		paintDialogItems(g);
		paintFK(g);

	}

	private void paintTop(Graphics g) {
		Sprite sprBtn = Resources.resSprs[Resources.SPR_TIME_BAR];
		Sprite sprHelpHeader = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite sprHelpHeaderIcons = Resources.resSprs[Resources.SPR_MENU_ICONS];
		Image imgHelpBorder = Resources.resImgs[Resources.IMG_GAME_BORDER_LIGHT];
		int headerY = sprBtn.getHeight() / 2 - sprHelpHeader.getHeight() / 2;
		int frame = 0;

		/* draw borders */
		Rectangle rect = new Rectangle(sprHelpHeader.getWidth() / 2 + 5 + sprBtn.getWidth(), headerY, mainCanvas.WIDTH, sprHelpHeader.getHeight());
		sprHelpHeader.setFrame(0);
		sprHelpHeader.setPosition(5, headerY);
		sprHelpHeader.paint(g);
		sprHelpHeader.setFrame(1);
		for (int i = sprHelpHeader.getWidth(); i < mainCanvas.WIDTH - 5 - sprHelpHeader.getWidth(); i += sprHelpHeader.getWidth()) {
			sprHelpHeader.setPosition(i, headerY);
			sprHelpHeader.paint(g);
		}
		title.drawText(g, rect, 0, Graphics.LEFT|Graphics.BOTTOM);
		
		sprHelpHeader.setFrame(2);
		sprHelpHeader.setPosition(mainCanvas.WIDTH - sprHelpHeader.getWidth() - 5, headerY);
		sprHelpHeader.paint(g);
		sprBtn.setFrame(frame);
		sprBtn.setPosition(sprHelpHeader.getWidth() / 2 + 5, 0);
		sprBtn.paint(g);
		sprHelpHeaderIcons.setFrame(2);
		sprHelpHeaderIcons.setPosition(sprHelpHeader.getWidth() / 2 + 5 + sprBtn.getWidth() / 2 - sprHelpHeaderIcons.getWidth() / 2, headerY);
		sprHelpHeaderIcons.paint(g);
		g.drawImage(imgHelpBorder, 0, rectDialog.y + rectDialog.height - imgHelpBorder.getHeight(), Graphics.TOP | Graphics.LEFT);
		
		g.drawImage(imgHelpBorder, 0, rectDialog.y - imgHelpBorder.getHeight(), Graphics.TOP | Graphics.LEFT);
	}

	private void paintBody(Graphics g) {
		g.setColor(10, 60, 120);
		g.fillRect(0, rectDialog.y, mainCanvas.getWidth(), mainCanvas.getHeight());
	}

	private void paintBottom(Graphics g) {
		Image imgHelpBorder = Resources.resImgs[Resources.IMG_GAME_BORDER_LIGHT];
		g.drawImage(imgHelpBorder, 0, rectDialog.y - imgHelpBorder.getHeight(), Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws each pack row as a left cap (frame 0), repeated middle tiles (frame 1) and a right cap
	 * (frame 2), then the label bar, text and icon. The highlighted row uses SPR_BUTON_BG and the
	 * other SPR_BUTON_BG2. The shared title object is re-prepared with each row's text just before
	 * that text is drawn, so the order of prepare and draw matters.
	 */
	private void paintDialogItems(Graphics g) {
		Sprite sprBtns1 = Resources.resSprs[Resources.SPR_TIME_BAR];
		Sprite sprBtns2 = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite sprIcons = Resources.resSprs[Resources.SPR_MENU_ICONS];
		Sprite sprBtn;

		title.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CLASSIC_PACK), rectDialog.width);

		int headerY = sprBtns1.getHeight() / 2 - sprBtns2.getHeight() / 2;

		
		/**
		 * classic draw
		 */
		if (selectorCompId == COMP_ID_CLASSIC) {
			sprBtn = Resources.resSprs[Resources.SPR_BUTON_BG];
		} else {
			sprBtn = Resources.resSprs[Resources.SPR_BUTON_BG2];
		}
		sprBtn.setFrame(0);
		sprBtn.setPosition(5, rectItems[COMP_ID_CLASSIC].y+headerY);
		sprBtn.paint(g);
	
 		sprBtn.setFrame(1);
		// Middle tiles start one tile in and are shifted right by 5. A tile is drawn only if it
		// ends at least a quarter tile before the right cap. For example, width 240 and tile 36
		// give tiles at i = 36 to 180, since the limit is 240 - 5 - 36 - 9 = 190.
		for (int i = sprBtn.getWidth(); i < mainCanvas.WIDTH - 5 - sprBtn.getWidth(); i += sprBtn.getWidth()) {
			if (i <= mainCanvas.WIDTH - 5 - sprBtn.getWidth() - sprBtn.getWidth() /4) {
				sprBtn.setPosition(i+5, rectItems[COMP_ID_CLASSIC].y+headerY);
				sprBtn.paint(g);
			}
		}
		sprBtn.setFrame(2);
		// The right cap lands at width - tile - 5, so for 240 and 36 it is at 199.
		sprBtn.setPosition(mainCanvas.WIDTH + 5 - sprBtn.getWidth() - 10, rectItems[COMP_ID_CLASSIC].y+headerY);
		sprBtn.paint(g);
		
		if (selectorCompId == COMP_ID_BONUS) {
			sprBtn = Resources.resSprs[Resources.SPR_BUTON_BG];
		} else {
			sprBtn = Resources.resSprs[Resources.SPR_BUTON_BG2];
		}
		sprBtn.setFrame(0);
		sprBtn.setPosition(5, rectItems[COMP_ID_BONUS].y+headerY);
		sprBtn.paint(g);
	
 		sprBtn.setFrame(1);
		for (int i = sprBtn.getWidth(); i < mainCanvas.WIDTH - 5 - sprBtn.getWidth(); i += sprBtn.getWidth()) {
			if (i <= mainCanvas.WIDTH - 5 - sprBtn.getWidth() - sprBtn.getWidth() /4) {
				sprBtn.setPosition(i+5, rectItems[COMP_ID_BONUS].y+headerY);
				sprBtn.paint(g);
			}
		}
		sprBtn.setFrame(2);
		sprBtn.setPosition(mainCanvas.WIDTH + 5 - sprBtn.getWidth() - 10, rectItems[COMP_ID_BONUS].y+headerY);
		sprBtn.paint(g);
		
		int frame=0;

		// The label bar uses frame 0 for the highlighted row and frame 1 for the other.
		if (selectorCompId == COMP_ID_CLASSIC)
			frame=0;
		else
			frame =1;

		sprBtns1.setFrame(frame);
		sprBtns1.setPosition(sprBtn.getWidth() / 2 + 5, rectItems[COMP_ID_CLASSIC].y);
		sprBtns1.paint(g);
		
		 // The text box starts just after the label bar and reuses sprBtn, which now refers to the
		 // BONUS row's sprite; both button sprites are read only for their width and height here.
		 Rectangle rect = new Rectangle(sprBtn.getWidth() / 2 + 5 + sprBtns1.getWidth(), rectItems[COMP_ID_CLASSIC].y+headerY, mainCanvas.WIDTH, sprBtn.getHeight());

		title.drawText(g, rect, 0, Graphics.LEFT|Graphics.BOTTOM);
		sprIcons.setFrame(0);
		sprIcons.setPosition(sprBtn.getWidth() / 2 + 5 + sprBtns1.getWidth() / 2 - sprIcons.getWidth() / 2, rectItems[COMP_ID_CLASSIC].y + sprBtns1.getHeight() / 2 - sprIcons
				.getHeight() / 2);
		sprIcons.paint(g);
		/**
		 * classic draw end
		 */
		
		/**
		 * bonus draw 
		 *
		 */
		int frame1 ;
		if (selectorCompId == COMP_ID_BONUS)
			frame1=0;
		else
			frame1 =1;
		sprBtns1.setFrame(frame1);
		sprBtns1.setPosition(sprBtn.getWidth() / 2 + 5, rectItems[COMP_ID_BONUS].y);
		sprBtns1.paint(g);
		
		title.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_BONUS_PACK), rectDialog.width);
		
		// The same rectangle is moved down to the BONUS row so the two labels line up.
		rect.y =rectItems[COMP_ID_BONUS].y+headerY;
		title.drawText(g, rect, 0, Graphics.LEFT|Graphics.BOTTOM);
		// A locked pack shows the lock image centred on the label bar instead of the pack icon.
		if (bonusLocked) {

			g.drawImage(Resources.resImgs[Resources.IMG_LOCK], sprBtn.getWidth() / 2 + 5 + sprBtns1.getWidth() / 2 - Resources.resImgs[Resources.IMG_LOCK].getWidth() / 2, rectItems[COMP_ID_BONUS].y + sprBtns1.getHeight() / 2 - Resources.resImgs[Resources.IMG_LOCK].getHeight() / 2, Graphics.TOP | Graphics.LEFT);

		} else {
			sprIcons.setFrame(0);
			sprIcons.setPosition(sprBtn.getWidth() / 2 + 5 + sprBtns1.getWidth() / 2 - sprIcons.getWidth() / 2, rectItems[COMP_ID_BONUS].y + sprBtns1.getHeight() / 2 - sprIcons
					.getHeight() / 2);
					sprIcons.paint(g);

		}
		
		
		/**
		 * bonus draw end
		 */
	

	}

	/**
	 * Draws the back button that QUIT's hit area covers: frame 0 at width - 1.5 button widths,
	 * frame 1 at width - 0.5 widths, and icon frame 9 right-aligned and vertically centred in it.
	 */
	private void paintFK(Graphics g) {

		Sprite funKey = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite sprFkIcons = Resources.resSprs[Resources.SPR_MNU_FK];

		funKey.setFrame(1);
		funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2, mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);

		funKey.setFrame(0);
		funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() - funKey.getWidth() / 2, mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		sprFkIcons.setFrame(9);
		sprFkIcons.setPosition(mainCanvas.getWidth() - Resources.resSprs[Resources.SPR_MNU_FK].getWidth(), mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight()
				/ 2 - sprFkIcons.getHeight() / 2);
		sprFkIcons.paint(g);
		
	}

	public void keyPressed(int key) {

	}

	/**
	 * All menu keyboard handling runs on release, and only while activeButton is true. The left
	 * soft key opens the selected pack, the right soft key returns to ScreenMenu, and other keys
	 * move or confirm the selection.
	 */
	public void keyReleased(int key) {

		lastInput = key;

		if (this.activeButton) {
			if (Keys.isFKLeftCode(key)) {


				switch (selectedCompId) {
					case COMP_ID_CLASSIC:
						mainCanvas.changeLastActiveScreen(new ScreenSelectLevel(mainCanvas, 0));
						break;
					case COMP_ID_BONUS:
						// BONUS opens only once unlockBonusPack has cleared bonusLocked; otherwise
						// the press is ignored.
						if ((!bonusLocked)) {
							mainCanvas.changeLastActiveScreen(new ScreenSelectBonusLevel(mainCanvas, 0));
						}
						break;
				}
			} else if (Keys.isFKRightCode(key)) {
				mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_NONE));
			} else {

				// Key codes 8, 10, 16 and 14 are excluded from navigation, but they still fall
				// through to the selector sync below.
				if (key != 8 && key != 10 && key != 16 && key != 14) {
					// From COMP_ID_NONE, as at the start or after a release, any key selects
					// CLASSIC.
					switch (selectedCompId) {
						case COMP_ID_NONE:
							this.selectedCompId = COMP_ID_CLASSIC;
							break;
						case COMP_ID_CLASSIC:
							// From CLASSIC, actions 1 and 2 both move to BONUS and action 5 opens
							// the classic levels. With just two rows, both directions toggle.
							if (Keys.isActionGeneratedByKey(1, key)) {
								this.selectedCompId = COMP_ID_BONUS;
							} else{
								if (Keys.isActionGeneratedByKey(2, key)) {
										this.selectedCompId = COMP_ID_BONUS;
									} else{
										if (Keys.isActionGeneratedByKey(5, key)) {
											mainCanvas.changeLastActiveScreen(new ScreenSelectLevel(mainCanvas, 0));
										}
									}
							}

							break;
						case COMP_ID_BONUS:
							if (Keys.isActionGeneratedByKey(1, key)) {
										this.selectedCompId = COMP_ID_CLASSIC;
									} else{
										if (Keys.isActionGeneratedByKey(2, key)) {
												this.selectedCompId = COMP_ID_CLASSIC;
											}else{
										if (Keys.isActionGeneratedByKey(5, key)) {
											if ( !bonusLocked)
												mainCanvas.changeLastActiveScreen(new ScreenSelectBonusLevel(mainCanvas, 0) );
									
											}
										}
								}
							
							break;
					}

				}
				// Keeps the highlight in step with the selection after every non-soft key, and
				// then stores the component id in lastInput.
				this.selectorCompId = this.selectedCompId;
				this.lastInput = this.selectedCompId;
			}
			mainCanvas.repaint();
		}

	}

	/**
	 * Hit-tests CLASSIC, BONUS, SETTINGS and QUIT in that order, and the first rectangle that
	 * holds the point wins. Reaching index COMP_ID_NONE means none matched, so the selection is
	 * cleared. A hit records a key press in Keys for pointerReleased to replay.
	 */
	public void pointerPressed(int x, int y) {

		for (int i = 0; i < rectItems.length; i++) {
			if (i == COMP_ID_NONE) {
				this.selectedCompId = COMP_ID_NONE;
				this.selectorCompId = this.selectedCompId;
				mainCanvas.repaint();
				return;
			}
			if ((i != COMP_ID_NONE) && rectItems[i].contains(x, y)) {
				// i is always at most COMP_ID_NONE here, so selItem takes the hit index.
				this.selItem = (i <= COMP_ID_NONE) ? i : this.selItem;
				this.selectedCompId = i;
				this.pressedItem = i;
			
				 switch (this.selectedCompId) {
				 // The soft-key areas record their soft-key codes and leave the row highlight
				 // unchanged; rows record key 12 and are highlighted at once.
				 case COMP_ID_SETTINGS	:  Keys.keyPressed(-6); break;
				 case COMP_ID_QUIT: Keys.keyPressed(-7);    break;
				 default:
					  this.selectorCompId = this.selectedCompId;
					  this.lastInput = this.selectedCompId;
					  Keys.keyPressed(12);
					  mainCanvas.repaint();break;
			}
				
				break;

			}
		}

	}

	public void pointerDragged(int x, int y) {
		if (this.selectedCompId != COMP_ID_NONE) {
			// When the drag leaves the pressed area, the recorded key is released in Keys, so
			// pointerReleased later finds it not pressed and does not act on it.
			if (!this.rectItems[this.selectedCompId].contains(x, y)) {
				switch (this.selectedCompId) {
					case COMP_ID_SETTINGS:
						Keys.keyReleased(-6);
						break;
					case COMP_ID_QUIT:
						Keys.keyReleased(-7);
						break;
					default:
						Keys.keyReleased(12);
						break;
				}
			}

		} else {
			// With no selection, the drag just makes sure nothing is highlighted.
			this.selectedCompId = COMP_ID_NONE;
			this.selectorCompId = this.selectedCompId;
			mainCanvas.repaint();
			return;
		}
	}

	public void pointerReleased(int x, int y) {
		if (this.selectedCompId != COMP_ID_NONE) {
			// QUIT replays its soft key and other items key 12 through keyReleased, which acts on
			// selectedCompId before it is cleared below; a key that a drag released is not
			// replayed. SETTINGS lets go of its key.
			switch (this.selectedCompId) {
				case COMP_ID_QUIT:
					if (Keys.isKeyPressed(-7)) {
						keyReleased(-7);
						Keys.keyReleased(-7);
					}
					break;
				case COMP_ID_SETTINGS:
					Keys.keyReleased(-6);
					break;
				default:
					// A row release turns key handling on before the replay, so keyReleased(12) is
					// not ignored even if activeButton was false.
					this.activeButton = true;
					if (Keys.isKeyPressed(12)) {
						keyReleased(12);
						Keys.keyReleased(12);
					}
					break;
			}
		}
		// Every release ends with no selection, so the next key press starts from CLASSIC again.
		this.selectedCompId = COMP_ID_NONE;
		this.selectorCompId = this.selectedCompId;
		mainCanvas.repaint();
	}

}
