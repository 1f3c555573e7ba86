package com.zenrovik.wmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.text.NumberFormat;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

public class PreviewTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.start("a.jpg");
        Gui.edt(() -> EditPrefs.txt.setText("Sample"));
    }

    @Test
    public void previewShowsBothSizesAndNoBanner() throws Exception {
        Gui.select("a.jpg");
        Gui.click(EditPrefs.preview);
        WMPreview p = Gui.await(WMPreview.class);
        Component[] labels = ((JLabel) Gui.find(p.jp, JLabel.class, l -> l.getText().startsWith("Original"))).getParent().getComponents();
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);
        assertEquals(nf.format(new File(Gui.dir, "a.jpg").length() / 1024f) + "K", ((JLabel) labels[1]).getText());
        assertTrue(((JLabel) labels[3]).getText().matches("[0-9.,]+K"));
        for (int y = 0; y < 14; y++)
            for (int x = 0; x < 150; x++) {
                int rgb = p.img.getRGB(x, y);
                assertTrue("banner", Math.abs((rgb >> 16 & 0xff) - (rgb & 0xff)) < 20);
            }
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
