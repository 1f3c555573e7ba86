/*
 * Fills the scratch folder with two JPEGs named .jpg and .JPG, two folders, a text file and a
 * .jpeg picture, then returns the browser to the start folder. It checks what the browser lists,
 * how its buttons move between folders, and how select-all and invert treat the rows.
 */
package com.zenrovik.wmark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class FileBrowserTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.start("b.JPG", "a.jpg");
        new File(Gui.dir, "zdir").mkdir();
        new File(Gui.dir, "Adir").mkdir();
        Files.write(new File(Gui.dir, "c.txt").toPath(), new byte[1]);
        Gui.jpeg(new File(Gui.dir, "d.jpeg"));
        Gui.click(Bar.ff.gohome);
    }

    /**
     * File names of the browser's rows, in list order.
     */
    static List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < FileFinder.vals.size(); i++) names.add(((File) FileFinder.vals.get(i)).getName());
        return names;
    }

    @Test
    public void listsFoldersFirstThenJpgFilesByName() {
        // Folders come first, then files. myimages and props are not made here, so they exist once
        // the program has started. c.txt and d.jpeg are left out while b.JPG is kept, so the .jpg
        // extension matches in either case.
        assertEquals(Arrays.asList("Adir", "myimages", "props", "zdir", "a.jpg", "b.JPG"), names());
        assertSame(FileFinder.diricon, Gui.icon(FileFinder.list, 0));
        assertSame(FileFinder.docicon, Gui.icon(FileFinder.list, 4));
    }

    @Test
    public void entersUpAndHomeMoveBetweenFolders() throws Exception {
        // Selecting a folder row enters it; zdir is empty, so the list then holds no rows.
        Gui.select("zdir");
        assertEquals(new File(Gui.dir, "zdir"), FileFinder.currdir);
        assertEquals(0, FileFinder.vals.size());
        Gui.click(Bar.ff.goup);
        // The first goup returns to the scratch folder and the second to its parent, which lists
        // the scratch folder itself.
        Gui.click(Bar.ff.goup);
        assertEquals(Gui.dir.getParentFile(), FileFinder.currdir);
        assertTrue(names().contains(Gui.dir.getName()));
        Gui.click(Bar.ff.gohome);
        assertEquals(Gui.dir, FileFinder.currdir);
        assertEquals(6, FileFinder.vals.size());
    }

    @Test
    public void selectAllAndInvertTakeOnlyJpegRows() throws Exception {
        Gui.click(Bar.ff.all);
        // Only the two picture rows, 4 and 5, are taken and not the folders; with a selection the
        // create button is enabled.
        assertArrayEquals(new int[] {4, 5}, FileFinder.list.getSelectedIndices());
        assertTrue(Bar.ff.create.isEnabled());
        Gui.click(Bar.ff.invert);
        assertEquals(0, FileFinder.list.getSelectedIndices().length);
        assertFalse(Bar.ff.create.isEnabled());
        Gui.select("a.jpg");
        Gui.click(Bar.ff.invert);
        // Inverting with a.jpg, row 4, selected leaves only b.JPG, row 5.
        assertArrayEquals(new int[] {5}, FileFinder.list.getSelectedIndices());
        assertTrue(Bar.ff.create.isEnabled());
    }
}
