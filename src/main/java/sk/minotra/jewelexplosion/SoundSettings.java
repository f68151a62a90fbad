package sk.minotra.jewelexplosion;

/**
 * Keeps the sound choice in a record store of its own, so that it outlives a restart.
 */
public class SoundSettings {
	private static final String	STORE_NAME	= "sound";

	/** Saves 1 for sound on or 0 for off. */
	public static void save(int sound) {
		RMSConnect.write(STORE_NAME, new byte[] { (byte) sound });
	}

	/** The saved choice; true (on) when nothing has been saved yet. */
	public static boolean load() {
		byte[] data = RMSConnect.read(STORE_NAME);
		return data == null || data[0] != 0;
	}
}
