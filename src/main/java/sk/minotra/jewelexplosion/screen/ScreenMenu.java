/*
 * Runs the game's main menu screen: it lays out hit rectangles from sprite sizes, paints a column
 * of button rows with labels and icons plus a back key, and turns key and pointer input into menu
 * actions. beforeShow must run before painting, because calculatePositions and paint read the
 * loaded sprites and the prepared font, and afterHide frees the same sprites and images. Two ids
 * are shared by all handlers: selectedCompId drives key navigation and pointer dispatch, and
 * selectorCompId picks which row is painted highlighted. Pointer presses and releases are not
 * acted on directly but sent to the canvas as synthetic key codes. After an interruption, update
 * later replays a release and restarts the menu music.
 */
package sk.minotra.jewelexplosion.screen;

import android.content.Intent;
import android.net.Uri;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.SoundSettings;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.X;
import sk.minotra.jewelexplosion.fx.SoundManager;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;
import sk.minotra.jewelexplosion.web.MainActivity;

public class ScreenMenu implements IScreen {
	/**
	 * Each id except COMP_ID_NONE is also an index into rectItems; no rectangle is ever assigned
	 * to slot 6, so COMP_ID_NONE only ever means "no selection".
	 */
	public static final int COMP_ID_NONE = 6;
	public static final int COMP_ID_PLAY = 0;
	public static final int COMP_ID_INSTRUCTIONS = 1;
	public static final int COMP_ID_SCORE = 2;
	public static final int COMP_ID_ABOUT = 3;
	public static final int COMP_ID_MORE_GAMES = 4;
	private static final int COMP_ID_QUIT = 5;
	private static final int COMP_ID_SETTINGS = 7;
	private static final int TOTAL_COMP_IDS = 8;
	/**
	 * Hit areas filled by calculatePositions: indices 0 to 4 are the menu rows, 5 the back key and
	 * 7 the small key in the bottom-left corner.
	 */
	private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
	/**
	 * Only its width is read, as the wrap width passed to itemsNames.prepareText.
	 */
	private Rectangle rectDialog;
	private PreparedText itemsNames;
	/**
	 * Row that key handling and pointer dispatch act on; COMP_ID_NONE after any pointer release.
	 */
	private int selectedCompId;
	/**
	 * Row painted with the highlighted sprites; kept equal to selectedCompId at the end of each
	 * handler.
	 */
	private int selectorCompId;
	private MainCanvas mainCanvas;
	/** indikátor či bol použitý pointery pri interakcii */
	private boolean pointerUnused = true;
	/**
	 * Value last passed to SoundSettings.save: 1 after sound is switched on, 0 after it is
	 * switched off.
	 */
	private int sound = 0;
	private int[] SELECTEDSEQUENCE = new int[] { 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6 };
	private int resourceFrame = 0;
	private int repeats = 0;
	private int logoAnimation = 0;
	private int buttonAnimationRight = 0;
	private int buttonAnimationLeft = 0;
	private boolean musicPending = false;
	private boolean inertM = false;
	/**
	 * Screen width modulo the button tile width, set in calculatePositions and halved into the
	 * button offsets.
	 */
	int leftoverWidth = 0;
	/**
	 * Set by afterInteruption and consumed by update, which replays a pointer release once the
	 * cycle countdown ends.
	 */
	boolean releasePending = false;
	/** frames left until a pending release after an interruption is handled */
	int cycle = 25;
	int lastKeyCode = 0;

	/**
	 * selectedItem becomes both the navigated and the highlighted row; if the canvas is already in
	 * an interruption, sound is stopped at once.
	 */
	public ScreenMenu(MainCanvas mainCanvas, int selectedItem) {
		this.mainCanvas = mainCanvas;
		selectedCompId = selectedItem;
		selectorCompId = selectedItem;
		if (mainCanvas.interuptionIn) {
			MainCanvas.soundManager.Stop();
		}
	}

