package com.zenrovik.wmark;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible components top to bottom, each at its preferred height across the
 * container's width. hgap is kept clear on the left and right, vgap above, between and below the
 * components.
 */
class VerticalLayout implements LayoutManager {

	VerticalLayout(int hgap, int vgap) {
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public void addLayoutComponent(String name, Component comp) { }

	public void removeLayoutComponent(Component comp) { }

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		// h starts at vgap for the gap above the first component, and each component adds its
		// height plus the gap below it. For example, visible heights 20 and 30 with vgap 5 give 5
		// + 25 + 35 = 65.
		int w = 0, h = vgap;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible()) { continue; }
			Dimension d = c.getPreferredSize();
			w = Math.max(w, d.width);
			h += d.height + vgap;
		}
		return new Dimension(w + 2 * hgap + in.left + in.right, h + in.top + in.bottom);
	}

	/**
	 * Reports the preferred size as the minimum too, so the stack is not asked to squeeze below
	 * its summed heights.
	 */
	public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int w = parent.getWidth() - in.left - in.right - 2 * hgap;
		int y = in.top + vgap;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible()) { continue; }
			int h = c.getPreferredSize().height;
			// Every component gets the full inner width, whatever its preferred width.
			c.setBounds(in.left + hgap, y, w, h);
			y += h + vgap;
		}
	}

	int hgap;
	int vgap;
}
