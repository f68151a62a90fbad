/*
 * beforeShow loads the resources, lays out a four-by-five grid of cells, opens the bonus store
 * (calling create when load fails), and copies the stars of game 0 into levelStars and
 * MainCanvas.totalBonusStars. paint draws each cell as open or locked from count and levelStars,
 * and outlines the cursor cell. Keys move cursorLevel around the grid; pointer releases pick a
 * cell. startLevel sets up Level, switches to ScreenGame and starts the game music.
 */
package sk.minotra.jewelexplosion.screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.Level;
import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.RMSObjects;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.powV2.PowV2ScoreItem;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

/**
 * The bonus pack's level select: its 20 levels on one page, laid out as a page of
 * ScreenSelectLevel, with their stars from the bonus score table (store 10). The scored levels and
 * the next one are open, the rest locked.
 */
public class ScreenSelectBonusLevel implements IScreen {

	/**
	 * COLUMNS times ROWS is LEVELS.
	 */
	private static final int	LEVELS			= 20;
	private static final int	COLUMNS			= 4;
	private static final int	ROWS			= 5;

	private static final int	COMP_ID_BACK	= 0;
	private static final int	COMP_ID_LEVELS	= 1;

	private MainCanvas			mainCanvas;
	private Rectangle			rectBack;
	private Rectangle[]			rectLevel		= new Rectangle[LEVELS];
	private int[]				levelStars		= new int[LEVELS];
	/** How many levels have stars; levels 0 to count are open. */
	private int					count;
	/**
	 * Index 0 to 19; it may rest on a locked cell, since only startLevel checks the lock.
	 */
	private int					cursorLevel;
	private int					selectedCompId	= COMP_ID_LEVELS;
	private PreparedText		levelNum, levelStar;

	public ScreenSelectBonusLevel(MainCanvas mainCanvas, int selectedLevel) {
		this.mainCanvas = mainCanvas;
		this.cursorLevel = selectedLevel;
	}

	public void beforeShow() {
		Resources.loadGFont(Resources.GFONT_GAME);
		Resources.loadImages(new int[] { Resources.IMG_LOCK, Resources.IMG_BG });
		Resources.loadSprites(new int[] { Resources.SPR_TIME_BAR, Resources.SPR_BUTON_BG, Resources.SPR_MNU_FK });
		calculatePositions();
		levelNum = new PreparedText(Resources.resGFonts[Resources.GFONT_GAME]);
		levelStar = new PreparedText(Resources.resGFonts[Resources.GFONT_GAME]);

		// createRMSConnect does nothing when the connection exists, so shows after the first reuse
		// it.
		RMSObjects.createRMSConnect(RMSObjects.RMS_BONUS);
		if (!RMSObjects.rmsConnects[RMSObjects.RMS_BONUS].load()) {
			RMSObjects.rmsConnects[RMSObjects.RMS_BONUS].create();
		}
		prepareLevelStars();
	}

	private void prepareLevelStars() {
		// Item i of game 0 holds the stars of level i. Example: three items with 3, 2 and 1 stars
		// give count 3, open levels 0 to 3, and a total of 6.
		Vector scores = RMSObjects.localScoresBonus.getScoresForGame(0);
		count = scores == null ? 0 : Math.min(scores.size(), LEVELS);
		// Reset before summing, so showing the screen again doesn't add the stars twice.
		MainCanvas.totalBonusStars = 0;
		for (int i = 0; i < LEVELS; i++) {
			levelStars[i] = i < count ? ((PowV2ScoreItem) scores.elementAt(i)).scoreValue : 0;
			MainCanvas.totalBonusStars += levelStars[i];
		}
	}

	public void afterHide() {
		Resources.freeImages(new int[] { Resources.IMG_LOCK, Resources.IMG_BG });
		Resources.freeSprites(new int[] { Resources.SPR_TIME_BAR, Resources.SPR_BUTON_BG, Resources.SPR_MNU_FK });
		Resources.freeGFont(Resources.GFONT_GAME);
	}

