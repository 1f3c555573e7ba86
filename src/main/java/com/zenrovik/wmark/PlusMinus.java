/*
 * Pair of auto-repeating minus and plus image buttons with a small spacer; every action becomes a
 * call to the registered PMAdjuster with +inc or -inc, where inc starts at 1.
 */
package com.zenrovik.wmark;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

class PlusMinus extends JPanel implements ActionListener {

	PlusMinus() {
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		IEButton b = new IEButton(mimg);
		b.setPreferredSize(DIM);
		b.addActionListener(this);
		add(minus = b);
		b.setRepeat(true);
		b.setLitup(true);
		add(new Dummy(3));
		b = new IEButton(pimg);
		b.setPreferredSize(DIM);
		b.setRepeat(true);
		b.addActionListener(this);
		b.setLitup(true);
		add(plus = b);
		inc = 1;
	}

	PlusMinus(PMAdjuster adj) {
		this();
		this.adj = adj;
	}

	public void actionPerformed(ActionEvent e) {
		// Any source other than plus counts as minus; an adjuster must be set before the first
		// press.
		if (e.getSource() == plus) { adj.adjust(this, inc); }
		else { adj.adjust(this, -inc); }
	}

	void off() {
		// plus stands for the pair, since off and on switch both together.
		if (plus.isEnabled()) {
			plus.setEnabled(false);
			minus.setEnabled(false);
		}
	}

	void on() {
		if (!plus.isEnabled()) {
			plus.setEnabled(true);
			minus.setEnabled(true);
		}
	}
	
	void setAdjuster(PMAdjuster adj) { this.adj = adj; }

	void setInc(int inc) { this.inc = inc; }
	
	void setRepeat(boolean nv) { plus.setRepeat(nv); minus.setRepeat(nv); }

	IEButton minus;
	IEButton plus;
	int inc;	
	/**
	 * Images are loaded once per class and shared by all instances.
	 */
	static Image mimg = ESUtils.getSystemImage("cy_minus.gif");
	static Image pimg = ESUtils.getSystemImage("cy_plus.gif");
	static Dimension DIM = new Dimension(32, 32);
	PMAdjuster adj;
}
