package sk.minotra.jewelexplosion;

import java.io.File;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import sk.minotra.jewelexplosion.powV2.PowV2ScoreItem;
import sk.minotra.jewelexplosion.powV2.PowV2ScoreTable;

import sk.minotra.jewelexplosion.screen.IScreen;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

/**
 * Starts the MIDlet X on MicroEmulator's headless device at 240x320, with memory record stores,
 * and drives its canvas by keys and taps as the device does.
 */
public class Emulator {
	public static final int		SOFT_LEFT	= -6;
	public static final int		SOFT_RIGHT	= -7;
	public static final int		UP			= -1;
	public static final int		DOWN		= -2;
	public static final int		LEFT		= -3;
	public static final int		RIGHT		= -4;
	public static final int		FIRE		= -5;

	public static MainCanvas	canvas;

	/** Starts the MIDlet anew and returns its canvas once its first screen is active. */
	public static MainCanvas start() throws Exception {
		freshStatics();
		X.singleton = null;
		Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system", X.class.getName(),
				"--propertiesjad", new File("JewelExplosion.jad").getAbsolutePath() });
		return waitForCanvas();
	}

	/**
	 * Ends the MIDlet and starts it again on the same device and record stores, with the score
	 * tables that a new start reads fresh.
	 */
	public static MainCanvas restart() throws Exception {
		X.quitApp();
		freshStatics();
		X.singleton = null;
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		return waitForCanvas();
	}

	/** The game's statics as a new process has them. */
	private static void freshStatics() throws Exception {
		Field held = Keys.class.getDeclaredField("heldCount");
		held.setAccessible(true);
		held.setInt(null, 0);
		RMSObjects.localScores = new PowV2ScoreTable();
		RMSObjects.localScoresBonus = new PowV2ScoreTable();
		RMSObjects.rmsConnects = new RMSConnect[RMSObjects.rmsConnects.length];
		MainCanvas.controlsTut = 0;
		MainCanvas.slcPack = 0;
	}

	private static MainCanvas waitForCanvas() throws Exception {
		canvas = null;
		for (int i = 0; i < 500 && canvas == null; i++) {
			canvas = X.singleton == null ? null : (MainCanvas) field(X.singleton, "mainCanvas");
			Thread.sleep(10);
		}
		// The tests run the loop themselves, by ticks, so that nothing runs between their steps.
		Field running = MainCanvas.class.getDeclaredField("running");
		running.setAccessible(true);
		running.setBoolean(canvas, false);
		Thread.sleep(100);
		return canvas;
	}

	/** Stores stars for the first levels of a pack (store 0 or RMS_BONUS), as won levels leave them. */
	public static void score(int store, int[] stars) {
		RMSObjects.createRMSConnect(store);
		for (int i = 0; i < stars.length; i++) {
			PowV2ScoreItem item = new PowV2ScoreItem();
			item.scorePos = i;
			item.scoreValue = stars[i];
			(store == 0 ? RMSObjects.localScores : RMSObjects.localScoresBonus).insertScoreItem(item, i);
		}
		RMSObjects.rmsConnects[store].save();
	}

	/** True while the MIDlet started last runs. */
	public static boolean running() {
		return MIDletBridge.getCurrentMIDlet() == X.singleton;
	}

	public static IScreen screen() {
		return canvas.activeScreen;
	}

	public static void key(int keyCode) {
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
	}

	public static void tap(int x, int y) {
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	/** Taps the middle of the active screen's rectItems[i]. */
	public static void tapItem(int i) throws Exception {
		Rectangle r = ((Rectangle[]) field(screen(), "rectItems"))[i];
		tap(r.getCenterX(), r.getCenterY());
	}

	/** Runs the loop n times, as its thread does every 40 ms. */
	public static void ticks(int n) {
		for (int i = 0; i < n; i++) {
			canvas.tick(40);
		}
	}

	/** What the canvas shows now. */
	public static Image paint() {
		Image image = Image.createImage(240, 320);
		canvas.paint(image.getGraphics());
		return image;
	}

	/** The value of a field, private or not, of the owner's class. */
	public static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	public static int intField(Object owner, String name) throws Exception {
		return ((Integer) field(owner, name)).intValue();
	}
}