	@Override
	 public void beforeShow() {
		// Must run before calculatePositions on the next line, which reads the heights and widths
		// of these sprites and the logo image.
		Resources.loadImages(new int[] { Resources.IMG_BG, Resources.IMG_MENU_LIGHT, Resources.IMG_MENU_LOGO });
		Resources.loadSprites(new int[] { Resources.SPR_BUTON_BG2, Resources.SPR_MENU_ICONS, Resources.SPR_TIME_BAR, Resources.SPR_BUTON_BG, Resources.SPR_MNU_FK });
		Resources.loadGFont(Resources.GFONT_MNU);
		calculatePositions();
		itemsNames = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		MainCanvas.playMusic = 25;
		// On wide screens the frame sequence lists each frame once instead of twice.
		if (mainCanvas.getWidth() >= 600)
			SELECTEDSEQUENCE = new int[] { 1, 2, 3, 4, 5, 6 };
	}

	@Override
	public void afterHide() {
		// Frees the same image and sprite ids that beforeShow loads; it is also called directly
		// before switching to the pack selection screen.
		Resources.freeImages(new int[] { Resources.IMG_BG, Resources.IMG_MENU_LIGHT, Resources.IMG_MENU_LOGO });
		Resources.freeSprites(new int[] { Resources.SPR_BUTON_BG2, Resources.SPR_MENU_ICONS, Resources.SPR_TIME_BAR, Resources.SPR_BUTON_BG, Resources.SPR_MNU_FK });
		musicPending = false;
	}

	@Override
	public void beforeInteruption() {
		// Menu music is stopped on both sides of an interruption.
		MainCanvas.soundManager.Stop();
	}

	@Override
	public void afterInteruption() {
		// Defers the clean-up to update, which calls pointerReleased and restarts the music after
		// its countdown reaches zero.
		MainCanvas.soundManager.Stop();
		releasePending = true;
	}

	void music() {
		if (mainCanvas.interuptionIn == false) {
			if (musicPending == true) {
				if (MainCanvas.soundManager.IsSoundOn()) {
					MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
					inertM = false;
					musicPending = false;
				} else {
					inertM = false;
					musicPending = false;
				}
			}
		}
	}

