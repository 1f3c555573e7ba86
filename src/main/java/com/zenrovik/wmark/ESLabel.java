package com.zenrovik.wmark;

import javax.swing.JLabel;

/**
 * Label for the dialogs' messages, in the dialogs' font.
 */
class ESLabel extends JLabel {

	ESLabel(String text) {
		super(text);
		// Every dialog message label takes ESUtils.MSG_FONT, so changing that one constant
		// restyles them all.
		setFont(ESUtils.MSG_FONT);
	}
}
