package com.ulysseo.mad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the maker's engine library, which is not to be had: the game's resources, one file
 * a resource id at the root of the jar.
 */
public final class Resources {

	private static String[] strings;

	/**
	 * Reads resource pack as the string table: one string a line, the first line string 0.
	 */
	public static final void load(int pack) {
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		byte[] data = loadBytes(pack);
		for (int i = 0; i < data.length; i++) {
			if (data[i] == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
			} else {
				line.append((char) (data[i] & 0xFF));
			}
		}
		strings = new String[lines.size()];
		lines.copyInto(strings);
	}

	public static final String getString(int i) {
		return strings[i];
	}

	public static final byte[] loadBytes(int id) {
		InputStream in = Resources.class.getResourceAsStream("/" + id);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("resource " + id + ": " + e);
		}
	}

	public static final Image loadImage(int id) {
		byte[] data = loadBytes(id);
		return Image.createImage(data, 0, data.length);
	}
}
