/*
 * Shows one JPEG file centred over its parent's background, decoding it to a BufferedImage through
 * the com.sun JPEG codec so its size is known as soon as decoding returns. view decodes and scales
 * the image against the area that paint records on its first call; paint fills the area and draws
 * the image with an optional size caption.
 */
package com.zenrovik.wmark;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

class JPEGLook extends Component {
    BufferedImage img;
    int tw;
    int th;
    int iw;
    int ih;
    int nw;
    int nh;
    int ah;
    int aw;
    boolean loaded;
    boolean showdim;
    Color back;

    JPEGLook(int tw, int th) {
        this.tw = tw;
        this.th = th;
        showdim = true;
    }

    public Dimension getPreferredSize() {
        return new Dimension(tw, th);
    }
    /**
     * aw and ah stay zero until this first paint runs, and view reads them when it scales.
     */
    public void paint(Graphics g) {
        if (!loaded) {
            Dimension dim = getSize();
            aw = dim.width;
            ah = dim.height;
            back = getParent().getBackground();
            loaded = true;
        }
        g.setColor(back);
        g.fillRect(0, 0, aw, ah);
        if (img != null) {
            // Centring offset; e.g. an area 400 wide and an image 300 wide give x 50.
            int x = (aw - nw) / 2;
            int y = (ah - nh) / 2;
            g.drawImage(img, x, y, nw, nh, this);
            if (showdim) {
                g.setColor(Color.black);
                g.drawString("Wid:" + iw + " Hgt:" + ih, 2, 10);
            }
        }
        System.gc();
    }

    public void showDim(boolean nv) { showdim = nv; }

    /**
     * Any decoding or file error leaves img null and returns before the sizes are recomputed.
     */
    public void view(File ff) {
        if (ff != null) {
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (FileInputStream fis = new FileInputStream(ff)) {
                JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(fis);
                img = decoder.decodeAsBufferedImage();
            }
            catch (Exception ef) {
                img = null;
            }
            if (img == null) { return; }
            iw = img.getWidth();
            ih = img.getHeight();
            float ratio = (float) iw / ih;
            // E.g. 800x400 in a 400x300 area: ratio 2, nw 400, nh 200, which fits, so the height
            // check leaves it.
            if (iw > aw) { 		// Wider than the area
                nw = aw;
                nh = (int) (nw / ratio);
                if (nh > ah) {
                    nh = ah;
                    nw = (int) (nh * ratio);
                }
            }
            else {
                if (ih > ah) {	// Taller than the area
                    nh = ah;
                    nw = (int) (nh * ratio);
                    if (nw > aw) {
                        nw = aw;
                        nh = (int) (nw / ratio);
                    }
                }
                else {	// Otherwise it's smaller
                    nw = iw;
                    nh = ih;
                }
            }
        }
        else { img = null; }
        System.gc();
        // Repaints only when on screen; otherwise the new image appears on the next paint.
        if (isShowing()) { repaint(); }
    }
}