	public void beforeInteruption() {
	}

	public void afterInteruption() {
		// Play returns early when the menu music is already the one asked for, so a running track
		// isn't restarted.
		if (!mainCanvas.interuptionIn && MainCanvas.soundManager.IsSoundOn()) {
			MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
		}
	}

	/**
	 * Example with a 240x320 screen, a 40x30 button and a 48x40 cell: bodyX is 20, bodyY 30,
	 * posunX 2 and posunY 15. Cell 5 (column 1, row 1) lands at (70, 75), raised by a quarter cell
	 * height.
	 */
	private void calculatePositions() {
		Sprite level = Resources.resSprs[Resources.SPR_TIME_BAR];
		int itemWidth = Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		int itemHeight = Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();
		// The back area spans the 1.5 button widths that paintFK draws at the right end of the
		// bottom strip.
		rectBack = new Rectangle(MainCanvas.WIDTH - itemWidth - (itemWidth >> 1), MainCanvas.HEIGHT - itemHeight, (itemWidth >> 1)
				+ itemWidth, itemHeight);

		// The grid of ScreenSelectLevel: the body between the top and the bottom strip, the gaps
		// splitting what the cells leave.
		int bodyX = itemWidth / 2;
		int bodyY = itemHeight;
		int posunX = (MainCanvas.WIDTH - bodyX * 2 - level.getWidth() * COLUMNS) / COLUMNS;
		int posunY = (MainCanvas.HEIGHT - bodyY * 2 - level.getHeight() * ROWS) / COLUMNS;
		for (int i = 0; i < LEVELS; i++) {
			rectLevel[i] = new Rectangle(bodyX + (level.getWidth() + posunX) * (i % COLUMNS), bodyY + (level.getHeight() + posunY)
					* (i / COLUMNS) - level.getHeight() / 4, level.getWidth(), level.getHeight());
		}
	}

	/**
	 * The screen changes only on input, and keyReleased repaints.
	 */
	public void update(long lastRunLenght) {
	}

	public void paint(Graphics g) {
		g.setColor(0, 20, 80);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.LEFT | Graphics.TOP);
		paintFK(g);

