package sk.minotra.jewelexplosion;

import javax.microedition.rms.RecordStore;

/**
 * Keeps the sound choice in a record store of its own, so that it outlives a restart.
 */
public class SoundSettings {
	private static final String	STORE_NAME	= "sound";

	/** Saves 1 for sound on or 0 for off. */
	public static void save(int sound) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(STORE_NAME, true);
			byte[] data = new byte[] { (byte) sound };
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e) {
			System.out.println("SoundSettings.save: " + e);
		} finally {
			close(rs);
		}
	}

	/** The saved choice; true (on) when nothing has been saved yet. */
	public static boolean load() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(STORE_NAME, true);
			if (rs.getNumRecords() > 0) {
				return rs.getRecord(1)[0] != 0;
			}
		} catch (Exception e) {
			System.out.println("SoundSettings.load: " + e);
		} finally {
			close(rs);
		}
		return true;
	}

	private static void close(RecordStore rs) {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}
}