	/**
	 * Builds every hit rectangle from sprite sizes, so it depends on beforeShow having loaded
	 * SPR_TIME_BAR, SPR_MNU_FK, SPR_BUTON_BG and IMG_MENU_LOGO.
	 */
	private void calculatePositions() {
		// Row height is seven eighths of the bar sprite height; for example, a 80 px bar gives 80
		// - 10 = 70.
		int itemHeight = Resources.resSprs[Resources.SPR_TIME_BAR].getHeight() - Resources.resSprs[Resources.SPR_TIME_BAR].getHeight() / 8;
		int itemWidth = Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		int itemHeightFK = Resources.resSprs[Resources.SPR_MNU_FK].getHeight();
		int tileWidth = Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		// Insets the dialog area by the function-key sprite width on both sides, e.g. 480 - 2*48 =
		// 384 wide on a 480 px screen.
		rectDialog = new Rectangle(itemWidth, 0, MainCanvas.WIDTH - (itemWidth << 1),
				mainCanvas.getHeight());
		int startX = 0;
		int startY =  (MainCanvas.HEIGHT >> 1) - (itemHeight << 1) ;
		// Rows start just below the logo; the value computed on the previous line is replaced
		// here.
		startY=Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight();
		// On Nook builds the first row moves up by one button-background height.
		if (X.NOOK_DEV){
			startY =startY-Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();
		}
		if (X.KINDLE_DEV){
		}
		// 240x320 screens and 1200 px wide screens keep the rows directly under the logo, while
		// the listed resolutions push them down by one row height.
		if((mainCanvas.getHeight()==320 && mainCanvas.getWidth()==240)
				||(mainCanvas.getWidth()==1200)){
			
		}else if ((mainCanvas.getHeight()==400)||(mainCanvas.getHeight()==1440)||(mainCanvas.getHeight()==1920)
				||(mainCanvas.getHeight()==1836)
				||(mainCanvas.getHeight()==640&&mainCanvas.getWidth()==360)
				||(mainCanvas.getHeight()==800&&mainCanvas.getWidth()==480)
				||(mainCanvas.getHeight()==854&&mainCanvas.getWidth()==480)
				||(mainCanvas.getHeight()==960&&mainCanvas.getWidth()==540)
				||(mainCanvas.getHeight()==1024&&mainCanvas.getWidth()==600)
				||(mainCanvas.getHeight()==1280&&mainCanvas.getWidth()==720)
				||(mainCanvas.getHeight()==1280&&mainCanvas.getWidth()==800)
				||(mainCanvas.getHeight()==1920&&mainCanvas.getWidth()==1080)
				){
			startY +=itemHeight;
		}
		// Rows are spaced itemHeight + 10 apart, e.g. with a 200 px logo and 70 px rows they start
		// at y = 200, 280, 360, 440 and 520.
		rectItems[0] = new Rectangle(startX, startY, mainCanvas.getWidth(),
				itemHeight);
		startY += itemHeight + 10;
		rectItems[1] = new Rectangle(startX, startY, mainCanvas.getWidth(),
				itemHeight);
		startY += itemHeight + 10;
		rectItems[2] = new Rectangle(startX, startY, mainCanvas.getWidth(), itemHeight);
		startY += itemHeight + 10;
		// Rows 3 and 4 stop one function-key width short of the right edge.
		rectItems[3] = new Rectangle(startX, startY, mainCanvas.getWidth() - itemWidth,
				itemHeight);
		startY += itemHeight + 10;
		rectItems[4] = new Rectangle(startX, startY, mainCanvas.getWidth() - itemWidth,
				itemHeight);
		// Bottom-left rectangle the size of the SPR_MNU_FK sprite; pointerPressed returns at index
		// COMP_ID_NONE, before it reaches index 7.
		rectItems[7] = new Rectangle(0, MainCanvas.HEIGHT - itemHeightFK,
				itemWidth, itemHeightFK);
		// BACK
		int itemHeightBack = Resources.resSprs[Resources.SPR_TIME_BAR].getHeight();
		int itemWidthBack = Resources.resSprs[Resources.SPR_TIME_BAR].getWidth();
		// Back key spans one and a half bar widths at the right edge; with a 80 px bar on a 480 px
		// screen it covers x 360 to 480, starting itemHeight above the bottom.
		rectItems[5] = new Rectangle(MainCanvas.WIDTH - itemWidthBack - (itemWidthBack >> 1),
				MainCanvas.HEIGHT -itemHeight, (itemWidthBack >> 1) + itemWidthBack,
				itemHeightBack);

		logoAnimation = 0 - Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight();
		// For example, 480 % 64 = 32 px of width left over after whole tiles.
		leftoverWidth = mainCanvas.getWidth() % (tileWidth);
		// Worked example with 64 px tiles on 480 px: -(32/2) - 7*64 = -16 - 448 = -464.
		buttonAnimationRight = 0 - (leftoverWidth / 2) - ((mainCanvas.getWidth() / (Resources.resSprs[Resources.SPR_BUTON_BG].getWidth())) * Resources.resSprs[Resources.SPR_BUTON_BG].getWidth());
		buttonAnimationLeft =mainCanvas.getWidth();
	}

