/*
 * Told which SelectionMenu had an item chosen; query isYes for the state.
 */
package com.zenrovik.wmark;

interface SelectionListener {
	
	void changedYesNo(SelectionMenu sm);
}
