/*
 * Shows a page loaded from a class-path resource in a read-only scrolling editor pane, with a
 * Continue button that closes the dialog. The dialog is sized to two thirds of
 * WaterMarker.screendim and centered on it.
 */
package com.zenrovik.wmark;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class AboutBox extends ESDialog implements ActionListener {
    static final String CONTINUE = "Continue";

    AboutBox(String page) {
        super("About " + ESUtils.PRODUCT);

        jp.setLayout(new BorderLayout());
        // getResource resolves page relative to this class's package unless it starts with a
        // slash; a missing resource or an unreadable page ends in the catch below.
        URL url = getClass().getResource(page);
        JEditorPane area;
        try {
            area = new JEditorPane(url);
        } catch (Exception e) {
            new ESZap("About not found");
            // Returning here skips setVisible, so when the load fails only the error notice
            // appears.
            return;
        }
        area.setEditable(false);

        // Add to scrollpane
        JScrollPane scroller = new JScrollPane();
        scroller.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createLoweredBevelBorder()));
        scroller.getViewport().add(area);
        jp.add(scroller, BorderLayout.CENTER);

        // Add button
        JPanel stuff = new JPanel();
        LibButton button;
        stuff.add(button = new LibButton(CONTINUE));
        button.addActionListener(this);
        stuff.setBorder(BorderFactory.createEtchedBorder());
        jp.add(stuff, BorderLayout.SOUTH);

        // With a 1200x900 screen this gives 800x600, and the location below works out to (200,
        // 150).
        setSize(2 * WaterMarker.screendim.width / 3, 2 * WaterMarker.screendim.height / 3);
        Dimension size = getSize();
        setLocation((WaterMarker.screendim.width - size.width) / 2, (WaterMarker.screendim.height - size.height) / 2);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        closeDialog();
    }
}
