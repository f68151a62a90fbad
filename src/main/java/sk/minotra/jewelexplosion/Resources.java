/*
 * Keeps static caches, indexed by the constants declared here, for images, frame sprites, bitmap
 * fonts and text bundles. Each cache is a public array. Call initGraphicsDirs (screen size) and
 * initLangDirs (language) first, because every load builds its classpath path from the directory
 * strings those methods set, and both directories start as "/". The image, sprite and font loaders
 * map an index to a file through a switch. They build the object only when its slot is null and
 * leave the slot null when the file cannot be read. The free methods only clear slots. loadSprite
 * passes the result of createImage to createSprite, and loadGFont passes it to one of the two font
 * builders.
 */
package sk.minotra.jewelexplosion;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.graphics.GFont;
import sk.minotra.jewelexplosion.text.ResourceBundle;

public class Resources {
	/**
	 * Set only by initLangDirs: true for the codes "ru" and "cn", false for any other code, and
	 * false until that method first runs.
	 */
	public static boolean	sysFont;
	
	/**
	 * Both graphics directories start as the classpath root and are replaced by initGraphicsDirs,
	 * so any load done earlier reads its file from "/".
	 */
	private static String	graphicsBaseDir		= "/";
	private static String	graphicsDisplayDir	= "/";
		
	/**
	 * Image slot numbers, used both as indexes into resImgs and as the switch cases in loadImage.
	 */
	public static final int	IMG_SPLASH					= 0;
	public static final int	IMG_INLOGIC_LOGO			= 1;
	// info: lang_img
	public static final int	IMG_LANG_EN					= 2;
	public static final int	IMG_LANG_DE					= 3;
	public static final int	IMG_LANG_FR					= 4;
	public static final int	IMG_LANG_IT					= 5;
	public static final int	IMG_LANG_ES					= 6;
	public static final int	IMG_LANG_PT					= 7;
	public static final int	IMG_LANG_RU					= 8;
	public static final int	IMG_LANG_SK					= 9;
	
	public static final int	IMG_RES_ROTATION			= 10;
	public static final int	IMG_MNU_SLCTR				= 11;
	public static final int	IMG_GAM_DARK_TILE			= 12;
	public static final int	IMG_GAM_BRIGHT_TILE			= 13;
	public static final int	IMG_GAM_DOWN				= 14;
	public static final int	IMG_GAME_BORDER_LIGHT			= 15;
	public static final int	IMG_MENU_LOGO				= 16;
	public static final int	IMG_MENU_LIGHT				= 17;
	public static final int	IMG_LEVEL_SLCTR				= 18;
	public static final int	IMG_SOUNDS					= 19;
	public static final int	IMG_LOCK					= 20;
	public static final int	IMG_STAR						= 21;
	public static final int	IMG_BG						= 22;
	
	
	/**
	 * Length of resImgs; it must stay one above the highest IMG_ index (22 here), or storing that
	 * index throws ArrayIndexOutOfBoundsException.
	 */
	public static final int	TOTAL_IMGS					= 23;

	/**
	 * Sprite slot numbers, used as indexes into resSprs and as the switch cases in loadSprite.
	 */
	public static final int	SPR_MNU_FK						= 0;
	public static final int	SPR_GAM_DIAROTATE				= 1;
	public static final int	SPR_GAM_BNSSPECTRUM				= 2;
	public static final int	SPR_GAM_BNSBOMB					= 3;
	public static final int	SPR_GAM_PROGRES					= 4;
	public static final int	SPR_GAM_SELECTOR				= 5;
	public static final int	SPR_GAM_BLOCK					= 6;
	public static final int	SPR_GAM_PARTICLES				= 7;
	public static final int	SPR_GAM_BNSCROSS				= 8;
	public static final int	SPR_GAM_FLAME					= 9;
	public static final int	SPR_GAM_BNSFALLF				= 10;
	public static final int	SPR_MNU_SCROLLARROWS			= 11;
	public static final int	SPR_GAM_PANELS					= 12;
	public static final int	SPR_MNU_SLCTR					= 13;
	public static final int	SPR_GAME_BORDER					= 14;
	public static final int	SPR_TIME_BAR				= 15;
	public static final int	SPR_BUTON_BG					= 16;
	public static final int	SPR_MENU_ICONS          		= 17;
	public static final int	SPR_ORNAMENT_ANIM				= 18;
	public static final int	SPR_ARROW                		= 19;
	public static final int	SPR_LANGUAGE              		= 20;
	public static final int	SPR_LEVEL_ICONS                 = 21;
	public static final int	SPR_CUPS              			= 22;
	public static final int	SPR_BUTON_BG2 					= 23;
    public static final int	SPR_GAM_BNSESC                  = 25;
	
	/**
	 * Length of resSprs; the highest index in use is SPR_GAM_BNSESC = 25, so 26 is the smallest
	 * length that fits it.
	 */
	public static final int	TOTAL_SPRS					= 26;

	/**
	 * A null slot means the image was never loaded, was freed, or failed to load; the loaders test
	 * for null to decide whether to build.
	 */
	public static Image[]	resImgs						= new Image[TOTAL_IMGS];

	public static Sprite[]	resSprs						= new Sprite[TOTAL_SPRS];

	public static final int	GFONT_MAIN					= 0;
	public static final int	GFONT_GAME					= 1;
	public static final int	GFONT_NUMS					= 2;
	public static final int	GFONT_MNU					= 3;

