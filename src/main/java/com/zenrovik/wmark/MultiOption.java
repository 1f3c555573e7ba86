/*
 * Row of radio buttons in one group, optionally titled, that keeps the chosen index in curr; the
 * first button starts selected, and each user click rescans the buttons and then tells the
 * optional listener.
 */
package com.zenrovik.wmark;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class MultiOption extends JPanel implements ActionListener {

    MultiOption(String tit, String[] but) { this(tit, but, null); }

    MultiOption(String tit, String[] but, MultiOptionListener mol) {
        JRadioButton jb;
        if (tit != null) { setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), tit)); }
        this.mol = mol;
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        ButtonGroup bg = new ButtonGroup();
        // last is set to the array length and then reduced to the highest index, e.g. three labels
        // give last 2; at least one label is needed, as button 0 is selected.
        jrb = new JRadioButton[last = but.length];
        last--;
        for (int ii=0; ii<=last; ii++) {
            jrb[ii] = jb = new JRadioButton(but[ii]);
            jb.addActionListener(this);
            bg.add(jb);
            add(jb);
        }
        jrb[0].setSelected(true);
        curr = 0;
    }

    public void actionPerformed(ActionEvent ae) {
        for (int ii=0; ii<=last; ii++) {
            if (jrb[ii].isSelected()) { curr = ii; break; }
        }
        if (mol != null) { mol.changedOption(this); }
    }

    int getOption() { return curr; }

    void off() { for (int ii=0; ii<=last; ii++) { jrb[ii].setEnabled(false); } }

    void on() { for (int ii=0; ii<=last; ii++) { jrb[ii].setEnabled(true); } }

    /**
     * Replaces the layout with new gaps; the buttons stay added.
     */
    void setGaps(int xwi, int ywi) { setLayout(new FlowLayout(FlowLayout.CENTER, xwi, ywi )); }

    /**
     * Indexes above last are ignored.
     */
    public void setOption(int pos) {
        // Selecting in code fires no action event, so the listener is not told.
        if (pos > last) { return; }
        curr = pos;
        jrb[curr].setSelected(true);
    }

    int curr;
    int last;
    JRadioButton[] jrb;
    MultiOptionListener mol;
}