	@Override
	public void update(long lastRunLenght) {
		if (cycle > 0) {
			cycle--;
		} else {
			cycle = 25;
			if (releasePending == true) {
				// Replays a release so any synthetic key still held from before the interruption
				// is released and the selection goes back to COMP_ID_NONE.
				pointerReleased(1, 1);
				if (mainCanvas.interuptionIn == false) {
					if (MainCanvas.soundManager.IsSoundOn()) {
						MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
					}
				}
				releasePending = false;
			}
		}
		try {
			// pointerUnused is cleared when a touch triggers quit or an item action, which stops the
			// per-frame reset of the button offsets.
			if (pointerUnused) {
					buttonAnimation(true);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void gearsAnimation() {
		if (selectorCompId == COMP_ID_ABOUT || selectorCompId == COMP_ID_SCORE
				|| selectorCompId == COMP_ID_PLAY
				|| selectorCompId == COMP_ID_INSTRUCTIONS
				|| selectorCompId == COMP_ID_MORE_GAMES) {
			if (resourceFrame < SELECTEDSEQUENCE.length - 1) {
				resourceFrame++;
			} else {
				if (repeats > 0) {
					repeats--;
				}
				resourceFrame = 0;
			}
			mainCanvas.repaint();
		}
	}

	private void logoAnitation(boolean up) {
		logoAnimation = rectItems[0].y / 2;
	}

	/**
	 * Sets both offsets to half the leftover width, which replaces the off-screen start values set
	 * in calculatePositions.
	 */
	private void buttonAnimation(boolean up) {
		buttonAnimationRight = leftoverWidth / 2;
		buttonAnimationLeft = leftoverWidth / 2;
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0, 20, 80);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Resources.resImgs[Resources.IMG_MENU_LOGO], mainCanvas.getWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);
		paintDialogItems(g);

		paintFK(g);
	}

	/**
	 * All four row backgrounds are painted first, then the bars, labels and icons on top, so the
	 * bars overlap the strips; the fifth row is painted in full afterwards only on Nook and Kindle
	 * builds.
	 */
	private void paintDialogItems(Graphics g) {
		Sprite sprBtns1 = Resources.resSprs[Resources.SPR_TIME_BAR];
		Sprite botom = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite icons = Resources.resSprs[Resources.SPR_MENU_ICONS];
		// Offset that centres the button strip on the taller bar, e.g. (80 >> 1) - (40 >> 1) = 20.
		int startY = (sprBtns1.getHeight() >> 1) - (botom.getHeight() >> 1);
		itemsNames.prepareText(
				Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_NEW_GAME),
				rectDialog.width);
		int f = 0;
		Rectangle r = new Rectangle(((botom.getWidth() >> 1) + 5+sprBtns1.getWidth()),
				rectItems[0].y + startY, MainCanvas.WIDTH, botom.getHeight());

		// The highlighted row uses SPR_BUTON_BG and the others use SPR_BUTON_BG2; frames 0, 1 and
		// 2 are the left cap, the repeated middle tile and the right cap.
		if (selectorCompId == COMP_ID_PLAY) {
			botom = Resources.resSprs[Resources.SPR_BUTON_BG];
		} else {
			botom = Resources.resSprs[Resources.SPR_BUTON_BG2];
		}
		botom.setFrame(0);
		botom.setPosition(5, rectItems[0].y + startY);
		botom.paint(g);
		
		botom.setFrame(1);
		// Middle tiles start one tile in and are skipped once they would come within a quarter
		// tile of the right limit: with a 480 px screen and 64 px tiles they land at x = 69, 133,
		// 197, 261, 325 and 389, and the right cap lands at 411.
		for (int i = botom.getWidth(); i < MainCanvas.WIDTH- 5- botom.getWidth(); i += botom.getWidth()) {
			if(i<=MainCanvas.WIDTH- 5- botom.getWidth()-(botom. getWidth()/4)){
				botom.setPosition(i+5, rectItems[0].y + startY);
				botom.paint(g);
			}
		}
		botom.setFrame(2);
		botom.setPosition(MainCanvas.WIDTH+5 - botom.getWidth()-10,
				rectItems[0].y + startY);
		botom.paint(g);
		
		if (selectorCompId == COMP_ID_INSTRUCTIONS) {
			botom = Resources.resSprs[Resources.SPR_BUTON_BG];
		} else {
			botom = Resources.resSprs[Resources.SPR_BUTON_BG2];
		}
		botom.setFrame(0);
		botom.setPosition(5, rectItems[1].y + startY);
		botom.paint(g);
		botom.setFrame(1);
		for (int i = botom.getWidth(); i < MainCanvas.WIDTH- 5- botom.getWidth(); i += botom.getWidth()) {
			if(i<=MainCanvas.WIDTH- 5- botom.getWidth()-(botom. getWidth()/4)){
				botom.setPosition(i+5, rectItems[1].y + startY);
				botom.paint(g);
			}
		}
		botom.setFrame(2);
		botom.setPosition(MainCanvas.WIDTH+5 - botom.getWidth()-10,
				rectItems[1].y + startY);
		botom.paint(g);
		
		if (selectorCompId == COMP_ID_SCORE) {
			botom = Resources.resSprs[Resources.SPR_BUTON_BG];
		} else {
			botom = Resources.resSprs[Resources.SPR_BUTON_BG2];
		}
		botom.setFrame(0);
		botom.setPosition(5, rectItems[2].y +startY);
		botom.paint(g);
		botom.setFrame(1);
		for (int i = botom.getWidth(); i < MainCanvas.WIDTH- 5- botom.getWidth(); i += botom.getWidth()) {
			if(i<=MainCanvas.WIDTH- 5- botom.getWidth()-(botom. getWidth()/4)){
				botom.setPosition(i+5, rectItems[2].y + startY);
				botom.paint(g);
			}
		}
		botom.setFrame(2);
		botom.setPosition(MainCanvas.WIDTH +5- botom.getWidth()-10,
				rectItems[2].y + startY);
		botom.paint(g);
		
		if (selectorCompId == COMP_ID_ABOUT) {
			botom = Resources.resSprs[Resources.SPR_BUTON_BG];
		} else {
			botom = Resources.resSprs[Resources.SPR_BUTON_BG2];
		}
		botom.setFrame(0);
		botom.setPosition(5, rectItems[3].y + startY);
		botom.paint(g);
		botom.setFrame(1);
		for (int i = botom.getWidth(); i < MainCanvas.WIDTH- 5- botom.getWidth(); i += botom.getWidth()) {
			if(i<=MainCanvas.WIDTH- 5- botom.getWidth()-(botom. getWidth()/4)){
				botom.setPosition(i+5, rectItems[3].y + startY);
				botom.paint(g);
			}
		}
		botom.setFrame(2);
		botom.setPosition(MainCanvas.WIDTH+5 - botom.getWidth()-10,
				rectItems[3].y + startY);
		botom.paint(g);
		
		// Frame 0 of the bar marks the selected row and frame 2 the others; f is 0 here, so it
		// ends up as 0 or 2.
		f += (selectorCompId == COMP_ID_PLAY) ? 0 : 2;
		sprBtns1.setFrame(f);
		sprBtns1.setPosition(5+botom.getWidth()/2, rectItems[0].y);
		sprBtns1.paint(g);
		// r is reused for every label, with only its y changed; the text starts half a button
		// width plus 5 px plus one bar width from the left.
		itemsNames.drawText(g, r, 0, Graphics.BOTTOM | Graphics.LEFT);
		f = 0;
		icons.setFrame(f);
		// Centres the icon on the bar, since the bar's left edge is at 5 + half a button width.
		icons.setPosition(5+(botom.getWidth()>>1) + (sprBtns1.getWidth() >> 1)- (icons.getWidth() >> 1),
				rectItems[0].y + (sprBtns1.getHeight() >> 1) - (icons.getHeight() >> 1));
		icons.paint(g);
		
		if (selectorCompId == COMP_ID_INSTRUCTIONS) {
			f = 0;
		} else {
			f = 2;
		}
		sprBtns1.setFrame(f);
		sprBtns1.setPosition(5+botom.getWidth()/2, rectItems[1].y);
		sprBtns1.paint(g);
		itemsNames.prepareText(
				Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT),
				rectDialog.width);
		r.y = rectItems[1].y + startY;
		itemsNames.drawText(g, r, 0, Graphics.BOTTOM | Graphics.LEFT);
		
