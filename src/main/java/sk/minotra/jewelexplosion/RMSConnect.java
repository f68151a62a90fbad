package sk.minotra.jewelexplosion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import sk.minotra.jewelexplosion.powV2.PowV2ScoreTable;

/**
 * The connection between a score table and its record store, which keeps the table in record 1.
 */
public class RMSConnect {
	private String			storeName;
	private PowV2ScoreTable	table;

	public RMSConnect(String storeName, PowV2ScoreTable table) {
		this.storeName = storeName;
		this.table = table;
	}

	/** Reads the store into the table; false when the store does not exist or can't be read. */
	public boolean load() {
		byte[] data = isExist() ? read(storeName) : null;
		if (data == null) {
			return false;
		}
		try {
			table.read(new DataInputStream(new ByteArrayInputStream(data)));
			return true;
		} catch (Exception e) {
			System.out.println("RMS load " + storeName + ": " + e);
			return false;
		}
	}

	/** Creates the store and writes the table into it. */
	public void create() {
		save();
	}

	/** Writes the table into the store, creating the store where it is missing. */
	public void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			table.write(new DataOutputStream(bytes));
			write(storeName, bytes.toByteArray());
		} catch (Exception e) {
			System.out.println("RMS save " + storeName + ": " + e);
		}
	}

	public boolean isExist() {
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].equals(storeName)) {
				return true;
			}
		}
		return false;
	}

	/** Record 1 of the store, which is created where it is missing; null when it has none. */
	static byte[] read(String storeName) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(storeName, true);
			return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
		} catch (Exception e) {
			System.out.println("RMS read " + storeName + ": " + e);
			return null;
		} finally {
			close(rs);
		}
	}

	/** Writes data as record 1 of the store, creating the store where it is missing. */
	static void write(String storeName, byte[] data) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(storeName, true);
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e) {
			System.out.println("RMS write " + storeName + ": " + e);
		} finally {
			close(rs);
		}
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
