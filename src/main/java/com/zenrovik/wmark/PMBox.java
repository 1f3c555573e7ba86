/*
 * Titled box with a read-only number field and plus/minus buttons. Each press yields a candidate
 * value that must lie within min and max and then be accepted by the PMBoxAdjuster before curr and
 * the field change.
 */
package com.zenrovik.wmark;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

class PMBox extends JPanel implements PMAdjuster {

    PMBox(String tit, PMBoxAdjuster adj, int curr, int min, int max) {
        this.adj = adj;
        this.curr = curr;
        this.min = min;
        this.max = max;
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), tit));
        tf = new JTextField(3);
        tf.setEditable(false);
        tf.setBackground(Color.white);
        tf.setForeground(Color.black);
        tf.setFont(ESUtils.MSG_FONT);
        tf.setText(String.valueOf(this.curr));
        add(tf);
        add( pm = new PlusMinus());
        // Registering itself routes every button press into adjust.
        pm.setAdjuster(this);
    }

    public void adjust(PlusMinus pm, int inc) {
        int nv = curr + inc;
        // E.g. min 0, max 100, curr 100: plus gives 101, rejected before the adjuster is asked.
        if ((nv < min) || (nv > max)) { return; }
        if (!adj.adjust(this, nv)) { return; }
        curr = nv;
        tf.setText(String.valueOf(curr));
    }

    int getCurr() { return curr; }

    void off() {
        pm.off();
        tf.setText("");
        tf.setEnabled(false);
        tf.setBackground(Color.lightGray);
    }

    void on(int val) {
        tf.setBackground(Color.white);
        curr = val;
        tf.setEnabled(true);
        pm.on();
        tf.setText(String.valueOf(val));
    }

    /**
     * Sets the value directly, with no range check and no adjuster call.
     */
    void set(int val) {
        tf.setText(String.valueOf(val));
        curr = val;
    }

    void setGaps(int xwi, int ywi) {
        setLayout(new FlowLayout(FlowLayout.CENTER, xwi, ywi));
    }

    int curr;
    int min;
    int max;
    JTextField tf;
    PMBoxAdjuster adj;
    PlusMinus pm;
}
