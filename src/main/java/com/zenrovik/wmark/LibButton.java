/*
 * JButton with an optional label in the shared message font and an optional icon, a dot image by
 * default, whose background darkens while an enabled button is hovered.
 */
package com.zenrovik.wmark;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

class LibButton extends JButton {

	Color orig;

	LibButton(String lb) { this(lb, "cy_dot.gif"); }

	LibButton(String lb, String ii) {
		if (lb != null) {
			setText(lb);
			setFont(ESUtils.MSG_FONT);
		}
		setOpaque(true);
		orig = getBackground();
		if (ii != null) {
			setIcon(new ImageIcon(ESUtils.getESURL(ii)));
		}
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				if (isEnabled()) {
					setBackground(orig.darker());
					repaint();
				}
			}

			public void mouseExited(MouseEvent e) {
				if (isEnabled()) {
					setBackground(orig);
					repaint();
				}
			}
		});
	}

	/**
	 * Restores the normal colour on disabling, since mouseExited ignores disabled buttons and
	 * would leave a hovered one dark.
	 */
	public void setEnabled(boolean nv) {
		if (!nv) { setBackground(orig); }
		super.setEnabled(nv);
	}
}
