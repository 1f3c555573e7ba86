/*
 * Program settings kept in one static Properties table backed by prefs.isf in the properties
 * directory. get loads the table lazily or seeds defaults, the typed getters parse its strings,
 * setters change only memory, and writePrefs saves the whole table.
 */
package com.zenrovik.wmark;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

class Prefs {
	
	/**
	 * On a write failure it shows an ESZap message and returns false.
	 */
	static boolean writePrefs() {
		try (FileOutputStream fos = new FileOutputStream(PREFS)) { mainlist.store(fos, "H2Omarker preferences"); }
		catch (Exception x) {
			new ESZap("Error writing preferences file");
			return false;
		}
		return true;
	}
	
	/**
	 * The first call loads the file, or writes defaults if it does not exist; null is returned if
	 * this fails or the key is missing. A failed load is tried again on the next call.
	 */
	static String get(String key) {
		String sv;
		
		if (mainlist == null) {
			mainlist = new Properties();
			if (!PREFS.exists()) {
				// No preferences file yet, so write the defaults
				mainlist.put("dirchooser", FALSE_TXT);
				mainlist.put("justify", "1");
				mainlist.put("example", "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz");
				// Colours are stored as the decimal getRGB value; white is -1.
				mainlist.put("txtcol", String.valueOf(Color.white.getRGB()));
				mainlist.put("filter", ZERO);
				mainlist.put("fsize", "30");
				mainlist.put("fname", "dialog.bold");
				mainlist.put("prefix", TRUE_TXT);
				mainlist.put("quality", "75");
				mainlist.put("useimg", FALSE_TXT);
				mainlist.put("wmpath", "");
				mainlist.put("strength", "70");
				mainlist.put("pos", "1");
				mainlist.put("offset", ZERO);	// Default offset
				mainlist.put("wmx", ZERO);
				mainlist.put("wmy", ZERO);
				mainlist.put("usetxt", TRUE_TXT);
				mainlist.put("useimg", FALSE_TXT);
				mainlist.put("txt", "");
				mainlist.put("trans", FALSE_TXT);
				mainlist.put("transcol", String.valueOf(Color.lightGray.getRGB())); 
				// If saving fails, the defaults stay loaded in memory, so later calls use them
				// without retrying the file.
				if (!writePrefs()) { return null; }
			}
			else {
				try (FileInputStream fis = new FileInputStream(PREFS)) { mainlist.load(fis); }
				catch (Exception x) {
					mainlist = null;	// so that the next call loads the file again
					new ESZap("System preferences file not found");
					return null;
				}
			}
		}
		
		sv = (String) mainlist.get(key);
		// A missing key is reported on standard output and null is returned.
		if (sv == null) { System.out.println("Corrupt file error - Can't find property " + key + " - reload defaults & restart"); }
		return sv;
	}

	/**
	 * A missing key makes these parsers throw.
	 */
	static float getFloat(String key) { return Float.parseFloat(get(key)); }

	static int getInt(String key) { return Integer.parseInt(get(key)); }

	static boolean getBoolean(String key) {
		String sv = get(key);
		// Only the exact string T is true.
		if (sv.equals(TRUE_TXT)) { return true; }
		return false;
	}

	/**
	 * Setters need the table loaded by an earlier get; nothing is saved until writePrefs.
	 */
	static void set(String key, String nv) {	mainlist.put(key, nv); }

	static void setInt(String key, int nv) { mainlist.put(key, String.valueOf(nv)); }

	static void setFloat(String key, float nv) { mainlist.put(key, String.valueOf(nv)); }

	static void setBoolean(String key, boolean nv) { if (nv) { mainlist.put(key, TRUE_TXT); } else { mainlist.put(key, FALSE_TXT);}}
	
	static final String CROSS = "C";

	static String TRUE_TXT = "T";
	static String FALSE_TXT = "F";
	static String ZERO = "0";
	static File PREFS = new File(SysProps.PROPS_DIR, "prefs.isf");
	static Properties mainlist;
	
}
