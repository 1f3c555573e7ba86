/*
 * Shows one image file centred over its parent's background, shrunk with its aspect ratio kept
 * when larger than the area and drawn at natural size otherwise. view loads and sizes the image
 * against the area that paint records on its first call, and paint draws it with an optional size
 * caption.
 */
package com.zenrovik.wmark;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;

class ImageLook extends Component {

	Image img;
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
	
	ImageLook(int tw, int th) {
		this.tw = tw;
		this.th = th;
		showdim = true;
	}

	public Dimension getPreferredSize() { return new Dimension(tw, th); }

	/**
	 * The area and background are taken once, on the first paint, and view measures against these
	 * values.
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
	
	public void view(File ff) {
		if (img != null) { img.flush(); }
		if (ff != null) {
			img = ESUtils.getImage(ff);
			if (img == null) { return; }
			iw = img.getWidth(null);
			ih = img.getHeight(null);
			float ratio = (float) iw / ih;
			// E.g. 800x800 in 400x300: ratio 1, nw 400, nh 400 exceeds 300, so it becomes 300x300,
			// drawn at x 50.
			if (iw > aw) {  	// Wider than the area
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
		if (isShowing()) { repaint(); }
		System.gc();
	}
}