	public static final int	TOTAL_GFONTS					= 4;
	/**
	 * Font slots, indexed by the GFONT_ constants; loadGFont reads a slot before its switch, so an
	 * index outside 0..3 throws there.
	 */
	public static GFont[]	resGFonts						= new GFont[TOTAL_GFONTS];

	/**
	 * Set by initLangDirs and read by loadText; until then the main text path resolves to
	 * "/m.csr".
	 */
	private static String	langDir			= "/";

	/**
	 * Index into resTexts; only TEXT_MAIN has a file case in loadText.
	 */
	public static final int	TEXT_MAIN						= 0;

	public static final int	TOTAL_TEXTS					= 1;
	public static ResourceBundle[]	resTexts			= new ResourceBundle[TOTAL_TEXTS];

	/**
	 * Unlike TEXT_MAIN, these values are not resTexts indexes, since that array has a single slot.
	 * They are numbered out of source order, so check the values already taken before adding one.
	 */
	public static final int	TEXT_MAIN_INSTRUCTIONS		= 1;
	public static final int	TEXT_MAIN_ENABLE_MUSIC		= 5;
	public static final int	TEXT_MAIN_YES				= 6;
	public static final int	TEXT_MAIN_NO				= 7;
	public static final int	TEXT_REALY_QUIT				= 2;
	public static final int	TEXT_CONTROLS_KEYS			= 54;
	public static final int	TEXT_CONTROLS_TOUCH_1		= 17;
	public static final int	TEXT_CONTROLS_TOUCH_2		= 53;
	public static final int	TEXT_CONTROLS_NOTOUCH		= 16;

	public static final int	TEXT_GAMEOVER				= 13;
	public static final int	TEXT_NEWRECORD				= 15;
	public static final int	TEXT_COMPLETED				= 9;
	public static final int	TEXT_LEVEL					= 8;
	public static final int	TEXT_SCORE					= 10;
	public static final int	TEXT_CONTINUE				= 14;
	public static final int	TEXT_NOMOREMOVES			= 12;
	public static final int	TEXT_TIMEISUP				= 11;
	
	public static final int	TEXT_MENU					= 19;
	public static final int	TEXT_MENU_ITEMS				= 18;
	public static final int	TEXT_INSTRUCT               = 22;
	public static final int	TEXT_BACK                   = 20;
	public static final int	TEXT_NEW_GAME				= 21;
	public static final int	TEXT_ABOUT					= 23;

	public static final int	TEXT_RESTART				= 25;
	public static final int	TEXT_CONT					= 24;
	public static final int	TEXT_OFF					= 27;
	public static final int	TEXT_ON						= 26;
	public static final int	TEXT_RESTART_QUESTIONS		= 78;
	public static final int	TEXT_INGAME_REALY_QUIT		= 77;

	public static final int	TEXT_TUTORIAL_BLOCKS		= 32;
	public static final int	TEXT_TUTORIAL_ESCAPE		= 33;
	public static final int	TEXT_TUTORIAL_DOWNFALL		= 34;
	public static final int	TEXT_TUTORIAL_TOUCH			= 30;
	public static final int	TEXT_TUTORIAL_KEYBOARD		= 29;
	public static final int	TEXT_GOALS_MOVES_MAKE		= 43;
	public static final int	TEXT_GOALS_MOVES_TURNS		= 44;
	public static final int	TEXT_TUTORIAL_MOVES		= 31;
	public static final int	TEXT_TUTORIAL_TIME_ATTACK		= 35;

	public static final int	TEXT_GOALS_BLOCKS				= 38;
	public static final int	TEXT_GOALS_ESCAPE_POP			= 39;
	public static final int	TEXT_GOALS_ESCAPE_DIAMONDS		= 40;
	public static final int	TEXT_GOALS_DOWNFALL_BRING		= 41;
	public static final int	TEXT_GOALS_DOWNFALL_DIAMONDS	= 42;

	public static final int	TEXT_GOALS_SCORE_GET			= 36;
	public static final int	TEXT_GOALS_SCORE_POINTS			= 37;
	public static final int	TEXT_GOALS_TIME_ADD_WITHIN		= 45;
	public static final int	TEXT_GOALS_TIME_ADD_SECONDS		= 46;
	public static final int	TEXT_GOALS_TURNS_ADD_WITHIN		= 47;
	public static final int	TEXT_GOALS_TURNS_ADD_TURNS		= 48;

	public static final int	TEXT_MORE_GAMES					= 55;
	public static final int	TEXT_CLASSIC_PACK				= 70;
	public static final int	TEXT_BONUS_PACK					= 71;


	public static final int	TEXT_RESULT_WELL_DONE			= 49;
	public static final int	TEXT_RESULT_GLAMOROUS			= 50;
	public static final int	TEXT_RESULT_SHINY				= 51;
	public static final int	TEXT_RESULT_GAME_OVER			= 52;
	public static final int	TEXT_RESULT_BOMB_LEFT			= 57;
	public static final int	TEXT_RESULT_DIAMOND				= 58;
	public static final int	TEXT_RESULT_RING				= 59;
	public static final int	TEXT_RESULT_TITLE				= 56;
	public static final int	TEXT_RESULT_TITLE_LOSE			= 60;

	public static final int	TEXT_RESULT_LOSE_OUT_OF_OPTIONS			= 61;
	public static final int	TEXT_RESULT_LOSE_BUBBLE_ESCAPED			= 62;
	public static final int	TEXT_RESULT_LOSE_OUT_OF_MOVES			= 63;
	public static final int	TEXT_RESULT_LOSE_OUT_OF_TIMES			= 64;

