package sk.minotra.jewelexplosion.screen;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. MainCanvas keeps one active screen and hands it the loop's updates, the
 * paints, the keys and the pointer.
 */
public interface IScreen {
	/** Called when the screen becomes active: loads its resources and lays itself out. */
	public void beforeShow();

	/** Called when another screen replaces it: frees its resources. */
	public void afterHide();

	/** Called when the MIDlet is hidden, for example by a call. */
	public void beforeInteruption();

	/** Called when the MIDlet is shown again. */
	public void afterInteruption();

	/** Called by the loop with the milliseconds since its last run. */
	public void update(long lastRunLenght);

	public void paint(Graphics g);

	public void keyPressed(int keyCode);

	public void keyReleased(int keyCode);

	public void pointerPressed(int x, int y);

	public void pointerDragged(int x, int y);

	public void pointerReleased(int x, int y);
}
