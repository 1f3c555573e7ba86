/*
 * Starts with one picture and watermark text WM. It checks where the mark lands for each position,
 * justification and offset, and how the strength setting sets its opacity. It also checks that
 * holding the plus button keeps stepping, and how the file-name and quality options shape the
 * saved picture.
 */
package com.zenrovik.wmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlacementTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.start("a.jpg");
        Gui.edt(() -> EditPrefs.txt.setText("WM"));
    }

    /**
     * Picks the position and justification radio options by index and sets the offset. It returns
     * the bounds of every pixel the mark changed on a 300 by 200 grey picture.
     */
    static Rectangle at(int pos, int justify, int offset) throws Exception {
        Gui.click(EditPrefs.pos.jrb[pos]);
        Gui.click(EditPrefs.justify.jrb[justify]);
        Gui.edt(() -> EditPrefs.offset.set(offset));
        return Gui.changed(Gui.mark(true));
    }

    /**
     * The highest red value anywhere in the picture; the grey background's red is 128.
     */
    static int brightest(BufferedImage img) {
        int max = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) max = Math.max(max, img.getRGB(x, y) >> 16 & 0xff);
        return max;
    }

    @Test
    public void alignmentAndOffsetMoveTheMark() throws Exception {
        Rectangle topLeft = at(0, 0, 0);
        assertTrue(topLeft.x < 5 && topLeft.y < 15);
        Rectangle moved = at(0, 0, 20);
        assertEquals(topLeft.x + 20, moved.x);
        // An offset of 20 moves the top-left mark 20 pixels right and 20 pixels down.
        assertEquals(topLeft.y + 20, moved.y);
        Rectangle bottomRight = at(2, 2, 0);
        assertTrue(bottomRight.getMaxX() > 290 && bottomRight.getMaxY() > 180);
        Rectangle leftSide = at(1, 0, 0);
        // Position 1 with justification 0 keeps the mark within 60 pixels of the left edge, and
        // the mark is taller than it is wide.
        assertTrue(leftSide.getMaxX() < 60 && leftSide.height > leftSide.width);
    }

    @Test
    public void transparencySetsTheOpacity() throws Exception {
        at(1, 1, 0);
        Gui.edt(() -> EditPrefs.strength.set(0));
        assertEquals(255, brightest(Gui.mark(true)));
        Gui.edt(() -> EditPrefs.strength.set(50));
        int half = brightest(Gui.mark(true));
        // At strength 50 the brightest pixel lies about halfway from 128 to 255, near 191, hence
        // the window of 186 to 197.
        assertTrue(half > 185 && half < 198);
    }

    @Test
    public void holdingPlusStepsOn() throws Exception {
        Gui.edt(() -> EditPrefs.strength.set(10));
        IEButton plus = EditPrefs.strength.pm.plus;
        // The press starts the button's repeat timer; during the one-second hold it fires several
        // times before the release stops it.
        Gui.edt(() -> plus.dispatchEvent(new MouseEvent(plus, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1)));
        Thread.sleep(1000);
        Gui.edt(() -> plus.dispatchEvent(new MouseEvent(plus, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        assertTrue(EditPrefs.strength.getCurr() > 13);
    }

    @Test
    public void sameFileNamesAndLowerQualityGiveASmallerFileUnderTheOriginalName() throws Exception {
        Gui.click(EditPrefs.prefix.yes);
        Gui.edt(() -> EditPrefs.quality.set(95));
        Gui.select("a.jpg");
        Gui.runBatch();
        Gui.click(EditPrefs.prefix.no);
        Gui.edt(() -> EditPrefs.quality.set(10));
        Gui.select("a.jpg");
        Gui.runBatch();
        // The first run wrote wm_a.jpg at quality 95 and the second wrote a.jpg under its own name
        // at quality 10, so a.jpg must be the smaller file.
        File same = new File(DestDir.dir, "a.jpg"), prefixed = new File(DestDir.dir, "wm_a.jpg");
        assertTrue(same.exists() && same.length() < prefixed.length());
    }
}