		Sprite level = Resources.resSprs[Resources.SPR_TIME_BAR];
		for (int i = 0; i < LEVELS; i++) {
			Rectangle r = rectLevel[i];
			level.setPosition(r.x, r.y);
			// Less than or equal: the first level without stars (index count) is open too.
			if (i <= count) {
				level.setFrame(1);
				level.paint(g);
				levelNum.prepareText("" + (i + 1), r.width);
				// BASELINE and BOTTOM centre the 1-based number horizontally and vertically in the
				// cell.
				levelNum.drawText(g, r, 0, Graphics.BASELINE | Graphics.BOTTOM);
				// The star line is the first levelStars[i] characters of "***".
				levelStar.prepareText("***".substring(0, levelStars[i]), r.width);
				// The star rectangle is the cell moved down by the number's height, so the stars
				// are centred below it.
				levelStar.drawText(g, new Rectangle(r.x, r.y + levelNum.getTextHeight(), r.width, r.height), 0, Graphics.BASELINE | Graphics.VCENTER);
			} else {
				level.setFrame(0);
				level.paint(g);
				// HCENTER and BOTTOM put the lock's bottom edge on the cell centre, so it sits in
				// the upper half.
				g.drawImage(Resources.resImgs[Resources.IMG_LOCK], r.getCenterX(), r.getCenterY(), Graphics.HCENTER | Graphics.BOTTOM);
			}
			if (i == cursorLevel) {
				g.setColor(255, 255, 255);
				// One pixel outside the cell; drawRect with width + 1 covers width + 2 pixels.
				g.drawRect(r.x - 1, r.y - 1, r.width + 1, r.height + 1);
			}
		}
	}

	private void paintFK(Graphics g) {
		Sprite funKey = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite fk = Resources.resSprs[Resources.SPR_MNU_FK];
		funKey.setFrame(1);
		funKey.setPosition(MainCanvas.WIDTH - funKey.getWidth() / 2, MainCanvas.HEIGHT - funKey.getHeight());
		funKey.paint(g);
		funKey.setFrame(0);
		funKey.setPosition(MainCanvas.WIDTH - funKey.getWidth() - funKey.getWidth() / 2, MainCanvas.HEIGHT - funKey.getHeight());
		funKey.paint(g);
		fk.setFrame(9);
		fk.setPosition(MainCanvas.WIDTH - fk.getWidth(), MainCanvas.HEIGHT - funKey.getHeight() + funKey.getHeight() / 2 - fk.getHeight()
				/ 2);
		fk.paint(g);
	}

	/** Starts level i when it is open. */
	private void startLevel(int i) {
		// A locked level is ignored; the cursor still moves onto it.
		if (i > count) {
			return;
		}
		// It fills Level's state, including gameMode, which the next line reads.
		Level.getBonusLevel(i);
		mainCanvas.changeLastActiveScreen(new ScreenGame(mainCanvas, Level.gameMode, i, true));
		// After Stop no music is playing, so Play starts the game music from its beginning.
		MainCanvas.soundManager.Stop();
		if (MainCanvas.soundManager.IsSoundOn()) {
			MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
		}
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
		if (Keys.isFKRightCode(keyCode)) {
			// The pack list returns with its bonus row selected.
			mainCanvas.changeLastActiveScreen(new ScreenSelectPack(mainCanvas, ScreenSelectPack.COMP_ID_BONUS));
		} else if (Keys.isFKLeftCode(keyCode) || Keys.isActionGeneratedByKey(5, keyCode)) {
			startLevel(cursorLevel);
		} else if (Keys.isActionGeneratedByKey(3, keyCode)) {
			// Left and right stay within the row without wrapping. Example: from cursor 7, right
			// does nothing and down goes to 11; from 17, down stays, since 17 is not below 16.
			if (cursorLevel % COLUMNS > 0) {
				cursorLevel--;
			}
		} else if (Keys.isActionGeneratedByKey(4, keyCode)) {
			if (cursorLevel % COLUMNS < COLUMNS - 1) {
				cursorLevel++;
			}
		} else if (Keys.isActionGeneratedByKey(1, keyCode)) {
			if (cursorLevel >= COLUMNS) {
				cursorLevel -= COLUMNS;
			}
		} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
			if (cursorLevel < LEVELS - COLUMNS) {
				cursorLevel += COLUMNS;
			}
		}
		mainCanvas.repaint();
	}

	/**
	 * Only the back button acts on the press; a level is picked on release, and only when the
	 * press didn't start on back.
	 */
	public void pointerPressed(int x, int y) {
		if (rectBack.contains(x, y)) {
			selectedCompId = COMP_ID_BACK;
			if (MainCanvas.soundManager.IsSoundOn()) {
				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
			}
			Keys.keyPressed(-7);
		} else {
			selectedCompId = COMP_ID_LEVELS;
		}
	}

	public void pointerDragged(int x, int y) {
		if (selectedCompId == COMP_ID_BACK && !rectBack.contains(x, y)) {
			// Leaving the button releases -7 in Keys, so the release does nothing.
			Keys.keyReleased(-7);
		}
	}

	public void pointerReleased(int x, int y) {
		if (selectedCompId == COMP_ID_BACK) {
			// -7 is released in Keys and then handed to keyReleased as a key release. The return
			// that follows keeps a release after a back press from picking a level.
			if (Keys.isKeyPressed(-7)) {
				Keys.keyReleased(-7);
				keyReleased(-7);
			}
			return;
		}
		for (int i = 0; i < LEVELS; i++) {
			// The tapped cell becomes the cursor even when it is locked; startLevel then ignores
			// it.
			if (rectLevel[i].contains(x, y)) {
				cursorLevel = i;
				startLevel(i);
				return;
			}
		}
	}
}
