package com.zenrovik.wmark;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The main window's Help menu, with the registration dialog and the About page.
 */
class HelpMenu extends JMenu implements ActionListener {

	HelpMenu() {
		super("Help");
		// Kept in a static field so that rm can reach the menu once a code has been accepted.
		handle = this;
		add(register = new JMenuItem("Registration"));
		register.addActionListener(this);
		add(about = new JMenuItem("About"));
		about.addActionListener(this);
	}

	public void actionPerformed(ActionEvent ae) {
		// Any other source is the About item. Each click opens a new dialog.
		if (ae.getSource() == register) { new RegistrationDialog(); }
		else { new AboutBox(PAGE); }
	}

	/**
	 * Drops the registration entry once a code has been accepted.
	 */
	static void rm() { handle.remove(register); }

	/**
	 * Deletes the saved settings, so that the start goes on as a first run.
	 */
	static void deleteFiles() {
		SysProps.PROPS_FILE.delete();
		Prefs.PREFS.delete();
	}

	static final String PAGE = "about.html";
	static HelpMenu handle;
	static JMenuItem register;
	JMenuItem about;
}
