package sk.minotra.jewelexplosion;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import sk.minotra.jewelexplosion.fx.SoundManager;
import sk.minotra.jewelexplosion.screen.IScreen;
import sk.minotra.jewelexplosion.screen.ScreenMenu;
import sk.minotra.jewelexplosion.util.Keys;

/**
 * The full-screen canvas and the game loop. It holds the active screen and hands it the loop's
 * updates, the paints, the keys and the pointer; everything the screens do runs under the
 * canvas's lock, one thing at a time.
 */
public class MainCanvas extends Canvas implements Runnable {
	/** Milliseconds between two runs of the loop. */
	private static final int		FRAME_TIME		= 40;

	public static int				WIDTH;
	public static int				HEIGHT;

	public static SoundManager		soundManager;

	/** The level pack (page) that the level select shows. */
	public static int				slcPack;
	public static int				counterX;
	public static int				counterY;
	public static int				totalStars;
	public static int				totalBonusStars;
	/** The swaps made in the level being played. */
	public static int				moveCounter;
	/** How far the controls tutorial has been read. */
	public static int				controlsTut;
	/** Loop runs until the menu music starts; 0 when none is due. */
	public static int				playMusic;
	/** Set while the more-games page of a store build is open. */
	public static boolean			webControl;

	/** True while the MIDlet is hidden. */
	public boolean					interuptionIn;

	IScreen							activeScreen;
	private volatile boolean		running			= true;

	public MainCanvas() {
		setFullScreenMode(true);
		WIDTH = getWidth();
		HEIGHT = getHeight();
		Keys.canvas = this;
		Resources.initGraphicsDirs(WIDTH, HEIGHT);
		Resources.initLangDirs("en");
		Resources.loadText(Resources.TEXT_MAIN);
		soundManager = new SoundManager();
		soundManager.SetSoundOn(SoundSettings.load());
		changeLastActiveScreen(new ScreenMenu(this, ScreenMenu.COMP_ID_PLAY));
		Thread loop = new Thread(this);
		loop.setDaemon(true);
		loop.start();
	}

	/** Hides the old screen, shows the new one and makes it active. */
	public synchronized void changeLastActiveScreen(IScreen screen) {
		if (activeScreen != null) {
			activeScreen.afterHide();
		}
		screen.beforeShow();
		activeScreen = screen;
		repaint();
	}

	public void run() {
		long last = System.currentTimeMillis();
		while (running) {
			long now = System.currentTimeMillis();
			tick(now - last);
			last = now;
			long wait = FRAME_TIME - (System.currentTimeMillis() - now);
			try {
				Thread.sleep(wait > 0 ? wait : 1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** One run of the loop: the active screen's update, then the menu music when it is due. */
	synchronized void tick(long lastRunLenght) {
		try {
			activeScreen.update(lastRunLenght);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		if (playMusic > 0 && --playMusic == 0 && !interuptionIn && soundManager.IsSoundOn()) {
			soundManager.Play(Sounds.MUSIC_MENU, -1);
		}
		repaint();
	}

	void stop() {
		running = false;
		soundManager.Stop();
	}

	protected synchronized void paint(Graphics g) {
		activeScreen.paint(g);
	}

	public synchronized void keyPressed(int keyCode) {
		Keys.keyPressed(keyCode);
		activeScreen.keyPressed(keyCode);
	}

	public synchronized void keyReleased(int keyCode) {
		Keys.keyReleased(keyCode);
		activeScreen.keyReleased(keyCode);
	}

	protected synchronized void pointerPressed(int x, int y) {
		activeScreen.pointerPressed(x, y);
	}

	protected synchronized void pointerDragged(int x, int y) {
		activeScreen.pointerDragged(x, y);
	}

	protected synchronized void pointerReleased(int x, int y) {
		activeScreen.pointerReleased(x, y);
	}

	protected synchronized void hideNotify() {
		interuptionIn = true;
		activeScreen.beforeInteruption();
	}

	/** The first show is no return from an interruption: only a show after a hide is. */
	protected synchronized void showNotify() {
		if (interuptionIn) {
			interuptionIn = false;
			activeScreen.afterInteruption();
		}
	}
}
