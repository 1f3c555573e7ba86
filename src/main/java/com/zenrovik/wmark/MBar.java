/*
 * Menu bar with an Options menu holding the directory chooser Tree/Normal choice, and a Help menu.
 */
package com.zenrovik.wmark;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class MBar extends JMenuBar {

	MBar() {
		// Options
		JMenu options = new JMenu("Options    ");
		add(options);
		dirchooser = new SelectionMenu("Directory chooser type", "Tree", "Normal");
		options.add(dirchooser);
		// A stored T selects Normal, anything else Tree.
		dirchooser.setYes(Prefs.getBoolean("dirchooser"));
		// Help
		JMenu help = new HelpMenu();
		add(help);	
	}

	static SelectionMenu dirchooser;

}
