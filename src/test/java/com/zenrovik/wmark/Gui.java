package com.zenrovik.wmark;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/** Starts the program in a scratch folder and drives its windows as a user would. */
class Gui {
    static File dir;

    /** Starts the program as a first run in a new scratch folder holding the named grey JPEGs. */
    static void start(String... jpegs) throws Exception {
        // A new scratch folder on each start. user.dir points at it, so paths resolved from
        // user.dir land there.
        dir = Files.createTempDirectory("wm").toFile();
        System.setProperty("user.dir", dir.getPath());
        for (String name : jpegs) jpeg(new File(dir, name));
        new WaterMarker();
        // Waits until the events queued during the start have run.
        edt(() -> { });
    }

    static BufferedImage solid(int w, int h, Color c) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        return img;
    }

    static void jpeg(File f) throws Exception {
        // 400x300 mid grey, the size and colour the tests' pixel boxes assume.
        ImageIO.write(solid(400, 300, Color.gray), "jpg", f);
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Clicks without waiting for a modal dialog that the click opens. */
    static void click(AbstractButton b) throws Exception {
        // invokeLater, because a modal dialog opened by the click would block invokeAndWait until
        // the dialog closed.
        SwingUtilities.invokeLater(b::doClick);
        edt(() -> { });
    }

    static void click(Container c, String text) throws Exception {
        // Matches on trimmed text, and the first match in depth order wins. With no match, null
        // reaches click and fails there.
        click(find(c, AbstractButton.class, b -> b.getText() != null && b.getText().trim().equals(text)));
    }

    static <T> T find(Container c, Class<T> type, Predicate<T> p) {
        for (Component k : c.getComponents()) {
            // Depth first, so a match inside an earlier child beats a later sibling.
            if (type.isInstance(k) && p.test(type.cast(k))) return type.cast(k);
            if (k instanceof Container) {
                T t = find((Container) k, type, p);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String label(Container c) {
        // The text of the first label that has any. Throws if there is none.
        return find(c, JLabel.class, l -> l.getText() != null).getText().trim();
    }

    /** The icon a list's renderer draws on the row. */
    static Icon icon(JList list, int row) {
        return ((JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(row), row,
                false, false)).getIcon();
    }

    static <T extends Window> T await(Class<T> type) throws Exception {
        // Polls up to 200 times at 50 ms each, about 10 s, before failing.
        for (int i = 0; i < 200; i++) {
            T w = showing(type);
            if (w != null) return w;
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " opened");
    }

    static <T extends Window> T showing(Class<T> type) {
        // Only a showing window counts, so hidden dialogs of the same type are skipped.
        for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) return type.cast(w);
        return null;
    }

    /** Selects the browser rows with these names, as a user's clicks would. */
    static void select(String... names) throws Exception {
        edt(() -> {
            List<Integer> rows = new ArrayList<>();
            for (String n : names) {
                // Rows follow the order of names. A name matching nothing adds no row, and each
                // matching row is added.
                for (int i = 0; i < FileFinder.vals.size(); i++)
                    if (((File) FileFinder.vals.get(i)).getName().equals(n)) rows.add(i);
            }
            FileFinder.list.setSelectedIndices(rows.stream().mapToInt(Integer::intValue).toArray());
        });
    }

    /** Presses "Do watermarking" and waits for the run to end. */
    static void runBatch() throws Exception {
        click(Bar.ff.create);
        waitRun();
    }

    static void waitRun() throws Exception {
        // runner stays non-null while a run is going. The loop waits up to about 10 s.
        for (int i = 0; i < 200 && Bar.ff.runner != null; i++) Thread.sleep(50);
        if (Bar.ff.runner != null) throw new AssertionError("the run did not end");
        edt(() -> { });
    }

    /** The watermark CreateWM draws with the current options on a grey picture. */
    static BufferedImage mark(boolean nobanner) throws Exception {
        BufferedImage[] out = new BufferedImage[1];
        edt(() -> {
            CreateWM.reset();
            out[0] = CreateWM.create(solid(300, 200, Color.gray), nobanner);
        });
        return out[0];
    }

    /** The bounds of the pixels that differ from the picture's grey. */
    static Rectangle changed(BufferedImage img) {
        Rectangle r = null;
        // An exact compare works because the solid picture is never JPEG-compressed, so untouched
        // pixels keep Color.gray. The result is null when nothing changed.
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (img.getRGB(x, y) != Color.gray.getRGB()) {
                    if (r == null) r = new Rectangle(x, y, 1, 1);
                    else r.add(new Rectangle(x, y, 1, 1));
                }
        return r;
    }

    static int count(BufferedImage img, Color c) {
        int n = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (img.getRGB(x, y) == c.getRGB()) n++;
        return n;
    }
}
