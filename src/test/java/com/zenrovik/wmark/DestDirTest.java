/*
 * Starts the program with empty folders a and b in the scratch folder, then sets the destination
 * folder through the menu's two choosers: the tree chooser when the dirchooser option is no, and
 * the list chooser when it is yes. After each pick, Select must change both DestDir.dir and the
 * panel's shown path, and Cancel must leave them as they were.
 */
package com.zenrovik.wmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;

import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

public class DestDirTest {
    static File a, b;

    @BeforeClass
    public static void start() throws Exception {
        Gui.start();
        (a = new File(Gui.dir, "a")).mkdir();
        (b = new File(Gui.dir, "b")).mkdir();
    }

    /**
     * The first DestDir anywhere in the main window's content pane; the predicate accepts any.
     */
    static DestDir panel() {
        return Gui.find(Bar.handle.getContentPane(), DestDir.class, d -> true);
    }

    /**
     * Checks both the stored folder and the absolute path shown in the text field, so a change to
     * only one of them fails.
     */
    static void assertDest(File f) {
        assertEquals(f, DestDir.dir);
        assertEquals(f.getAbsolutePath(), panel().path.getText());
    }

    /** Picks a sibling of the current destination in the tree chooser, then presses the button. */
    static void inTree(File f, String button) throws Exception {
        Gui.click(panel(), "Set");
        ChooseDir d = Gui.await(ChooseDir.class);
        Gui.edt(() -> {
            DMTN parent = (DMTN) ChooseDir.currmtn.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                DMTN child = (DMTN) parent.getChildAt(i);
                // If no child matches f, the selection stays as it was and the button then acts on
                // that node.
                if (f.equals(child.f)) d.tree.setSelectionPath(new TreePath(child.getPath()));
            }
        });
        Gui.click(d.getContentPane(), button);
    }

    /** Goes up from the current destination in the normal chooser, enters f, then presses the button. */
    static void inList(File f, String button) throws Exception {
        Gui.click(panel(), "Set");
        DirFinder d = Gui.await(DirFinder.class);
        Gui.click(d.goup);
        // f must be listed once the chooser has gone up, and drawn with the folder icon, before it
        // is selected.
        assertSame(DirFinder.diricon, Gui.icon(d.list, d.vals.indexOf(f)));
        Gui.edt(() -> d.list.setSelectedIndex(d.vals.indexOf(f)));
        Gui.click(d.jp, button);
    }

    @Test
    public void treeChooserSetsTheFolderAndCancelKeepsIt() throws Exception {
        Gui.click(MBar.dirchooser.no);
        inTree(a, "Select");
        assertDest(a);
        inTree(b, "Cancel");
        assertDest(a);
    }

    @Test
    public void treeChooserOpensOnTheNearestFolderOfAGoneDestination() throws Exception {
        Gui.click(MBar.dirchooser.no);
        // A destination under a that does not exist: the chooser must open on a, its nearest
        // existing folder, whose path the field shows after a leading space.
        DestDir.dir = new File(a, "gone");
        Gui.click(panel(), "Set");
        ChooseDir d = Gui.await(ChooseDir.class);
        assertEquals(" " + a.getAbsolutePath(), d.pathField.getText());
        Gui.click(d.getContentPane(), "Select");
        assertDest(a);
    }

    @Test
    public void normalChooserSetsTheFolderAndCancelKeepsIt() throws Exception {
        Gui.click(MBar.dirchooser.yes);
        inList(b, "Select directory");
        assertDest(b);
        inList(a, "Cancel");
        assertDest(b);
    }
}