		f = 1;
		icons.setFrame(f);
		icons.setPosition(5+(botom.getWidth()>>1) + (sprBtns1.getWidth() >> 1)- (icons.getWidth() >> 1),
				rectItems[1].y + (sprBtns1.getHeight() >> 1) - (icons.getHeight() >> 1));
		icons.paint(g);
		
		if (selectorCompId == COMP_ID_SCORE) {
			f = 0;
		} else {
			f = 2;
		}
		sprBtns1.setFrame(f);
		sprBtns1.setPosition(5+botom.getWidth()/2, rectItems[2].y);
		sprBtns1.paint(g);
		// The row with id COMP_ID_SCORE is labelled with TEXT_ABOUT, and action 5 on it in
		// keyReleased opens ScreenAbout.
		itemsNames.prepareText(
				Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT),
				rectDialog.width);
		r.y = rectItems[2].y + startY;
		itemsNames.drawText(g, r, 0, Graphics.BOTTOM | Graphics.LEFT);
		
		f = 2;
		icons.setFrame(f);
		icons.setPosition(5+(botom.getWidth()>>1) + (sprBtns1.getWidth() >> 1)- (icons.getWidth() >> 1),
	  			rectItems[2].y + (sprBtns1.getHeight() >> 1) - (icons.getHeight() >> 1));
		icons.paint(g);
		
			if (selectorCompId == COMP_ID_ABOUT) {
				f = 0;
			} else {
				f = 2;
			}
			sprBtns1.setFrame(f);
			sprBtns1.setPosition(5+botom.getWidth()/2, rectItems[3].y);
			sprBtns1.paint(g);
			// The COMP_ID_ABOUT row is the sound switch: its label and its icon frame (3 when on,
			// 4 when off) follow the sound manager's current state.
			itemsNames.prepareText(MainCanvas.soundManager.IsSoundOn()?
					Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON):Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF),
					rectDialog.width);
			r.y = rectItems[3].y + startY;
			itemsNames.drawText(g, r, 0, Graphics.BOTTOM | Graphics.LEFT);
			f = MainCanvas.soundManager.IsSoundOn() ? 3 : 4;
					icons.setFrame(f);
			icons.setPosition(5+(botom.getWidth()>>1) + (sprBtns1.getWidth() >> 1)- (icons.getWidth() >> 1),
					rectItems[3].y + ((sprBtns1.getHeight() >> 1) - (icons.getHeight() >> 1)));
			
			icons.paint(g);
		// The more-games row is painted only on Nook or Kindle builds, matching the navigation in
		// keyReleased that reaches COMP_ID_MORE_GAMES only there.
		if (X.NOOK_DEV|| X.KINDLE_DEV) {
			if (selectorCompId == COMP_ID_MORE_GAMES) {
				botom = Resources.resSprs[Resources.SPR_BUTON_BG];
			} else {
				botom = Resources.resSprs[Resources.SPR_BUTON_BG2];
			}
			botom.setFrame(0);
			botom.setPosition(5, rectItems[4].y +startY);
			botom.paint(g);
			botom.setFrame(1);
			for (int i = botom.getWidth(); i < MainCanvas.WIDTH- 5- botom.getWidth(); i += botom.getWidth()) {
				if(i<=MainCanvas.WIDTH- 5- botom.getWidth()-(botom. getWidth()/4)){
					botom.setPosition(i+5, rectItems[4].y + startY);
					botom.paint(g);
				}
			}
			botom.setFrame(2);
			botom.setPosition(MainCanvas.WIDTH +5- botom.getWidth()-10,rectItems[4].y + startY);
			botom.paint(g);
			
			if (selectorCompId == COMP_ID_MORE_GAMES) {
				f = 0;
			} else {
				f = 2;
			}
			sprBtns1.setFrame(f);
			sprBtns1.setPosition(5+botom.getWidth()/2, rectItems[4].y);
			sprBtns1.paint(g);
			itemsNames.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MORE_GAMES),rectDialog.width);
			r.y = rectItems[4].y + startY;
			itemsNames.drawText(g, r, 0,Graphics.BOTTOM | Graphics.LEFT);
			f=6;
			icons.setFrame(f);
			icons.setPosition(buttonAnimationRight+ botom.getWidth()+icons.getWidth()/5 , rectItems[4].y+(botom.getHeight()/4));
			icons.setPosition(5+(botom.getWidth()>>1) + (sprBtns1.getWidth() >> 1)- (icons.getWidth() >> 1),
			        rectItems[4].y + ((sprBtns1.getHeight() >> 1) - (icons.getHeight() >> 1)));
			icons.paint(g);
		}
	}

	/**
	 * Draws the back key at the bottom-right corner: tile frame 1 half off the right edge, frame 0
	 * to its left, then frame 9 of SPR_MNU_FK right-aligned and centred vertically on the tiles.
	 */
	private void paintFK(Graphics g) {
		Sprite funKey = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite fk = Resources.resSprs[Resources.SPR_MNU_FK];
			funKey.setFrame(1);
			funKey.setPosition(mainCanvas.getWidth()-funKey.getWidth()/2, mainCanvas.getHeight() - (funKey.getHeight()));
			funKey.paint(g);
			funKey.setFrame(0);
			funKey.setPosition(mainCanvas.getWidth()-funKey.getWidth() -funKey.getWidth()/2, mainCanvas.getHeight() - (funKey.getHeight()));
			funKey.paint(g);
			fk.setFrame(9);
			fk.setPosition(mainCanvas.getWidth()- Resources.resSprs[Resources.SPR_MNU_FK].getWidth(),
					mainCanvas.getHeight()- (funKey.getHeight())+funKey.getHeight()/2-fk.getHeight()/2);
			fk.paint(g);
	}
	/**
	 * otvori svoju stranku
	 */
	public void goToMoreGames()
	{
		// Setting webControl makes the next back key clear the flag instead of quitting the app.
		MainCanvas.webControl = true;
		Intent i;
		// Kindle builds open a fixed web address with ACTION_VIEW; the other builds start the
		// app's own MainActivity.
		if (X.KINDLE_DEV)
		{
			i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://redirect.example/amazon/buymore/go"));
			InlogicMidletActivity.DEFAULT_ACTIVITY.startActivity(i);
		} else 
		{
			i = new Intent(InlogicMidletActivity.DEFAULT_ACTIVITY, MainActivity.class);
			InlogicMidletActivity.DEFAULT_ACTIVITY.startActivity(i);
		}
	}

	@Override
	public void keyPressed(int keyCode) {
	}

	@Override
	public void keyReleased(int keyCode) {
		lastKeyCode = keyCode;
		if (Keys.isFKLeftCode(keyCode)) {
		} else if (Keys.isFKRightCode(keyCode)) { // back
			if (X.NOOK_DEV|| X.KINDLE_DEV) {
				if (MainCanvas.webControl) {
					MainCanvas.webControl = false;
				} else {
					X.quitApp();
	
				}
			} else {
				X.quitApp();
			}
		} else {
			// Action 1 moves to the previous item and action 2 to the next. PLAY and the last row
			// wrap around, and action 5 activates the item. With nothing selected, as after a
			// release, any key selects PLAY.
			switch (selectedCompId) {
			case COMP_ID_NONE:
				selectedCompId = COMP_ID_PLAY;
				break;
			case COMP_ID_PLAY:
				if (Keys.isActionGeneratedByKey(1, keyCode)) {
					selectedCompId = COMP_ID_ABOUT;
				} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
					selectedCompId = COMP_ID_INSTRUCTIONS;
				}  else if (Keys.isActionGeneratedByKey(5,
						keyCode)) {
					// Frees this screen's sprites and images and asks for garbage collection
					// before the pack selection screen is built.
					afterHide();
					System.gc();
					mainCanvas.changeLastActiveScreen(new ScreenSelectPack(
							mainCanvas, ScreenSelectPack.COMP_ID_CLASSIC));
				
				}
				break;
			case COMP_ID_INSTRUCTIONS:
				if (Keys.isActionGeneratedByKey(1, keyCode)) {
					selectedCompId = COMP_ID_PLAY;
				} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
					selectedCompId = COMP_ID_SCORE;
				} else if (Keys.isActionGeneratedByKey(5,
						keyCode)) {
					mainCanvas
							.changeLastActiveScreen(new ScreenInstructions(
									mainCanvas));
					
				}
				
				break;
			case COMP_ID_SCORE:
				if (Keys.isActionGeneratedByKey(1, keyCode)) {
					selectedCompId = COMP_ID_INSTRUCTIONS;
				} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
					selectedCompId = COMP_ID_ABOUT;
				} else if (Keys.isActionGeneratedByKey(5,
						keyCode)) {
					mainCanvas
							.changeLastActiveScreen(new ScreenAbout(mainCanvas));
				
				}
				break;
			// Action 5 on this row flips the sound state, starting or stopping the menu music, and
			// saves the new value.
			case COMP_ID_ABOUT:
				if (Keys.isActionGeneratedByKey(1, keyCode)) {
					selectedCompId = COMP_ID_SCORE;
				} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
					selectedCompId = (X.NOOK_DEV || X.KINDLE_DEV) ? COMP_ID_MORE_GAMES : COMP_ID_PLAY;
				} else if (Keys.isActionGeneratedByKey(5,
						keyCode)) {
					 if (MainCanvas.soundManager.IsSoundOn()) {
							sound = 0;
							MainCanvas.soundManager.SetSoundOn(false);
							MainCanvas.soundManager.Stop();
						} else {
							sound = 1;
							MainCanvas.soundManager.SetSoundOn(true);
							MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
						}
						SoundSettings.save(sound);
				}
				break;
			case COMP_ID_MORE_GAMES:
				if (Keys.isActionGeneratedByKey(1, keyCode)) {
					selectedCompId = COMP_ID_ABOUT;
				} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
					selectedCompId = COMP_ID_PLAY;
				} else if (Keys.isActionGeneratedByKey(5,keyCode) && (X.NOOK_DEV|| X.KINDLE_DEV)) {
					if (MainCanvas.soundManager.IsSoundOn()) {
						SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TAP]);
					}
					goToMoreGames();
					}
				break;
			}
			// Keeps the highlighted row equal to the navigated one after any key.
			selectorCompId = selectedCompId;
		}

		mainCanvas.repaint();
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (x == 0 && y == 0) {
			mainCanvas.repaint();
		}
		for (int i = 0; i < rectItems.length; i++) {
			if (i == COMP_ID_NONE) {
				selectedCompId = COMP_ID_NONE;
				selectorCompId = selectedCompId;
				mainCanvas.repaint();
				return;
			}
			if (rectItems[i].contains(x, y)) {
				selectedCompId = i;

				switch (selectedCompId) {
				case COMP_ID_QUIT:
					if (MainCanvas.soundManager.IsSoundOn()) {
						SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TAP2]);
					}
					pointerUnused = false;
					// A press on the back key is sent to the canvas as the key code -7, and
					// pointerReleased later sends the matching release.
					mainCanvas.keyPressed(-7);
					break;
				case COMP_ID_SETTINGS:
					if (MainCanvas.soundManager.IsSoundOn()) {
						sound = 0;
						MainCanvas.soundManager.SetSoundOn(false);
						MainCanvas.soundManager.Stop();
					} else {
						sound = 1;
						MainCanvas.soundManager.SetSoundOn(true);
						MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
					}
					SoundSettings.save(sound);
					mainCanvas.repaint();
					break;
				default:
					selectorCompId = i;
					if (MainCanvas.soundManager.IsSoundOn()) {
						SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TAP]);
					}
					// A press on a menu row selects and highlights it and sends key code 12 to the
					// canvas; the action itself runs on release.
					mainCanvas.keyPressed(12);
					mainCanvas.repaint();

					break;
				}
				break;

			}
		}

	}

	@Override
	public void pointerDragged(int x, int y) {
		if (selectedCompId != COMP_ID_NONE) {
			if (!rectItems[selectedCompId].contains(x, y)) {
				switch (selectedCompId) {
				case COMP_ID_QUIT:
					Keys.keyReleased(-7);
					break;
				case COMP_ID_SETTINGS:
					Keys.keyReleased(-6);
					break;
				default:
					Keys.keyReleased(12);
					break;
				}
			}
		} else {
			// Here the selection is already COMP_ID_NONE; both ids are reset and the screen
			// repainted.
			selectedCompId = COMP_ID_NONE;
			selectorCompId = selectedCompId;
			mainCanvas.repaint();
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		if (selectedCompId != COMP_ID_NONE) {
			switch (selectedCompId) {
			case COMP_ID_QUIT:
				if (Keys.isKeyPressed(-7)) {
					pointerUnused = false;
					// Clearing pointerUnused stops update from resetting the button offsets on
					// every frame.
					mainCanvas.keyReleased(-7);
				}
				break;
			case COMP_ID_SETTINGS:
				if (Keys.isKeyPressed(-6)) {
					mainCanvas.keyReleased(-6);
					SoundSettings.save(sound);

				}
				break;
			default:

				if (Keys.isKeyPressed(12)) {
					pointerUnused = false;
					try {
						// Any exception thrown while handling the forwarded release is caught
						// here, so the selection reset below still runs.
						mainCanvas.keyReleased(12);
					} catch (Exception e) {
					}
				}
				break;

			}
		}
		// Every release, hit or not, leaves both ids at COMP_ID_NONE, so nothing stays highlighted
		// after lifting the pointer; the next key selects PLAY.
		selectedCompId = COMP_ID_NONE;
		selectorCompId = selectedCompId;
		mainCanvas.repaint();
	}

}
