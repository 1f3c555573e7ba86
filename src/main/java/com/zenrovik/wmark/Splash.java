/*
 * Splash window centred on the given screen size that animates on its own maximum-priority thread,
 * started by the constructor: a large and a small gradient square slide in from above and below,
 * then the product name is typed one letter at a time. paint draws each frame into an off-screen
 * image and copies it in one step, and update calls paint directly without clearing first.
 */
package com.zenrovik.wmark;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.image.BufferedImage;

public class Splash extends Window implements Runnable {

    public Splash(Dimension dim) {
        // A Window needs an owner, so a fresh Frame is supplied.
        super(new Frame());
        shapes = false;
        titleFont = new Font("sansserif.bold", Font.BOLD, 26);
        copyFont = new Font("sansserif.bold", Font.BOLD, 10);
        setSize(DIM, DIM);
        // E.g. a 1920x1080 screen puts the corner at 835, 415.
        setLocation((dim.width - DIM) / 2, (dim.height - DIM)/2);
        setVisible(true);
        imgBig = new BufferedImage(WID1, WID1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gb = imgBig.createGraphics();
        setHints(gb);
        gb.setPaint(new GradientPaint(0, WID1, Color.red, WID1, 0, Color.blue));
        gb.fillRect(0, 0, WID1, WID1);
        imgSmall = new BufferedImage(WID2, WID2, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gs = imgSmall.createGraphics();
        setHints(gs);
        gs.setPaint(new GradientPaint(0, WID2, Color.blue, WID2, 0, Color.red));
        gs.fillRect(0, 0, WID2, WID2);
        Thread m = new Thread( this);
        m.setPriority(Thread.MAX_PRIORITY);
        m.start();
    }

    public void paint(Graphics g) {
        // Created on the first paint, when the window is already visible, and reused for every
        // later frame.
        if (buffer == null) { buffer = createImage(DIM, DIM); }
        Graphics b = buffer.getGraphics();
        Graphics2D g2 = (Graphics2D) b;
        setHints(g2);
        g2.setPaint(new GradientPaint(0, DIM, Color.blue, DIM, 0, Color.red));
        g2.fillRect(0, 0, DIM, DIM);
        g2.setColor(Color.blue);
        g2.drawRect(0, 0, DIM-1, DIM-1);
        g2.drawRect(1, 1, DIM-3, DIM-3);
        if (shapes) {
            g2.drawImage(imgBig, 30, yBig, null);
            g2.drawImage(imgSmall, 65, ySmall, null);
        }
        g2.setColor(Color.black);
        if (text && txt != null) {
            g2.setFont(titleFont);
            g2.drawString(txt, 1, 57);
        }
        g2.setColor(Color.black);
        g2.setFont(copyFont);
        g2.drawString("Copyright Example Author.", 10, 240);
        g.drawImage(buffer, 0, 0, null);
        b.dispose();
    }

    public void run() {
        // The big square starts fully above the top edge and the small one just below the bottom.
        yBig = -WID1;
        ySmall = DIM;
        shapes = true;
        String name = ESUtils.PRODUCT;
        int len = name.length();
        try {
            // yBig climbs from -190 by 5 every 25 ms, reaching 30 after 44 steps; ySmall stops at
            // 65 after 37.
            while (yBig < 30) {
                Thread.sleep(25);
                yBig += 5;
                if (ySmall > 65 ) { ySmall -= 5; }
                repaint();
            }
            text = true;
            // ii runs up to len, so the last frame shows the whole name.
            for (int ii=0; ii<=len; ii++) {
                Thread.sleep(35);
                txt = name.substring(0, ii);
                repaint();
            }
        } catch (InterruptedException e) { return; }
    }

    void setHints(Graphics2D g2) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    }

    /**
     * Skips the default background clear.
     */
    public void update(Graphics g) { paint(g); }

    static final int DIM = 250;
    static final int WID1 = 190;
    static final int WID2 = 120;

    Thread runner;
    Image buffer;
    BufferedImage imgBig;
    BufferedImage imgSmall;
    int yBig;
    int ySmall;
    boolean shapes;
    boolean text = false;
    String txt;
    Font titleFont;
    Font copyFont;
}
