package com.zenrovik.wmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class BatchRunTest {
    static File out;

    @BeforeClass
    public static void start() throws Exception {
        // Starts once for the whole class with two grey JPEGs. out is the folder DestDir holds
        // after the start.
        Gui.start("a.jpg", "b.jpg");
        out = DestDir.dir;
    }

    @Before
    public void clean() {
        // Empties the destination before each test, so overwrite questions only come up where a
        // test writes old files itself.
        for (File f : out.listFiles()) f.delete();
    }

    /** Pixels in the box whose grey moved more than 20 from the picture's 128. */
    static int differing(BufferedImage img, int x0, int y0, int w, int h) {
        int n = 0;
        // >> 8 & 0xff takes the green channel. The pictures are grey, so one channel stands for
        // the grey level.
        for (int y = y0; y < y0 + h; y++)
            for (int x = x0; x < x0 + w; x++)
                if (Math.abs((img.getRGB(x, y) >> 8 & 0xff) - 128) > 20) n++;
        return n;
    }

    @Test
    public void watermarksThePicturesPickedInTheBrowser() throws Exception {
        Gui.select("a.jpg", "b.jpg");
        Gui.edt(() -> EditPrefs.txt.setText("Sample"));
        Gui.runBatch();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            BufferedImage img = ImageIO.read(new File(out, "wm_" + name));
            // Each picture gets a wm_ copy. The 200x60 box at 100,100 must change, the band from y
            // 200 down must not, and the top-left 150x14 must hold the banner.
            assertTrue(differing(img, 100, 100, 200, 60) > 100);
            assertEquals(0, differing(img, 0, 200, 400, 100));
            assertTrue("banner", differing(img, 0, 0, 150, 14) > 20);
        }
    }

    @Test
    public void oneExistingFileIsKeptOnCancel() throws Exception {
        File old = new File(out, "wm_a.jpg");
        Files.write(old.toPath(), "old".getBytes());
        Gui.select("a.jpg");
        Gui.click(Bar.ff.create);
        ESQ q = Gui.await(ESQ.class);
        // One existing file gets the ESQ question, and Cancel must leave its bytes as they were
        // written.
        assertEquals("Overwrite the existing file 'wm_a.jpg' ?", Gui.label(q.jp));
        Gui.click(q.jp, "Cancel");
        Gui.waitRun();
        assertEquals("old", new String(Files.readAllBytes(old.toPath())));
    }

    @Test
    public void severalExistingFilesAreOverwrittenAllOrStopped() throws Exception {
        File[] old = {new File(out, "wm_a.jpg"), new File(out, "wm_b.jpg")};
        for (File f : old) Files.write(f.toPath(), "old".getBytes());
        Gui.select("a.jpg", "b.jpg");
        Gui.click(Bar.ff.create);
        // Two existing files get ESTripleQ instead, and Cancel stops the whole run, so neither
        // file changes.
        Gui.click(Gui.await(ESTripleQ.class).jp, "Cancel");
        Gui.waitRun();
        for (File f : old) assertEquals("old", new String(Files.readAllBytes(f.toPath())));

        Gui.select("a.jpg", "b.jpg");
        Gui.click(Bar.ff.create);
        ESTripleQ q = Gui.await(ESTripleQ.class);
        assertEquals("Overwrite the existing 'wm_a.jpg' file ?", Gui.label(q.jp));
        Gui.click(q.jp, "Overwrite all");
        Gui.waitRun(); // a second question would hold the run
        // ImageIO.read gives null for the "old" text, so a non-null image proves each file was
        // rewritten.
        for (File f : old) assertNotNull(ImageIO.read(f));

        for (File f : old) Files.write(f.toPath(), "old".getBytes());
        Gui.select("a.jpg", "b.jpg");
        Gui.click(Bar.ff.create);
        ESTripleQ closed = Gui.await(ESTripleQ.class);
        // Closing the question's window must act like Cancel and keep both files.
        Gui.edt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
        Gui.waitRun();
        for (File f : old) assertEquals("old", new String(Files.readAllBytes(f.toPath())));
    }

    @Test
    public void aJpgThatIsNoJpegIsReported() throws Exception {
        // A .jpg name holding plain text, so the browser lists it but reading it fails.
        Files.write(new File(Gui.dir, "c.jpg").toPath(), "text".getBytes());
        // Reloads the home folder so that select can find c.jpg.
        Gui.click(Bar.ff.gohome);
        Gui.select("c.jpg");
        Gui.click(Bar.ff.create);
        ESZap z = Gui.await(ESZap.class);
        assertEquals("Unable to read the JPEG file from disk.", Gui.label(z.jp));
        Gui.click(z.jp, "Continue");
        Gui.waitRun();
        assertFalse(new File(out, "wm_c.jpg").exists());
    }
}