	public static final int	TEXT_RESULT_FAIL_POINTS			= 65;
	public static final int	TEXT_RESULT_FAIL_BLOCKS			= 66;
	public static final int	TEXT_RESULT_FAIL_RING			= 67;
	public static final int	TEXT_RESULT_FAIL_DIAMOND		= 68;
	public static final int	TEXT_RESULT_FAIL_MOVES			= 69;

	public static final int	TEXT_LAST_MESSAGE_FAIL			= 72;
	public static final int	TEXT_LAST_MESSAGE_OK			= 73;
	public static final int	TEXT_LAST_MESSAGE_SURPRISE		= 74;
	public static final int	TEXT_LAST_MESSAGE_BONUS_FAIL	= 75;
	public static final int	TEXT_LAST_MESSAGE_BONUS_OK		= 76;

	public static final int	TEXT_SOUNDS					= 28;

	/**
	 * Builds one folder name from the screen size, so 240 by 320 gives "/240x320/". Base and
	 * display directory receive the same string, and every later image, sprite and font path
	 * resolves under it. Slots that are already filled are not reloaded when the directories
	 * change, so run this before the first load or free those slots afterwards.
	 */
	public static void initGraphicsDirs(int displayWidth, int displayHeight){
		graphicsBaseDir = "/" + displayWidth + "x" + displayHeight + "/";
		graphicsDisplayDir = "/" + displayWidth + "x" + displayHeight + "/";
	}

	// info: grafika

	public static Image createImage(String path) {
		// Returns null instead of throwing when the resource is missing or cannot be decoded. Any
		// Throwable from Image.createImage is caught and the path is printed to standard output,
		// so callers must check the result for null.
		Image i = null;

		try {
			// The path goes to Common.trace before the attempt, so it is traced even when the load
			// then fails.
			Common.trace(path);
			i = Image.createImage(path);
		} catch (Throwable t) {
			System.out.println("ERROR: " + path);
		}

		return i;
	}
	
	/**
	 * Cuts srcImg into a grid of framesX columns by framesY rows of equal frames. Any exception
	 * yields null. A null srcImg, passed on from a failed createImage, throws NullPointerException
	 * at getWidth. A zero frame count throws ArithmeticException. The Sprite constructor throws
	 * IllegalArgumentException when a frame dimension is below 1 or the image is not an exact
	 * multiple of the frame size.
	 */
	public static Sprite createSprite(Image srcImg, int framesX, int framesY) {
		Sprite s = null;

		try {
			// Integer division drops leftover pixels. A 66-pixel strip with 11 frames gives
			// 6-pixel frames. A 100-pixel strip with 3 frames gives 33, and the Sprite constructor
			// then rejects it because 100 is not a multiple of 33, so null is returned.
			int fw = srcImg.getWidth() / framesX;
			int fh = srcImg.getHeight() / framesY;

			s = new Sprite(srcImg, fw, fh);
		} catch (Exception e) {
		}

		return s;
	}


	/**
	 * Splash, the dark and bright tiles and GamDrw are read from graphicsDisplayDir and the others
	 * from graphicsBaseDir, though initGraphicsDirs currently sets both to the same folder.
	 */
	public static void loadImage(int imgIdx) {
		String path = null;

		switch (imgIdx) {
			case IMG_SPLASH:
				path = graphicsDisplayDir + "s.png";
				break;

			case IMG_INLOGIC_LOGO:
				path = graphicsBaseDir + "l.png";
				break;

			case IMG_LANG_EN:
				path = graphicsBaseDir + "lang_en.png";
				break;

			case IMG_LANG_DE:
				path = graphicsBaseDir + "lang_de.png";
				break;

			case IMG_LANG_FR:
				path = graphicsBaseDir + "lang_fr.png";
				break;

			case IMG_LANG_IT:
				path = graphicsBaseDir + "lang_it.png";
				break;

			case IMG_LANG_ES:
				path = graphicsBaseDir + "lang_es.png";
				break;

			case IMG_LANG_PT:
				path = graphicsBaseDir + "lang_pt.png";
				break;
				
			case IMG_LANG_RU:
				path = graphicsBaseDir + "lang_ru.png";
				break;
				
			case IMG_LANG_SK:
				path = graphicsBaseDir + "lang_sk.png";
				break;
				
			case IMG_RES_ROTATION:
				path = graphicsBaseDir + "rot.png";
				break;
				
			case IMG_GAM_DARK_TILE:
				path = graphicsDisplayDir + "DarkTile.png";
			break;
			
			case IMG_GAM_BRIGHT_TILE:
				path = graphicsDisplayDir + "BrightTile.png";
			break;
			
			case IMG_GAM_DOWN:
				path = graphicsDisplayDir + "GamDrw.png";
			break;
				
			case IMG_GAME_BORDER_LIGHT:
					path = graphicsBaseDir + "game_border.png";
				break;
				
			case IMG_MENU_LOGO:
				path = graphicsBaseDir + "jewels.png";
			break;
			
			case IMG_MENU_LIGHT:
				path = graphicsBaseDir + "light.png";
			break;
			
			case IMG_LEVEL_SLCTR:
				path = graphicsBaseDir + "level_selector.png";
			break;
			
			case IMG_SOUNDS:
				path = graphicsBaseDir + "sound.png";
			break;
			
			case IMG_LOCK:
				path = graphicsBaseDir + "lock.png";
			break;
			
			case IMG_STAR:
				path = graphicsBaseDir + "star.png";
			break;
			
			case IMG_BG:
				path = graphicsBaseDir + "background.png";
			break;
		}

		// An index with no case leaves path null, so the method returns before touching resImgs.
		// An out-of-range index is therefore ignored here, whereas freeImage would throw for it.
		if (path == null) {
			return;
		}

		// A filled slot is kept as it is, so repeated calls cost nothing and reloading from new
		// directories needs freeImage first. A failed load leaves null, so the next call tries
		// again.
		if (resImgs[imgIdx] == null) {
			resImgs[imgIdx] = createImage(path);
		}
	}
	

