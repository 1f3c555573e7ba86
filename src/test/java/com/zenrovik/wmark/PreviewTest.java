/*
 * Starts with one picture and watermark text Sample. It opens the preview window for a selected
 * picture and reads its size labels, checks that a picture under 1K shows its size in bytes, and
 * checks that previewing with nothing selected brings up an error.
 */
package com.zenrovik.wmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.text.NumberFormat;

import javax.imageio.ImageIO;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

public class PreviewTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.start("a.jpg");
        Gui.edt(() -> EditPrefs.txt.setText("Sample"));
    }

    /** Opens the preview of the named picture; returns it with its original and new size. */
    static WMPreview preview(String name, String[] sizes) throws Exception {
        Gui.select(name);
        Gui.click(EditPrefs.preview);
        WMPreview p = Gui.await(WMPreview.class);
        // The labels sit in one container in label-value order, so items 1 and 3 hold the original
        // and new sizes.
        Component[] labels = Gui.find(p.jp, JLabel.class, l -> l.getText().startsWith("Original")).getParent().getComponents();
        sizes[0] = ((JLabel) labels[1]).getText();
        sizes[1] = ((JLabel) labels[3]).getText();
        return p;
    }

    @Test
    public void previewShowsBothSizesAndNoBanner() throws Exception {
        String[] sizes = new String[2];
        WMPreview p = preview("a.jpg", sizes);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);
        // The original size is its byte count over 1024, with at most one decimal digit in the
        // default locale, followed by K.
        assertEquals(nf.format(new File(Gui.dir, "a.jpg").length() / 1024f) + "K", sizes[0]);
        assertTrue(sizes[1].matches("[0-9.,]+K"));
        // In the top-left 150 by 14 pixels, red and blue stay within 20 of each other, so no
        // bluish banner is drawn on the preview.
        for (int y = 0; y < 14; y++)
            for (int x = 0; x < 150; x++) {
                int rgb = p.img.getRGB(x, y);
                assertTrue("banner", Math.abs((rgb >> 16 & 0xff) - (rgb & 0xff)) < 20);
            }
        Gui.click(p.jp, "Continue");
    }

    @Test
    public void aPictureUnder1KShowsItsSizeInBytes() throws Exception {
        File tiny = new File(Gui.dir, "tiny.jpg");
        ImageIO.write(Gui.solid(8, 8, Color.gray), "jpg", tiny);
        // Returning home reloads the listing so that the new tiny.jpg can be selected.
        Gui.click(Bar.ff.gohome);
        String[] sizes = new String[2];
        WMPreview p = preview("tiny.jpg", sizes);
        assertEquals(tiny.length() + " bytes", sizes[0]);
        Gui.click(p.jp, "Continue");
    }

    @Test
    public void previewWithNothingSelectedShowsAnError() throws Exception {
        Gui.edt(() -> FileFinder.list.clearSelection());
        Gui.click(EditPrefs.preview);
        ESZap z = Gui.await(ESZap.class);
        assertEquals("First select a main image on the right for the preview", Gui.label(z.jp));
        Gui.click(z.jp, "Continue");
    }
}
