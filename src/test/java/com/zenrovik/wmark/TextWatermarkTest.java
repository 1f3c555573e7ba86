/*
 * Starts with text WMWM at strength 0 and checks that the text colour, the font size and an empty
 * text all reach the drawn mark.
 */
package com.zenrovik.wmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextWatermarkTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.start();
        Gui.edt(() -> {
            EditPrefs.txt.setText("WMWM");
            EditPrefs.strength.set(0);
        });
    }

    @Test
    public void theChosenColourReachesTheText() throws Exception {
        Gui.click(EditPrefs.txtcol.white);
        assertTrue(Gui.count(Gui.mark(true), Color.white) > 50);
        Gui.click(EditPrefs.txtcol.black);
        assertTrue(Gui.count(Gui.mark(true), Color.black) > 50);
        // A black mark leaves no white pixels, so the colour is replaced rather than added to.
        assertEquals(0, Gui.count(Gui.mark(true), Color.white));

        Gui.click(EditPrefs.txtcol.custom);
        // The custom button opens a colour-chooser dialog; red is set in it and OK is pressed.
        Window d = Gui.await(JDialog.class);
        JColorChooser cc = Gui.find(d, JColorChooser.class, c -> true);
        Gui.edt(() -> cc.setColor(Color.red));
        Gui.click(d, "OK");
        assertTrue(Gui.count(Gui.mark(true), Color.red) > 50);
    }

    @Test
    public void theFontSizeReachesTheText() throws Exception {
        Gui.edt(() -> EditPrefs.fsize.set(20));
        int small = Gui.changed(Gui.mark(true)).height;
        Gui.edt(() -> EditPrefs.fsize.set(60));
        // Tripling the font size from 20 to 60 must more than double the height of the changed
        // area.
        assertTrue(Gui.changed(Gui.mark(true)).height > 2 * small);
    }

    @Test
    public void anEmptyTextLeavesThePictureAsItWas() throws Exception {
        // With no text, no pixel changes; the text is then put back for the other methods.
        Gui.edt(() -> EditPrefs.txt.setText(""));
        assertNull(Gui.changed(Gui.mark(true)));
        Gui.edt(() -> EditPrefs.txt.setText("WMWM"));
    }
}
