/*
 * Runs the in-game screen of a jewel-matching game as a state machine whose status field selects
 * one of nine screens: play, the in-game menu, the result dialog, scrolling instructions, the
 * tutorial, the level goal screen, restart and quit confirmations, and a final message. beforeShow
 * loads sprites, fonts and texts, lays out every rectangle through calculatePositions, reloads the
 * level into the static Level fields and restarts the shared RMSObjects.game; afterHide frees the
 * resources again. Each tick, update advances the game or an animation counter, paint draws the
 * current status, and the key and pointer handlers move status between screens. Play itself is
 * delegated to RMSObjects.game, and each finished level is stored as a one-to-three star rating in
 * the RMSObjects score tables and record stores.
 */
package sk.minotra.jewelexplosion.screen;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.Game;
import sk.minotra.jewelexplosion.Jewel;
import sk.minotra.jewelexplosion.Level;
import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.RMSObjects;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.SoundSettings;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.X;
import sk.minotra.jewelexplosion.graphics.GFont;
import sk.minotra.jewelexplosion.powV2.PowV2ScoreItem;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

public class ScreenGame implements IScreen
{
    
    /**
     * Set by calculatePositions. It starts at 194/240 of the screen width, so a 300-pixel screen
     * gets 300 * 194 / 240 = 242, and is then replaced by a fixed value for each listed width.
     * Being static, it is shared by every instance and holds whatever the last layout pass chose.
     */
    private static int PROGRESWIDTH;
    /**
     * Set to 50 by calculatePositions, then overwritten on every paintPanelTop call with the
     * height of the SPR_TIME_BAR sprite, which feeds the clip rectangles of the progress fill.
     */
    private static int PROGRESH;
    /**
     * Two thirds of the screen width, computed in beforeShow; a 240-pixel screen gives 480 / 3 =
     * 160.
     */
    private static int X2;
    /**
     * Copied in beforeShow from the width of the hint button rectangle. That rectangle exists only
     * after calculatePositions has filled rectItems, so moving the assignment above that call
     * would read a null entry.
     */
    private static int X1;
    /**
     * Assigned 5 in beforeShow, and the 128-pixel-wide check there assigns the same 5.
     */
    private static int DSP_X;
    /**
     * Length of rectItems. The COMP_ID constants 0 to 8 index it, so a new component id needs this
     * count raised and a rectangle built in calculatePositions.
     */
    private static final int TOTAL_COMP_IDS = 9;
    /**
     * HINT and MENU are the bottom-left and bottom-right buttons built first in
     * calculatePositions. Outside the in-game menu they act as the left and right soft keys for
     * touch input.
     */
    private static final int COMP_ID_HINT = 0;
    private static final int COMP_ID_MENU = 1;
    /**
     * Gets a zero-sized rectangle at the origin, and paintMenuDialogItems draws no row for it, so
     * it is reached through key navigation in keyReleasedMenuGame.
     */
    private static final int COMP_ID_RESUME = 2;
    private static final int COMP_ID_RESTART = 3;
    private static final int COMP_ID_SOUNDS = 4;
    private static final int COMP_ID_MAINMENU = 5;
    private static final int COMP_ID_INSTRUCTION = 6;
    /**
     * The arrow ids mark the areas above and below the instructions text. existComponentInState
     * reports neither of them for any status, so touch scrolling goes through pointerDragged
     * instead.
     */
    private static final int COMP_ID_ARR_UP = 7;
    private static final int COMP_ID_ARR_DOWN = 8;
    /**
     * Filled by calculatePositions. pointerPressed tests each index in turn, first with
     * existComponentInState and then with contains.
     */
    private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
    /**
     * Shared by the in-game menu's key handlers and by the pointer handlers: pointerPressed writes
     * the index of the touched component and pointerReleased switches on it afterwards. It starts
     * at 0 (COMP_ID_HINT), which keyReleasedMenuGame treats as unknown and turns into
     * COMP_ID_RESTART on the first key.
     */
    private int selectedCompId;
    /**
     * The two flags decide which scroll arrows paintInstructions draws. They start with only the
     * down arrow because the text starts at offset 0, its top.
     */
    private boolean scrollUP = false;
    private boolean scrollDOWN = true;
    /**
     * Pixel offset of the instructions text. textMove, dragUp and dragDown change it in steps of
     * half a font line, and it goes back to 0 whenever the instructions are left.
     */
    private int textOffsetY;
    /**
     * Values of status. update, paint, paintFK, keyReleased and existComponentInState each branch
     * on them, so a new screen needs a case in each of those places or it will draw and react to
     * nothing.
     */
    private static final int STATUS_GAME = 0;
    private static final int STATUS_INGAMEMENU = 1;
    private static final int STATUS_RESULTDIALOG = 2;
    private static final int STATUS_INSTRUCTIONS = 3;
    private static final int STATUS_TUTORIAL = 4;
    private static final int STATUS_STARTSCREEN = 5;
    private static final int STATUS_RESTARTSCREEN = 6;
    private static final int STATUS_LAST_MESSAGE = 7;
    private static final int STATUS_REALY_QUIT = 8;
    /**
     * The 8 by 8 board, centred on the screen, built in calculatePositions from the block size.
     */
    private Rectangle rectGameArea;
    private Rectangle rectDialog;
    /**
     * Lower half of rectDialog.
     */
    private Rectangle rectText;
    private Rectangle rectTextInstrructions;
    /**
     * calculatePositions assigns it the very same Rectangle object as rectGameArea. The dialog
     * band of paintTextDialog therefore covers exactly the board rows, and any change to one
     * object shows in both.
     */
    private Rectangle rectTextDialog;
    /**
     * Set by the scroll methods when the offset moved. textMove resets it at each call and
     * repaints only if it is true afterwards.
     */
    private boolean needRepaint;
    /**
     * Board rectangle shortened from the top by two menu-font lines; paintTutorial wraps its text
     * into it.
     */
    Rectangle rectTutorial;
    /**
     * Holds the same number as actualLevel. paintTutorial compares it with 0, and
     * keyReleasedResult compares it with 19 and 59.
     */
    int level = 0;
    // animation
    private int[] SELECTEDSEQUENCE =
    {
        1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6
    };
    
    /**
     * Only the array's length is read in this class: updateOrnamentAnimation counts resourceFrame
     * from 0 to 5 and wraps.
     */
    private int[] ORNAMENTSEQUENCE =
    {
        0, 0, 1, 1, 2, 2
    };
    /**
     * A frame counter shared by updateOrnamentAnimation and updateAnimation.
     */
    private int resourceFrame = 0;
    /**
     * Counts down by one each time either animation counter wraps, and stays at 0 once there.
     */
    private int repeats = 0;
    /**
     * calculatePositions sets it to the board's bottom edge; updateWindow moves it up one pixel
     * per step until it reaches rectTextDialog.y.
     */
    private int bodyAnimation = 0;
    /**
     * Grows by one for each pixel that bodyAnimation moves up in updateWindow.
     */
    private int bodyAnimation2 = 0;
    /**
     * Starts at STATUS_TUTORIAL or STATUS_STARTSCREEN, chosen in the constructor from
     * Level.tutorial.
     */
    private int status;
    /**
     * 1 after sound is switched on from the in-game menu, 0 after it is switched off; this is the
     * value handed to SoundSettings.save.
     */
    private int sound = 0;
    /**
     * Chooses between the normal and bonus level data, score table, record store, level-select
     * screen and final message.
     */
    private boolean bonusPack = false;
    /**
     * Result-dialog counter, 0 by default. While it is 0 or more, update steps it through 0 to 9
     * and back, repainting each tick; -1 stops it. On game over it becomes -1 unless the score
     * beats getTopScore, in which case it restarts at 0.
     */
    private int icount;
    /**
     * A Level type constant. It picks the goal text, the top-panel counters, the level icon, the
     * progress fill and the extra result line.
     */
    private int gameMode;
    private MainCanvas mainCanvas;
    Rectangle rectLastMessage = null;
    private int cycle = 20;
    /**
     * The level index passed to Level.getLevel or Level.getBonusLevel whenever the level is
     * reloaded, and the slot used in the score table.
     */
    private int actualLevel;
    /**
     * Static, so all instances share them; beforeShow builds fresh objects each time the screen is
     * shown.
     */
    private static PreparedText preparedInstructionsText;
    private static PreparedText itemLabel;
    private static PreparedText preparedText1;
    private static PreparedText preparedText2;
    /**
     * score and stars are the only fields reset() clears.
     */
    private int score = 0;
    private String stars = "";
    
    /**
     * Level data are loaded first because the Level.tutorial flag read at the end is one of the
     * static fields that getLevel or getBonusLevel fills. Nothing is drawn or measured here;
     * layout and the game restart wait for beforeShow.
     */
    public ScreenGame(MainCanvas mainCanvas, int gameMode, int iLevelNumber, boolean bonus)
    {
        bonusPack = bonus;
        
        if (bonusPack)
        {
            Level.getBonusLevel(iLevelNumber);
            System.out.println("BERIEM BONUS");
        }
        
        else
        {
            Level.getLevel(iLevelNumber);
            System.out.println("BERIEM KLASIK");
        }
        
        this.actualLevel = iLevelNumber;
        this.level = iLevelNumber;
        this.mainCanvas = mainCanvas;
        this.gameMode = gameMode;
        
        if (Level.tutorial)
        {
            status = STATUS_TUTORIAL;
        }
        
        else
        {
            status = STATUS_STARTSCREEN;
        }
    }

