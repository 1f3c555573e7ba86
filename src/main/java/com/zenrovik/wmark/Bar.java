/*
 * Builds the main frame. The left side holds the preferences editor. The right side holds the
 * destination-directory chooser above the image file finder, and a menu bar sits on top. The
 * constructor publishes the frame and the finder through static fields, closing the window hands
 * off to WaterMarker.closeIt, and setHeader retitles the frame from FileManager's state.
 */
package com.zenrovik.wmark;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.MediaTracker;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

class Bar extends JFrame implements WindowListener {
    /**
     * Tracker bound to this frame, replaced each time a Bar is constructed.
     */
    static MediaTracker mt;
    static Bar handle;
    static String ES = "  (EvaluationSoftware)";
    static FileFinder ff;

    Bar() {
        // setHeader reads this field, so it must not run before a Bar exists.
        handle = this;
        // This is set before getSystemImage is called, because the image lookup resolves through
        // this class.
        ESUtils.cls = getClass();
        setIconImage(ESUtils.getSystemImage(WaterMarker.SYS_ICON));
        ff = new FileFinder();
        ff.setBorder( BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), "Choose the images to watermark"));
        mt = new MediaTracker(this);
        setJMenuBar(new MBar());
        Container cp = getContentPane();
        cp.setLayout(new BorderLayout());
        cp.add(new EditPrefs(), BorderLayout.WEST);
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.add(new DestDir(), BorderLayout.NORTH);
        p.add(ff, BorderLayout.CENTER);
        cp.add(p, BorderLayout.EAST);
        addWindowListener(this);
        // Sizes the frame to its children's preferred sizes; the frame is not shown here.
        pack();
    }


    public void windowOpened(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        WaterMarker.closeIt();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * The title gets the ES suffix unless FileManager.a675 is true; apply calls this again after a
     * code is accepted, so the title changes without a restart.
     */
    static void setHeader() {
        if (FileManager.a675) {
            handle.setTitle(ESUtils.PRODUCT);
        } else
            handle.setTitle(ESUtils.PRODUCT + ES);
    }
}
