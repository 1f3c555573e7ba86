/*
 * Menu with two radio items, no and yes, in one button group so one is chosen at a time, with no
 * selected first. isYes reads the state, and a click on either item notifies the optional
 * listener.
 */
package com.zenrovik.wmark;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

public class SelectionMenu extends JMenu implements ActionListener {

    /**
     * With only a title, the items read No and Yes.
     */
    SelectionMenu(String tit) { this(tit, "No", "Yes"); }

    SelectionMenu(String tit, String no, String yes) { this(tit, no, yes, null); }

    SelectionMenu(String tit, String no, String yes, SelectionListener ynl) {
        this(tit, no, yes, ynl, true);
    }

    SelectionMenu(String tit, String no, String yes, SelectionListener ynl, boolean forwards) {
        super(tit);
        this.ynl = ynl;
        ButtonGroup group = new ButtonGroup();
        JRadioButtonMenuItem bb;
        this.no = bb = new JRadioButtonMenuItem(no);
        bb.addActionListener(this);
        group.add(bb);
        add(bb);
        bb.setSelected(true);
        this.yes = bb = new JRadioButtonMenuItem(yes);
        bb.addActionListener(this);
        group.add(bb);
        add(bb);
    }

    /**
     * The listener gets only the menu and must call isYes for the new state.
     */
    public void actionPerformed(ActionEvent ae) { if (ynl != null) { ynl.changedYesNo(this); } }

    boolean isYes() { return (yes.isSelected()); }

    void off() {
        yes.setEnabled(false);
        no.setEnabled(false);
    }

    void on() {
        yes.setEnabled(true);
        no.setEnabled(true);
    }

    /**
     * Selecting in code fires no action event, so the listener is not told.
     */
    public void setYes(boolean nv) {
        if (nv) { yes.setSelected(true); }
        else { no.setSelected(true); }
    }

    JRadioButtonMenuItem yes;
    JRadioButtonMenuItem no;
    SelectionListener ynl;
}