    /**
     * Method representing cycle which will be called before GUI is shown
     */
    public void beforeShow()
    {
        
        // Sprites and fonts must be loaded before calculatePositions below, which measures
        // SPR_GAM_BLOCK, SPR_TIME_BAR, SPR_MNU_FK, SPR_ARROW and the menu font.
        Resources.loadImages(new int[]
                {
                    Resources.IMG_BG, Resources.IMG_STAR, Resources.IMG_GAM_DARK_TILE, Resources.IMG_GAM_BRIGHT_TILE, Resources.IMG_GAME_BORDER_LIGHT, Resources.IMG_MENU_LIGHT, Resources.IMG_GAM_DARK_TILE, Resources.IMG_GAM_BRIGHT_TILE
                });
        
        Resources.loadSprites(new int[]
                {
                    Resources.SPR_GAM_BNSESC, Resources.SPR_CUPS, Resources.SPR_LEVEL_ICONS, Resources.SPR_ORNAMENT_ANIM, Resources.SPR_ARROW, Resources.SPR_BUTON_BG, Resources.SPR_BUTON_BG2, Resources.SPR_MENU_ICONS, Resources.SPR_TIME_BAR, Resources.SPR_GAME_BORDER, Resources.SPR_MNU_SLCTR, Resources.SPR_GAM_BNSBOMB, Resources.SPR_GAM_BLOCK, Resources.SPR_GAM_PARTICLES, Resources.SPR_GAM_SELECTOR, Resources.SPR_GAM_BNSFALLF, Resources.SPR_GAM_DIAROTATE, Resources.SPR_GAM_FLAME, Resources.SPR_GAM_BNSSPECTRUM, Resources.SPR_GAM_BNSCROSS, Resources.SPR_GAM_PANELS, Resources.SPR_MNU_FK, Resources.SPR_GAM_BLOCK, Resources.SPR_GAM_BNSBOMB
                });
        
        Resources.loadGFonts(new int[]
                {
                    Resources.GFONT_MNU, Resources.GFONT_MAIN, Resources.GFONT_GAME
                });
        
        // Builds rectItems and the board rectangles. X1 further down reads rectItems, so it must
        // follow this call.
        calculatePositions();
        
        // The main text table must be present before the instructions are wrapped below, since
        // their text is taken from it by id.
        Resources.loadText(Resources.TEXT_MAIN);
        Resources.loadGFonts(new int[]
                {
                    Resources.GFONT_MNU, Resources.GFONT_MAIN, Resources.GFONT_GAME
                });
        
        preparedInstructionsText = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
        preparedText1 = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
        preparedText2 = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
        Resources.loadGFont(Resources.GFONT_MAIN);
        itemLabel = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
        
        preparedInstructionsText.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_INSTRUCTIONS) + "\n\n"
                + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_TOUCH_1), (mainCanvas.getWidth() - 28));
        preparedInstructionsText.setLineHeightCorrection(-2);
        
        // Reloads the level so that restartGame receives this level's values in Level.level,
        // Level.level2 and Level.colors.
        if (bonusPack) Level.getBonusLevel(actualLevel);
        else Level.getLevel(actualLevel);
        int level2;
        
        // Only the two modes with blocks pass Level.level2 to restartGame; every other mode passes
        // 1.
        if (gameMode == Level.TYPE_BLOCKER || gameMode == Level.TYPE_MIXED_TIME_AND_BLOCKS)
        {
            level2 = Level.level2;
        }
        
        else
        {
            level2 = 1;
        }
        
        RMSObjects.game.restartGame(gameMode, level2, Level.level, Level.colors);
        
        // With argument 0 the mapping falls to its default branch and returns 0, so store 0 is the
        // one created here.
        int rmsType = getRMSConnectIdByGameType(0);
        RMSObjects.createRMSConnect(rmsType);
        DSP_X = 5;
        
        if (MainCanvas.WIDTH == 128)
        {
            DSP_X = 5;
        }
        
        X1 = rectItems[COMP_ID_HINT].width;
        X2 = ((MainCanvas.WIDTH * 2) / 3);
        
        // Loads the store whose score table getTopScore and addScoreToTable use: store 0 for
        // normal levels, RMS_BONUS for the bonus pack.
        if (!bonusPack)
        {
            RMSObjects.createRMSConnect(0);
            RMSObjects.rmsConnects[0].load();
        }
        
        else
        {
            RMSObjects.createRMSConnect(RMSObjects.RMS_BONUS);
            RMSObjects.rmsConnects[RMSObjects.RMS_BONUS].load();
        }
    }
    
    /**
     * Rates the finished level and writes the rating, not the raw score, into slot actualLevel of
     * the normal or bonus table. It then saves the matching store, creating it first when it does
     * not exist. The rating is 3 at or above Level.highScore, 2 at or above Level.midleScore and 1
     * otherwise; with highScore 5000, midleScore 3000 and a score of 4000 the stored value is 2.
     * The level number, as text, serves as the user name.
     */
    private void addScoreToTable()
    {
        if (!bonusPack)
        {
            PowV2ScoreItem item = new PowV2ScoreItem();
            item.powGameId = 0;
            item.scorePos = actualLevel;
            item.userName = Integer.toString(actualLevel);
            
            if (RMSObjects.game.getScore() >= Level.highScore)
            {
                item.scoreValue = 3;
            }
            
            else if (RMSObjects.game.getScore() >= Level.midleScore)
            {
                item.scoreValue = 2;
            }
            
            else
            {
                item.scoreValue = 1;
            }
            
            RMSObjects.localScores.userName = Integer.toString(actualLevel);
            RMSObjects.localScores.insertScoreItem(item, actualLevel);
            
            // The store is created when missing so that the save that follows has a record store
            // to write into.
            if (!RMSObjects.rmsConnects[0].isExist())
            {
                RMSObjects.rmsConnects[0].create();
            }
            
            RMSObjects.rmsConnects[0].save();
        }
        
        else
        {
            // The bonus branch computes the same rating but writes to localScoresBonus and the
            // RMS_BONUS store.
            PowV2ScoreItem item = new PowV2ScoreItem();
            item.powGameId = 0;
            item.scorePos = actualLevel;
            item.userName = Integer.toString(actualLevel);
            
            if (RMSObjects.game.getScore() >= Level.highScore)
            {
                item.scoreValue = 3;
            }
            
            else if (RMSObjects.game.getScore() >= Level.midleScore)
            {
                item.scoreValue = 2;
            }
            
            else
            {
                item.scoreValue = 1;
            }
            
            RMSObjects.localScoresBonus.userName = Integer.toString(actualLevel);
            RMSObjects.localScoresBonus.insertScoreItem(item, actualLevel);
            
            if (!RMSObjects.rmsConnects[RMSObjects.RMS_BONUS].isExist())
            {
                RMSObjects.rmsConnects[RMSObjects.RMS_BONUS].create();
            }
            
            RMSObjects.rmsConnects[RMSObjects.RMS_BONUS].save();
        }
    }
    
    /**
     * Maps a game type to a record-store index: 1 gives 2, 2 gives 3, 3 gives 4, 5 gives 5 and 20
     * gives 1. Any other value, 0 included, gives 0; a game type of 4, for example, returns 0.
     */
    private int getRMSConnectIdByGameType(int gametype)
    {
        int rmstype = 0;
        System.out.println("som tu nula");
        
        switch (gametype)
        {
            
            case 1:
                rmstype = 2;
                break;
            
            case 2:
                rmstype = 3;
                break;
            
            case 3:
                rmstype = 4;
                break;
            
            case 5:
                rmstype = 5;
                break;
            
            case 20:
                rmstype = 1;
                break;
            
            default:
                System.out.println("som tu jedna");
                break;
            
        }
        
        return rmstype;
    }

    /**
     * Method representing cycle which will be called after GUI was hidden
     */
    public void afterHide()
    {
        
        // Frees the images loaded in beforeShow. The sprite lists below free the game sprites and
        // then SPR_ARROW on its own.
        Resources.freeImages(new int[]
                {
                    Resources.IMG_BG, Resources.IMG_STAR, Resources.IMG_GAM_DARK_TILE, Resources.IMG_GAM_BRIGHT_TILE, Resources.IMG_GAME_BORDER_LIGHT, Resources.IMG_MENU_LIGHT, Resources.IMG_GAM_DARK_TILE, Resources.IMG_GAM_BRIGHT_TILE
                });
        
        Resources.freeSprites(new int[]
                {
                    Resources.SPR_GAM_BNSESC, Resources.SPR_CUPS, Resources.SPR_LEVEL_ICONS, Resources.SPR_ORNAMENT_ANIM, Resources.SPR_BUTON_BG2, Resources.SPR_MENU_ICONS, Resources.SPR_BUTON_BG, Resources.SPR_TIME_BAR, Resources.SPR_GAME_BORDER, Resources.SPR_MNU_SLCTR, Resources.SPR_MNU_FK, Resources.SPR_GAM_DIAROTATE, Resources.SPR_GAM_BNSSPECTRUM, Resources.SPR_GAM_BNSFALLF, Resources.SPR_GAM_SELECTOR, Resources.SPR_GAM_BLOCK, Resources.SPR_GAM_PARTICLES, Resources.SPR_GAM_BNSCROSS, Resources.SPR_GAM_FLAME, Resources.SPR_GAM_BNSBOMB, Resources.SPR_GAM_PANELS
                });
        
        Resources.freeSprites(new int[]
                {
                    Resources.SPR_ARROW
                });
        
        Resources.freeGFont(Resources.GFONT_MNU);
        Resources.freeGFont(Resources.GFONT_MAIN);
        Resources.freeGFont(Resources.GFONT_GAME);
        // The store id comes from the same mapping, keyed by gameMode; for a gameMode of 2 the
        // store freed is index 3.
        RMSObjects.freeRMSConnect(getRMSConnectIdByGameType(gameMode));
    }

    /**
     * Method representing cycle which will be called before GUI was
     * interrupted
     */
    public void beforeInteruption()
    {
        
        // An interruption during play opens the in-game menu, which also saves store 0, so the
        // player comes back paused. Every other status is left as it was, and music is stopped in
        // all cases.
        if (status == STATUS_GAME)
        {
            setGameMenuStatus();
        }
        
        MainCanvas.soundManager.Stop();
    }

    /**
     * Method representing cycle which will be called after GUI was restorred
     * from interruption
     */
    public void afterInteruption()
    {
        
        // Restarts the looping game music only if the canvas does not flag interuptionIn and sound
        // is on.
        if (!mainCanvas.interuptionIn)
        {
            
            if (MainCanvas.soundManager.IsSoundOn())
            {
                MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
            }
        }
        
        // When X.NOOK_DEV is set, the music is started here as well, whether or not the branch
        // above already started it.
        if (X.NOOK_DEV)
        {
            if (MainCanvas.soundManager.IsSoundOn())
            {
                MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
            }
        }
    }

    /**
     * Method for calculating position of UI objects
     */
    private void calculatePositions()
    {
        // Everything below scales from the width of one block sprite. The board is eight blocks
        // square (<< 3) and centred: with 30-pixel blocks on a 240 by 320 screen it is 240 pixels
        // wide at x 0 and y (320 - 240) / 2 = 40.
        Jewel.BLOCKSIZE = Resources.resSprs[Resources.SPR_GAM_BLOCK].getWidth();
        rectGameArea = new Rectangle(((MainCanvas.WIDTH - (Jewel.BLOCKSIZE << 3)) >> 1), (MainCanvas.HEIGHT - (Jewel.BLOCKSIZE << 3)) >> 1, (Jewel.BLOCKSIZE << 3), (Jewel.BLOCKSIZE << 3));
        // rectLastMessage starts one font line below the board top and keeps the board's bottom
        // edge.
        rectLastMessage = new Rectangle(((MainCanvas.WIDTH - (Jewel.BLOCKSIZE << 3)) >> 1), (((MainCanvas.HEIGHT - (Jewel.BLOCKSIZE << 3)) >> 1) + Resources.resGFonts[Resources.GFONT_MNU].getHeight()), (Jewel.BLOCKSIZE << 3), ((Jewel.BLOCKSIZE << 3) - Resources.resGFonts[Resources.GFONT_MNU].getHeight()));
        rectTutorial = new Rectangle(((MainCanvas.WIDTH - (Jewel.BLOCKSIZE << 3)) >> 1), ((MainCanvas.HEIGHT - (Jewel.BLOCKSIZE << 3)) >> 1), (Jewel.BLOCKSIZE << 3), (Jewel.BLOCKSIZE << 3));
        // rectTutorial is the board box moved down by two font lines and shortened by the same
        // amount, so its bottom edge stays on the board bottom.
        rectTutorial.y += Resources.resGFonts[Resources.GFONT_MNU].getHeight() * 2;
        rectTutorial.height -= Resources.resGFonts[Resources.GFONT_MNU].getHeight() * 2;
        // Board width times 256, divided by 48; a 240-pixel board gives 61440 / 48 = 1280.
        Jewel.MOVE_VELOCITY = (rectGameArea.width << 8) / 48; //vzdialenost preskoku x speed alebo y speed
        // Subtraction binds tighter than the shift, so this is (sprite width - block size) / 2,
        // half of how far the bomb sprite overhangs one block. A 40-pixel sprite on 30-pixel
        // blocks gives 5, and the cross offset on the next line works the same way.
        Jewel.DSP_BNSBOMB = Resources.resSprs[Resources.SPR_GAM_BNSBOMB].getWidth() - Jewel.BLOCKSIZE >> 1;
        Jewel.DSP_BNSCROSS = Resources.resSprs[Resources.SPR_GAM_BNSCROSS].getWidth() - Jewel.BLOCKSIZE >> 1;
        int fkWidth = Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
        int fkHeight = Resources.resSprs[Resources.SPR_MNU_FK].getHeight();
        
        int itemWidth = Resources.resSprs[Resources.SPR_TIME_BAR].getWidth();
        int itemHeight = Resources.resSprs[Resources.SPR_TIME_BAR].getHeight();
        // The hint button sits in the bottom-left corner and is one and a half time-bar sprites
        // wide, so a 40-pixel sprite gives a 60-pixel button. The menu button on the next line
        // mirrors it in the bottom-right corner.
        rectItems[COMP_ID_HINT] = new Rectangle(0, MainCanvas.HEIGHT - itemHeight, itemWidth + (itemWidth >> 1), itemHeight);
        rectItems[COMP_ID_MENU] = new Rectangle(MainCanvas.WIDTH - itemWidth - (itemWidth >> 1), MainCanvas.HEIGHT - itemHeight, itemWidth + (itemWidth >> 1), itemHeight);
        
        // Both branches build the dialog area inset by one SPR_MNU_FK width on each side and
        // spanning the full canvas height.
        if (MainCanvas.HEIGHT < 320)
        {
            rectDialog = new Rectangle(fkWidth, 0, MainCanvas.WIDTH - (fkWidth << 1), mainCanvas.getHeight());
        }
        
        else
        {
            rectDialog = new Rectangle(fkWidth, 0, (MainCanvas.WIDTH - (fkWidth << 1)), mainCanvas.getHeight());
        }
        
        rectText = new Rectangle(rectDialog.x, rectDialog.y + (rectDialog.height / 2), rectDialog.width, (rectDialog.height / 2));
        Sprite sprItems2 = Resources.resSprs[Resources.SPR_TIME_BAR];
        int x = (MainCanvas.WIDTH >> 1) - (sprItems2.getWidth() >> 1);
        // Menu rows are stacked from two time-bar heights above the screen centre, one bar high
        // each, in the order restart, sounds, instructions, main menu. On a 320-pixel screen with
        // a 40-pixel bar they start at y 80, 120, 160 and 200.
        int y = (MainCanvas.HEIGHT >> 1) - (Resources.resSprs[Resources.SPR_TIME_BAR].getHeight() << 1);
        int centerx;
        centerx = rectDialog.getCenterX();
        rectItems[COMP_ID_RESUME] = new Rectangle(0, 0, 0, 0);
        rectItems[COMP_ID_RESTART] = new Rectangle(0, y, mainCanvas.getWidth(), sprItems2.getHeight());
        y += sprItems2.getHeight();
        rectItems[COMP_ID_SOUNDS] = new Rectangle(0, y, mainCanvas.getWidth(), sprItems2.getHeight());
        y += sprItems2.getHeight();
        rectItems[COMP_ID_INSTRUCTION] = new Rectangle(0, y, mainCanvas.getWidth(), sprItems2.getHeight());
        y += sprItems2.getHeight();
        // The main-menu row is one time-bar width narrower than the rows above it.
        rectItems[COMP_ID_MAINMENU] = new Rectangle(0, y, mainCanvas.getWidth() - sprItems2.getWidth(), sprItems2.getHeight());
        // Default for widths not named in the chain below.
        PROGRESWIDTH = (MainCanvas.WIDTH * 194) / 240;
        
        if (MainCanvas.WIDTH == 128)
        {
            PROGRESWIDTH = 108;
        }
        
        else if (MainCanvas.WIDTH == 176)
        {
            PROGRESWIDTH = 140;
        }
        
        else if (MainCanvas.WIDTH == 208)
        {
            PROGRESWIDTH = 160;
        }
        
        else if (MainCanvas.WIDTH == 220)
        {
            PROGRESWIDTH = 126;
        }
        
        else if (MainCanvas.WIDTH == 240)
        {
            PROGRESWIDTH = 194;
        }
        
        else if (MainCanvas.WIDTH == 320)
        {
            // The 320- and 480-pixel widths also check the screen height to choose between two
            // values.
            if (MainCanvas.HEIGHT == 480)
            {
                PROGRESWIDTH = 256;
            }
            
            else
            {
                PROGRESWIDTH = 178;
            }
        }
        
        else if (MainCanvas.WIDTH == 352)
        {
            PROGRESWIDTH = 282;
        }
        
        else if (MainCanvas.WIDTH == 360)
        {
            PROGRESWIDTH = 288;
        }
        
        else if (MainCanvas.WIDTH == 480)
        {
            
            if (MainCanvas.HEIGHT >= 640)
            {
                PROGRESWIDTH = 390;
            }
            
            else
            {
                PROGRESWIDTH = 194;
            }
        }
        
        else if (MainCanvas.WIDTH == 540)
        {
            PROGRESWIDTH = 438;
        }
        
        PROGRESH = 50;
        int arrUpdownX = Resources.resSprs[Resources.SPR_ARROW].getWidth();
        int arrUpdownY = Resources.resSprs[Resources.SPR_ARROW].getHeight();
        // Same object as rectGameArea, not a copy.
        rectTextDialog = rectGameArea;
        // The instructions text area is the board with two arrow heights kept free at the top and
        // two at the bottom. With the board at y 40, 240 pixels high, and 10-pixel arrows, it runs
        // from y 60 to 260.
        rectTextInstrructions = new Rectangle(((MainCanvas.WIDTH - (Jewel.BLOCKSIZE << 3)) >> 1), ((MainCanvas.HEIGHT - (Jewel.BLOCKSIZE << 3)) >> 1) + (arrUpdownY * 2), (Jewel.BLOCKSIZE << 3), ((Jewel.BLOCKSIZE << 3) - (arrUpdownY << 2)));
        // The arrow touch areas are two arrow heights tall and centred on the dialog's centre, one
        // directly above the text area and one directly below its bottom edge.
        rectItems[COMP_ID_ARR_UP] = new Rectangle((centerx - (arrUpdownX >> 1)), rectTextInstrructions.y - (arrUpdownY << 1), arrUpdownX, (arrUpdownY << 1));
        rectItems[COMP_ID_ARR_DOWN] = new Rectangle((centerx - (arrUpdownX >> 1)), rectTextInstrructions.getBottom(), arrUpdownX, (arrUpdownY << 1));
        // updateWindow relies on this start value being no smaller than rectTextDialog.y, since it
        // steps down one pixel at a time and stops only on an exact match.
        bodyAnimation = rectGameArea.y + rectGameArea.height;
        
        if (mainCanvas.getWidth() >= 600)
        {
            SELECTEDSEQUENCE = new int[]
            {
                1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6
            };
        }
        
    }

    /**
     * Method called every animation cycle to update data model
     */
    public void update(long lastRunLenght)
    {
        
        // Game over and level completion are read only after the game has advanced by the elapsed
        // time. Level completion is tested first, so it wins if both are true in the same tick.
        if (status == STATUS_GAME)
        {
            RMSObjects.game.update(lastRunLenght);
            
            if (RMSObjects.game.isLevelDone())
            {
                status = STATUS_RESULTDIALOG;
            }
            
            else if (RMSObjects.game.isGameOver())
            {
                status = STATUS_RESULTDIALOG;
                // On game over the counter is stopped at -1 and restarted at 0 only when the score
                // exceeds the value getTopScore reads from the score table.
                icount = -1;
                
                if (getTopScore() < RMSObjects.game.getScore())
                {
                    icount = 0;
                }
                
                getRMSConnectIdByGameType(gameMode);
            }
            
            mainCanvas.repaint();
        }
        
        // These are separate ifs, not else-ifs, so a result dialog entered in the block above is
        // animated in the same tick.
        if (status == STATUS_RESULTDIALOG)
        {
            
            if (icount >= 0)
            {
                icount++;
                icount %= 10;
                mainCanvas.repaint();
            }
            // The 480-pixel-wide layout skips the ornament tick on result and instruction screens.
            if (mainCanvas.getWidth() != 480) {
            // The ornament counter advances on the result, instruction, goal and tutorial screens;
            // the in-game menu uses updateAnimation instead.
            updateOrnamentAnimation();
            }
        }
        
        if (status == STATUS_INSTRUCTIONS)
        {
            // Scroll keys are polled here once per tick, so holding a key keeps the text moving by
            // half a font line per tick.
            textMove();
            if (mainCanvas.getWidth() != 480) {
            updateOrnamentAnimation();
            }
        }
        
        // Only the in-game menu uses the longer 12-step counter.
        if (status == STATUS_INGAMEMENU)
        {
            updateAnimation();
        }
        
        if (status == STATUS_STARTSCREEN)
        {
            updateOrnamentAnimation();
        }
        
        if (status == STATUS_TUTORIAL)
        {
            updateOrnamentAnimation();
        }
    }
    
    /**
     * Steps resourceFrame through 0 to 5 and back to 0, one step per call, and asks for a repaint.
     * The counter is shared with updateAnimation, so a value of 5 or more left by the 12-step menu
     * cycle wraps to 0 on the first call here; 9, for example, is not below 5 and so becomes 0.
     */
    private void updateOrnamentAnimation()
    {
        int lastFrame = ORNAMENTSEQUENCE.length - 1;
        
        if (resourceFrame < lastFrame)
        {
            resourceFrame++;
        }
        
        else
        {
            
            if (repeats > 0)
            {
                repeats--;
            }
            
            resourceFrame = 0;
        }
        
        mainCanvas.repaint();
    }
    
    /**
     * Moves bodyAnimation up by one and bodyAnimation2 up by one per pass, requesting a repaint
     * each time, until bodyAnimation equals rectTextDialog.y. All passes run inside this one call,
     * and the loop ends only if bodyAnimation starts at a value no smaller than rectTextDialog.y.
     */
    private void updateWindow()
    {
        while (true)
        {
            
            if (bodyAnimation == rectTextDialog.y)
            {
                break;
            }
            
            bodyAnimation--;
            bodyAnimation2++;
            mainCanvas.repaint();
        }
    }
    
    /**
     * Same counter as updateOrnamentAnimation but over the 12 SELECTEDSEQUENCE frames.
     */
    private void updateAnimation()
    {
        int lastFrame = SELECTEDSEQUENCE.length - 1;
        
        if (resourceFrame < lastFrame)
        {
            resourceFrame++;
        }
        
        else
        {
            
            if (repeats > 0)
            {
                repeats--;
            }
            
            // After the last of the 12 frames the counter returns to 0, and one repeat is used up
            // if any remain.
            resourceFrame = 0;
        }
        
        mainCanvas.repaint();
    }
    
    /**
     * Clears only this screen's score and stars fields. RMSObjects.game keeps its state, so
     * callers that restart a level also call restartGame themselves.
     */
    private void reset()
    {
        
        try
        {
            score = 0;
            stars = "";
        }
        
        catch (Exception e)
        {
            System.out.println("Exception in: RESET()");
        }
    }
    
    /**
     * Key-driven scrolling for the instructions, polled from update. Action 1 moves the text up by
     * half a font line and action 2 moves it down, using the default system font height when
     * Resources.sysFont is set and the menu font otherwise; a 16-pixel font moves 8 pixels. The
     * offset is kept between 0 and the wrapped text height minus the visible height, and the flag
     * for a direction turns off once its limit is hit.
     */
    public void textMove()
    {
        this.needRepaint = false;
        
        if (Keys.isActionPressed(1))
        {
            
            if (Resources.sysFont)
            {
                this.textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
                this.scrollUP = true;
                this.scrollDOWN = true;
            }
            
            else
            {
                this.textOffsetY -= Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1;
                this.scrollUP = true;
                this.scrollDOWN = true;
            }
            
            // At the top, the offset is pinned to 0 and only the down arrow stays visible.
            if (textOffsetY < 0)
            {
                textOffsetY = 0;
                this.scrollUP = false;
                this.scrollDOWN = true;
            }
            
            this.needRepaint = true;
        }
        
        else if (Keys.isActionPressed(2))
        {
            int textHeight = preparedInstructionsText.getTextHeight();
            int visibleHeight = rectTextInstrructions.height;
            // With 500 pixels of text in a 200-pixel area, the offset can grow to 300.
            int maxOffsetY = textHeight - visibleHeight;
            
            if (Resources.sysFont)
            {
                this.textOffsetY += Font.getDefaultFont().getHeight() >> 1;
                this.scrollUP = true;
                this.scrollDOWN = true;
            }
            
            else
            {
                this.textOffsetY += Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1;
                this.scrollUP = true;
                this.scrollDOWN = true;
            }
            
            if (textOffsetY > maxOffsetY)
            {
                textOffsetY = maxOffsetY;
                this.scrollUP = true;
                this.scrollDOWN = false;
            }
            
            this.needRepaint = true;
        }
        
        if (needRepaint)
        {
            mainCanvas.repaint();
        }
    }
    
    /**
     * Method called every frame to paint screen
     */
    public void paint(Graphics g)
    {
        // Every frame first clears the whole screen to a dark blue, so nothing from a previous
        // status survives a change of screen.
        g.setColor(0, 20, 80);
        g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        
        switch (status)
        {
            
            // During play the game draws the board, and the panels and soft keys are drawn over
            // it.
            case STATUS_GAME:
                RMSObjects.game.paint(g);
                paintPanelTop(g);
                paintPanelBottom(g);
                paintFK(g);
                break;
            
            case STATUS_INGAMEMENU:
                // The background image starts at the screen origin.
                g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                paintMenuDialogItems(g);
                paintFK(g);
                break;
            
            case STATUS_RESULTDIALOG:
                // Non-play screens draw the background image, then the text band through
                // paintTextDialog, then their text and panels on top. The band must come before
                // the text or it would cover it.
                g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                paintTextDialog(g);
                paintPanelBottom(g);
                paintResultText(g);
                paintFK(g);
                break;
            
            case STATUS_INSTRUCTIONS:
                g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                paintTextDialog(g);
                paintPanelBottom(g);
                paintInstructions(g);
                paintFK(g);
                break;
            
            case STATUS_TUTORIAL:
                g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                paintTextDialog(g);
                paintTutorial(g);
                paintPanelBottom(g);
                paintFK(g);
                break;
            
            case STATUS_STARTSCREEN:
                g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                paintTextDialog(g);
                paintStartText(g);
                paintPanelBottom(g);
                paintFK(g);
                break;
            
            case STATUS_RESTARTSCREEN:
                g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                paintTextDialog(g);
                paintRestartText(g);
                paintPanelBottom(g);
                paintFK(g);
                break;
            
            case STATUS_LAST_MESSAGE:
                g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                paintTextDialog(g);
                paintLastMessage(g);
                paintPanelBottom(g);
                paintFK(g);
                break;
            
            case STATUS_REALY_QUIT:
                g.drawImage(Resources.resImgs[Resources.IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                paintTextDialog(g);
                paintRealyQuit(g);
                paintPanelBottom(g);
                paintFK(g);
                break;
        }
    }
    
    /**
     * Builds and wraps a new PreparedText on every frame, to the board width. The quit question is
     * drawn in the board area with a vertical offset of half its own text height.
     */
    private void paintRealyQuit(Graphics g)
    {
        PreparedText preparedText = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
        String str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INGAME_REALY_QUIT);
        preparedText.prepareText(str1, rectGameArea.width);
        preparedText.setLineHeightCorrection(-2);
        preparedText.drawText(g, rectGameArea, preparedText.getTextHeight() >> 1, Graphics.BASELINE | Graphics.BOTTOM);
    }
    
    /**
     * Picks the closing text by the star total. The normal pack shows the success text only when
     * MainCanvas.totalStars is exactly 180, and the bonus pack only when
     * MainCanvas.totalBonusStars is exactly 60; any other total gives the other text. The text is
     * drawn into rectLastMessage, one font line below the board top.
     */
    private void paintLastMessage(Graphics g)
    {
        PreparedText preparedText = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
        
        String str1;
        
        if (!bonusPack)
        {
            
            if (MainCanvas.totalStars == 180)
            {
                str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_LAST_MESSAGE_OK);
            }
            
            else
            {
                str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_LAST_MESSAGE_FAIL) + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_LAST_MESSAGE_SURPRISE);
            }
        }
        
        else
        {
            
            if (MainCanvas.totalBonusStars == 60)
            {
                str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_LAST_MESSAGE_BONUS_OK);
            }
            
            else
            {
                str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_LAST_MESSAGE_BONUS_FAIL);
            }
        }
        
        preparedText.prepareText(str1, rectGameArea.width);
        preparedText.setLineHeightCorrection(-2);
        preparedText.drawText(g, rectLastMessage, 0, Graphics.BASELINE | Graphics.TOP);
    }
    
    /**
     * Draws the restart question into the board area, wrapped to the board width on every frame.
     */
    private void paintRestartText(Graphics g)
    {
        PreparedText preparedText = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
        String str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART_QUESTIONS);
        preparedText.prepareText(str1, rectGameArea.width);
        preparedText.setLineHeightCorrection(-2);
        preparedText.drawText(g, rectGameArea, 0, Graphics.BASELINE | Graphics.BOTTOM);
    }
    
    /**
     * Builds the goal sentence for the current mode from text-table pieces and Level numbers
     * joined by spaces. For TYPE_MOVES with Level.moves 20 and Level.minScore 5000 it reads as the
     * make-text, 20, the turns-text, a full stop, the get-text, 5000 and the points-text. A mode
     * with no case here draws an empty string.
     */
    private void paintStartText(Graphics g)
    {
        String str1 = "";
        PreparedText preparedText = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
        
        switch (gameMode)
        {
            
            case Level.TYPE_MOVES:
                str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_MOVES_MAKE) + " " + Level.moves + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_MOVES_TURNS) + ". " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET) + " " + Level.minScore + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
                break;
            
            case 1:
                str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET) + " " + Level.minScore + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS) + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_WITHIN) + " " + Level.time + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_SECONDS);
                break;
            
            case Level.TYPE_ESCAPE:
                str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_ESCAPE_POP) + " " + Level.escapedJewels + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_ESCAPE_DIAMONDS) + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_MOVES_MAKE) + " " + Level.moves + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TURNS_ADD_TURNS) + ". " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET) + " " + Level.minScore + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
                break;
            
            case 3:
                str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_DOWNFALL_BRING) + " " + Level.diamondsCount + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_DOWNFALL_DIAMONDS) + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TURNS_ADD_WITHIN) + " " + Level.moves + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TURNS_ADD_TURNS) + ". " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET) + " " + Level.minScore + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
                break;
            
            case Level.TYPE_MIXED_TIME_AND_BLOCKS:
                str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_BLOCKS) + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_WITHIN) + " " + Level.time + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_SECONDS) + ". " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET) + " " + Level.minScore + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
                break;
            
            case Level.TYPE_BLOCKER:
                str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_BLOCKS) + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET) + " " + Level.minScore + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
                break;
            
            case Level.TYPE_MIXED_TIME_AND_ESCAPE:
                str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_ESCAPE_POP) + " " + Level.escapedJewels + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_ESCAPE_DIAMONDS) + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_WITHIN) + " " + Level.time + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_SECONDS) + ". " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET) + " " + Level.minScore + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
                break;
            
            case 7:
                str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_MOVES_MAKE) + " " + Level.moves + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_MOVES_TURNS) + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_WITHIN) + " " + Level.time + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_SECONDS) + ". " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET) + " " + Level.minScore + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
                break;
        }
        
        preparedText.prepareText(str1, rectGameArea.width);
        preparedText.setLineHeightCorrection(-2);
        preparedText.drawText(g, rectGameArea, 0, Graphics.BASELINE | Graphics.BOTTOM);
    }
    
    private void paintTutorial(Graphics g)
    {
        String str1 = "";
        PreparedText preparedText = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
        
        // The controls page shows only while controlsTut is 0 on the first level (index 0).
        // Otherwise only modes 0, 1, 2, 3 and 5 have a tutorial text, and other modes leave it
        // empty.
        if (MainCanvas.controlsTut == 0 && level == 0)
        {
            str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_TOUCH_2);
        }
        
        else
        {
            
            switch (gameMode)
            {
                
                case Level.TYPE_MOVES:
                    str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_TUTORIAL_MOVES);
                    break;
                
                case 1:
                    str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_TUTORIAL_TIME_ATTACK);
                    break;
                
                case Level.TYPE_ESCAPE:
                    str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_TUTORIAL_ESCAPE);
                    break;
                
                case 3:
                    str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_TUTORIAL_DOWNFALL);
                    break;
                
                case Level.TYPE_BLOCKER:
                    str1 = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_TUTORIAL_BLOCKS);
                    break;
            
            }
        }
        
        // The tutorial text goes into rectTutorial, which starts two font lines below the board
        // top.
        preparedText.prepareText(str1, rectGameArea.width);
        preparedText.setLineHeightCorrection(-2);
        preparedText.drawText(g, rectTutorial, 0, Graphics.BASELINE | Graphics.TOP);
    }
    
    /**
     * Scroll arrows are drawn only when the wrapped text is at least as tall as its area, and each
     * one only while its flag is set. The up arrow reuses frame 0 of the down arrow, flipped
     * vertically by TRANS_MIRROR_ROT180, and sits one sprite height above the up-arrow area. The
     * down arrow sits on the bottom edge of the text area, and the text is then drawn at the
     * current scroll offset.
     */
    private void paintInstructions(Graphics g)
    {
        
        if (preparedInstructionsText.getTextHeight() >= rectTextInstrructions.height)
        {
            Sprite spr_arrUpDown = Resources.resSprs[Resources.SPR_ARROW];
            
            if (scrollUP)
            {
                spr_arrUpDown.setFrame(0);
                spr_arrUpDown.setTransform(Sprite.TRANS_MIRROR_ROT180);
                spr_arrUpDown.setPosition(rectItems[COMP_ID_ARR_UP].x, rectItems[COMP_ID_ARR_UP].y - spr_arrUpDown.getHeight());
                spr_arrUpDown.paint(g);
            }
            
            if (scrollDOWN)
            {
                spr_arrUpDown.setFrame(0);
                spr_arrUpDown.setTransform(Sprite.TRANS_NONE);
                spr_arrUpDown.setPosition(rectItems[COMP_ID_ARR_DOWN].x, rectTextInstrructions.y + rectTextInstrructions.height);
                spr_arrUpDown.paint(g);
            }
        }
        
        preparedInstructionsText.drawText(g, rectTextInstrructions, textOffsetY, Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * Method for painting game background
     *
     * @param g graphic context used for painting
     */
    private void paintBgGame(Graphics g)
    {
        // Fills the screen with the same dark blue that paint clears to.
        g.setColor(0, 20, 80);
        g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
    }
    
    /**
     * Method for painting top panel with moves, score and progress
     *
     * @param g graphic context used for painting
     */
    private void paintPanelTop(Graphics g)
    {
        // Draws the top panel from several pieces. A mirrored border strip goes just above the
        // board and a bar of button tiles across the top. The counter text goes on the bar's left,
        // the score right of the progress sprite, then the progress fill for the current mode and
        // the level icon in the middle.
        Sprite progres = Resources.resSprs[Resources.SPR_TIME_BAR];
        Sprite border = Resources.resSprs[Resources.SPR_GAME_BORDER];
        Sprite levelIcon = Resources.resSprs[Resources.SPR_LEVEL_ICONS];
        // The border's bottom edge meets the board's top edge.
        border.setPosition(0, rectGameArea.y - border.getHeight());
        border.setTransform(Sprite.TRANS_MIRROR);
        border.setFrame(0);
        border.paint(g);
        
        Sprite botom = Resources.resSprs[Resources.SPR_BUTON_BG];
        botom.setFrame(0);
        // The tile bar uses three frames: a left cap at x 5, middle tiles while they fit, and a
        // right cap ending 5 pixels from the right edge. On a 240-pixel screen with 20-pixel
        // tiles, the middles go at 25, 45 and so on up to 205, and the right cap at 215.
        botom.setPosition(5, (progres.getHeight() / 8) + 0);
        
        botom.paint(g);
        botom.setFrame(1);
        for (int position = botom.getWidth() + 5; position < (MainCanvas.WIDTH - 5 - botom.getWidth()); position += botom.getWidth())
        {
            botom.setPosition(position, (progres.getHeight() / 8) + 0);
            botom.paint(g);
        }
        
        botom.setFrame(2);
        botom.setPosition(MainCanvas.WIDTH - 5 - botom.getWidth(), (progres.getHeight() / 8) + 0);
        botom.paint(g);
        GFont gfont = Resources.resGFonts[Resources.GFONT_GAME];
        Rectangle rectCounterText = new Rectangle(5, progres.getHeight() / 8 + 0, botom.getWidth(), botom.getHeight());
        String counterText = " ";
        
        // Modes without a time limit show the moves left, Level.moves minus
        // MainCanvas.moveCounter, and mode 7 shows the moves made so far. The time modes show the
        // seconds left only when fewer than 10 remain: with Level.time 60 and 55 seconds gone, the
        // text is " 5".
        if (!(gameMode == 1 || gameMode == 7 || gameMode == Level.TYPE_MIXED_TIME_AND_BLOCKS || gameMode == Level.TYPE_MIXED_TIME_AND_ESCAPE))
        {
            counterText += "m:" + Integer.toString(Level.moves - MainCanvas.moveCounter);
        }
        
        else if (gameMode == 7)
        {
            counterText = " m:" + Integer.toString(MainCanvas.moveCounter);
        }
        
        else if (gameMode == 1 || gameMode == Level.TYPE_MIXED_TIME_AND_BLOCKS || gameMode == Level.TYPE_MIXED_TIME_AND_ESCAPE)
        {
            if (Level.time - RMSObjects.game.getTimeInSec() < 10)
            {
                counterText = " " + Integer.toString(Level.time - RMSObjects.game.getTimeInSec());
            }
        }
        
        // Mode 3 appends the diamonds still to bring down, and the escape modes append the jewels
        // still to pop, each clamped so it never shows below 0. The mixed time-and-escape mode
        // then appends the under-10 seconds again.
        if (gameMode == 3)
        {
            
            if (Level.diamondsCount - Game.progressSecondary >= 0)
            {
                counterText += "d" + (Level.diamondsCount - Game.progressSecondary);
            }
            
            else
            {
                counterText += "d" + 0;
            }
        }
        
        if (gameMode == Level.TYPE_ESCAPE)
        {
            
            if (Level.escapedJewels - Game.progressSecondary >= 0)
            {
                counterText += "d" + (Level.escapedJewels - Game.progressSecondary);
                System.out.println("" + (Level.escapedJewels - Game.progressSecondary) + " " + Level.escapedJewels + " " + Game.progressSecondary);
            }
            
            else
            {
                counterText += "d" + 0;
            }
        }
        
        if (gameMode == Level.TYPE_MIXED_TIME_AND_ESCAPE)
        {
            
            if (Level.escapedJewels - Game.progressSecondary >= 0)
            {
                counterText += "d" + (Level.escapedJewels - Game.progressSecondary);
                
                if (Level.time - RMSObjects.game.getTimeInSec() < 10)
                {
                    counterText += " " + Integer.toString(Level.time - RMSObjects.game.getTimeInSec());
                }
            }
            
            else
            {
                counterText += "d" + 0;
                
                if (Level.time - RMSObjects.game.getTimeInSec() < 10)
                {
                    counterText += " " + Integer.toString(Level.time - RMSObjects.game.getTimeInSec());
                }
            }
        }
        
        char[] data = counterText.toCharArray();
        // The text baseline sits at half of the rectangle's top plus height, plus a quarter of the
        // font height. With top 5, height 30 and a 16-pixel font that is 17 + 4 = 21, anchored
        // bottom-left.
        gfont.drawString(g, data, rectCounterText.x + gfont.getSpaceWidth(), ((rectCounterText.y + rectCounterText.height) / 2 + gfont.getHeight() / 4), Graphics.BOTTOM | Graphics.LEFT);
        // The progress height used by the clips below is taken from the sprite on every call.
        PROGRESH = progres.getHeight();
        // The progress sprite is centred over the board at the top of the screen, with frame 2
        // painted first as its empty background.
        progres.setPosition(rectGameArea.getCenterX() - (progres.getWidth() >> 1), 0);
        progres.setFrame(2);
        progres.paint(g);
        
        try
        {
            // The score text starts at the right edge of the progress sprite.
            Rectangle rectScoreText = new Rectangle(((rectGameArea.getCenterX() - (progres.getWidth() >> 1)) + progres.getWidth()), (progres.getHeight() / 8) + 0, mainCanvas.getWidth(), botom.getHeight());
            String scoreText = "*:" + Integer.toString(RMSObjects.game.getScore());
            
            char[] data2 = scoreText.toCharArray();
            gfont.drawString(g, data2, rectScoreText.x, ((rectScoreText.y + rectScoreText.height) / 2 + gfont.getHeight() / 4), Graphics.BOTTOM | Graphics.LEFT);
            
            if (gameMode != Level.TYPE_ESCAPE)
            {
                // The fill paints frame 0 through a clip whose top is (256 - PROGRESH * progress
                // rate) >> 8, then frame 2 with a full clip, then frame 0 clipped again. The clip
                // is reset to the full screen after each clipped paint so later drawing is not cut
                // off.
                g.setClip(rectGameArea.getCenterX() - (PROGRESH >> 1), (256 - PROGRESH * RMSObjects.game.getProgresRate()) >> 8, progres.getWidth(), progres.getHeight() - border.getHeight());
                progres.setFrame(0);
                progres.paint(g);
                g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
                progres.setFrame(2);
                progres.paint(g);
                g.setClip(rectGameArea.getCenterX() - (PROGRESH >> 1), (256 - PROGRESH * RMSObjects.game.getProgresRate()) >> 8, progres.getWidth(), progres.getHeight() - border.getHeight());
                progres.setFrame(0);
                progres.paint(g);
                g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
            }
            
            else if (gameMode != Level.TYPE_MIXED_TIME_AND_ESCAPE)
            {
                g.setClip(rectGameArea.getCenterX() - (PROGRESH >> 1), (256 - PROGRESH * (Level.time - RMSObjects.game.getTimeInSec())) >> 8, progres.getWidth(), progres.getHeight() - border.getHeight());
                progres.setFrame(0);
                progres.paint(g);
                g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
                progres.setFrame(2);
                progres.paint(g);
                g.setClip(rectGameArea.getCenterX() - (PROGRESH >> 1), (256 - PROGRESH * (Level.time - RMSObjects.game.getTimeInSec())) >> 8, progres.getWidth(), progres.getHeight() - border.getHeight());
                progres.setFrame(0);
                progres.paint(g);
                g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
            }
        }
        
        catch (Exception e)
        {
        }
        
        // Moves and blocker modes paint frame 2 once more over the bar, at the position set above,
        // with the full clip.
        if (gameMode == Level.TYPE_MOVES)
        {
            progres.setFrame(2);
            progres.paint(g);
        }
        
        if (gameMode == Level.TYPE_BLOCKER)
        {
            progres.setFrame(2);
            progres.paint(g);
        }
        
        // Modes without a case keep whatever icon frame the sprite last had.
        switch (gameMode)
        {
            case Level.TYPE_MOVES:
                levelIcon.setFrame(0);
                break;
            
            case 1:
                levelIcon.setFrame(1);
                break;
            
            case Level.TYPE_ESCAPE:
                levelIcon.setFrame(3);
                break;
            
            case 3:
                levelIcon.setFrame(2);
                break;
            
            case Level.TYPE_MIXED_TIME_AND_BLOCKS:
                levelIcon.setFrame(4);
                break;
            
            case Level.TYPE_BLOCKER:
                levelIcon.setFrame(4);
                break;
            
            case Level.TYPE_MIXED_TIME_AND_ESCAPE:
                levelIcon.setFrame(3);
                break;
            
            case 7:
                levelIcon.setFrame(0);
                break;
            
            case 8:
                levelIcon.setFrame(4);
                break;
        }
        
        // The icon is centred horizontally over the board and vertically within the progress
        // sprite's height.
        levelIcon.setPosition((rectGameArea.getCenterX() - (levelIcon.getWidth() / 2)), ((progres.getHeight() / 2 - (levelIcon.getHeight() / 2))));
        levelIcon.paint(g);
    }
    
    /**
     * Method for painting bottom panel border
     *
     * @param g graphic context used for painting
     */
    private void paintPanelBottom(Graphics g)
    {
        // The border strip's top edge sits on the board's bottom edge; the status screens draw it
        // too, over the text band.
        Sprite border = Resources.resSprs[Resources.SPR_GAME_BORDER];
        border.setPosition(0, rectGameArea.getBottom());
        border.setFrame(0);
        border.paint(g);
    }
    
    /**
     * Method for painting function keys
     *
     * @param g graphic context used for painting
     */
    private void paintFK(Graphics g)
    {
        // Draws the soft-key buttons for the current status. A left button is frame 1 pushed half
        // off the left edge plus frame 2 beside it; a right button is frame 1 half off the right
        // edge plus frame 0 before it. Labels from SPR_MNU_FK are centred in the button row: on a
        // 320-pixel canvas with 40-pixel buttons and 20-pixel labels they sit at y 320 - 40 + 20 -
        // 10 = 290.
        Sprite sprFK = Resources.resSprs[Resources.SPR_MNU_FK];
        Sprite funKey = Resources.resSprs[Resources.SPR_BUTON_BG];
        
        if (status == STATUS_GAME)
        {
            funKey.setFrame(1);
            funKey.setPosition(0 - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(2);
            funKey.setPosition(((funKey.getWidth() / 2) + 0), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(1);
            funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(0);
            funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2) - funKey.getWidth(), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            sprFK.setFrame(3);
            sprFK.setPosition(0, mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
            sprFK.paint(g);
            sprFK.setFrame(4);
            sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(), mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
            sprFK.paint(g);
        }
        
        else if (status == STATUS_REALY_QUIT)
        {
            funKey.setFrame(1);
            funKey.setPosition(0 - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(2);
            funKey.setPosition(((funKey.getWidth() / 2) + 0), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(1);
            funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(0);
            funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2) - funKey.getWidth(), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            sprFK.setFrame(1);
            sprFK.setPosition(0, mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
            sprFK.paint(g);
            sprFK.setFrame(2);
            sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(), mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
            sprFK.paint(g);
        }
        
        else if (status == STATUS_RESULTDIALOG)
        {
            
            // On game over both buttons are drawn; on a completed level only the left one; with
            // neither, nothing.
            if (RMSObjects.game.isGameOver())
            {
                funKey.setFrame(1);
                funKey.setPosition(0 - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
                funKey.paint(g);
                funKey.setFrame(2);
                funKey.setPosition(((funKey.getWidth() / 2) + 0), mainCanvas.getHeight() - funKey.getHeight());
                funKey.paint(g);
                funKey.setFrame(1);
                funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
                funKey.paint(g);
                funKey.setFrame(0);
                funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2) - funKey.getWidth(), mainCanvas.getHeight() - funKey.getHeight());
                funKey.paint(g);
                sprFK.setFrame(0);
                sprFK.setPosition(0, mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
                sprFK.paint(g);
                sprFK.setFrame(5);
                sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(), mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
                sprFK.paint(g);
            }
            
            else if (RMSObjects.game.isLevelDone())
            {
                funKey.setFrame(1);
                funKey.setPosition(0 - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
                funKey.paint(g);
                funKey.setFrame(2);
                funKey.setPosition(((funKey.getWidth() / 2) + 0), mainCanvas.getHeight() - funKey.getHeight());
                funKey.paint(g);
                sprFK.setFrame(1);
                sprFK.setPosition(rectItems[COMP_ID_HINT].x, mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
                sprFK.paint(g);
            }
        }
        
        else if (status == STATUS_INSTRUCTIONS)
        {
            // The instructions and the in-game menu draw only a right button.
            funKey.setFrame(1);
            funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(0);
            funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2) - funKey.getWidth(), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            sprFK.setFrame(9);
            sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(), mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
            sprFK.paint(g);
        }
        
        else if (status == STATUS_INGAMEMENU)
        {
            funKey.setFrame(1);
            funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(0);
            funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2) - funKey.getWidth(), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            sprFK.setFrame(9);
            sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(), mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
            sprFK.paint(g);
        }
        
        else if (status == STATUS_LAST_MESSAGE)
        {
            funKey.setFrame(1);
            funKey.setPosition(0 - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(2);
            funKey.setPosition(((funKey.getWidth() / 2) + 0), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            sprFK.setFrame(1);
            sprFK.setPosition(rectItems[COMP_ID_HINT].x, mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
            sprFK.paint(g);
        }
        
        else if (status == STATUS_TUTORIAL)
        {
            funKey.setFrame(1);
            funKey.setPosition(0 - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(2);
            funKey.setPosition(((funKey.getWidth() / 2) + 0), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            sprFK.setFrame(1);
            sprFK.setPosition(rectItems[COMP_ID_HINT].x, mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
            sprFK.paint(g);
        }
        
        else if (status == STATUS_STARTSCREEN)
        {
            funKey.setFrame(1);
            funKey.setPosition(0 - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(2);
            funKey.setPosition(((funKey.getWidth() / 2) + 0), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            sprFK.setFrame(1);
            sprFK.setPosition(rectItems[COMP_ID_HINT].x, mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
            sprFK.paint(g);
        }
        
        else if (status == STATUS_RESTARTSCREEN)
        {
            // The restart confirmation draws both buttons with the same label frames, 1 and 2, as
            // the quit confirmation.
            funKey.setFrame(1);
            funKey.setPosition(0 - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(2);
            funKey.setPosition(((funKey.getWidth() / 2) + 0), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(1);
            funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(0);
            funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2) - funKey.getWidth(), mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            sprFK.setFrame(1);
            sprFK.setPosition(rectItems[COMP_ID_HINT].x, mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
            sprFK.paint(g);
            sprFK.setFrame(2);
            sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(), mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (sprFK.getHeight() / 2));
            sprFK.paint(g);
        }
    }
    
    /**
     * Method for painting text dialog
     *
     * @param g graphic context used for painting
     */
    private void paintTextDialog(Graphics g)
    {
        // Fills a band across the full canvas width, level with the board and as tall as it, then
        // draws the light border image at the band's top edge.
        g.setColor(10, 60, 120);
        g.fillRect(0, rectTextDialog.y, mainCanvas.getWidth(), rectTextDialog.height);
        Image border = Resources.resImgs[Resources.IMG_GAME_BORDER_LIGHT];
        g.drawImage(border, 0, rectTextDialog.y, Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * Method for painting result text to GUI according to game result
     *
     * @param g graphic context used for painting
     */
    private void paintResultText(Graphics g)
    {
        
        // A completed level is checked before game over, in the same order as in update.
        if (RMSObjects.game.isLevelDone())
        {
            paintWin(g);
        }
        
        else if (RMSObjects.game.isGameOver())
        {
            paintLose(g);
        }
    }
    
    /**
     * Method for painting result text to GUI if win
     *
     * @param g graphic context used for painting
     */
    private void paintWin(Graphics g)
    {
        // Stars sit two menu-font lines below defaultY, which is one game-font line below the
        // board top. Three stars are centred at the screen middle and one star width to each side.
        // Two stars are anchored left and right on the middle line so they meet there, one star is
        // centred, and a score below Level.minScore draws none.
        GFont gfont = Resources.resGFonts[Resources.GFONT_GAME];
        GFont gfontSmall = Resources.resGFonts[Resources.GFONT_MNU];
        Image stars = Resources.resImgs[Resources.IMG_STAR];
        
        int defaultY = rectTextDialog.y + gfont.getHeight();
        int score = RMSObjects.game.getScore();
        
        if (score >= Level.highScore)
        {
            //3 stars
            g.drawImage(stars, ((MainCanvas.WIDTH) >> 1), (gfontSmall.getHeight() * 2) + defaultY, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(stars, ((MainCanvas.WIDTH) >> 1) - (stars.getWidth()), (gfontSmall.getHeight() * 2) + defaultY, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(stars, ((MainCanvas.WIDTH) >> 1) + (stars.getWidth()), (gfontSmall.getHeight() * 2) + defaultY, Graphics.HCENTER | Graphics.TOP);
        }
        
        else if (score >= Level.midleScore)
        {
            //2 stars
            g.drawImage(stars, ((MainCanvas.WIDTH) >> 1), (gfontSmall.getHeight() * 2) + defaultY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(stars, ((MainCanvas.WIDTH) >> 1), (gfontSmall.getHeight() * 2) + defaultY, Graphics.TOP | Graphics.RIGHT);
        }
        
        else if (score >= Level.minScore)
        {
            //one star
            g.drawImage(stars, ((MainCanvas.WIDTH) >> 1), (gfontSmall.getHeight() * 2) + defaultY, Graphics.HCENTER | Graphics.TOP);
        }
        
        //draw you won
        gfontSmall.drawString(g, Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_TITLE).toCharArray(), (MainCanvas.WIDTH) >> 1, defaultY, Graphics.BASELINE | Graphics.TOP);
        
        //draw score info
        gfontSmall.drawString(g, (Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_SCORE) + " : " + (score - RMSObjects.game.getBombScore() - RMSObjects.game.getEscScore() - RMSObjects.game.getDownScore())).toCharArray(), (MainCanvas.WIDTH) >> 1, ((MainCanvas.HEIGHT) >> 1) - gfontSmall.getHeight(), Graphics.BASELINE | Graphics.TOP);
        // The score line above shows the total minus the bomb, escape and downfall parts, so a
        // score of 6000 with 500 from bombs and nothing else reads 5500. This line shows the bomb
        // part.
        gfontSmall.drawString(g, (Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_BOMB_LEFT) + " : " + RMSObjects.game.getBombScore()).toCharArray(), (MainCanvas.WIDTH) >> 1, ((MainCanvas.HEIGHT) >> 1) + (gfontSmall.getHeight() >> 1), Graphics.BASELINE | Graphics.TOP);
        
        // Only TYPE_ESCAPE and mode 3 add a line for their own part.
        if (gameMode == Level.TYPE_ESCAPE)
        {
            gfontSmall.drawString(g, (Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_RING) + " : " + RMSObjects.game.getEscScore()).toCharArray(), (MainCanvas.WIDTH) >> 1, ((MainCanvas.HEIGHT) >> 1) + (gfontSmall.getHeight()) * 2, Graphics.BASELINE | Graphics.TOP);
        }
        
        else if (gameMode == 3)
        {
            gfontSmall.drawString(g, (Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_DIAMOND) + " : " + RMSObjects.game.getDownScore()).toCharArray(), (MainCanvas.WIDTH) >> 1, ((MainCanvas.HEIGHT) >> 1) + (gfontSmall.getHeight()) * 2, Graphics.BASELINE | Graphics.TOP);
        }
        
        // The full score is drawn two menu-font lines above the board bottom.
        gfontSmall.drawString(g, ("TOTAL : " + score).toCharArray(), (MainCanvas.WIDTH) >> 1, rectTextDialog.getBottom() - (gfontSmall.getHeight() * 2), Graphics.BASELINE | Graphics.TOP);
    }
    
    /**
     * Method for painting result text to GUI if lose
     *
     * @param g graphic context used for painting
     */
    private void paintLose(Graphics g)
    {
        // Draws the lose title, a game-over line one line above the screen middle, and one reason
        // line chosen by getLoseMode values 1 to 4; any other value draws no reason. The total
        // score goes one line above the board bottom.
        GFont gfont = Resources.resGFonts[Resources.GFONT_GAME];
        GFont gfontSmall = Resources.resGFonts[Resources.GFONT_MNU];
        Sprite icon = Resources.resSprs[Resources.SPR_MNU_FK];
        icon.setFrame(2);
        int defaultY = rectTextDialog.y + gfont.getHeight();
        int score = RMSObjects.game.getScore();
        
        gfontSmall.drawString(g, (Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_TITLE_LOSE)).toCharArray(), (MainCanvas.WIDTH) >> 1, (defaultY), Graphics.BASELINE | Graphics.TOP);
        gfontSmall.drawString(g, (Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_GAME_OVER)).toCharArray(), (MainCanvas.WIDTH) >> 1, ((MainCanvas.HEIGHT) >> 1) - gfontSmall.getHeight(), Graphics.BASELINE | Graphics.TOP);
        
        icon.setPosition(icon.getWidth(), ((MainCanvas.HEIGHT) >> 1) - (gfontSmall.getHeight()) - (icon.getHeight() >> 1) + (gfontSmall.getHeight() >> 1));
        switch (RMSObjects.game.getLoseMode())
        {
            
            case 1:
            {
                gfontSmall.drawString(g, (Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_LOSE_OUT_OF_MOVES)).toCharArray(), (MainCanvas.WIDTH) >> 1, (defaultY + (gfontSmall.getHeight()) * 2), Graphics.BASELINE | Graphics.TOP);
                break;
            }
            
            case 2:
            {
                gfontSmall.drawString(g, (Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_LOSE_OUT_OF_OPTIONS)).toCharArray(), (MainCanvas.WIDTH) >> 1, (defaultY + (gfontSmall.getHeight()) * 2), Graphics.BASELINE | Graphics.TOP);
                break;
            }
            
            case 3:
            {
                gfontSmall.drawString(g, (Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_LOSE_OUT_OF_TIMES)).toCharArray(), (MainCanvas.WIDTH) >> 1, (defaultY + (gfontSmall.getHeight()) * 2), Graphics.BASELINE | Graphics.TOP);
                break;
            }
            
            case 4:
            {
                gfontSmall.drawString(g, (Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_LOSE_BUBBLE_ESCAPED)).toCharArray(), (MainCanvas.WIDTH) >> 1, (defaultY + (gfontSmall.getHeight()) * 2), Graphics.BASELINE | Graphics.TOP);
                break;
            }
        }
        
        gfontSmall.drawString(g, ("TOTAL : " + score).toCharArray(), (MainCanvas.WIDTH) >> 1, rectTextDialog.getBottom() - (gfontSmall.getHeight()), Graphics.BASELINE | Graphics.TOP);
    }
    
    /**
     * Returns the scoreValue of the first item in the game-id-0 list of the normal or bonus table,
     * or 0 when the list is null or empty. Items written by addScoreToTable carry a rating from 1
     * to 3 in scoreValue.
     */
    private int getTopScore()
    {
        int iTopScore = 0;
        
        if (!bonusPack)
        {
            Vector tempScore = RMSObjects.localScores.getScoresForGame(0);
            int iCount = 0;
            
            if (tempScore != null)
            {
                iCount = tempScore.size();
            }
            
            if (iCount > 0)
            {
                PowV2ScoreItem item = (PowV2ScoreItem) tempScore.elementAt(0);
                iTopScore = item.scoreValue;
            }
        }
        
        else
        {
            Vector tempScore = RMSObjects.localScoresBonus.getScoresForGame(0);
            int iCount = 0;
            
            if (tempScore != null)
            {
                iCount = tempScore.size();
            }
            
            if (iCount > 0)
            {
                PowV2ScoreItem item = (PowV2ScoreItem) tempScore.elementAt(0);
                iTopScore = item.scoreValue;
            }
        }
        
        return iTopScore;
    }
    
    /**
     * Method for painting dialog items
     *
     * @param g graphic context used for painting
     */
    private void paintMenuDialogItems(Graphics g)
    {
        // Draws the four menu rows: restart, sounds, instructions and main menu. Each row gets a
        // tile bar laid as in the top panel, using SPR_BUTON_BG for the selected row and
        // SPR_BUTON_BG2 otherwise. On the bar goes a time-bar button, frame 1 when selected and 0
        // otherwise, with a label to its right and an icon centred on the button.
        Sprite sprBtns = Resources.resSprs[Resources.SPR_TIME_BAR];
        Sprite botom = Resources.resSprs[Resources.SPR_BUTON_BG];
        Sprite icons = Resources.resSprs[Resources.SPR_MENU_ICONS];
        
        itemLabel.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONT), rectDialog.width);
        int iSelectedFrame = 1;
        // Vertical offset that centres a tile bar on a button row: a 40-pixel button and a
        // 30-pixel tile give 20 - 15 = 5.
        int iYOffsetSlc = (sprBtns.getHeight() / 2) - (botom.getHeight() / 2);
        
        if (selectedCompId == COMP_ID_RESTART)
        {
            botom = Resources.resSprs[Resources.SPR_BUTON_BG];
        }
        
        else
        {
            botom = Resources.resSprs[Resources.SPR_BUTON_BG2];
        }
        
        botom.setFrame(0);
        botom.setPosition(5, rectItems[COMP_ID_RESTART].y + iYOffsetSlc);
        botom.paint(g);
        botom.setFrame(1);
        
        // Middle tiles start one tile width past the screen's left edge and are each shifted right
        // by 5, so they follow the left cap drawn at x 5.
        for (int positionX = botom.getWidth(); positionX < (MainCanvas.WIDTH - 5 - botom.getWidth()); positionX += botom.getWidth())
        {
            botom.setPosition(positionX + 5, rectItems[COMP_ID_RESTART].y + iYOffsetSlc);
            botom.paint(g);
        }
        
        botom.setFrame(2);
        // The right cap ends 5 pixels from the screen's right edge, since WIDTH + 5 - w - 10
        // equals WIDTH - w - 5.
        botom.setPosition(MainCanvas.WIDTH + 5 - botom.getWidth() - 10, rectItems[COMP_ID_RESTART].y + iYOffsetSlc);
        botom.paint(g);
        
        if (selectedCompId == COMP_ID_SOUNDS)
        {
            botom = Resources.resSprs[Resources.SPR_BUTON_BG];
        }
        
        else
        {
            botom = Resources.resSprs[Resources.SPR_BUTON_BG2];
        }
        
        botom.setFrame(0);
        botom.setPosition(5, rectItems[COMP_ID_SOUNDS].y + iYOffsetSlc);
        botom.paint(g);
        botom.setFrame(1);
        
        for (int positionX = botom.getWidth(); positionX < (MainCanvas.WIDTH - 5 - botom.getWidth()); positionX += botom.getWidth())
        {
            botom.setPosition(positionX + 5, rectItems[COMP_ID_SOUNDS].y + iYOffsetSlc);
            botom.paint(g);
        }
        
        botom.setFrame(2);
        botom.setPosition(MainCanvas.WIDTH + 5 - botom.getWidth() - 10, rectItems[COMP_ID_SOUNDS].y + iYOffsetSlc);
        botom.paint(g);
        
        if (selectedCompId == COMP_ID_INSTRUCTION)
        {
            botom = Resources.resSprs[Resources.SPR_BUTON_BG];
        }
        
        else
        {
            botom = Resources.resSprs[Resources.SPR_BUTON_BG2];
        }
        
        botom.setFrame(0);
        botom.setPosition(5, rectItems[COMP_ID_INSTRUCTION].y + iYOffsetSlc);
        botom.paint(g);
        botom.setFrame(1);
        
        for (int positionX = botom.getWidth(); positionX < (MainCanvas.WIDTH - 5 - botom.getWidth()); positionX += botom.getWidth())
        {
            botom.setPosition(positionX + 5, rectItems[COMP_ID_INSTRUCTION].y + iYOffsetSlc);
            botom.paint(g);
        }
        
        botom.setFrame(2);
        botom.setPosition(MainCanvas.WIDTH + 5 - botom.getWidth() - 10, rectItems[COMP_ID_INSTRUCTION].y + iYOffsetSlc);
        botom.paint(g);
        
        if (selectedCompId == COMP_ID_MAINMENU)
        {
            botom = Resources.resSprs[Resources.SPR_BUTON_BG];
        }
        
        else
        {
            botom = Resources.resSprs[Resources.SPR_BUTON_BG2];
        }
        
        botom.setFrame(0);
        botom.setPosition(5, rectItems[COMP_ID_MAINMENU].y + iYOffsetSlc);
        botom.paint(g);
        botom.setFrame(1);
        
        for (int positionX = botom.getWidth(); positionX < (MainCanvas.WIDTH - 5 - botom.getWidth()); positionX += botom.getWidth())
        {
            botom.setPosition(positionX + 5, rectItems[COMP_ID_MAINMENU].y + iYOffsetSlc);
            botom.paint(g);
        }
        
        botom.setFrame(2);
        botom.setPosition(MainCanvas.WIDTH + 5 - botom.getWidth() - 10, rectItems[COMP_ID_MAINMENU].y + iYOffsetSlc);
        botom.paint(g);
        Rectangle rectText = new Rectangle(5 + botom.getWidth() / 2 + sprBtns.getWidth(), rectItems[COMP_ID_RESUME].y + iYOffsetSlc, mainCanvas.getWidth(), botom.getHeight());
        Rectangle rectText2 = new Rectangle(5 + botom.getWidth() / 2 + sprBtns.getWidth(), rectItems[COMP_ID_RESTART].y + iYOffsetSlc, mainCanvas.getWidth(), botom.getHeight());
        int iFrame = 0;
        
        if (selectedCompId == COMP_ID_RESTART)
        {
            iFrame += iSelectedFrame;
        }
        
        sprBtns.setFrame(iFrame);
        sprBtns.setPosition(5 + botom.getWidth() / 2, rectItems[COMP_ID_RESTART].y);
        sprBtns.paint(g);
        //paint restart button
        itemLabel.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART), rectDialog.width);
        // Each label's rectangle top is the row top plus a quarter of the label's wrapped height,
        // and the text is anchored bottom-left there.
        rectText2.y = rectItems[COMP_ID_RESTART].y + (itemLabel.getTextHeight() / 4);
        itemLabel.drawText(g, rectText2, 0, Graphics.BOTTOM | Graphics.LEFT);
        icons.setFrame(5);
        icons.setPosition((5 + botom.getWidth() / 2) + sprBtns.getWidth() / 2 - (icons.getWidth() / 2), rectItems[COMP_ID_RESTART].y + sprBtns.getHeight() / 2 - (icons.getHeight() / 2));
        icons.paint(g);
        //paint music button
        iFrame = 0;
        
        if (selectedCompId == COMP_ID_SOUNDS)
        {
            iFrame += iSelectedFrame;
        }
        
        sprBtns.setFrame(iFrame);
        sprBtns.setPosition((5 + botom.getWidth() / 2), rectItems[COMP_ID_SOUNDS].y);
        sprBtns.paint(g);
        // The sounds row shows the on or off text, and icon frame 3 or 4, from the sound manager's
        // current state, so it updates as soon as sound is toggled.
        itemLabel.prepareText(MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON) : Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), rectDialog.width);
        rectText2.y = rectItems[COMP_ID_SOUNDS].y + (itemLabel.getTextHeight() / 4);
        itemLabel.drawText(g, rectText2, 0, Graphics.BOTTOM | Graphics.LEFT);
        icons.setFrame(MainCanvas.soundManager.IsSoundOn() ? 3 : 4);
        icons.setPosition((5 + botom.getWidth() / 2) + sprBtns.getWidth() / 2 - (icons.getWidth() / 2), rectItems[COMP_ID_SOUNDS].y + sprBtns.getHeight() / 2 - (icons.getHeight() / 2));
        icons.paint(g);
        //paint instruction button
        iFrame = 0;
        
        if (selectedCompId == COMP_ID_INSTRUCTION)
        {
            iFrame += iSelectedFrame;
        }
        
        sprBtns.setFrame(iFrame);
        sprBtns.setPosition((5 + botom.getWidth() / 2), rectItems[COMP_ID_INSTRUCTION].y);
        sprBtns.paint(g);
        itemLabel.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectDialog.width);
        rectText.y = rectItems[COMP_ID_INSTRUCTION].y + (itemLabel.getTextHeight() / 4);
        itemLabel.drawText(g, rectText, 0, Graphics.BOTTOM | Graphics.LEFT);
        icons.setFrame(1);
        icons.setPosition((5 + botom.getWidth() / 2) + sprBtns.getWidth() / 2 - (icons.getWidth() / 2), rectItems[COMP_ID_INSTRUCTION].y + sprBtns.getHeight() / 2 - (icons.getHeight() / 2));
        icons.paint(g);
        //paint main menu button
        iFrame = 0;
        
        if (selectedCompId == COMP_ID_MAINMENU)
        {
            iFrame += iSelectedFrame;
        }
        
        sprBtns.setFrame(iFrame);
        sprBtns.setPosition((5 + botom.getWidth() / 2), rectItems[COMP_ID_MAINMENU].y);
        sprBtns.paint(g);
        itemLabel.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MENU), rectDialog.width);
        rectText2.y = rectItems[COMP_ID_MAINMENU].y + (itemLabel.getTextHeight() / 4);
        itemLabel.drawText(g, rectText2, 0, Graphics.BOTTOM | Graphics.LEFT);
        icons.setFrame(6);
        icons.setPosition((5 + botom.getWidth() / 2) + sprBtns.getWidth() / 2 - (icons.getWidth() / 2), rectItems[COMP_ID_MAINMENU].y + sprBtns.getHeight() / 2 - (icons.getHeight() / 2));
        icons.paint(g);
    }
    
    /**
     * Method called if key was pressed
     */
    public void keyPressed(int keyCode)
    {
    }
    
    /**
     * Method called if key was released
     */
    public void keyReleased(int keyCode)
    {
        
        // Whichever branch runs, the screen is repainted at the end of this method.
        switch (status)
        {
            
            case STATUS_GAME:
                // The right soft key saves and opens the menu, the left one shows a hint. Actions 3,
                // 4, 1 and 2 move the cursor, and 5 picks or drops, each with a sound when sound is
                // on.
                if (Keys.isFKRightCode(keyCode))
                {
                    setGameMenuStatus();
                }
                
                else if (Keys.isFKLeftCode(keyCode))
                {
                    RMSObjects.game.showHint();
                }
                
                else if (Keys.isActionGeneratedByKey(3, keyCode))
                {
                    
                    if (MainCanvas.soundManager.IsSoundOn())
                    {
                        MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                    }
                    
                    RMSObjects.game.moveLeft();
                }
                
                else if (Keys.isActionGeneratedByKey(4, keyCode))
                {
                    
                    if (MainCanvas.soundManager.IsSoundOn())
                    {
                        MainCanvas.soundManager.Play(Sounds.MUSIC_SWAP, 1);
                    }
                    
                    RMSObjects.game.moveRight();
                }
                
                else if (Keys.isActionGeneratedByKey(1, keyCode))
                {
                    
                    if (MainCanvas.soundManager.IsSoundOn())
                    {
                        MainCanvas.soundManager.Play(Sounds.MUSIC_SWAP, 1);
                    }
                    
                    RMSObjects.game.moveUp();
                }
                
                else if (Keys.isActionGeneratedByKey(2, keyCode))
                {
                    
                    if (MainCanvas.soundManager.IsSoundOn())
                    {
                        MainCanvas.soundManager.Play(Sounds.MUSIC_SWAP, 1);
                    }
                    
                    RMSObjects.game.moveDown();
                }
                
                else if (Keys.isActionGeneratedByKey(5, keyCode))
                {
                    
                    if (MainCanvas.soundManager.IsSoundOn())
                    {
                        MainCanvas.soundManager.Play(Sounds.MUSIC_SWAP, 1);
                    }
                    
                    RMSObjects.game.DragOrDrop();
                }
                
                break;
            
            // On the quit confirmation, the right soft key returns to the in-game menu. The left
            // soft key replaces this screen with the main menu and, when sound is on, switches to
            // the looping menu music.
            case STATUS_REALY_QUIT:
                
                if (Keys.isFKRightCode(keyCode))
                {
                    status = STATUS_INGAMEMENU;
                }
                if (Keys.isFKLeftCode(keyCode))
                {
                    mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
                    
                    if (MainCanvas.soundManager.IsSoundOn())
                    {
                        MainCanvas.soundManager.Stop();
                        MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                    }
                    reset();
                }

                break;
            
            // The final message leaves to the main menu on the left soft key.
            case STATUS_LAST_MESSAGE:
                
                if (Keys.isFKLeftCode(keyCode))
                {
                    mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_NONE));
                }
                
                break;
            
            case STATUS_TUTORIAL:
                
                // Raw code -7 is accepted alongside the left soft key. With controlsTut at 0, the
                // first press raises it to 1, which on level 0 switches paintTutorial from the
                // controls page to the mode's text. The next press opens the goal screen, and once
                // controlsTut is past 1 these keys do nothing here.
                if ((Keys.isFKLeftCode(keyCode) || keyCode == -7))
                {
                    
                    if (MainCanvas.controlsTut == 0)
                    {
                        
                        MainCanvas.controlsTut++;
                    }
                    
                    else if (MainCanvas.controlsTut == 1)
                    {
                        status = STATUS_STARTSCREEN;
                    }
                }
                
                break;
            
            case STATUS_STARTSCREEN:
                
                // The goal screen starts play on the left soft key or raw code -7.
                if ((Keys.isFKLeftCode(keyCode) || keyCode == -7))
                {
                    status = STATUS_GAME;
                }
                
                break;
            
            case STATUS_RESTARTSCREEN:
                
                // A confirmed restart reloads the level data, zeroes MainCanvas.moveCounter and
                // restarts the game in its current mode, passing Level.level2 only for the two
                // block modes. The level must be reloaded first so that restartGame receives fresh
                // Level values.
                if (Keys.isFKLeftCode(keyCode))
                {
                    
                    if (!bonusPack)
                    {
                        Level.getLevel(actualLevel);
                    }
                    
                    else
                    {
                        Level.getBonusLevel(actualLevel);
                    }
                    
                    MainCanvas.moveCounter = 0;
                    
                    if (gameMode == Level.TYPE_MIXED_TIME_AND_BLOCKS || gameMode == Level.TYPE_BLOCKER)
                    {
                        RMSObjects.game.restartGame(RMSObjects.game.getMode(), Level.level2, Level.level, Level.colors);
                    }
                    
                    else
                    {
                        RMSObjects.game.restartGame(RMSObjects.game.getMode(), 1, Level.level, Level.colors);
                    }
                    
                    status = STATUS_GAME;
                    reset();
                }
                
                else if (Keys.isFKRightCode(keyCode))
                {
                    status = STATUS_INGAMEMENU;
                }
                
                break;
            
            case STATUS_RESULTDIALOG:
                keyReleasedResult(keyCode);
                break;
            
            case STATUS_INSTRUCTIONS:
                
                // Leaving the instructions resets scrolling, so the next visit starts at the top
                // with only the down arrow.
                if (Keys.isFKRightCode(keyCode))
                {
                    status = STATUS_INGAMEMENU;
                    this.textOffsetY = 0;
                    this.scrollUP = false;
                    this.scrollDOWN = true;
                }
                
                break;
            
            case STATUS_INGAMEMENU:
                
                // The right soft key resumes play from anywhere in the menu; every other key goes
                // to list navigation.
                if (Keys.isFKRightCode(keyCode))
                {
                    status = STATUS_GAME;
                }
                
                else
                {
                    keyReleasedMenuGame(keyCode);
                }
                
                break;
        }
        
        mainCanvas.repaint();
    }
    
    /**
     * Saves record store 0, creating it first when it does not exist, and opens the in-game menu.
     * The store index comes from the mapping with argument 0, and that rmsConnects entry must
     * already exist, as beforeShow creates it.
     */
    private void setGameMenuStatus()
    {
        int rmstype = getRMSConnectIdByGameType(0);
        
        if (!RMSObjects.rmsConnects[rmstype].isExist())
        {
            RMSObjects.rmsConnects[rmstype].create();
        }
        
        RMSObjects.rmsConnects[rmstype].save();
        status = STATUS_INGAMEMENU;
        System.out.println("" + selectedCompId + " " + selectedCompId + " " + selectedCompId + " " + selectedCompId + " " + selectedCompId + " " + selectedCompId);
    }
    
    /**
     * Method called if menu key was released
     *
     * @param keyCode number code of key released
     */
    private void keyReleasedMenuGame(int keyCode)
    {
        System.out.println("selected com id: " + selectedCompId);
        
        // List navigation wraps: up and down cycle resume, restart, sounds, instructions, main
        // menu and back to resume, and action 5 activates the selected row. Any other selected id
        // is reset to COMP_ID_RESTART, the first row, and the key is otherwise ignored.
        switch (selectedCompId)
        {
            
            default:
                selectedCompId = COMP_ID_RESTART;
                mainCanvas.repaint();
                break;
            
            case COMP_ID_RESTART:
                
                if (Keys.isActionGeneratedByKey(1, keyCode))
                {
                    selectedCompId = COMP_ID_RESUME;
                }
                
                else if (Keys.isActionGeneratedByKey(2, keyCode))
                {
                    selectedCompId = COMP_ID_SOUNDS;
                }
                
                else if (Keys.isActionGeneratedByKey(5, keyCode))
                {
                    // Activating restart asks for confirmation first instead of restarting
                    // straight away.
                    status = STATUS_RESTARTSCREEN;
                }
                
                break;
            
            case COMP_ID_RESUME:
                
                if (Keys.isActionGeneratedByKey(1, keyCode))
                {
                    selectedCompId = COMP_ID_MAINMENU;
                }
                
                else if (Keys.isActionGeneratedByKey(2, keyCode))
                {
                    selectedCompId = COMP_ID_RESTART;
                }
                
                else if (Keys.isActionGeneratedByKey(5, keyCode))
                {
                    // Resume returns to play and clears this screen's score and stars fields.
                    status = STATUS_GAME;
                    reset();
                }
                
                break;
            
            case COMP_ID_SOUNDS:
                
                if (Keys.isActionGeneratedByKey(1, keyCode))
                {
                    selectedCompId = COMP_ID_RESTART;
                }
                
                else if (Keys.isActionGeneratedByKey(2, keyCode))
                {
                    selectedCompId = COMP_ID_INSTRUCTION;
                }
                
                else if (Keys.isActionGeneratedByKey(5, keyCode))
                {
                    
                    // Toggles sound: switching off stops playback, and switching on restarts the
                    // looping game music. Either way the new state, 0 or 1, is saved with
                    // SoundSettings.
                    if (MainCanvas.soundManager.IsSoundOn())
                    {
                        sound = 0;
                        MainCanvas.soundManager.SetSoundOn(false);
                        MainCanvas.soundManager.Stop();
                    }
                    
                    else
                    {
                        sound = 1;
                        MainCanvas.soundManager.SetSoundOn(true);
                        MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                    }
                    
                    SoundSettings.save(sound);
                }
                
                break;
            
            case COMP_ID_INSTRUCTION:
                
                if (Keys.isActionGeneratedByKey(1, keyCode))
                {
                    selectedCompId = COMP_ID_SOUNDS;
                }
                
                else if (Keys.isActionGeneratedByKey(2, keyCode))
                {
                    selectedCompId = COMP_ID_MAINMENU;
                }
                
                else if (Keys.isActionGeneratedByKey(5, keyCode))
                {
                    status = STATUS_INSTRUCTIONS;
                }
                
                break;
            
            case COMP_ID_MAINMENU:
                
                if (Keys.isActionGeneratedByKey(1, keyCode))
                {
                    selectedCompId = COMP_ID_INSTRUCTION;
                }
                
                else if (Keys.isActionGeneratedByKey(2, keyCode))
                {
                    selectedCompId = COMP_ID_RESUME;
                }
                
                else if (Keys.isActionGeneratedByKey(5, keyCode))
                {
                    // Main menu goes through the quit confirmation first.
                    status = STATUS_REALY_QUIT;
                }
                
                break;
        }
    }
    
    /**
     * Method called if key result was released
     *
     * @param keyCode number code of key released
     */
    private void keyReleasedResult(int keyCode)
    {
        
        // On game over, the right soft key or raw code -7 leaves to the main menu with menu music.
        // The left soft key reloads the level, zeroes the move counter, restarts the game and
        // shows the goal screen again with the game music restarted.
        if (RMSObjects.game.isGameOver())
        {
            
            if (Keys.isFKRightCode(keyCode) || keyCode == -7)
            {
                reset();
                mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
                MainCanvas.soundManager.Stop();
                
                if (MainCanvas.soundManager.IsSoundOn())
                {
                    MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                }
            }
            
            else if (Keys.isFKLeftCode(keyCode))
            {
                reset();
                if (bonusPack) Level.getBonusLevel(actualLevel);
                else Level.getLevel(actualLevel);
                MainCanvas.moveCounter = 0;
                
                if (gameMode == Level.TYPE_MIXED_TIME_AND_BLOCKS || gameMode == Level.TYPE_BLOCKER)
                {
                    status = STATUS_STARTSCREEN;
                    RMSObjects.game.restartGame(RMSObjects.game.getMode(), Level.level2, Level.level, Level.colors);
                }
                
                else
                {
                    status = STATUS_STARTSCREEN;
                    RMSObjects.game.restartGame(RMSObjects.game.getMode(), 1, Level.level, Level.colors);
                }

                MainCanvas.soundManager.Stop();
                
                if (MainCanvas.soundManager.IsSoundOn())
                {
                    MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                }
            }
        }
        
        else if (RMSObjects.game.isLevelDone())
        {
            // Runs on every key release on a won level, before the key is examined. Finishing
            // level 19 while MainCanvas.slcPack is 0 moves it to 1, and finishing level 39 while
            // it is 1 moves it to 2, each time zeroing MainCanvas.counterY. The slcPack checks
            // keep each step from repeating.
            if (actualLevel == 19 && MainCanvas.slcPack == 0)
            {
                MainCanvas.slcPack++;
                MainCanvas.counterY = 0;
                System.out.println("koooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo: " + MainCanvas.slcPack);
            }
            
            else if (actualLevel == 39 && MainCanvas.slcPack == 1)
            {
                MainCanvas.slcPack++;
                MainCanvas.counterY = 0;
                System.out.println("koooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo: " + MainCanvas.slcPack);
            }
            
            System.out.println("level: pum pum " + level);
            
            // Continuing stores the rating first. Then the last level, 59 for the normal pack or
            // 19 for the bonus pack, shows the final message, and any other level opens the
            // matching level-select screen. Status is first set to the goal screen and is
            // overwritten by the final message where that applies.
            if (Keys.isFKLeftCode(keyCode) || keyCode == -7)
            {
                status = STATUS_STARTSCREEN;
                reset();
                System.out.println("som tu");
                addScoreToTable();
                System.out.println("som tu 0");
                
                if (!bonusPack)
                {
                    
                    if (level == 59)
                    {
                        status = STATUS_LAST_MESSAGE;
                    }
                    
                    else
                    {
                        mainCanvas.changeLastActiveScreen(new ScreenSelectLevel(mainCanvas, 0));
                    }
                }
                
                else
                {
                    
                    if (level == 19)
                    {
                        status = STATUS_LAST_MESSAGE;
                    }
                    
                    else
                    {
                        mainCanvas.changeLastActiveScreen(new ScreenSelectBonusLevel(mainCanvas, 0));
                    }
                }
                
                System.out.println("som tu 1");
                MainCanvas.soundManager.Stop();
                System.out.println("som tu 2");
                
                if (MainCanvas.soundManager.IsSoundOn())
                {
                    MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                }
            }
            
            else if (Keys.isActionGeneratedByKey(5, keyCode))
            {
                // Action 5 only copies the current score into the score field.
                score = RMSObjects.game.getScore();
            }
        }
    }
    
    /**
     * Method called if point is pressed
     *
     * @param x coordinate
     * @param y coordinate
     */
    public void pointerPressed(int x, int y)
    {
        
        // A touch inside the board during play clears Game.bhint and goes to the game. Every other
        // touch is tested against each component that existComponentInState allows in the current
        // status.
        if (status == STATUS_GAME && rectGameArea.contains(x, y))
        {
            Game.bhint = false;
            RMSObjects.game.pointerPressed(x, y);
        }
        
        else
        {
            
            for (int i = 0; i < rectItems.length; i++)
            {
                
                if (existComponentInState(i, status))
                {
                    
                    if (rectItems[i].contains(x, y))
                    {
                        // The touched index is kept so that pointerReleased acts on the same
                        // component.
                        this.selectedCompId = i;
                        
                        switch (this.selectedCompId)
                        {
                            
                            case COMP_ID_HINT:
                                
                                // The hint-position button does something different in each
                                // status. It restarts on the restart confirmation and goes to the
                                // main menu from the final message and the quit confirmation.
                                // During play it shows a hint; on the result, tutorial and goal
                                // screens it forwards code 12 and then calls keyReleasedResult
                                // with -6.
                                if (this.status == STATUS_RESTARTSCREEN)
                                {
                                    
                                    if (!bonusPack)
                                    {
                                        Level.getLevel(actualLevel);
                                    }
                                    
                                    else
                                    {
                                        Level.getBonusLevel(actualLevel);
                                    }
                                    
                                    MainCanvas.moveCounter = 0;
                                    
                                    if (gameMode == Level.TYPE_MIXED_TIME_AND_BLOCKS || gameMode == Level.TYPE_BLOCKER)
                                    {
                                        RMSObjects.game.restartGame(RMSObjects.game.getMode(), Level.level2, Level.level, Level.colors);
                                    }
                                    
                                    else
                                    {
                                        RMSObjects.game.restartGame(RMSObjects.game.getMode(), 1, Level.level, Level.colors);
                                    }
                                    
                                    status = STATUS_GAME;
                                    reset();
                                }
                                
                                else if (this.status == STATUS_LAST_MESSAGE)
                                {
                                    mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_NONE));
                                }
                                
                                else if (this.status == STATUS_REALY_QUIT)
                                {
                                    mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
                                    
                                    if (MainCanvas.soundManager.IsSoundOn())
                                    {
                                        MainCanvas.soundManager.Stop();
                                        MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                                    }
                                    
                                    reset();
                                }
                                
                                if (this.status == STATUS_GAME)
                                {
                                    
                                    if (MainCanvas.soundManager.IsSoundOn())
                                    {
                                        MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                                    }
                                    
                                    mainCanvas.keyPressed(12);
                                    RMSObjects.game.showHint();
                                }
                                
                                else if (this.status == STATUS_RESULTDIALOG)
                                {
                                    
                                    if (MainCanvas.soundManager.IsSoundOn())
                                    {
                                        MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                                    }
                                    
                                    mainCanvas.keyPressed(12);
                                    // keyReleasedResult acts only when RMSObjects.game reports
                                    // game over or a completed level.
                                    keyReleasedResult(-6);
                                }
                                
                                else if (this.status == STATUS_TUTORIAL)
                                {
                                    
                                    if (MainCanvas.soundManager.IsSoundOn())
                                    {
                                        MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                                    }
                                    
                                    mainCanvas.keyPressed(12);
                                    keyReleasedResult(-6);
                                }
                                
                                else if (this.status == STATUS_STARTSCREEN)
                                {
                                    
                                    if (MainCanvas.soundManager.IsSoundOn())
                                    {
                                        MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                                    }
                                    
                                    mainCanvas.keyPressed(12);
                                    keyReleasedResult(-6);
                                }
                                
                                break;
                            
                            // The menu-position button leaves the instructions with scrolling
                            // reset and returns from both confirmations to the menu. It continues
                            // from the result dialog with code -7, opens the menu during play and
                            // resumes from the menu; otherwise it forwards -7 to the canvas.
                            case COMP_ID_MENU:
                                
                                if (this.status == STATUS_INSTRUCTIONS)
                                {
                                    status = STATUS_INGAMEMENU;
                                    this.textOffsetY = 0;
                                    this.scrollUP = false;
                                    this.scrollDOWN = true;
                                    mainCanvas.repaint();
                                }
                                
                                else if (this.status == STATUS_RESTARTSCREEN)
                                {
                                    status = STATUS_INGAMEMENU;
                                }
                                
                                else if (this.status == STATUS_REALY_QUIT)
                                {
                                    status = STATUS_INGAMEMENU;
                                }
                                
                                else if (this.status == STATUS_RESULTDIALOG)
                                {
                                    
                                    if (MainCanvas.soundManager.IsSoundOn())
                                    {
                                        MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                                    }
                                    
                                    mainCanvas.keyPressed(12);
                                    keyReleasedResult(-7);
                                }
                                
                                else if (this.status == STATUS_GAME)
                                {
                                    
                                    if (MainCanvas.soundManager.IsSoundOn())
                                    {
                                        MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
                                    }
                                    
                                    mainCanvas.keyPressed(12);
                                    status = STATUS_INGAMEMENU;
                                }
                                
                                else if (this.status == STATUS_INGAMEMENU)
                                {
                                    status = STATUS_GAME;
                                }
                                
                                else
                                {
                                    mainCanvas.keyPressed(-7);
                                }
                                
                                break;
                            
                            // Menu rows play the tap sound, pass code 12 to the canvas twice and
                            // repaint.
                            default:
                                
                                if (MainCanvas.soundManager.IsSoundOn())
                                {
                                    MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                                }
                                
                                mainCanvas.keyPressed(12);
                                mainCanvas.keyPressed(12);
                                mainCanvas.repaint();
                                break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Method for detecting if user component exists in specific state of game
     *
     * @param compId id of user component
     * @param status state of game
     * @return TRUE if user component exist in specific state of game otherwise
     * FALSE is returned
     */
    private boolean existComponentInState(int compId, int status)
    {
        // Reports whether a touch component is live in a status. COMP_ID_HINT is live in every
        // status, and COMP_ID_MENU during play, on both confirmations, the result dialog, the
        // instructions and the in-game menu. The menu rows and resume are live only in the in-game
        // menu, and the arrows in none.
        boolean exists = false;
        
        if (status == STATUS_GAME)
        {
            
            if ((compId == COMP_ID_HINT || compId == COMP_ID_MENU))
            {
                exists = true;
            }
        }
        
        else if (status == STATUS_RESTARTSCREEN)
        {
            exists = compId == COMP_ID_MENU || compId == COMP_ID_HINT;
        }
        
        else
        {
            
            if (compId == COMP_ID_HINT)
            {
                exists = true;
            }
            
            else if (status == STATUS_INGAMEMENU)
            {
                exists = compId == COMP_ID_HINT || compId == COMP_ID_RESUME || compId == COMP_ID_RESTART || compId == COMP_ID_SOUNDS || compId == COMP_ID_INSTRUCTION || compId == COMP_ID_MAINMENU || compId == COMP_ID_MENU;
            }
            
            else if (status == STATUS_INSTRUCTIONS)
            {
                exists = compId == COMP_ID_MENU;
            }
            
            else if (status == STATUS_REALY_QUIT)
            {
                exists = compId == COMP_ID_MENU || compId == COMP_ID_HINT;
            }
            
            else if (status == STATUS_RESULTDIALOG)
            {
                exists = compId == COMP_ID_MENU || compId == COMP_ID_HINT;
            }
            
            else if (status == STATUS_INSTRUCTIONS)
            {
                exists = compId == COMP_ID_MENU;
            }
            
            else if (status == STATUS_STARTSCREEN)
            {
                exists = compId == COMP_ID_HINT;
            }
            
            else if (status == STATUS_TUTORIAL)
            {
                exists = compId == COMP_ID_HINT;
            }
        }
        
        return exists;
    }

    /**
     * Method called if pointer is dragged
     *
     * @param x coordinate
     * @param y coordinate
     */
    public void pointerDragged(int x, int y)
    {
        
        // Dragging inside the board during play is passed to the game as further presses. On the
        // instructions screen, a drag in the lower half above the soft-key strip scrolls down, and
        // one in the upper half below a strip of the same height scrolls up. Each event moves half
        // a font line and counts only between the dialog's left and right edges; with a 320-pixel
        // screen and a 30-pixel strip, the bands are y 161 to 289 and 31 to 159.
        if (status == STATUS_GAME && rectGameArea.contains(x, y))
        {
            RMSObjects.game.pointerPressed(x, y);
        }
        
        else if (status == STATUS_INSTRUCTIONS)
        {
            
            if (y > (MainCanvas.HEIGHT / 2) && y < (MainCanvas.HEIGHT - Resources.resSprs[Resources.SPR_MNU_FK].getHeight()))
            {
                
                if (x >= rectDialog.x && x <= rectDialog.x + rectDialog.width)
                {
                    dragDown();
                }
            }
            
            else if (y < MainCanvas.HEIGHT / 2 && y > Resources.resSprs[Resources.SPR_MNU_FK].getHeight() + 0)
            {
                
                if (x >= rectDialog.x && x <= rectDialog.x + rectDialog.width)
                {
                    dragUp();
                }
            }
        }
    }

    /**
     * Method called if pointer is released
     *
     * @param x coordinate
     * @param y coordinate
     */
    public void pointerReleased(int x, int y)
    {
        
        // Acts on the component that pointerPressed last selected. selectedCompId is not cleared
        // here, so a release after a touch that hit nothing repeats the previous component's case.
        switch (selectedCompId)
        {
            
            case COMP_ID_HINT:
                
                if (status == STATUS_TUTORIAL)
                {
                    
                    // On the tutorial and goal screens, only a release on the left half of the
                    // screen forwards the release of code -6.
                    if (x <= (mainCanvas.getWidth() / 2))
                    {
                        mainCanvas.keyReleased(-6);
                    }
                }
                
                else if (status == STATUS_LAST_MESSAGE)
                {
                    mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
                }
                
                else if (status == STATUS_REALY_QUIT)
                {
                    mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
                }
                
                else if (status == STATUS_STARTSCREEN)
                {
                    
                    if (x <= (mainCanvas.getWidth() / 2))
                    {
                        mainCanvas.keyReleased(-6);
                    }
                }
                
                else if (Keys.isKeyPressed(-6))
                {
                    mainCanvas.keyReleased(-6);
                }
                
                // In the in-game menu, a release on this button saves the current sound value.
                if (status == STATUS_INGAMEMENU)
                {
                    SoundSettings.save(sound);
                }
                
                break;
            
            case COMP_ID_MENU:
                
                if (status == STATUS_RESTARTSCREEN)
                {
                    status = STATUS_INGAMEMENU;
                }
                
                if (status == STATUS_REALY_QUIT)
                {
                    status = STATUS_INGAMEMENU;
                }
                
                break;
            
            default:
                
                // For other components, a pending code 12 press is released through the canvas,
                // and in the in-game menu the selection moves to COMP_ID_MENU.
                if (Keys.isKeyPressed(12))
                {
                    mainCanvas.keyReleased(12);
                }
                
                if (status == STATUS_INGAMEMENU)
                {
                    this.selectedCompId = COMP_ID_MENU;
                    mainCanvas.repaint();
                }
                
                break;
        }
    }
    
    /**
     * One touch-drag step upward through the instructions, with the same half-line step and 0
     * limit as action 1 in textMove, followed by an immediate repaint.
     */
    public void dragUp()
    {
        
        if (Resources.sysFont)
        {
            this.textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
            this.scrollUP = true;
            this.scrollDOWN = true;
        }
        
        else
        {
            this.textOffsetY -= Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1;
            this.scrollUP = true;
            this.scrollDOWN = true;
        }
        
        if (textOffsetY < 0)
        {
            textOffsetY = 0;
            this.scrollUP = false;
            this.scrollDOWN = true;
        }
        
        this.needRepaint = true;
        mainCanvas.repaint();
    }
    
    /**
     * One downward drag step: with a 16-pixel menu font the offset grows by 8. It stops at text
     * height minus visible height, for example 300 for 500 pixels of text in a 200-pixel area,
     * where the down arrow is hidden.
     */
    public void dragDown()
    {
        int textHeight = preparedInstructionsText.getTextHeight();
        int visibleHeight = rectTextInstrructions.height;
        int maxOffsetY = textHeight - visibleHeight;
        
        if (Resources.sysFont)
        {
            this.textOffsetY += Font.getDefaultFont().getHeight() >> 1;
            this.scrollUP = true;
            this.scrollDOWN = true;
        }
        
        else
        {
            this.textOffsetY += Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1;
            this.scrollUP = true;
            this.scrollDOWN = true;
        }
        
        if (textOffsetY > maxOffsetY)
        {
            textOffsetY = maxOffsetY;
            this.scrollUP = true;
            this.scrollDOWN = false;
        }
        
        this.needRepaint = true;
        mainCanvas.repaint();
    }
}
