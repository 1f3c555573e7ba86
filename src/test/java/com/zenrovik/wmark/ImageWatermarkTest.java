/*
 * Makes a 40 by 20 GIF, white on the left and red on the right, and chooses it as the watermark
 * through the use-image box and the file chooser. It then checks the pixels the mark leaves at the
 * centre of a 300 by 200 grey picture in four cases: copied as is, with one colour made
 * see-through by a click in the colour picker, with a click beside a narrow picture, and through
 * the grey-out and reverse filters.
 */
package com.zenrovik.wmark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class ImageWatermarkTest {
    // the 40x20 mark, white on its left half and red on its right, lands centred at 130,90
    static final int WHITE_X = 140, RED_X = 160, Y = 100;

    @BeforeClass
    public static void start() throws Exception {
        Gui.start();
        BufferedImage mark = Gui.solid(40, 20, Color.white);
        for (int x = 20; x < 40; x++) for (int y = 0; y < 20; y++) mark.setRGB(x, y, Color.red.getRGB());
        ImageIO.write(mark, "gif", new File(Gui.dir, "mark.gif"));
        // A one-byte old.gif already sits in IMAGES; after the choice only mark.gif may remain
        // there.
        Files.write(new File(SysProps.IMAGES, "old.gif").toPath(), new byte[1]);
        // Strength 0 lets the mark's pixels replace the grey exactly, which the equality checks
        // need.
        Gui.edt(() -> EditPrefs.strength.set(0));

        Gui.click(EditPrefs.useimg);
        DirFinder d = Gui.await(DirFinder.class);
        Gui.edt(() -> d.list.setSelectedIndex(d.vals.indexOf(new File(Gui.dir, "mark.gif"))));
        Gui.click(d.select);
    }

    /**
     * Row 100 crosses the middle of the mark, which spans rows 90 to 109.
     */
    static int at(BufferedImage img, int x) {
        return img.getRGB(x, Y);
    }

    @Test
    public void useImageKeepsOnlyTheChosenPictureInOverlay() throws Exception {
        assertArrayEquals(new String[] {"mark.gif"}, SysProps.IMAGES.list());
        assertTrue(EditPrefs.useimg.isSelected());
        BufferedImage img = Gui.mark(true);
        assertEquals(Color.white.getRGB(), at(img, WHITE_X));
        assertEquals(Color.red.getRGB(), at(img, RED_X));
    }

    @Test
    public void forceTransparencyClearsTheClickedColour() throws Exception {
        Gui.click(EditPrefs.filter.jrb[0]);
        Gui.click(EditPrefs.trans);
        ChooseColor c = Gui.await(ChooseColor.class);
        // A press at 5,5 lands on the white left half, so white becomes the clear colour: the grey
        // shows through at WHITE_X while red stays.
        Gui.edt(() -> c.center.dispatchEvent(new MouseEvent(c.center, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
        Gui.edt(() -> { });
        assertEquals(Color.white, EditPrefs.transcol.getBackground());
        BufferedImage img = Gui.mark(true);
        assertEquals(Color.gray.getRGB(), at(img, WHITE_X));
        assertEquals(Color.red.getRGB(), at(img, RED_X));
        Gui.click(EditPrefs.notrans);
    }

    @Test
    public void aClickBesideANarrowPictureInTheScrolledViewPicksNoColour() throws Exception {
        BufferedImage tall = Gui.solid(150, 300, Color.white);
        for (int x = 0; x < 75; x++) for (int y = 0; y < 300; y++) tall.setRGB(x, y, Color.red.getRGB());
        SwingUtilities.invokeLater(() -> ChooseColor.ask(tall));
        ChooseColor c = Gui.await(ChooseColor.class);
        assertTrue(c.center.getWidth() > 170);
        // The picture is 150 pixels wide and sits in a view wider than 170, so a press at x 170 is
        // beside it. No colour is picked and the dialog stays open.
        Gui.edt(() -> c.center.dispatchEvent(new MouseEvent(c.center, MouseEvent.MOUSE_PRESSED, 0, 0, 170, 5, 1, false)));
        assertTrue(c.isShowing());
        Gui.click(c.jp, "Cancel");
    }

    @Test
    public void grayOutAndReverseTurnTheMarkGrey() throws Exception {
        Gui.click(EditPrefs.notrans);
        Gui.click(EditPrefs.filter.jrb[1]);
        BufferedImage img = Gui.mark(true);
        assertEquals(Color.white.getRGB(), at(img, WHITE_X));
        // Grey-out keeps white and turns red to 85, a third of 255. Reverse gives 255 minus each
        // value: black for white and 170 for red.
        assertEquals(new Color(85, 85, 85).getRGB(), at(img, RED_X));
        Gui.click(EditPrefs.filter.jrb[2]);
        img = Gui.mark(true);
        assertEquals(Color.black.getRGB(), at(img, WHITE_X));
        assertEquals(new Color(170, 170, 170).getRGB(), at(img, RED_X));
        Gui.click(EditPrefs.filter.jrb[0]);
    }
}
