package sk.minotra.jewelexplosion.text;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * The texts of one language, read from a file of the jar: UTF-8, one text a line, the id of a text
 * its line number counted from 0. A "\n" in a line stands for a line break in the text.
 */
public class ResourceBundle {
	private Vector	texts	= new Vector();

	public ResourceBundle(MIDlet midlet, String path) {
		try {
			InputStream in = midlet.getClass().getResourceAsStream(path);
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			while ((c = reader.read()) != -1) {
				if (c == '\n') {
					addText(line);
				} else if (c != '\r') {
					line.append((char) c);
				}
			}
			if (line.length() > 0) {
				addText(line);
			}
			reader.close();
		} catch (Exception e) {
			System.out.println("ERROR: " + path + " " + e);
		}
	}

	private void addText(StringBuffer line) {
		String text = line.toString();
		for (int i = text.indexOf("\\n"); i >= 0; i = text.indexOf("\\n", i)) {
			text = text.substring(0, i) + "\n" + text.substring(i + 2);
		}
		texts.addElement(text);
		line.setLength(0);
	}

	/** The text with this id, or "" when the file has none. */
	public String getHashedString(int id) {
		return id >= 0 && id < texts.size() ? (String) texts.elementAt(id) : "";
	}
}