	/**
	 * Drops only this array's reference; the Image is reclaimed only once no other code still
	 * holds it.
	 */
	public static void freeImage(int imgIdx) {
		resImgs[imgIdx] = null;
	}

	/**
	 * Each index goes through loadImage, so indices that are already loaded or have no case are
	 * skipped without error.
	 */
	public static void loadImages(int[] imgsIdx) {
		for (int i = 0; i < imgsIdx.length; i++) {
			loadImage(imgsIdx[i]);
		}
	}

	/**
	 * Clears slots directly rather than through freeImage. Every entry must lie in 0..22, or
	 * ArrayIndexOutOfBoundsException stops the loop partway, with the earlier slots already
	 * cleared.
	 */
	public static void freeImages(int[] imgsIdx) {
		for (int i = 0; i < imgsIdx.length; i++) {
			resImgs[imgsIdx[i]] = null;
		}
	}

	public static void loadSprite(int sprIdx) {
		String path = null;
		int framesX = 1;
		int framesY = 1;

		// Each case gives the file plus its grid of framesX columns by framesY rows. For example,
		// GamDiaAnm.png at 6 by 7 gives 42 frames, each one sixth of the image width and one
		// seventh of its height.
		switch (sprIdx) {
			case SPR_MNU_FK:
				path = graphicsBaseDir + "MnuFK.png";
				framesX = 11;
				framesY = 1;
				break;

			case SPR_GAM_DIAROTATE:
				path = graphicsBaseDir + "GamDiaAnm.png";
				framesX = 6;
				framesY = 7;
				break;

			case SPR_GAM_BNSSPECTRUM:
				path = graphicsBaseDir + "GamBnsSpectrum.png";
				framesX = 5;
				framesY = 1;
				break;

			case SPR_GAM_BNSBOMB:
				path = graphicsBaseDir + "GamBnsBomb.png";
				framesX = 6;
				framesY = 7;
				break;
				
			case SPR_GAM_SELECTOR:
				path = graphicsBaseDir + "GamSlctr.png";
				framesX = 2;
				framesY = 1;
			break;
			
			case SPR_GAM_BLOCK:
				path = graphicsBaseDir + "GamBlock.png";
				framesX = 3;
				framesY = 1;
			break;
			
			case SPR_GAM_PARTICLES:
				path = graphicsBaseDir + "GamParticles.png";
				framesX = 7;
				framesY = 7;
			break;
			
			case SPR_GAM_BNSCROSS:
				path = graphicsBaseDir + "GamBnsCross.png";
				framesX = 6;
				framesY = 7;
			break;
			
			case SPR_GAM_FLAME:
				path = graphicsBaseDir + "GamFlame.png";
				framesX = 6;
				framesY = 1;
			break;
			
			case SPR_GAM_BNSFALLF:
				path = graphicsBaseDir + "GamBnsFall.png";
				framesX = 8;
				framesY = 1;
			break;
			
			case SPR_MNU_SCROLLARROWS:
				path = graphicsBaseDir + "MnuArrwLeftRight.png";
				framesX = 2;
				framesY = 1;
			break;
			
			case SPR_GAM_PANELS:
				path = graphicsBaseDir + "GamPnls.png";
				framesX = 1;
				framesY = 2;
			break;
			
			case SPR_MNU_SLCTR:
				path = graphicsBaseDir + "MnuSlctr.png";
				framesX = 1;
				framesY = 1;
			break;
			
			// Reads the same file as IMG_GAME_BORDER_LIGHT but through its own createImage call,
			// so loading both decodes the file twice into separate objects.
			case SPR_GAME_BORDER:
				path = graphicsBaseDir + "game_border.png";
				framesX = 1;
				framesY = 1;
			break;
			case SPR_TIME_BAR:
				path = graphicsBaseDir + "time_bar.png";
				framesX = 3;
				framesY = 1;
			break;
			case SPR_BUTON_BG:
				path = graphicsBaseDir + "buton_bg.png";
				framesX = 3;
				framesY = 1;
			break;
			case SPR_MENU_ICONS:
				path = graphicsBaseDir + "menu_icons.png";
				framesX = 7;
				framesY = 1;
			break;
			case SPR_ORNAMENT_ANIM:
				path = graphicsBaseDir + "ornament_down.png";
				framesX = 1;
				framesY = 1;
			break;
			case SPR_ARROW:
				path = graphicsBaseDir + "menu_arow.png";
				framesX = 1;
				framesY = 1;
			break;
			// framesX ends up 2 only when the canvas is at least 480 wide and its height is not
			// 320, 360 or 640; every other size keeps 4. With framesY at 3 this gives 6 or 12
			// frames, so the image must divide evenly by that grid.
			case SPR_LANGUAGE:
				path = graphicsBaseDir + "language.png";
				framesX = 4;
				if (MainCanvas.WIDTH >= 480) {
					if (MainCanvas.HEIGHT == 320) {
						framesX = 4;
					}else if (MainCanvas.HEIGHT == 360) {
						framesX = 4;
					}else if (MainCanvas.HEIGHT == 640) {
						framesX = 4;
					}else {
						framesX = 2;
					}
				}
				framesY = 3;
			break;
			case SPR_LEVEL_ICONS:
				path = graphicsBaseDir + "level_icons.png";
				framesX = 5;
				framesY = 1;
			break;
			case SPR_CUPS:
				path = graphicsBaseDir + "cups.png";
				framesX = 3;
				framesY = 1;
			break;
			case SPR_BUTON_BG2:
				path = graphicsBaseDir + "buton_bg2.png";
				framesX = 3;
				framesY = 1;
			break;
			// Uses the same file and 8 by 1 grid as SPR_GAM_BNSFALLF, yet fills a separate slot
			// with its own Image and Sprite.
			case SPR_GAM_BNSESC:
                path = graphicsBaseDir + "GamBnsFall.png";
                framesX = 8;
                framesY = 1;
			break;			
		}

		if (path == null) {
			return;
		}

		// When createImage returns null, createSprite catches the resulting NullPointerException
		// and returns null, so the slot stays empty and a later call retries.
		if (resSprs[sprIdx] == null) {
			resSprs[sprIdx] = createSprite(createImage(path), framesX, framesY);
		}
	}


