/*
 * Base for the app's dialogs: a JDialog owned by Bar.handle, modal by default, whose centre panel
 * jp subclasses fill before calling finishOff to size, place and show it. The close box runs the
 * finalCall hook, empty here, and then hides the dialog.
 */
package com.zenrovik.wmark;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

class ESDialog extends JDialog {
  boolean shown;
  JPanel jp;

  ESDialog(String content) {
    this(content,true);
  }

  ESDialog(String content, boolean modal) {
    super(Bar.handle,content,modal);
    Bar.handle.repaint();
    jp = new JPanel();
    jp.setOpaque(true);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(jp,BorderLayout.CENTER);
    addWindowListener(new WindowAdapter() {
      public void windowClosing (WindowEvent e) {
        finalCall();
        closeDialog();
      }
    });
  }

  void closeDialog () {
    setVisible(false);
  }

  void finalCall () {
  }

  void finishOff () {
    pack();
    Dimension size = getSize();
    Dimension parentsize = Bar.handle.getSize();
    Dimension screendim = WaterMarker.screendim;
    Point where = Bar.handle.getLocation();
    // If the dialog is narrower than the parent and its bottom, at the parent's top, stays on
    // screen, it is centred across the parent at the parent's y. For example, a parent 800 wide at
    // x=100 and a dialog 300 wide give x=350. Otherwise the dialog is centred on the screen, and
    // any side larger than the screen is cut to the screen's size.
    if (size.width < parentsize.width && size.height+where.y < WaterMarker.screendim.height) {
      where.x = where.x + (parentsize.width - size.width) / 2;
      setLocation(where.x,where.y);
    } else {
      if (size.width > screendim.width) {
        where.x = 0;
        size.width = screendim.width;
      } else
        where.x = (screendim.width - size.width) / 2;
      if (size.height > screendim.height) {
        where.y = 0;
        size.height = screendim.height;
      } else
        where.y = (screendim.height - size.height) / 2;
      setLocation(where);
      setSize(size);
    }
    setVisible(true);
  }

}
