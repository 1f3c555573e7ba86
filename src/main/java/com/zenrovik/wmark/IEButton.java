/*
 * An image button that, with repeat on, keeps re-firing its action from a Swing timer while the
 * mouse stays pressed, and with litup on brightens under the mouse. A press starts the timer, and
 * a release or leaving the button stops it. The timer also stops itself once the button is
 * disabled.
 */
package com.zenrovik.wmark;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.Timer;

/**
 * Image button. With repeat on it keeps firing its action while held down; with litup on it
 * lightens while the mouse is over it.
 */
class IEButton extends JButton {

	IEButton(Image img) {
		super(new ImageIcon(img));
		// Captured once, so every hover brightens the same base colour rather than compounding
		// brighter() on each entry.
		orig = getBackground();
		timer = new Timer(REPEAT, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (isEnabled()) { fireActionPerformed(new ActionEvent(IEButton.this, ActionEvent.ACTION_PERFORMED, getActionCommand())); }
				else { timer.stop(); }
			}
		});
		// Firing begins 400 ms after the press, then repeats every 80 ms: a one-second hold fires
		// at 400, 480 … 960 ms, eight times.
		timer.setInitialDelay(DELAY);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (repeat && isEnabled()) { timer.start(); }
			}

			public void mouseReleased(MouseEvent e) { timer.stop(); }

			public void mouseEntered(MouseEvent e) {
				if (litup && isEnabled()) { setBackground(orig.brighter()); }
			}

			public void mouseExited(MouseEvent e) {
				timer.stop();
				setBackground(orig);
			}
		});
	}

	void setRepeat(boolean nv) { repeat = nv; }

	void setLitup(boolean nv) { litup = nv; }

	static final int DELAY = 400;
	static final int REPEAT = 80;
	Color orig;
	Timer timer;
	boolean repeat;
	boolean litup;
}
