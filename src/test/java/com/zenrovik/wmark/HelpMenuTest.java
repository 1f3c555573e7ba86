/*
 * Starts the program with watermark text x and drives the Help menu: an invalid registration code,
 * an empty one, SysProps.isValid on malformed codes, and the About page.
 */
package com.zenrovik.wmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JEditorPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class HelpMenuTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.start();
        Gui.edt(() -> EditPrefs.txt.setText("x"));
    }

    /**
     * Opens the registration dialog from the menu item, types the code and presses Apply, then
     * returns the dialog for later checks.
     */
    static RegistrationDialog register(String code) throws Exception {
        Gui.click(HelpMenu.register);
        RegistrationDialog d = Gui.await(RegistrationDialog.class);
        Gui.edt(() -> d.codeField.setText(code));
        Gui.click(d.jp, "Apply");
        return d;
    }

    @Test
    public void anInvalidCodeIsRefusedAndTheProgramStaysUnregistered() throws Exception {
        register("12W34");
        ESZap z = Gui.await(ESZap.class);
        assertEquals("Invalid code !", Gui.label(z.jp));
        Gui.click(z.jp, "Continue");
        // After a refusal nothing is saved: there is no registration file in PROPS_DIR, and the
        // title still ends with Bar.ES.
        assertFalse(FileManager.a675);
        assertFalse(new File(SysProps.PROPS_DIR, SysProps.regFileName).exists());
        assertTrue(Bar.handle.getTitle().endsWith(Bar.ES));
        // A pixel counts when its blue exceeds its red by more than 60. More than 20 such pixels
        // in the top-left 150 by 14 area show that the banner is still drawn when the mark is made
        // with nobanner false.
        BufferedImage img = Gui.mark(false);
        int cyan = 0;
        for (int y = 0; y < 14; y++)
            for (int x = 0; x < 150; x++) if ((img.getRGB(x, y) & 0xff) - (img.getRGB(x, y) >> 16 & 0xff) > 60) cyan++;
        assertTrue("banner", cyan > 20);
    }

    @Test
    public void anEmptyCodeDoesNothing() throws Exception {
        RegistrationDialog d = register("");
        // Waits 300 ms so that any message window the empty code would open has time to show.
        Thread.sleep(300);
        assertFalse(d.isShowing());
        assertNull(Gui.showing(ESZap.class));
        assertNull(Gui.showing(ESMsg.class));
    }

    @Test
    public void codesWithoutDigitsOrWithTheMarkerMissingFirstOrLastAreRejected() {
        // The cases are digits with no W, W first, W last, and W between letters with no digits.
        for (String code : new String[] {"1623712", "W1623712", "1623712W", "abcWdef"})
            assertFalse(code, SysProps.isValid(code));
    }

    @Test
    public void aboutOpensTheBundledPage() throws Exception {
        Gui.click(HelpMenu.handle.about);
        AboutBox a = Gui.await(AboutBox.class);
        JEditorPane page = Gui.find(a.jp, JEditorPane.class, p -> true);
        // The page loads in the background, so this polls every 50 ms for up to 5 seconds.
        for (int i = 0; i < 100 && !page.getText().contains("watermark"); i++) Thread.sleep(50);
        assertTrue(page.getText().contains("watermark"));
        Gui.click(a.jp, "Continue");
    }
}
