/*
 * Saves the settings as the program does before exiting, starts a new WaterMarker and checks what
 * it reads back. The values checked are the browser folder, destination, working folder, window
 * place, quality, text, position and chooser choice. A props file of another version must instead
 * be deleted and give first-run defaults.
 */
package com.zenrovik.wmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.start();
    }

    /** What WaterMarker.closeIt writes before it exits. */
    static void close() throws Exception {
        Gui.edt(() -> {
            EditPrefs.writeValues();
            Prefs.writePrefs();
            SysProps.writeProps();
            Bar.handle.dispose();
        });
    }

    /** Starts again as a new run would, with no settings held in memory. */
    static void restart() throws Exception {
        // Without clearing mainlist, the new start would find the old values in memory rather than
        // read them from disk.
        Prefs.mainlist = null;
        new WaterMarker();
        Gui.edt(() -> { });
    }

    @Test
    public void theNextStartReadsTheSettingsBack() throws Exception {
        File pics = new File(Gui.dir, "pics"), out = new File(Gui.dir, "out");
        pics.mkdir();
        out.mkdir();
        Gui.click(Bar.ff.gohome);
        // Selecting pics enters it, so it becomes the browser folder that is saved on close.
        Gui.select("pics");
        Gui.edt(() -> {
            DestDir.dir = out;
            EditPrefs.WDIR = out;
            Bar.handle.setLocation(120, 80);
            EditPrefs.quality.set(40);
            EditPrefs.txt.setText("kept");
            EditPrefs.pos.jrb[2].doClick();
            MBar.dirchooser.yes.doClick();
        });
        close();
        restart();
        assertEquals(pics, FileFinder.currdir);
        assertEquals(out, DestDir.dir);
        assertEquals(out, EditPrefs.WDIR);
        assertEquals(new Point(120, 80), Bar.handle.getLocation());
        assertEquals(40, EditPrefs.quality.getCurr());
        assertEquals("kept", EditPrefs.txt.getText());
        assertEquals(2, EditPrefs.pos.getOption());
        assertTrue(MBar.dirchooser.isYes());
    }

    @Test
    public void propsOfAnotherVersionMakeAFirstRun() throws Exception {
        Gui.edt(() -> EditPrefs.quality.set(40));
        close();
        // Overwrites the props file with only a version number one higher than VERSION.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(SysProps.PROPS_FILE))) {
            out.writeInt(SysProps.VERSION + 1);
        }
        restart();
        assertFalse(SysProps.PROPS_FILE.exists());
        assertEquals(SysProps.APPLET_DIR, DestDir.dir);
        assertEquals(new Point(10, 1), Bar.handle.getLocation());
        // Quality reads 75 although 40 was saved, so the old preferences were dropped, both in the
        // slider and as the string in Prefs.
        assertEquals(75, EditPrefs.quality.getCurr());
        assertEquals("75", Prefs.get("quality"));
    }
}
