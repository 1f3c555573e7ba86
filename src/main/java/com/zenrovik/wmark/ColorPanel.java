/*
 * Radio-button panel that chooses the watermark text color as white, black or a custom color. The
 * read-only field's background serves as the custom color's swatch and store. Choosing Custom
 * opens a color chooser, and cancelling it falls back to white. getRGB and getTextColor read the
 * current choice, off disables the group and forces white, and on restores the buttons from the
 * saved txtcol preference.
 */
package com.zenrovik.wmark;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class ColorPanel extends JPanel implements ActionListener {
    JRadioButton white, black, custom;
    JTextField col;

    ColorPanel() {
        super(false);
        ButtonGroup group = new ButtonGroup();
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 3));
        JRadioButton selector;
        add(selector = new JRadioButton("White text"));
        selector.addActionListener(this);
        group.add(selector);
        white = selector;
        white.setSelected(true);
        add(selector = new JRadioButton("Black text"));
        selector.addActionListener(this);
        group.add(selector);
        black = selector;
        add(selector = new JRadioButton("Custom color"));
        selector.addActionListener(this);
        group.add(selector);
        custom = selector;
        add(col = new JTextField(8));
        col.setEditable(false);
        col.setFont(new Font("Dialog", Font.BOLD, 10));
        col.setBackground(Color.lightGray);
        add(col);
    }

    /**
     * Every button click lands here; choosing white or black resets the swatch to light gray, so
     * the custom color is not kept once another button is picked.
     */
    public void actionPerformed(ActionEvent e) {
        if (custom.isSelected())
            chooseColor();
        else
            col.setBackground(Color.lightGray);
    }

    void chooseColor() {
        Color back = JColorChooser.showDialog(Bar.handle, "Choose color for text",
                col.isEnabled() ? col.getBackground() : Color.lightGray);
        // A null result means the chooser was cancelled.
        if (back == null)
            white.setSelected(true);
        else
            on(back);
    }

    int getRGB() {
        if (white.isSelected())
            return Color.white.getRGB();
        if (black.isSelected())
            return Color.black.getRGB();
        // Reached with Custom selected, when the swatch holds the chosen color.
        return col.getBackground().getRGB();
    }

    Color getTextColor() {
        if (white.isSelected())
            return Color.white;
        if (black.isSelected())
            return Color.black;
        return col.getBackground();
    }

    void off() {
        white.setSelected(true);
        white.setEnabled(false);
        black.setEnabled(false);
        custom.setEnabled(false);
        col.setBackground(Color.lightGray);
    }

    void on() {
        white.setEnabled(true);
        black.setEnabled(true);
        custom.setEnabled(true);
        // An exact match with opaque white or black selects that button; any other value, such as
        // 0xFF808080, selects Custom and becomes the swatch.
        int rgb = Prefs.getInt("txtcol");
        if (rgb == Color.white.getRGB()) {
            white.setSelected(true);
            return;
        }
        if (rgb == Color.black.getRGB()) {
            black.setSelected(true);
            return;
        }
        custom.setSelected(true);
        col.setBackground(new Color(rgb));
    }

    void on(Color c) {
        // Sets only the swatch; it does not select Custom.
        col.setBackground(c);
    }

    void setGaps(int hgap, int vgap) {
        setLayout(new FlowLayout(FlowLayout.CENTER, hgap, vgap));
    }
}
