package com.zenrovik.wmark;

import java.awt.Font;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *see if props file exists and set passed in dirs accordingly
 */
class SysProps
{
	// font used in tooltips
	static Font TOOLTIP_FONT 	= new Font("SansSerif",Font.BOLD,13);

	static DataInputStream dis;
	static File CURR_DIR, PROPS_DIR, PROPS_FILE, DEFAULT_FILE, APPLET_DIR, IMAGES;

	static String EMPTY="";
	static String ffdir;
	static String regFileName="reg.dat";
	static int offset = 712;
	static final int VERSION = 2;

	/**
	 * Registered only when the file exists under the props directory, reads back as one UTF
	 * string, and passes isValid.
	 */
	static boolean isRegistered()
	{
		File file = new File(PROPS_DIR,regFileName);
		if (!file.exists()) return false;
		String str = readRegFile(file);
		if (str == null) return false;
		return isValid(str);
	}

	/**
	 * Returns null on any read failure, including a missing or truncated file; the stream is not
	 * closed when readUTF throws.
	 */
	static String readRegFile(File file)
	{
		DataInputStream lis = null;
		try
		{
			lis = new DataInputStream(new FileInputStream(file));
			String str = lis.readUTF();
			lis.close();
			return str;
		}
		catch(Exception ex) {}
		return null;
	}

	static int baseValue()
	{
		return (1623000 + offset);
	}

	// sets the registration flag from the stored registration file
	static void updateRegistration()
	{
		if (isRegistered()) FileManager.a675 = true;
		else FileManager.a675 = false;
	}

	/**
	 * Uppercase 'W' is searched first, and lowercase only if no uppercase exists. The marker may
	 * not be first or last. The digits after it must equal baseValue() minus the number before it,
	 * and that number stops three characters short of the marker. Any parse failure, such as idx
	 * below 3 or non-digits, yields false rather than an exception.
	 */
	static boolean isValid(String str)
	{
		int idx = str.indexOf('W');
		if (idx < 0)
		{
			idx = str.indexOf("w");
			if (idx < 0) return false;
		}
		if (idx == str.length()-1) return false;
		if (idx == 0) return false;
		int n1=0;
		try
		{
			n1 = Integer.parseInt(str.substring(idx+1));
			int n3 = Integer.parseInt(str.substring(0,idx-3));
			if ((baseValue()-n1) != n3) return false;
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	/**
	 * Write failures are ignored, so the caller cannot tell whether the file was saved.
	 */
	static void writeRegFile(String string)
	{
		DataOutputStream los = null;
		try
		{
			File file = new File(PROPS_DIR,regFileName);
			los = new DataOutputStream(new FileOutputStream(file));
			los.writeUTF(string);
			los.close();
		}
		catch(Exception ex) {}
	}

	/**
	 * On success this leaves dis open, positioned just after the version int. setProps and then
	 * getBarLoc must read from it in the order writeProps wrote. An IOException still returns true
	 * with dis in an unknown state.
	 */
	static boolean exists()
	{
		if (PROPS_FILE.exists())
		{
			try
			{
				dis= new DataInputStream(new FileInputStream(PROPS_FILE));
				int prop_version = dis.readInt();
				if (prop_version != VERSION)
				{
					dis.close();
					HelpMenu.deleteFiles(); //outdated props format: get rid of the files
					return false;
				}
			}
			catch(IOException e) {}
			return true;
		}
		return false;
	}

	/**
	 * Reads the last two ints and closes dis, so it must run after setProps. Any read error gives
	 * (0,0).
	 */
	static Point getBarLoc()
	{
		int w=0, h=0;
		try (DataInputStream in = dis)
		{
			w= in.readInt();
			h= in.readInt();
		}
		catch(IOException e) {}
		return new Point(w, h);
	}

	static void setDirs()
	{
			CURR_DIR = new File(System.getProperty("user.dir"));
			PROPS_DIR= new File(CURR_DIR, "props");
			APPLET_DIR = new File(CURR_DIR, "myimages");
			if (!PROPS_DIR.exists()) PROPS_DIR.mkdir();
			PROPS_FILE= new File(PROPS_DIR, "props.isf");
			IMAGES=new File(PROPS_DIR, "overlay");
			if (!IMAGES.exists()) IMAGES.mkdir();
			if (!APPLET_DIR.exists()) APPLET_DIR.mkdir();
	}

	/**
	 * The three paths are read in writeProps order; after a failure, later fields keep their
	 * previous values.
	 */
	static void setProps()
	{
		try
		{
			FileFinder.currdir = new File(dis.readUTF());
			FileFinder.HOME_DIR = FileFinder.currdir;
			EditPrefs.WDIR = new File(dis.readUTF());
			DestDir.dir = new File(dis.readUTF());
		}
		catch(IOException e) {}
	}

	/**
	 * Field order must match exists, then setProps, then getBarLoc: version, three paths, then the
	 * bar x and y. A null WDIR is stored as currdir so that three strings are always written. A
	 * failed write is reported and its partial file deleted, so the next start is a first run.
	 */
	static void writeProps()
	{
		try (DataOutputStream los= new DataOutputStream(new FileOutputStream(PROPS_FILE)))
		{
			los.writeInt(VERSION);
			los.writeUTF(FileFinder.currdir.getAbsolutePath());
			if (EditPrefs.WDIR == null) los.writeUTF(FileFinder.currdir.getAbsolutePath());
			else los.writeUTF(EditPrefs.WDIR.getAbsolutePath());
			los.writeUTF(DestDir.dir.getAbsolutePath());
			Point p = Bar.handle.getLocation();
			los.writeInt(p.x);
			los.writeInt(p.y);
		}
		catch(IOException e)
		{
			PROPS_FILE.delete();
			new ESZap("Error writing system properties file");
		}
	}
}