	public static void freeSprite(int sprIdx) {
		resSprs[sprIdx] = null;
	}

	/**
	 * Each index goes through loadSprite, so indices that are already loaded or have no case are
	 * skipped.
	 */
	public static void loadSprites(int[] sprsIdx) {
		for (int i = 0; i < sprsIdx.length; i++) {
			loadSprite(sprsIdx[i]);
		}
	}

	/**
	 * Clears slots directly; an index outside 0..25 throws, leaving the earlier slots in the array
	 * already cleared.
	 */
	public static void freeSprites(int[] sprsIdx) {
		for (int i = 0; i < sprsIdx.length; i++) {
			resSprs[sprsIdx[i]] = null;
		}
	}

	/**
	 * Builds the font for both GFONT_MAIN and GFONT_MNU from one fixed character order. The width
	 * table is chosen by the image height, and spaceBetweenChars stays 0 for every height, so
	 * glyphs are placed with no extra gap.
	 */
	private static GFont createGFontMenu(Image gFontImg) {
		// Uppercase Latin letters come first, then accented capitals, then symbols and
		// punctuation, and the digits 0 to 9 last.
		char[] fontChars = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '\u00C1', '\u00C0', '\u00C4',
				'\u00C5', '\u00C2', '\u00C3', '\u00C7', '\u010C', '\u010E', '\u011A', '\u00C9', '\u00C8', '\u00CB', '\u00CA', '\u00CD', '\u00CC', '\u00CF', '\u00CE', '\u013D', '\u0147', '\u00D1',
				'\u00D3', '\u00D2', '\u00D6', '\u00D4', '\u00D5', '\u00DA', '\u00D9', '\u00DC', '\u00DB', '\u016E', '\u00DD', '\u0154', '\u0158', '\u015A', '\u0160', '\u0164', '\u017D', '\u00DF',
				'$', '#', '&', '@', '\\', '\u20AC', '(', ')', '%', '\u00B0', '+', '=', '\u00F7', '~', '^', '.', ',', ':', ';', '`', '\u201C', '!', '?', '\u00A1', '\u00BF', '_', '-', '0',
				'1', '2', '3', '4', '5', '6', '7', '8', '9' };
		short[] fontCharsWidth = null;
		short spaceBetweenChars = 0;

