/*
 * Lets the player pick a level from three packs of twenty, sixty in all, on a grid of four columns
 * by five rows, by key or by touch. beforeShow loads graphics, computes the layout and reads the
 * saved scores, whose entry count decides how many levels are unlocked and whose values become
 * star strings. paint redraws background, pack arrows, function key and grid from the shared
 * cursor and pack fields that the key and pointer handlers change. Starting a level builds a
 * ScreenGame, hands it to the canvas and switches from menu music to game music.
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

public class ScreenSelectLevel implements IScreen {

	/** Index komponentu - back */
	private static final int COMP_ID_BACK = 0;
	/** Index komponentu - sipka hore */
	private static final int COMP_ID_ARR_UP = 1;
	/** Index komponentu - sipka dole */
	private static final int COMP_ID_ARR_DOWN = 2;
	/** Index komponentu - vsetky levely */
	private static final int COMP_ID_ALLLEVELS = 3;
	/** Celkovy pocet komponentov */
	private static final int TOTAL_COMP_IDS = 4;

	/** Список Rect'ов элементов интерфейса */
	Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
	/**
	 * Recty jednotlivych levelov
	 */
	Rectangle[] rectLevel = new Rectangle[20];
	Rectangle rectDialog;
	Rectangle rectSelector;
	int mode;
	int lastKey;
	long modeDelay;
	private int dy = 0; // prazdna medzera v pixeloch (Y)
	/**
	 * selectorDx and selectorDy are both set from the button sprite size in calculatePositions.
	 */
	private int selectorDx = 0, selectorDy = 0; // medzera vo vyberovom
	// stvorcekovom okne
	private int counterX = 0, counterY = 0;
	/**
	 * Frame sequence stepped by updateAnimation; only its length is used here, so a wrap happens
	 * every 12 updates, or every 6 once calculatePositions swaps in the wide-screen sequence.
	 */
	private int[] SELECTEDSEQUENCE = { 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6 };

	private int resourceFrame = 0, repeats = 0, repeat = 0;
	private Rectangle rectTop, rectBody, rectDown;
	private int selectedCompId;
	/** aktualne vybrany balik levelov */
	private int selectedPack = 0;
	/**
	 * Zero-based slot in the current pack, kept equal to counterY * 4 + counterX by the key
	 * handlers; e.g. row 2, column 1 gives 9.
	 */
	private int cursorLevel = 0;
	/**
	 * Running level counter in paintBody: starts at the pack's first index and is incremented per
	 * drawn tile, so after the increment it holds the one-based level number shown.
	 */
	private int levelNumber = 0;
	/**
	 * Star count per level as text, indexed by zero-based level, or null when no score exists.
	 */
	private String[] levelStars = new String[60];
	private String[] levelnames = new String[60];
	private PreparedText levelNum, levelStar;
	private PreparedText preparedText;
	Rectangle rectLevelNumber;
	Rectangle rectStar;
	private int x = 0, y = 0;
	private int scoresCount = 0;
	/**
	 * Number of saved score entries, capped at 60; levels with zero-based index up to count are
	 * playable.
	 */
	private int count = 0;
	private int gameMode;
	public boolean animatedMenu = false;
	/**
	 * Countdown of updates between checks of releasePending; reset to 20 after each check.
	 */
	private int cycle = 20;
	/** set by afterInteruption: a release the interruption cut off is still to be handled */
	private boolean releasePending = false;
	MainCanvas mainCanvas;

	// test na pocitadlo levelov
	int check = 0;
	/**
	 * Stops rectLevel from being refilled once its 20 slots are set.
	 */
	int rectLevelCount = 0;

	String numb = "20";

	int wid = 0;
	Rectangle numberRect = null;
	int checka = 0;

	/**
	 * selectedLevel is not read; the visible pack comes from MainCanvas.slcPack.
	 */
	public ScreenSelectLevel(MainCanvas mainCanvas, int selectedLevel) {
		this.mainCanvas = mainCanvas;

		selectedPack = MainCanvas.slcPack; // zobrazia sa levely v ramci
		// vybranej skupinky
		System.gc();
	}

	@Override
	public void beforeShow() {
		// Zeroed here because prepareLevelStars only adds to it; without this, each showing would
		// add the same stars again.
		MainCanvas.totalStars = 0;
		Resources.loadGFont(Resources.GFONT_GAME);

		Resources.loadImages(new int[] { Resources.IMG_LOCK, Resources.IMG_BG, Resources.IMG_SOUNDS });
		Resources.loadSprites(new int[] { Resources.SPR_TIME_BAR, Resources.SPR_ARROW, Resources.SPR_BUTON_BG, Resources.SPR_GAM_DIAROTATE, Resources.SPR_MNU_FK });
		calculatePositions();
		levelNum = new PreparedText(Resources.resGFonts[Resources.GFONT_GAME]);
		levelStar = new PreparedText(Resources.resGFonts[Resources.GFONT_GAME]);

		// Clears leftovers from an earlier showing before the scores are read again.
		for (int i = 0; i < 60; i++) {
			levelStars[i] = null;
			levelnames[i] = null;
		}

		// Opens record store 0, creating it when loading fails.
		RMSObjects.createRMSConnect(0);
		if (!RMSObjects.rmsConnects[0].load())
			RMSObjects.rmsConnects[0].create();

		prepareLevelStars();

	}

	/**
	 * Copies the scores for game 0 into levelStars in list order, so entry i is taken as the score
	 * of level i, sums them into MainCanvas.totalStars and counts the entries. With three entries
	 * valued 3, 2 and 1, count becomes 3 and totalStars grows by 6. An empty or null list leaves
	 * every slot null and count at 0.
	 */
	private void prepareLevelStars() {
		Vector scores = RMSObjects.localScores.getScoresForGame(0);
		scoresCount = 0;
		count = 0;
		if (scores != null) {
			scoresCount = scores.size();
		}

		for (int i = 0; i < 60; i++) {
			if (i < scoresCount) {
				PowV2ScoreItem scoreItem = (PowV2ScoreItem) scores.elementAt(i);
				levelStars[i] = Integer.toString(scoreItem.scoreValue);
				MainCanvas.totalStars += scoreItem.scoreValue;
				count++;
			} else {
				levelStars[i] = null;
			}
		}

	}

	@Override
	public void afterHide() {
		// Frees the images, sprites and font that beforeShow loaded.
		Resources.freeImages(new int[] { Resources.IMG_BG, Resources.IMG_LOCK, Resources.IMG_SOUNDS });
		Resources.freeSprites(new int[] { Resources.SPR_TIME_BAR, Resources.SPR_ARROW, Resources.SPR_TIME_BAR, Resources.SPR_BUTON_BG, Resources.SPR_GAM_DIAROTATE, Resources.SPR_MNU_FK });
		Resources.freeGFont(Resources.GFONT_GAME);
	}

	@Override
	public void beforeInteruption() {
	}

	@Override
	public void afterInteruption() {
		// Flagged here and consumed by update, which replays a pointer release once the cycle
		// countdown reaches zero.
		releasePending = true;
		// Menu music resumes only when the canvas reports no interruption still in progress.
		if ((!mainCanvas.interuptionIn)) {
			if (MainCanvas.soundManager.IsSoundOn())
				MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
		}
	}

	/** Метод расчета положения основных компонентов экрана */
	private void calculatePositions() {
		// sirka a vyska spritu FK
		int fkWidth = Resources.resSprs[Resources.SPR_MNU_FK].getWidth();

		int itemWidth = Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		int itemHeight = Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();

		int sprArrwUpDownWidth = Resources.resSprs[Resources.SPR_ARROW]
				.getWidth();
		int sprArrwUpDownHeigth = Resources.resSprs[Resources.SPR_ARROW]
				.getHeight();

		// Rect dialogu
		// cierne okraje
		int marginLeft = fkWidth;
		// Dialog area leaves a margin as wide as the function-key sprite on each side.
		rectDialog = new Rectangle(marginLeft, 0, MainCanvas.WIDTH
				- (marginLeft << 1), mainCanvas.getHeight());
		rectTop = new Rectangle(0, 0, mainCanvas.getWidth(),
				Resources.resSprs[Resources.SPR_BUTON_BG].getHeight());

		rectDown = new Rectangle(0, mainCanvas.getHeight()
				- Resources.resSprs[Resources.SPR_BUTON_BG].getHeight(),
				mainCanvas.getWidth(),
				Resources.resSprs[Resources.SPR_BUTON_BG].getHeight());

		// Body lies between the top and bottom strips, each one button tall, and starts half a
		// button width from the left edge.
		rectBody = new Rectangle(Resources.resSprs[Resources.SPR_BUTON_BG]
				.getWidth() / 2, rectTop.height, mainCanvas.getWidth()
				- Resources.resSprs[Resources.SPR_BUTON_BG].getWidth() / 2,
				mainCanvas.getHeight() - rectTop.height - rectDown.height);

		// dialog fun keys
		rectItems[COMP_ID_BACK] = new Rectangle(MainCanvas.WIDTH - itemWidth
				- (itemWidth >> 1), MainCanvas.HEIGHT - itemHeight, (itemWidth >> 1)
				+ itemWidth, itemHeight);
		rectItems[COMP_ID_ARR_UP] = new Rectangle(rectTop.getCenterX()
				- sprArrwUpDownWidth / 2, rectTop.getCenterY()
				- sprArrwUpDownHeigth / 2, sprArrwUpDownWidth,
				sprArrwUpDownHeigth);

		rectItems[COMP_ID_ARR_DOWN] = new Rectangle(rectDown.getCenterX()
				- sprArrwUpDownWidth / 2, rectDown.getCenterY()
				- sprArrwUpDownHeigth / 2, sprArrwUpDownWidth,
				sprArrwUpDownHeigth);
		// Level grid hit area starts just below the up arrow and spans the full width.
		rectItems[COMP_ID_ALLLEVELS] = new Rectangle(0, rectTop.getCenterY()
				+ sprArrwUpDownHeigth, mainCanvas.getWidth(),
				mainCanvas.getHeight() - rectTop.height - rectDown.height);

		dy = Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();
		selectorDx = Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		selectorDy = dy;

		// Wide screens use the six-step sequence, so the animation wraps twice as often.
		if (mainCanvas.getWidth() >= 600) {
			SELECTEDSEQUENCE = new int[] { 1, 2, 3, 4, 5, 6 };
		}
	}

	@Override
	public void update(long lastRunLenght) {
		// After an interruption, the next 21st update replays a pointer release at (1, 1). What it
		// does depends on which component the last press selected.
		if (cycle > 0) {
			cycle--;
		} else {
			if (releasePending) {
				pointerReleased(1, 1);
				releasePending = false;
			}
			cycle = 20;
		}

		// update anim
		updateAnimation();
	}

	/** Метод обновления состояния анимации */
	private void updateAnimation() {
		// resourceFrame walks 0 up to the last index and wraps to 0; repeats only counts down on
		// each wrap and stops at 0.
		int framesCount = SELECTEDSEQUENCE.length - 1;

		if (resourceFrame < framesCount) {
			// zmena pocitadla - jeho vymena za nasledujuci
			resourceFrame++;
		} else {
			if (repeats > 0) {
				repeats--;
			}
			// vynulujeme pocitadlo vo vnutri pola
			resourceFrame = 0;
		}

		// Repaints on every update, so the screen redraws at the update rate.
		mainCanvas.repaint();
	}

	@Override
	public void paint(Graphics g) {
		// cierny okraj
		g.setColor(0x000000);

		// The background image is drawn over this fill, so the fill shows only where the image
		// does not cover.
		g.setColor(0, 20, 80);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0,
				Graphics.LEFT | Graphics.TOP);
		paintTop(g);
		paintBottom(g);
		paintFK(g);
		paintBody(g);

	}

	private void paintTop(Graphics g) {
		Sprite sprArrwUp = Resources.resSprs[Resources.SPR_ARROW];
		sprArrwUp.setFrame(0);
		// Mirror plus 180-degree rotation flips the shared arrow sprite vertically so it points
		// up; paintBottom must reset the transform because it draws the same Sprite object.
		sprArrwUp.setTransform(Sprite.TRANS_MIRROR_ROT180);
		sprArrwUp.setPosition(
				rectTop.getCenterX() - sprArrwUp.getWidth() / 2,
				rectTop.getCenterY() - sprArrwUp.getHeight() / 2);
		// No up arrow on the first pack, none down on the last, matching the pack limits in the
		// handlers.
		if (selectedPack != 0)
			sprArrwUp.paint(g);

	}

	private void paintBottom(Graphics g) {
		Sprite sprArrwDown = Resources.resSprs[Resources.SPR_ARROW];
		sprArrwDown.setFrame(0);
		sprArrwDown.setTransform(Sprite.TRANS_NONE);
		sprArrwDown.setPosition(
				rectDown.getCenterX() - sprArrwDown.getWidth() / 2,
				rectDown.getCenterY() - sprArrwDown.getHeight() / 4);
		if (selectedPack != 2)
			sprArrwDown.paint(g);
	}

	private void paintBody(Graphics g) {
		Sprite level = Resources.resSprs[Resources.SPR_TIME_BAR];
		// Gaps between the four columns and five rows; with a 240-pixel width, body x of 20 and a
		// 40-pixel tile, posunX = (240 - 40 - 160) / 4 = 10, so column 2 sits at 20 + 50 * 2 =
		// 120.
		int posunX = (mainCanvas.getWidth() - rectBody.x * 2 - level
				.getWidth() * 4) / 4;
		int posunY = (mainCanvas.getHeight() - rectBody.y * 2 - level
				.getHeight() * 5) / 4;

		// Sets the first zero-based level of the visible pack: 0, 20 or 40.
		switch (selectedPack) {
			case 0:
				levelNumber = 0;
				break;
			case 1:
				levelNumber = 20;
				break;
			case 2:
				levelNumber = 40;
				break;
		}

		// init rectov
		int stars;
		for (int y = 0; y < 5; y++) {
			for (int x = 0; x < 4; x++) {

				// Moves the shared sprite only when the row starts above the body bottom less a
				// quarter tile; other rows keep the last position.
				if (rectBody.y
						+ (level.getHeight() + posunY)
						* y < rectBody.height + rectBody.y - level.getHeight() / 4) {

					level.setPosition(rectBody.x
							+ (level.getWidth() + posunX) * x, rectBody.y
							+ (level.getHeight() + posunY) * y
							- level.getHeight() / 4);
				}

				if (rectLevelCount < 20) {
					rectLevel[rectLevelCount] = new Rectangle(rectBody.x
							+ (level.getWidth() + posunX) * x, rectBody.y
							+ (level.getHeight() + posunY) * y
							- level.getHeight() / 4, level.getWidth(),
							level.getHeight());
					rectLevelCount++;

				}

				// Since this.x and this.y stay 0 here, the test reduces to the tile being at
				// column counterX and row counterY; the cursor tile gets frame 1 only when the
				// level is unlocked.
				if (level.getX() == x * posunX + rectBody.x + counterX
						* level.getWidth() + this.x * level.getWidth()
						&& level.getY() == y * posunY + rectBody.y + counterY
						* level.getHeight() - level.getHeight() / 4 + this.y * level.getHeight()) {

					if (levelNumber <= count + 1) {
						level.setFrame(1);
					} else {
						level.setFrame(0);
					}

				} else {
					level.setFrame(0);
				}


				// Row is drawn only when its offset, shifted by repeat rows, falls inside the body
				// height; levelNumber advances only for drawn tiles.
				if ((rectBody.y + level.getHeight() * y - repeat
						* level.getHeight()) < rectBody.y + rectBody.height
						&& (rectBody.y + level.getHeight() * y - repeat
						* level.getHeight()) >= rectBody.y) {
					stars = 0;
					// A missing or unparsable star string leaves stars at 0, which prints no
					// asterisks.
					try {
						if (levelStars[levelNumber] != null) {
							stars = Integer.parseInt(levelStars[levelNumber]);
						}
					} catch (Exception e) {
					}
					levelNumber++;
					g.setColor(0, 49, 49);

					// draw lvl name
					String num = "" + levelNumber;
					levelNum.prepareText(num, level.getWidth());
					// Stars 1 to 3 become that many asterisks; any other value shows nothing.
					switch (stars) {
						case 1:
							levelStar.prepareText("*", level.getWidth());
							break;
						case 2:
							levelStar.prepareText("**", level.getWidth());
							break;
						case 3:
							levelStar.prepareText("***", level.getWidth());
							break;
						default:
							levelStar.prepareText("", level.getWidth());
							break;
					}

					rectLevelNumber = new Rectangle(rectBody.x
							+ (level.getWidth() + posunX) * x, level.getY()
							- levelNum.getTextHeight() / 2, level.getWidth(),
							level.getHeight());
					rectStar = new Rectangle(rectBody.x
							+ (level.getWidth() + posunX) * x, level.getY()
							- levelNum.getTextHeight() / 2, level.getWidth(),
							level.getHeight());
					// These later assignments are the ones used: the number sits at the tile's top
					// and the stars one text height lower.
					rectLevelNumber = new Rectangle(rectBody.x
							+ (level.getWidth() + posunX) * x, level.getY(),
							level.getWidth(), level.getHeight());
					rectStar = new Rectangle(rectBody.x
							+ (level.getWidth() + posunX) * x, level.getY()
							+ levelNum.getTextHeight(), level.getWidth(), level
							.getHeight());
					// After the increment levelNumber is one-based, so with count 3 tiles 1 to 4
					// are drawn open and the rest locked.
					if (levelNumber <= count + 1) {
						if ((levelNumber <= 20 && selectedPack == 0)
								|| (levelNumber <= 40 && selectedPack == 1)
								|| (levelNumber <= 60 && selectedPack == 2)) {
							level.paint(g);
						}

						levelNum.drawText(g, rectLevelNumber, 0, Graphics.BASELINE | Graphics.BOTTOM);

						levelStar.drawText(g, rectStar, 0, Graphics.BASELINE | Graphics.VCENTER);

					} else {
						if (rectBody.y +
								(level.getHeight() + posunY) * y <
								rectBody.height + rectBody.y - level.getHeight() / 4) {
							// Locked tile uses frame 0 and puts the lock image horizontally
							// centred, its bottom at the tile's vertical middle.
							level.setFrame(0);
							level.paint(g);
							g.drawImage(Resources.resImgs[Resources.IMG_LOCK], level
									.getX()
									+ (level.getWidth() >> 1), level.getY()
									+ (level.getHeight() >> 1), Graphics.HCENTER | Graphics.BOTTOM);
						}
					}
				}
			}
		}
		check++;
	}

	/**
	 * Only stores the rectangle and width in fields; nothing else here reads them.
	 */
	private void prepareNumber(Rectangle rect, int wid) {

		numberRect = rect;
		this.wid = wid;

	}

	/** Метод прорисовки функциональных клавиш */
	private void paintFK(Graphics g) {
		// Rectangle funkey
		Sprite funKey = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite fk = Resources.resSprs[Resources.SPR_MNU_FK];

		// SELECT KEY
		funKey.setFrame(1);
		// Frame 1 is drawn half off the right edge and frame 0 just left of it, together covering
		// the back hit area.
		funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2,
				mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		funKey.setFrame(0);
		funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth()
				- funKey.getWidth() / 2, mainCanvas.getHeight()
				- funKey.getHeight());
		funKey.paint(g);
		// Icon is placed flush with the right edge and centred vertically in the button.
		fk.setFrame(9); // strelicka do lava
		fk.setPosition(mainCanvas.getWidth()
						- Resources.resSprs[Resources.SPR_MNU_FK].getWidth(),
				mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight()
						/ 2 - fk.getHeight() / 2);
		fk.paint(g);

	}

	@Override
	public void keyPressed(int keyCode) {
	}

	@Override
	public void keyReleased(int keyCode) {

		// Kept even for the ignored codes listed next.
		lastKey = keyCode;
		// tieto klavesy sa na tejto obrazovke ignoruju
		if (keyCode != 8 && keyCode != 10
				&& keyCode != 16 && keyCode != 14
				&& keyCode != -6) {

			// Left function key and action 5 both start the level under the cursor, index
			// cursorLevel + pack * 20, only when it is within count; e.g. pack 1, cursor 3 gives
			// level 23, playable when count is at least 23.
			if (Keys.isFKLeftCode(keyCode)) {
				if (cursorLevel + selectedPack * 20 <= count) {
					Level.getLevel(cursorLevel + selectedPack * 20);
					gameMode = Level.gameMode;
					ScreenGame sg = new ScreenGame(mainCanvas, gameMode,
							cursorLevel + selectedPack * 20, false);
					mainCanvas.changeLastActiveScreen(sg);
					MainCanvas.soundManager.Stop();
					if (MainCanvas.soundManager.IsSoundOn()) {
						MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
					}
				} else if (count == 2 && cursorLevel + selectedPack * 20 == 0) {
					Level.getLevel(cursorLevel);
					gameMode = Level.gameMode;
					ScreenGame sg = new ScreenGame(mainCanvas, gameMode,
							cursorLevel, false);
					mainCanvas.changeLastActiveScreen(sg);
					MainCanvas.soundManager.Stop();
					if (MainCanvas.soundManager.IsSoundOn()) {
						MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
					}
				}
			} else if (Keys.isFKRightCode(keyCode)) {
				mainCanvas.changeLastActiveScreen(new ScreenSelectPack(mainCanvas, 6));
			} else if (Keys
					.isActionGeneratedByKey(5, keyCode)) {
				if (cursorLevel + selectedPack * 20 <= count) {
					Level.getLevel(cursorLevel + selectedPack * 20);
					gameMode = Level.gameMode;
					ScreenGame sg = new ScreenGame(mainCanvas, gameMode,
							cursorLevel + selectedPack * 20, false);
					mainCanvas.changeLastActiveScreen(sg);
					MainCanvas.soundManager.Stop();
					if (MainCanvas.soundManager.IsSoundOn()) {
						MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
					}
				} else if (count == 2 && cursorLevel + selectedPack * 20 == 0) {
					Level.getLevel(cursorLevel);
					gameMode = Level.gameMode;
					ScreenGame sg = new ScreenGame(mainCanvas, gameMode,
							cursorLevel, false);
					mainCanvas.changeLastActiveScreen(sg);
					MainCanvas.soundManager.Stop();
					if (MainCanvas.soundManager.IsSoundOn()) {
						MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
					}
				}
			} else if (Keys.isActionGeneratedByKey(3, keyCode)) {
				// counterX stays within 0..3, and cursorLevel moves by one with it.
				if (counterX > 0) {
					counterX--;
					cursorLevel--;
				}
			} else if (Keys.isActionGeneratedByKey(4, keyCode)) {
				if (counterX < 3) {
					counterX++;
					cursorLevel++;

				}
			} else if (Keys.isActionGeneratedByKey(1, keyCode)) {
				if (counterY > 0) {
					counterY--;
					cursorLevel = cursorLevel - 4;
				} else {

					if (selectedPack > 0) {
						counterX = 0;
						counterY = 0;
						selectedPack--;
						cursorLevel = 0;
					}
				}
			} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
				if (counterY < 4) {
					counterY++;
					cursorLevel = cursorLevel + 4;
				} else {

					if (selectedPack < 2) {
						counterX = 0;
						counterY = 0;
						selectedPack++;
						cursorLevel = 0;

					}
				}
			}
		}
		mainCanvas.repaint();
	}

	@Override
	public void pointerPressed(int x, int y) {

		// Every rectangle containing the point is handled, so where areas overlap the last one
		// wins selectedCompId.
		for (int i = 0; i < rectItems.length; i++) {
			if (rectItems[i].contains(x, y)) {
				selectedCompId = i;
				switch (selectedCompId) {
					case COMP_ID_BACK:
						if (MainCanvas.soundManager.IsSoundOn())
							MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
						// Marks the back key as held in Keys; pointerReleased turns it into a key
						// release only if it is still held.
						Keys.keyPressed(-7);
						break;
					// Arrows change pack on press, not on release, using the same limits as the
					// key handlers.
					case COMP_ID_ARR_UP: {
						if (selectedPack > 0) {
							counterX = 0;
							counterY = 0;
							selectedPack--;
							cursorLevel = 0;
						}
						mainCanvas.repaint();
					}
					break;
					case COMP_ID_ARR_DOWN: {
						if (selectedPack < 2) {
							counterX = 0;
							counterY = 0;
							selectedPack++;
							cursorLevel = 0;

							System.out.println("checka: " + checka
									+ "selectedPack: " + selectedPack);
							checka++;
						}
						mainCanvas.repaint();
					}
					break;
					case COMP_ID_ALLLEVELS:
						if (MainCanvas.soundManager.IsSoundOn())
							MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
						break;
				}
			}
		}
	}

	@Override
	public void pointerDragged(int x, int y) {
		// Leaving the pressed area releases its key in Keys; for back this cancels the pending
		// release in pointerReleased.
		if (!rectItems[selectedCompId].contains(x, y)) {
			switch (selectedCompId) {
				case COMP_ID_BACK:
					Keys.keyReleased(-7);
					break;
				case COMP_ID_ARR_UP:
					Keys.keyReleased(8);
					break;
				case COMP_ID_ARR_DOWN:
					Keys.keyReleased(8);
					break;
			}
		}
	}

	@Override
	public void pointerReleased(int x, int y) {

		// Acts on the component chosen by the last press, not on where the release lands; the
		// replay from update passes (1, 1).
		switch (selectedCompId) {
			case COMP_ID_BACK:
				if (Keys.isKeyPressed(-7)) {
					keyReleased(-7);
					Keys.keyReleased(-7);
				}
				break;
			case COMP_ID_ALLLEVELS:
				System.gc();

				for (int i = 0; i < rectLevel.length; i++) {
					// Hit tiles are taken from rectLevel, so a paint must already have filled it;
					// the level must be unlocked.
					if (rectLevel[i].contains(x, y)
							&& (selectedPack * 20 + i) <= count) {
						Level.getLevel(selectedPack * 20 + i);
						gameMode = Level.gameMode;

						// Indices 0..19 map to pack 0, 20..39 to pack 1 and 40 on to pack 2.
						if (selectedPack * 20 + i <= 19) {
							// Remembers the pack so a new instance of this screen reopens it.
							MainCanvas.slcPack = 0;
						} else {
							if (selectedPack * 20 + i <= 39) {
								MainCanvas.slcPack = 1;
							} else {
								MainCanvas.slcPack = 2;
							}
						}

						ScreenGame sg = new ScreenGame(mainCanvas, gameMode,
								selectedPack * 20 + i, false);
						mainCanvas.changeLastActiveScreen(sg);
						MainCanvas.soundManager.Stop();
						if (MainCanvas.soundManager.IsSoundOn()) {
							MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
						}

					}
				}
				mainCanvas.repaint();
				break;
			default:
				// Arrow releases end here, handled as a release of key code 5.
				keyReleased(5);
				break;
		}
	}
}
