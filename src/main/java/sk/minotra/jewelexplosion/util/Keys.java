package sk.minotra.jewelexplosion.util;

import javax.microedition.lcdui.Canvas;

/**
 * The key state that the screens read. Actions are numbered 1 up, 2 down, 3 left, 4 right and
 * 5 fire; a key generates an action through the canvas's game action or its number key, and every
 * screen sends code 12 for a tap, which counts as fire.
 */
public class Keys {
	/** The canvas whose getGameAction maps key codes; MainCanvas sets itself here. */
	public static Canvas	canvas;

	private static final int	KEY_TAP			= 12;
	private static final int	MAX_HELD		= 16;

	/** The Canvas game action of each action 1 to 5. */
	private static final int[]	GAME_ACTIONS	= { 0, Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE };
	/** The number key of each action 1 to 5. */
	private static final int[]	NUM_KEYS		= { 0, Canvas.KEY_NUM2, Canvas.KEY_NUM8, Canvas.KEY_NUM4, Canvas.KEY_NUM6, Canvas.KEY_NUM5 };

	private static int[]		held			= new int[MAX_HELD];
	private static int			heldCount		= 0;

	public static boolean isFKLeftCode(int keyCode) {
		return keyCode == -6;
	}

	public static boolean isFKRightCode(int keyCode) {
		return keyCode == -7;
	}

	public static boolean isActionGeneratedByKey(int action, int keyCode) {
		if (action < 1 || action >= GAME_ACTIONS.length) {
			return false;
		}
		if (keyCode == NUM_KEYS[action] || (action == 5 && keyCode == KEY_TAP)) {
			return true;
		}
		// The soft keys and the tap code have no game action of their own.
		if (isFKLeftCode(keyCode) || isFKRightCode(keyCode) || keyCode == KEY_TAP || canvas == null) {
			return false;
		}
		try {
			return canvas.getGameAction(keyCode) == GAME_ACTIONS[action];
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public static void keyPressed(int keyCode) {
		if (!isKeyPressed(keyCode) && heldCount < MAX_HELD) {
			held[heldCount++] = keyCode;
		}
	}

	public static void keyReleased(int keyCode) {
		for (int i = 0; i < heldCount; i++) {
			if (held[i] == keyCode) {
				held[i] = held[--heldCount];
				return;
			}
		}
	}

	public static boolean isKeyPressed(int keyCode) {
		for (int i = 0; i < heldCount; i++) {
			if (held[i] == keyCode) {
				return true;
			}
		}
		return false;
	}

	/** True while any held key generates the action. */
	public static boolean isActionPressed(int action) {
		for (int i = 0; i < heldCount; i++) {
			if (isActionGeneratedByKey(action, held[i])) {
				return true;
			}
		}
		return false;
	}
}