		// glyph widths depend on the font image height
		switch (gFontImg.getHeight()) {
			case 11:
				fontCharsWidth = new short[] { 6, 9, 5, 6, 5, 7, 5, 4, 6, 5, 2, 4, 6, 4, 8, 5, 6, 6, 4, 6, 4, 7, 6, 5, 6, 8, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 5, 5, 5, 5, 5, 5, 3, 3, 4, 4, 4, 5, 5, 6,
						6, 6, 6, 6, 5, 5, 5, 5, 5, 6, 5, 5, 6, 6, 6, 6, 5, 6, 5, 6, 6, 6, 5, 9, 4, 6, 8, 9, 9, 3, 4, 4, 4, 4, 3, 2, 7, 4, 5, 5, 6, 5, 6, 7, 6, 2, 2, 2, 2, 2, 3, 4, 2, 5, 2, 5, 5, 4,
						5, 3, 5, 5, 6, 5, 5, 4, 5, 5 };
				break;

			case 14:
				fontCharsWidth = new short[] { 8, 10, 5, 6, 6, 7, 6, 5, 6, 6, 2, 5, 6, 5, 8, 6, 6, 6, 5, 6, 6, 5, 6, 6, 8, 10, 6, 6, 7, 8, 8, 8, 8, 8, 8, 6, 6, 6, 6, 6, 6, 6, 6, 3, 3, 4, 4, 4, 6, 6, 6,
						6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 5, 5, 6, 7, 5, 6, 6, 6, 6, 7, 4, 9, 4, 7, 8, 8, 9, 3, 4, 4, 4, 4, 3, 2, 7, 4, 4, 4, 6, 5, 6, 5, 4, 2, 2, 2, 2, 2, 3, 4, 2, 6, 2, 5, 6, 3, 5, 3,
						5, 5, 6, 5, 5, 5, 5, 5 };
				break;

			case 18:
				fontCharsWidth = new short[] { 10, 9, 8, 9, 9, 9, 10, 10, 6, 7, 11, 8, 12, 11, 10, 8, 10, 10, 8, 9, 9, 10, 13, 11, 10, 8, 10, 10, 10, 10, 10, 10, 9, 9, 10, 9, 9, 9, 9, 9, 5, 5, 5, 6,
						8, 10, 10, 9, 10, 10, 9, 9, 10, 9, 10, 10, 9, 10, 10, 10, 8, 8, 9, 8, 8, 7, 9, 10, 12, 4, 8, 4, 4, 12, 4, 8, 7, 7, 8, 7, 2, 2, 3, 3, 4, 6, 2, 6, 2, 7, 6, 3, 7, 5, 6, 8, 8, 7,
						7, 7, 7, 7 };
				break;

			case 22:
				fontCharsWidth = new short[] { 13, 18, 11, 13, 12, 13, 11, 10, 14, 12, 4, 9, 12, 9, 14, 12, 14, 14, 11, 14, 13, 12, 12, 12, 14, 20, 13, 14, 11, 13, 13, 13, 13, 14, 14, 13, 12, 13, 11,
						11, 11, 11, 12, 4, 5, 6, 6, 10, 11, 12, 14, 13, 14, 14, 14, 12, 12, 12, 11, 12, 13, 13, 13, 12, 12, 12, 12, 11, 10, 10, 11, 11, 12, 7, 18, 7, 11, 15, 15, 16, 5, 5, 7, 7, 6, 5,
						3, 16, 6, 10, 10, 10, 10, 10, 11, 9, 3, 3, 4, 4, 3, 4, 6, 3, 10, 3, 10, 12, 6, 10, 6, 11, 10, 10, 10, 11, 10, 10, 10 };
				break;

			case 24:
				fontCharsWidth = new short[] { 13, 12, 12, 14, 13, 11, 13, 14, 7, 10, 14, 12, 17, 14, 14, 12, 15, 14, 11, 12, 13, 14, 17, 14, 14, 10, 13, 14, 13, 14, 13, 14, 11, 12, 14, 12, 12, 12, 13,
						13, 7, 7, 7, 7, 12, 15, 15, 14, 14, 14, 14, 14, 13, 13, 13, 13, 13, 14, 13, 12, 11, 10, 11, 10, 10, 10, 13, 14, 16, 6, 12, 6, 6, 17, 6, 11, 11, 11, 12, 11, 4, 4, 4, 4, 5, 9, 4,
						9, 3, 9, 9, 6, 11, 8, 10, 10, 10, 10, 10, 10, 11, 10 };
				break;

			case 27:
				fontCharsWidth = new short[] { 15, 13, 13, 15, 13, 13, 16, 16, 8, 11, 15, 13, 19, 16, 15, 13, 17, 15, 12, 13, 15, 15, 20, 16, 15, 11, 15, 15, 15, 15, 15, 15, 13, 13, 15, 14, 14, 13, 14,
						14, 8, 7, 8, 8, 13, 16, 17, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 12, 12, 13, 12, 12, 11, 14, 15, 18, 7, 13, 7, 7, 19, 7, 12, 12, 12, 13, 12, 4, 4, 4, 4, 6, 9, 4,
						10, 3, 10, 10, 6, 11, 8, 11, 10, 11, 11, 11, 10, 11, 11 };
				break;

			case 36:
				fontCharsWidth = new short[] { 19, 17, 16, 20, 17, 16, 19, 20, 9, 14, 20, 17, 24, 21, 19, 16, 20, 19, 14, 17, 19, 19, 25, 21, 19, 15, 19, 20, 20, 19, 19, 19, 16, 16, 19, 17, 17, 17,
						17, 18, 10, 10, 10, 9, 16, 21, 21, 19, 19, 19, 19, 19, 19, 19, 18, 19, 19, 19, 19, 19, 15, 15, 17, 15, 14, 14, 18, 20, 23, 9, 16, 9, 9, 24, 7, 15, 15, 15, 18, 15, 5, 5, 5,
						5, 7, 11, 4, 12, 4, 12, 13, 7, 15, 10, 13, 13, 15, 14, 14, 14, 15, 14 };
				break;

			case 40:
				fontCharsWidth = new short[] { 21, 20, 18, 22, 20, 18, 22, 23, 11, 15, 22, 19, 27, 23, 22, 19, 23, 22, 17, 18, 21, 21, 28, 24, 22, 17, 22, 21, 22, 21, 22, 21, 18, 18, 21, 19, 20, 19, 20,
						19, 11, 11, 11, 11, 18, 23, 23, 22, 22, 22, 22, 21, 21, 21, 21, 21, 21, 22, 21, 21, 16, 17, 18, 16, 16, 16, 20, 22, 25, 10, 18, 10, 10, 26, 9, 18, 18, 17, 19, 18, 6, 6, 5, 5,
						8, 13, 5, 13, 5, 14, 15, 9, 17, 11, 16, 15, 16, 15, 15, 16, 16, 15 };
				break;

			case 45:
				fontCharsWidth = new short[] { 24, 21, 21, 24, 21, 20, 24, 25, 12, 17, 26, 20, 30, 26, 24, 21, 26, 24, 18, 21, 23, 24, 31, 26, 24, 19, 25, 23, 24, 24, 24, 24, 20, 20, 24, 21, 21, 21,
						22, 22, 12, 12, 13, 13, 21, 26, 26, 24, 24, 24, 24, 24, 23, 23, 23, 24, 24, 24, 23, 24, 19, 18, 21, 19, 18, 17, 22, 25, 28, 11, 20, 11, 11, 30, 9, 19, 19, 20, 21, 19, 6, 6,
						6, 7, 9, 14, 5, 15, 6, 15, 16, 9, 18, 12, 18, 17, 18, 17, 17, 17, 18, 17 };
				break;

			case 54:
				fontCharsWidth = new short[] { 28, 25, 24, 29, 26, 24, 29, 30, 14, 21, 30, 24, 36, 31, 28, 24, 31, 28, 22, 24, 28, 28, 38, 31, 28, 22, 29, 29, 29, 29, 28,
						29, 24, 24, 29, 26, 26, 25, 26, 26, 14, 14, 15, 14, 24, 31, 31, 29, 29, 29, 28, 28, 28, 28, 28, 28, 28, 29, 28, 28, 22, 22, 24, 22,
						22, 21, 26, 29, 33, 13, 23, 12, 13, 35, 11, 23, 22, 22, 26, 22, 7, 7, 7, 8, 11, 16, 6, 18, 6, 18, 19, 12, 22, 14, 21, 20, 21, 20,
						20, 20, 21, 20 };
				break;

			case 67:
				fontCharsWidth = new short[] { 35, 32, 30, 36, 31, 31, 36, 38, 18, 26, 37, 31, 44, 39, 35, 30, 38, 35, 27, 31, 35, 35, 47, 38, 35, 28, 36, 36, 36, 35, 35,
						35, 30, 30, 36, 32, 32, 32, 32, 32, 17, 18, 17, 17, 31, 39, 39, 35, 36, 35, 36, 35, 34, 35, 35, 35, 35, 36, 35, 34, 28, 27, 31, 27,
						27, 25, 34, 36, 42, 15, 29, 16, 16, 43, 14, 28, 29, 28, 32, 28, 9, 9, 8, 9, 13, 20, 8, 23, 8, 22, 24, 14, 28, 18, 26, 25, 27, 25, 26,
						26, 26, 25 };
				break;

			case 81:
				fontCharsWidth = new short[] { 42, 38, 36, 42, 38, 36, 42, 44, 22, 31, 45, 37, 53, 45, 43, 36, 46, 42, 33, 36, 40, 44, 55, 46, 43, 32, 42, 42, 42, 42, 42,
						42, 36, 36, 42, 38, 38, 38, 38, 38, 21, 20, 21, 20, 37, 45, 46, 42, 42, 43, 43, 43, 41, 42, 41, 41, 41, 43, 42, 42, 33, 33, 36, 32,
						32, 30, 40, 44, 49, 18, 35, 18, 19, 52, 16, 34, 34, 33, 39, 33, 11, 11, 10, 10, 16, 24, 9, 27, 9, 27, 29, 16, 32, 20, 31, 31, 32,
						30, 30, 30, 31, 30 };
				break;

			// Any height not listed falls back to this table, so an image at an unexpected height
			// still builds a font, using these widths.
			default:
				fontCharsWidth = new short[] { 13, 18, 11, 13, 12, 13, 11, 10, 14, 12, 4, 9, 12, 9, 14, 12, 14, 14, 11, 14, 13, 12, 12, 12, 14, 20, 13, 14, 11, 13, 13, 13, 13, 14, 14, 13, 12, 13, 11,
						11, 11, 11, 12, 4, 5, 6, 6, 10, 11, 12, 14, 13, 14, 14, 14, 12, 12, 12, 11, 12, 13, 13, 13, 12, 12, 12, 12, 11, 10, 10, 11, 11, 12, 7, 18, 7, 11, 15, 15, 16, 5, 6, 6, 7, 6, 5,
						3, 16, 6, 10, 10, 10, 10, 10, 11, 9, 3, 3, 4, 4, 3, 4, 6, 3, 10, 3, 10, 12, 6, 10, 6, 11, 10, 10, 10, 11, 10, 10, 10 };
				break;
		}

