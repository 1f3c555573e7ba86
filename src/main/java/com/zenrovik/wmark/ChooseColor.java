/*
 * Lets the user pick a color by clicking a pixel of an image: ask opens the dialog over the image
 * and returns the clicked pixel's color. CenterPanel paints the image at its natural size and
 * shows the pointer's coordinates in the read-only field. On a press inside the image it grabs the
 * pixels, stores the color in the static col and closes the dialog through the static handle.
 * Images wider than 200 or taller than 150 pixels scroll; smaller ones sit centered in a fixed 200
 * by 200 panel.
 */
package com.zenrovik.wmark;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.PixelGrabber;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class ChooseColor extends ESDialog implements ActionListener {
    static Dimension DIM = new Dimension(25, 25);
    static final Cursor CROSSHAIR = new Cursor(Cursor.CROSSHAIR_CURSOR);
    static String ORIG = "Click on the transparent color";
    String CANCEL = "Cancel";
    StringBuffer buffer;
    JTextField txt;
    int width;
    int height;
    static ChooseColor handle;
    Dimension pdim;
    CenterPanel center;
    Image img;
    /**
     * Static and written only by a click inside the image, so after Cancel or a window close ask
     * returns whatever it held before, null if no color was ever picked.
     */
    static Color col;

    ChooseColor(Image img) {
        super("Click the transparent color");
        handle = this;
        this.img = img;
        // The image must already be loaded, since a null observer gets -1 for a size not yet
        // known.
        width = img.getWidth(null);
        height = img.getHeight(null);
        jp.setLayout(new BorderLayout());
        buffer = new StringBuffer(20);
        JPanel stuff = new JPanel(false);
        // Preferred size of the drawing panel, so the scroll pane can scroll over the whole image.
        pdim = new Dimension(width, height);
        stuff.add(txt = new JTextField(16));
        txt.setEditable(false);
        txt.setBackground(Color.white);
        txt.setFont(ESUtils.MSG_FONT);
        LibButton cancel;
        stuff.add(cancel = new LibButton(CANCEL));
        cancel.addActionListener(this);
        txt.setText(ORIG);
        
        jp.add(stuff, BorderLayout.NORTH);
        
        center = new CenterPanel(this);
        
        // A 300x100 image takes the scroll path; a 180x120 one goes into the fixed panel.
        if (width > 200 || height > 150) {
            JScrollPane scroller = new JScrollPane();
            scroller.setBorder(BorderFactory.createLoweredBevelBorder());
            scroller.getViewport().add(center);
            jp.add(scroller, BorderLayout.CENTER);
        } else {
            JPanel southStuff = new JPanel(false);
            southStuff.setBackground(new Color(100, 100, 200));
            southStuff.setPreferredSize(new Dimension(200, 200));
            GridBagLayout gbl = new GridBagLayout();
            southStuff.setLayout(gbl);
            // A GridBagLayout with one child and default constraints centers that child, here the
            // panel sized to the image.
            southStuff.add(center);
            gbl.setConstraints(southStuff, new GridBagConstraints());
            
            jp.add(southStuff, BorderLayout.CENTER);
        }
        finishOff();
    }

    public void actionPerformed(ActionEvent e) {
        closeDialog();
    }
    
    static Color ask(Image img) {
        // The constructor blocks until the dialog closes, as finishOff shows it modally. Only
        // then is col read.
        new ChooseColor(img);
        return col;
    }
    
    void setPoint(int x, int y) {
        // On a 120x80 image the pointer at (130, 40) restores the prompt instead of showing
        // coordinates.
        if (x >= width || y >= height) {
            txt.setText(ORIG);
            return;
        }
        buffer.setLength(0);
        buffer.append(" X: ").append(x).append("  Y: ").append(y);
        txt.setText(buffer.toString());
    }


    static class CenterPanel extends JPanel {
        private final ChooseColor chooser;


        CenterPanel(ChooseColor chooser) {
            super(false);
            this.chooser = chooser;
            // Enabling these masks makes the process methods below receive mouse events with no
            // listener registered.
            enableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK | MouseEvent.MOUSE_EVENT_MASK);
        }

        public Dimension getPreferredSize() {
            return chooser.pdim;
        }

        public void paintComponent(Graphics g) {
            g.drawImage(chooser.img, 0, 0, null);
        }

        public void processMouseEvent(MouseEvent e) {
            switch (e.getID()) {
                case MouseEvent.MOUSE_PRESSED:
                    // A click beside the image, where the scrolled view is larger than it, picks
                    // nothing.
                    if (e.getX() >= chooser.width || e.getY() >= chooser.height) break;
                    // Pixels are grabbed again on each press. Rows are width ints apart, so on a
                    // 100-pixel-wide image a click at (7, 3) reads index 3*100+7 = 307.
                    int[] pixels = new int[chooser.width * chooser.height];
                    PixelGrabber pg = new PixelGrabber(chooser.img, 0, 0, chooser.width, chooser.height, pixels, 0, chooser.width);
                    try {
                        pg.grabPixels();
                    } catch (Exception e1) {
                        // If the grab fails, no color is stored, the dialog stays open and the
                        // event is not passed on.
                        return;
                    }
                    int y = e.getY();
                    int x = e.getX();
                    // new Color(int) keeps only the low 24 RGB bits and makes the color opaque.
                    col = new Color(pixels[(y * chooser.width) + x]);
                    handle.closeDialog();
                    break;
                
                case MouseEvent.MOUSE_ENTERED:
                    this.setCursor(CROSSHAIR);
                    break;
                
                case MouseEvent.MOUSE_EXITED:
                    chooser.txt.setText(ORIG);
                    this.setCursor(Cursor.getDefaultCursor());
            }
            // Passed on so any registered mouse listeners still see the event.
            super.processMouseEvent(e);
        }

        public void processMouseMotionEvent(MouseEvent e) {
            switch (e.getID()) {
                case MouseEvent.MOUSE_MOVED:
                    int y = e.getY();
                    int x = e.getX();
                    chooser.setPoint(x, y);
            }
            super.processMouseMotionEvent(e);
        }
    }
}
