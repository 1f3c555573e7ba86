/*
 * Modal directory picker built on a JTree that is filled as it is opened. The hidden root holds
 * one node per disk in FileFinder.disks. Each node that may have subdirectories starts with a
 * single placeholder child so it shows as expandable, and treeWillExpand swaps that placeholder
 * for the real sorted subdirectories the first time the node opens. The constructor expands the
 * tree down to the start directory and blocks while the dialog is shown. The static currmtn holds
 * the current choice, and ask returns its file after the dialog hides, or null when the user
 * cancelled or the choice is unusable.
 */
package com.zenrovik.wmark;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

class ChooseDir extends JDialog implements TreeWillExpandListener,
        ActionListener, TreeSelectionListener {
    JTree tree;
    DefaultTreeModel model;
    Color fore, back, highlight;
    ImageIcon disk, dir, opendir, system;
    /**
     * Shared between the dialog and ask: the last accepted selection, or null for no result.
     */
    static DMTN currmtn;
    DMTN root;
    static ChooseDir handle;
    JTextField pathField;
    String SELECT = "Select";
    String CANCEL = "Cancel";
    /**
     * Fixed dialog size, also used to center the dialog on the screen.
     */
    static final int WID = 300, HGT = 400;
    JScrollPane jsp;

    ChooseDir(File startDir) {
        // Modal, so setVisible(true) at the end of this constructor returns only once the dialog
        // is hidden.
        super(Bar.handle, "Select directory", true);
        setSize(WID, HGT);
        handle = this;
        disk = new ImageIcon(ESUtils.getSystemImage("disk.gif"));
        dir = new ImageIcon(ESUtils.getSystemImage("dir.gif"));
        system = new ImageIcon(ESUtils.getSystemImage("system.gif"));
        opendir = new ImageIcon(ESUtils.getSystemImage("opendir.gif"));
        
        Container cp = getContentPane();
        cp.setLayout(new BorderLayout());
        
        JPanel p = new JPanel(false);
        p.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));
        p.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createEtchedBorder(), "Destination directory"));
        pathField = new JTextField() {
            // Keep the field out of focus traversal
            public boolean isFocusTraversable() {
                return false;
            }
        };
        pathField.setColumns(25);
        pathField.setEditable(false);
        pathField.setFont(new Font("dialog.bold", Font.BOLD, 12));
        p.add(pathField);
        cp.add(p, BorderLayout.NORTH);
        
        // Tree
        jsp = new JScrollPane();
        cp.add(jsp, BorderLayout.CENTER);
        model = new DefaultTreeModel((root = new DMTN(null)));
        tree = new JTree(model);
        jsp.getViewport().add(tree);
        
        tree.setBackground(Color.white);
        tree.setCellRenderer(new Renderer(this));
        // A row height of -1 lets the renderer set each row's height.
        tree.setRowHeight(-1);
        back = tree.getBackground();
        fore = tree.getForeground();
        highlight = new Color(159, 152, 207);
        
        File[] roots = FileFinder.disks;
        // Sorted in place, so FileFinder.disks itself is reordered as well.
        sort(roots);
        int size = roots.length;
        for (int a = 0; a < size; a++) {
            DefaultMutableTreeNode parent;
            root.add(parent = new DMTN(roots[a], true));
            // Placeholder child so each disk shows an expand handle before its contents are read.
            parent.add(new DMTN(true));
        }
        tree.expandPath(tree.getPathForRow(0));
        // /home/u/pics becomes [/, /home, /home/u, /home/u/pics], outermost first, and is matched
        // level by level from the root.
        Vector v = separatePath(startDir);
        int level;
        // Expand down to the start directory
        for (currmtn = root, level = 0, size = v.size(); level < size; level++) {
            DMTN next = getMatchingNode(currmtn, (File) v.elementAt(level));
            // A missing level, such as a deleted start directory, ends the walk at the deepest
            // level that exists.
            if (next == null)
                break;
            currmtn = next;
            // Ancestors are expanded so the next level's nodes exist; the start directory itself
            // stays collapsed.
            if (level < size - 1)
                expandNode(currmtn);
        }
        
        // If not even a disk matched, currmtn is still the root, whose file is null, so the path
        // line stays empty.
        setLine(currmtn.f == null ? "" : currmtn.f.getAbsolutePath());
        TreePath tp = new TreePath(currmtn.getPath());
        tree.scrollPathToVisible(tp);
        tree.setSelectionPath(tp);
        
        JPanel jp = new JPanel();
        jp.setBorder(BorderFactory.createEtchedBorder());
        LibButton button;
        jp.add(button = new LibButton(SELECT));
        button.addActionListener(this);
        jp.add(button = new LibButton(CANCEL));
        button.addActionListener(this);
        cp.add(jp, BorderLayout.SOUTH);
        
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width - WID) / 2, (d.height - HGT) / 2);
        // Listeners are registered only after the initial walk, so that walk fills nodes through
        // expandNode rather than treeWillExpand.
        tree.addTreeWillExpandListener(this);
        tree.addTreeSelectionListener(this);
        
        // Clean up
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window counts as a cancel.
                currmtn = null;
                handle.setVisible(false);
            }
        });
        setVisible(true);
    }
    
    static File ask(File startdir) {
        new ChooseDir(startdir);
        if (currmtn == null)
            return null;
        return currmtn.f;
    }
    
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        setVisible(false);
        // Hiding the modal dialog lets the constructor, and so ask, return; Select keeps currmtn
        // only if it names a file that still exists.
        if (cmd == CANCEL)
            currmtn = null;
        else if (currmtn.f == null || currmtn.f.exists() == false)
            currmtn = null;
    }
    
    /**
     * Selecting the root, or a disk that can't be listed, is undone by reselecting currmtn, which
     * fires this method again with the previous acceptable node.
     */
    public void valueChanged(TreeSelectionEvent tse) {
        TreePath tp = tree.getSelectionPath();
        if (tp == null)
            return;
        DMTN lastSelectedNode = (DMTN) tp.getLastPathComponent();
        if (lastSelectedNode.f != null
                && isInaccessibleDisk(lastSelectedNode) == false) {
            currmtn = lastSelectedNode;
            setLine(lastSelectedNode.f.getAbsolutePath());
        } else
            tree.setSelectionPath(new TreePath(currmtn.getPath()));
    }
    
    /**
     * One label serves every row: each call reconfigures it and returns it, and selected carries
     * the row's state into paintComponent.
     */
    static class Renderer extends JLabel implements TreeCellRenderer {
        private final ChooseDir dialog;
        boolean selected;
        
        Renderer(ChooseDir dialog) {
            this.dialog = dialog;
        }
        
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                      boolean sel, boolean expanded, boolean leaf, int row,
                                                      boolean hasFocus) {
            selected = sel;
            setForeground(Color.black);
            DMTN node = (DMTN) value;
            if (node.f == null) {
                setIcon(dialog.system);
                setText("");
                // No highlighting of system node
                selected = false;
            } else if (node.isdisk) {
                setIcon(dialog.disk);
                setText(node.f.getAbsolutePath() + " ");
            } else if (expanded) {
                setIcon(dialog.opendir);
                setText(node.f.getName() + " ");
            } else {
                setIcon(dialog.dir);
                setText(node.f.getName() + " ");
            }
            return this;
        }
        
        public void paintComponent(Graphics g) {
            // The highlight is filled first so the label's icon and text, painted by super, appear
            // on top of it.
            if (selected) {
                Dimension d = getSize();
                g.setColor(dialog.highlight);
                g.fillRect(0, 0, d.width, d.height);
            }
            super.paintComponent(g);
        }
    }
    
    /**
     * Adds p's subdirectories in sorted order, each with a placeholder if it has subdirectories of
     * its own; plain files are skipped, and a directory that can't be listed gets no children.
     */
    void addToNode(DMTN p) {
        File[] files = p.f.listFiles();
        if (files == null)
            return;
        sort(files);
        DMTN child;
        int size = files.length;
        for (int a = 0; a < size; a++) {
            if (files[a].isDirectory()) {
                p.add(child = new DMTN(files[a]));
                addMarkerNode(child);
            }
        }
    }
    
    public void treeWillExpand(TreeExpansionEvent tee)
            throws ExpandVetoException {
        DMTN expandingNode = (DMTN) tee.getPath().getLastPathComponent();
        // A disk whose listing returns null is vetoed, so it never opens.
        if (expandingNode.isdisk && isInaccessibleDisk(expandingNode))
            throw (new ExpandVetoException(tee));
        // Only a node whose sole child is the placeholder is filled, so a node opened before keeps
        // its children and is not listed again.
        if (removeDummy(expandingNode))
            addToNode(expandingNode);
    }
    
    /**
     * Returns true only when the node had exactly one child and that child was the placeholder,
     * which is then removed.
     */
    boolean removeDummy(DMTN node) {
        if (node.getChildCount() == 1) {
            DMTN marker = (DMTN) node.getChildAt(0);
            if (marker.dummy) {
                node.removeAllChildren();
                return true;
            }
        }
        return false;
    }
    
    /**
     * A placeholder is added only if at least one entry is a directory, so folders without
     * subfolders show no expand handle; the first directory found ends the scan.
     */
    void addMarkerNode(DMTN node) {
        File[] files = node.f.listFiles();
        if (files == null)
            return;
        int size = files.length;
        if (size == 0)
            return;
        boolean addMarker = false;
        for (int a = 0; a < size; a++) {
            if (files[a].isDirectory()) {
                addMarker = true;
                break;
            }
        }
        if (addMarker)
            node.add(new DMTN(true));
    }
    
    public void treeWillCollapse(TreeExpansionEvent tee)
            throws ExpandVetoException {
        TreePath tp = tee.getPath();
        // Row 0 is the root's row; vetoing its collapse keeps the disk list open.
        if (tree.getRowForPath(tp) == 0) 
            throw (new ExpandVetoException(tee)); // Root cannot be collapsed
    }
    
    boolean isInaccessibleDisk(DMTN node) {
        // Each call lists the disk again, so the answer follows the disk's current state.
        return (node.isdisk && node.f.listFiles() == null);
    }
    
    /**
     * Bubble sort by File.compareTo, in place. Each pass moves the largest remaining entry to the
     * end, and a pass with no swap ends the sort. [C, A, B] becomes [A, B, C] after one swapping
     * pass and one clean pass. An empty array returns on the first pass.
     */
    static void sort(File[] files) {
        File hold;
        boolean flipped = false;
        // Bubble sort
        for (int a = files.length - 1; ; a--) {
            for (int b = 0; b < a; b++) { // bubble up
                int next = b + 1;
                if (files[b].compareTo(files[next]) > 0) { // out of order ?
                    hold = files[next];
                    files[next] = files[b];
                    files[b] = hold;
                    flipped = true;
                }
            }
            if (flipped == false)
                return;
            flipped = false;
        }
    }
    
    /**
     * The walk stops when getParentFile returns null, so a relative path ends at its first named
     * segment rather than at a disk.
     */
    Vector separatePath(File f) {
        Vector v = new Vector(3);
        v.addElement(f);
        while (true) {
            f = f.getParentFile();
            if (f == null)
                return v;
            v.insertElementAt(f, 0);
        }
    }
    
    void setLine(String path) {
        pathField.setText(" " + path);
    }
    
    // Returns the matching child, or null if none matches
    DMTN getMatchingNode(DMTN parent, File ff) {
        DMTN child, ret = null;
        int size = parent.getChildCount();
        for (int a = 0; a < size; a++) {
            child = (DMTN) parent.getChildAt(a);
            if (ff.equals(child.f)) {
                ret = child;
                break;
            }
        }
        return ret;
    }
    
    /**
     * Does by hand what treeWillExpand does, for use before that listener is registered; on a node
     * already filled it would add the children a second time.
     */
    void expandNode(DMTN p) {
        removeDummy(p);
        addToNode(p);
        TreePath tp = new TreePath(p.getPath());
        tree.expandPath(tp);
    }
}
