package sk.minotra.jewelexplosion.powV2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A local score table: the items of each game in position order, one item a position.
 */
public class PowV2ScoreTable {
	/** The name of the last player who scored. */
	public String	userName	= "";
	private Vector	items		= new Vector();

	/** The items of the game in position order, or null when it has none. */
	public Vector getScoresForGame(int gameId) {
		Vector result = new Vector();
		for (int i = 0; i < items.size(); i++) {
			PowV2ScoreItem item = (PowV2ScoreItem) items.elementAt(i);
			if (item.powGameId == gameId) {
				result.addElement(item);
			}
		}
		return result.size() == 0 ? null : result;
	}

	/**
	 * Puts the item at position pos: it replaces the item that stands there, and comes last when
	 * the table is shorter.
	 */
	public void insertScoreItem(PowV2ScoreItem item, int pos) {
		if (pos >= 0 && pos < items.size()) {
			items.setElementAt(item, pos);
		} else {
			items.addElement(item);
		}
	}

	public void write(DataOutputStream out) throws IOException {
		out.writeUTF(userName);
		out.writeInt(items.size());
		for (int i = 0; i < items.size(); i++) {
			PowV2ScoreItem item = (PowV2ScoreItem) items.elementAt(i);
			out.writeInt(item.powGameId);
			out.writeInt(item.scorePos);
			out.writeUTF(item.userName == null ? "" : item.userName);
			out.writeInt(item.scoreValue);
		}
	}

	/** Replaces the table with the one written by write. */
	public void read(DataInputStream in) throws IOException {
		userName = in.readUTF();
		int count = in.readInt();
		items.removeAllElements();
		for (int i = 0; i < count; i++) {
			PowV2ScoreItem item = new PowV2ScoreItem();
			item.powGameId = in.readInt();
			item.scorePos = in.readInt();
			item.userName = in.readUTF();
			item.scoreValue = in.readInt();
			items.addElement(item);
		}
	}
}
