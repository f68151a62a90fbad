package sk.minotra.jewelexplosion;

/**
 * Helpers shared by the whole game.
 */
public class Common {
	/**
	 * Writes a trace line, such as the path of each image that Resources loads.
	 */
	public static void trace(String message) {
		System.out.println(message);
	}
}
