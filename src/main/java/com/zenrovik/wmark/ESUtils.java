/*
 * Static helpers: extension checks, file and resource reading and writing, image loading through
 * one shared MediaTracker, a startup Java version check and a case-insensitive sort. getESURL and
 * loadImage need Bar.handle to exist. getSystemFileAsString uses cls, which only getESURL sets, so
 * getESURL must run first.
 */
package com.zenrovik.wmark;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JLabel;

class ESUtils {
  static Font MSG_FONT = new Font ("dialog.bold", Font.BOLD, 12);
  static String PRODUCT =  " H2Omarker 1.3";
  static MediaTracker tracker;
  static Class cls;

  /**
   * Only the first dot counts: "pic." becomes "pic"+filetype and "pic" becomes "pic."+filetype.
   * Any name with a dot elsewhere, such as "my.photo", is returned as is.
   */
  static File checkExtension (File file, String filetype) {
    String filename = file.getName();
    int cp = filename.indexOf('.');
    if (cp == filename.length()-1)
      return new File(file.getParent(),filename+filetype);
    if (cp > -1)
      return file;
    return new File(file.getParent(),filename+"."+filetype);
  }

  static String checkTextExtension (String filename, String filetype) {
    int cp = filename.indexOf('.');
    if (cp == filename.length()-1)
      return filename+filetype;
    if (cp > -1)
      return filename;
    return filename+"."+filetype;
  }

  static boolean checkVersion () {
    //check Java version
    String v = System.getProperty("java.version");
    // Compares strings, not numbers: "1.1.8" sorts before "1.2" and fails, while "11.0.2" passes
    // because '1' sorts after '.'.
    if(v.compareTo("1.2") < 0) {
     // wrong Java version
      Frame errorBox = new Frame("Your Java version is too old.");
      JLabel errorText = new JLabel();
      errorText.setFont(MSG_FONT);
      errorText.setText("  This product must be run with a 1.2 or higher Java VM.  ");
      errorBox.setLayout(new FlowLayout());
      errorBox.add(errorText);
      errorBox.addWindowListener(new WindowAdapter() {
        public void windowClosing (WindowEvent e) {
          // The frame is not modal, so checkVersion returns false at once, and closing the message
          // ends the program.
          System.exit(0);
        }
      });
      errorBox.pack();
      errorBox.setVisible(true);
      return false;
    } else
      return true; // correct java version
  }

  static void copyFile (File originalFile, File newFile) {
    byte[] buffer = new byte[512];
    int n;
    try (FileInputStream in = new FileInputStream(originalFile);
         FileOutputStream out = new FileOutputStream(newFile)) {
      // A read result of 0 also stops the loop.
      while ((n = in.read(buffer)) > 0)
        out.write(buffer,0,n);
    } catch(IOException e) {
      new ESZap ("Error "+e.getMessage()+" copying files");
    }
  }

  static void deleteAll (File folder) {
    if (!folder.exists())
      return;
    File[] files = folder.listFiles();
    // Only direct entries are removed: File.delete fails on a non-empty subfolder, and its result
    // is ignored.
    for (File f : files)
      f.delete();
  }

  static URL getESURL (String filename) {
    // Cached on first use; the relative name is resolved against the package of Bar.handle's
    // class.
    if (cls == null)
      cls = Bar.handle.getClass();
    return cls.getResource("images/" + filename);
  }

  static String getFileAsString (File file) {
    if (!file.exists())
      return null;
    int length = (int) file.length();
    byte [] buffer = new byte[length];
    try (BufferedInputStream in = new BufferedInputStream (new FileInputStream (file))) {
      in.read(buffer,0,length);
    } catch (IOException ie) {
      return null;
    }
    return new String (buffer,0,length);
  }

  static Image getImage (File file) {
    return loadImage(Toolkit.getDefaultToolkit().getImage(file.getAbsolutePath()));
  }

  static String getSystemFileAsString (String resourceName) {
    final int BUFLEN = 256, CR = 13;
    byte[] buf = new byte[1];
    ByteArrayOutputStream sbuf = new ByteArrayOutputStream(BUFLEN);
    try (InputStream in = cls.getResourceAsStream(resourceName)) {
      if (in == null) return null;
      // Reads one byte at a time, so CR LF pairs become LF. Returns null if the resource is absent
      // or the read fails.
      while (in.read(buf,0,1) > -1) {
        if (buf[0] != CR) // delete CR
          sbuf.write(buf, 0, 1);
      }
    } catch (IOException e) { return null; }
    return sbuf.toString();
  }

  static Image getSystemImage (String name) {
    return loadImage(Toolkit.getDefaultToolkit().getImage(getESURL(name)));
  }

  static Image loadImage(Image im) {
    try {
      if (tracker == null)
        tracker = new MediaTracker(Bar.handle);
      tracker.addImage(im, 0);
      tracker.waitForAll();
    } catch (Exception e) {
      return null;
    }
    // A width of zero or less, such as -1 for an image that did not load, gives null.
    if (im.getWidth(null) <= 0)
      return null;
    return im;
  }

  static boolean saveStringAsFile (String string, File file) {
    String line;
    // CR and LF are both delimiters, and runs of them collapse, so blank lines are dropped and
    // every line ends in CR LF: "a\n\nb" is written as "a\r\nb\r\n".
    StringTokenizer st = new StringTokenizer (string, "\r"+"\n");
    if (file.exists())
      file.delete();
    try (BufferedWriter out = new BufferedWriter (new FileWriter (file))) {
      while (st.hasMoreTokens()) {
        line = st.nextToken();
        out.write(line,0,line.length());
        out.write("\r"+"\n",0,2);
      }
    } catch (IOException ie) {
      new ESZap ("Error writing file "+file.getAbsolutePath());
      return false;
    }
    return true;
  }

  /**
   * Sorts data[0..count-1] in place, ignoring case. Each pass moves the largest remaining item to
   * index i, and a pass with no swap ends the sort, so count 0 or 1 does nothing.
   */
  static void textBubbleSort (String[] data, int count) {
    boolean sorted = false;
    for (int i = count-1; i > 0 && !sorted; i--) {
      sorted = true;
      for (int j = 0; j < i; j++) {
        if (data[j].compareToIgnoreCase(data[j+1]) > 0) {
          String temp = data[j+1];
          data[j+1] = data[j];
          data[j] = temp;
          sorted = false;
        }
      }
    }
  }

}
