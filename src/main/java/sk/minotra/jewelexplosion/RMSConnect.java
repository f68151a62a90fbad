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
		if (!isExist()) {
			return false;
		}
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(storeName, false);
			if (rs.getNumRecords() == 0) {
				return false;
			}
			table.read(new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))));
			return true;
		} catch (Exception e) {
			System.out.println("RMS load " + storeName + ": " + e);
			return false;
		} finally {
			close(rs);
		}
	}

	/** Creates the store and writes the table into it. */
	public void create() {
		save();
	}

	/** Writes the table into the store, creating the store where it is missing. */
	public void save() {
		RecordStore rs = null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			table.write(new DataOutputStream(bytes));
			byte[] data = bytes.toByteArray();
			rs = RecordStore.openRecordStore(storeName, true);
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e) {
			System.out.println("RMS save " + storeName + ": " + e);
		} finally {
			close(rs);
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

	private static void close(RecordStore rs) {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}
}
