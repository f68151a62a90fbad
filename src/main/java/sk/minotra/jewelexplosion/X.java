package sk.minotra.jewelexplosion;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. This is the generic build: neither the Nook nor the Kindle store build, so the main
 * menu offers no more-games row.
 */
public class X extends MIDlet {
	public static final boolean	NOOK_DEV	= false;
	public static final boolean	KINDLE_DEV	= false;

	public static X				singleton;

	private MainCanvas			mainCanvas;

	public X() {
		singleton = this;
	}

	/** Creates and shows the canvas at the first start; a later start is the return from a pause. */
	protected void startApp() {
		if (mainCanvas == null) {
			mainCanvas = new MainCanvas();
			Display.getDisplay(this).setCurrent(mainCanvas);
		} else {
			mainCanvas.showNotify();
		}
	}

	/** The host pauses the MIDlet: the canvas is interrupted as by a hide. */
	protected void pauseApp() {
		mainCanvas.hideNotify();
	}

	protected void destroyApp(boolean unconditional) {
		if (mainCanvas != null) {
			mainCanvas.stop();
		}
	}

	/** Ends the MIDlet. */
	public static void quitApp() {
		singleton.destroyApp(true);
		singleton.notifyDestroyed();
	}
}