		// The first entry of the chosen width table is also passed as the final GFont argument.
		return new GFont(gFontImg, fontChars, fontCharsWidth, spaceBetweenChars, fontCharsWidth[0]);
	}

	/**
	 * Builds the GFONT_GAME font from the digits and a few symbols. As with the menu font, the
	 * image height selects the width table, and only the 8- and 14-pixel heights set a one-pixel
	 * gap between glyphs.
	 */
	private static GFont createGFontGame(Image gFontImg) {
		char[] fontChars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ':', '/', 'm', 'd', '*' };
		short[] fontCharsWidth = null;
		short spaceBetweenChars = 0;

		switch (gFontImg.getHeight()) {
			case 8:
				spaceBetweenChars = 1;
				fontCharsWidth = new short[] { 2, 3, 3, 4, 6, 4, 5, 5, 5, 5, 5, 6, 6, 5 };
				break;

			case 11:
				fontCharsWidth = new short[] { 3, 2, 3, 4, 7, 4, 7, 7, 7, 6, 7, 6, 7, 6 };
				break;

			case 12:

				fontCharsWidth = new short[] { 3, 3, 3, 4, 8, 5, 7, 7, 8, 8, 7, 7, 7, 7 };
				break;

			case 14:
				spaceBetweenChars = 1;
				fontCharsWidth = new short[] { 9, 7, 10, 9, 10, 9, 10, 9, 9, 10, 4, 6, 10, 9, 11 };
				break;

			case 17:
				fontCharsWidth = new short[] { 4, 4, 5, 6, 11, 7, 11, 10, 12, 10, 10, 11, 10, 10 };
				break;

			case 19:
				fontCharsWidth = new short[] { 14, 10, 13, 13, 13, 12, 13, 12, 13, 13, 5, 7, 15, 14, 15 };
				break;

			case 21:
				fontCharsWidth = new short[] { 15, 11, 14, 13, 15, 14, 14, 14, 15, 14, 5, 9, 16, 15, 18 };
				break;

			case 23:
				fontCharsWidth = new short[] { 5, 6, 6, 8, 14, 10, 14, 14, 15, 13, 14, 13, 13, 13 };
				break;

			case 28:
				fontCharsWidth = new short[] { 19, 13, 17, 17, 19, 18, 18, 18, 18, 17, 5, 11, 20, 19, 22 };
				break;

			case 32:

				fontCharsWidth = new short[] { 21, 15, 20, 20, 21, 20, 20, 20, 20, 21, 7, 12, 23, 22, 25 };
				break;

			case 35:
				fontCharsWidth = new short[] { 24, 16, 22, 22, 24, 22, 23, 22, 23, 22, 7, 13, 26, 24, 27 };
				break;

			case 42:
				fontCharsWidth = new short[] { 28, 19, 27, 26, 28, 27, 27, 26, 27, 27, 8, 16, 32, 29, 33 };
				break;

			case 52:
				fontCharsWidth = new short[] { 36, 24, 33, 32, 34, 33, 32, 32, 34, 33, 10, 20, 38, 35, 42 };
				break;

			case 62:
				fontCharsWidth = new short[] { 42, 28, 38, 39, 41, 38, 39, 39, 40, 40, 12, 24, 46, 42, 49 };
				break;

			// Any other height uses this table with no gap; as the last branch it needs no break.
			default:
				fontCharsWidth = new short[] { 7, 8, 8, 12, 18, 14, 19, 19, 20, 19, 18, 19, 18, 18 };
		}

		return new GFont(gFontImg, fontChars, fontCharsWidth, spaceBetweenChars, fontCharsWidth[0]);
	}

	/**
	 * Builds a font only into an empty slot. GFONT_MAIN and GFONT_MNU share the menu builder but
	 * read different image files, and an index without a case leaves its slot unchanged.
	 */
	public static void loadGFont(int gFontIdx) {
		if (resGFonts[gFontIdx] == null) {
			Image img;

			switch (gFontIdx) {
				case GFONT_MAIN:
					img = createImage(graphicsBaseDir + "fontMain.png");

					// A missing image leaves the slot null rather than calling a builder, since
					// both builders read the image height right away.
					if (img != null) {
						resGFonts[gFontIdx] = createGFontMenu(img);
					}
					break;

				case GFONT_GAME:
					img = createImage(graphicsBaseDir + "fontGame.png");

					if (img != null) {
						resGFonts[gFontIdx] = createGFontGame(img);
					}
					break;

				case GFONT_MNU:
					img = createImage(graphicsBaseDir + "fntMnu.png");

					if (img != null) {
						resGFonts[gFontIdx] = createGFontMenu(img);
					}
					break;
			}
		}
	}

	public static void freeGFont(int gFontIdx) {
		resGFonts[gFontIdx] = null;
	}

	/**
	 * Each index goes through loadGFont, so every entry must lie in 0..3 because that method reads
	 * the slot before its switch.
	 */
	public static void loadGFonts(int[] gFontIdx) {
		for (int i = 0; i < gFontIdx.length; i++) {
			loadGFont(gFontIdx[i]);
		}
	}

	/**
	 * Clears slots directly; an index outside 0..3 throws after the earlier slots are already
	 * cleared.
	 */
	public static void freeGFonts(int[] gFontIdx) {
		for (int i = 0; i < gFontIdx.length; i++) {
			resGFonts[gFontIdx[i]] = null;
		}
	}

	/**
	 * For example, "de" gives "/lang/de/". Run this before loadText, which builds its path from
	 * langDir.
	 */
	public static void initLangDirs(String langCode) {
		langDir = "/lang/" + langCode + "/";

		// Russian and Chinese are drawn with the system font, whatever String object holds the code.
		if("ru".equals(langCode) || "cn".equals(langCode)) sysFont = true;
		else sysFont = false;
	}

	/**
	 * Unlike the other loaders, this overwrites the slot on every call without a null check, so
	 * calling it after initLangDirs replaces the bundle with one read from the new language
	 * folder. The bundle is built from X.singleton and the path.
	 */
	public static void loadText(int textIdx) {
		String path = null;

		switch (textIdx) {
			case TEXT_MAIN:
				path = langDir + "m.csr";
				break;
		}

		resTexts[textIdx] = new ResourceBundle(X.singleton, path);
	}

	/**
	 * Only clears the reference; a following loadText builds a new bundle.
	 */
	public static void freeText(int textIdx) {
		resTexts[textIdx] = null;
	}
}
