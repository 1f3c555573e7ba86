/*
 * Dialog for picking a directory, an image file, or a name for a JAR to save, chosen by the type
 * code. A list shows the subdirectories of the current directory, sorted by name, and then the
 * matching files. A "Look in" combo box holds the disk roots and the ancestor chain of the current
 * directory. Navigation through the list, the combo, up and home keeps that chain in step through
 * setDir, setUpDir and removeLookin. Results are left in static fields that ask() reads after
 * construction returns.
 */
package com.zenrovik.wmark;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DirFinder extends ESDialog implements ActionListener,
                                            ListSelectionListener
{
  final static int CHOOSE_DIR = 0,
                   CHOOSE_IMAGE = 1,
                   SAVE_JAR = 2;

  static Color ALTCOL = new Color(153, 153, 255);

  Dimension SQ = new Dimension(26, 26),
            DIM = new Dimension(250, 20);

  JList list;
  DefaultListModel vals;
  JScrollPane sp;
  JComboBox lookin;

  /**
   * These are static, so the results of the last dialog are shared by every instance; ask() reads
   * them after the dialog.
   */
  static File currdir, currfile;
  File homedir;

  LibButton goup,
            gohome,
            select,
            cancel;

  /**
   * Set while the code changes the combo box, so that actionPerformed ignores the events this
   * fires.
   */
  boolean ignore;
  int type;
  ImageLook il;

  /**
   * fn is created only for SAVE_JAR dialogs.
   */
  static JTextField fn;
  static ImageIcon diricon, diskicon, docicon;
  static Image dirimg, diskimg;

  DirFinder(File start, String title, int type)
  {
    super(title);

    this.type = type;

    currdir = start;
    homedir = currdir;

    // Icons are loaded once and shared by every dialog and renderer.
    if (docicon == null)
    {
      docicon   = new ImageIcon(ESUtils.getSystemImage("doc.gif"));
      dirimg    = ESUtils.getSystemImage("dir.gif");
      diricon   = new ImageIcon(dirimg);
      diskimg   = ESUtils.getSystemImage("disk.gif");
      diskicon  = new ImageIcon(diskimg);
    }

    jp.setLayout(new BorderLayout());

    JPanel ujp = new JPanel();
    ujp.setLayout(new FlowLayout(FlowLayout.LEFT, 6, 5));
    ujp.add(new JLabel("Look in:"));
    ujp.add(lookin = new JComboBox());
    lookin.setRenderer(new LCRenderer(this));
    addRoots();
    ujp.add(goup = new LibButton(null, "updir.gif"));
    goup.addActionListener(this);
    goup.setPreferredSize(SQ);
    goup.setToolTipText("Go up a directory level");
    ujp.add(gohome = new LibButton(null, "home.gif"));
    gohome.addActionListener(this);
    gohome.setPreferredSize(SQ);
    gohome.setToolTipText("Go to the home directory");

    jp.add(ujp, "North");

    JPanel mjp = new JPanel();
    mjp.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    mjp.setLayout(new BorderLayout());

    sp = new JScrollPane();
    vals = new DefaultListModel();
    list = new JList();
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.setCellRenderer(new FFRenderer(this, list));
    list.setModel(vals);
    sp.getViewport().setView(list);
    mjp.add(sp, "Center");

    if (type==CHOOSE_IMAGE)
      mjp.add(il = new ImageLook(100, 200), "East");

    jp.add(mjp, "Center");

    lookin.addActionListener(this);
    list.addListSelectionListener(this);

    JPanel bjp = new JPanel();
    bjp.setLayout(new BorderLayout());

    if (type==SAVE_JAR)
    {
      JPanel childbjp = new JPanel();
      childbjp.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(), "JAR file name"));
      childbjp.add(fn = new JTextField(25));
      fn.setFont(ESUtils.MSG_FONT);
      bjp.add(childbjp, "North");
    }

    JPanel savejp = new JPanel();
    savejp.setBorder(BorderFactory.createEtchedBorder());
    
    String s;

    if      (type==CHOOSE_DIR) s = "Select directory";
    else if (type==CHOOSE_IMAGE) s = "Select image";
    else s = "Save";

    savejp.add(select = new LibButton(s));
    select.addActionListener(this);
    // Select stays disabled until an image file is picked in the list.
    if (type==CHOOSE_IMAGE) select.setEnabled(false);
    savejp.add(cancel = new LibButton("Cancel"));
    cancel.addActionListener(this);

    bjp.add(savejp, "South");
    jp.add(bjp, "South");

    // setDir fills the list, and setUpDir then inserts the ancestors of the start directory into
    // the combo.
    setDir(currdir);
    setUpDir();

    finishOff();

    if (fn!=null) fn.requestFocus();
  }

  public void actionPerformed(ActionEvent e)
  {
    Object src = e.getSource();

    if (src instanceof JComboBox)
    {
      if (ignore) return;

      File f = (File)lookin.getSelectedItem();
      File[] fl = f.listFiles();

      // listFiles gives null for a device that cannot be read; the earlier selection is restored
      // with ignore set.
      if (fl==null)
      {
        new ESZap("The device '"+f.getAbsolutePath()+"' is not accessible.");
        ignore = true;
        lookin.setSelectedItem(currdir);
        ignore = false;
        return;
      }

      // Entries below the chosen root are removed, so the combo shows only that root's branch.
      removeLookin(f);
      setDir(f);
      return;
    }
    else
    if (src instanceof LibButton)
    {
      LibButton button = (LibButton)src;

      if (button==goup)
      {
        // At a root the depth is 0 and there is no parent to go to.
        if (getDepth(currdir)==0) return;
        File f = currdir.getParentFile();
        setDir(f);
        removeLookin(f);
      }
      else
      if (button==gohome)
      {
        setDir(homedir);
        // Going home removes every non-root entry, then setUpDir rebuilds the chain for homedir.
        Vector rem = new Vector();
        int last = lookin.getItemCount();

        for (int i=0; i<last; i++)
        {
          File f = (File)lookin.getItemAt(i);
          if (getDepth(f)>0) rem.addElement(f);
        }
        
        int max = rem.size();
        ignore = true;

        for (int i=0; i<max; i++)
          lookin.removeItem(rem.elementAt(i));

        ignore = false;
        setUpDir();
        return;
      }
      else
      if (button==cancel)
      {
        // Cancel clears the results, so ask() returns null for every type.
        if (fn!=null) fn.setText("");
        currfile = null;
        currdir  = null;
        closeDialog();
      }
      else
      if (button==select)
      {
        closeDialog();
      }
    }
  }

  void addRoots()
  {
    // Disk roots come from FileFinder.disks; these are the entries with depth 0.
    File roots[] = FileFinder.disks;
    int count = roots.length;
    ignore = true;

    for (int i=0; i<count; i++)
      lookin.addItem(roots[i]);

    ignore = false;
  }

  static File ask(File start, String title, int type)
  {
    new DirFinder(start, title, type);
    if (type==CHOOSE_DIR)  return currdir;
    else
    if (type==SAVE_JAR)
    {
      // An empty name field means no JAR was chosen.
      if (fn.getText().equals("")) return null;
      return new File(currdir, fn.getText());
    }
    return currfile;
  }

  /**
   * Sorts the first num entries by name, ignoring case. Each pass carries the largest name to the
   * end, so numb shrinks by one. It stops after the first pass with no swap.
   */
  static void fileBubbleSort(File f[], int num)
  {
    int numb = num-1;
    boolean flag = false;

    do
    {
      for (int i=0; i<numb; i++)
      {
        int ni = i+1;
        String tf = f[ni].getName();
        String uf = f[i].getName();

        if (uf.compareToIgnoreCase(tf)>0)
        {
          File idat = f[ni];
          f[ni] = f[i];
          f[i] = idat;
          flag = true;
        }
      }

      if (flag) flag = false;
      else return;
      numb--;
    } while (true);
  }

  void finalCall()
  {
    currfile = null;
    currdir  = null;
  }

  /**
   * Counts the parent steps up to a root: for /home/user, the parents /home and / give 2, and a
   * root gives 0.
   */
  int getDepth(File f)
  {
    int total = 0;

    do
    {
      f = f.getParentFile();
      if (f==null) return total;
      total++;
    } while (true);
  }

  /**
   * Removes combo entries whose path starts with cdir's path but differs from it, which are the
   * entries below cdir.
   */
  void removeLookin(File cdir)
  {
    Vector rem = new Vector();
    int last = lookin.getItemCount();
    String rootpath = cdir.getAbsolutePath();

    for (int i=0; i<last; i++)
    {
      File f = (File)lookin.getItemAt(i);
      String curr = f.getAbsolutePath();

      if (curr.startsWith(rootpath)&&!curr.equals(rootpath))
        rem.addElement(f);
    }
    
    int max = rem.size();
    ignore = true;

    for (int i=0; i<max; i++)
      lookin.removeItem(rem.elementAt(i));

    ignore = false;
  }

  void setDir(File f)
  {
    // Up is disabled at a root.
    if (getDepth(f)==0)
      goup.setEnabled(false);
    else
      goup.setEnabled(true);

    vals.removeAllElements();
    File fila[] = f.listFiles();

    // An unreadable directory is still entered, with an empty list, as the combo box shows it.
    if (fila==null) fila = new File[0];
    int flen = fila.length;
    File fil[] = new File[flen];
    int start = 0;

    for (int i=0; i<flen; i++)
    {
      File curr = fila[i];

      if (curr.isDirectory())
        fil[start++] = curr;
    }

    if (start>1) fileBubbleSort(fil, start);

    for (int i=0; i<start; i++)
      vals.addElement(fil[i]);

    // File names are added after the sorted directories. They are filtered by extension: .gif or
    // .jpg for images, .jar for saves. The fil array is reused, since the directories are already
    // in the model.
    if (type!=CHOOSE_DIR)
    {
      start = 0;

      for (int i=0; i<flen; i++)
      {
        File curr = fila[i];

        if (!curr.isDirectory())
        {
          String name = curr.getName();
          // For names shorter than four characters corner is negative, and regionMatches then
          // returns false.
          int corner = name.length()-4;

          if (type==CHOOSE_IMAGE)
          {
            if (name.regionMatches(true, corner, ".gif", 0, 4)||
                name.regionMatches(true, corner, ".jpg", 0, 4))
              fil[start++] = curr;
          }
          else
          if (name.regionMatches(true, corner, ".jar", 0, 4))
            fil[start++] = curr;
        }
      }

      if (start>0)
      {
        if (start>1) fileBubbleSort(fil, start);

        for (int i=0; i<start; i++)
          vals.addElement(fil[i]);
      }

      // Entering a directory clears any earlier file choice, the preview and the name field.
      currfile = null;

      if (type==CHOOSE_IMAGE)
      {
        il.view(null);
        select.setEnabled(false);
      }
      else
        fn.setText("");
    }

    currdir = f;
  }

  /**
   * Finds the root entry whose path starts currdir's path and selects it when currdir is itself a
   * root. Otherwise it inserts currdir and then each ancestor at index start+1, each in front of
   * the one before. Example: with root / at 0 and currdir /a/b, the combo becomes /, /a, /a/b.
   */
  void setUpDir()
  {
    ignore = true;
    String rootpath;
    int last = lookin.getItemCount();
    File fil;
    rootpath = currdir.getAbsolutePath();
    int start = 0;

    for (start=0; start<last; start++)
    {
      String curr = ((File)lookin.getItemAt(start)).getAbsolutePath();

      if (rootpath.startsWith(curr))
        break;
    }

    if (getDepth(currdir)==0)
    {
      lookin.setSelectedIndex(start);
      ignore = false;
      return;
    }

    if (start==last)
    {
      new ESZap("An expected device is missing - the program may not function properly.");
      return;
    }

    int end = start+1;
    fil = currdir;

    // each parent goes in front of its child, at the same index
    do
    {
      if (end==last)
        lookin.addItem(fil);
      else
        lookin.insertItemAt(fil, end);

      fil = fil.getParentFile();
      if (fil.getParentFile()==null) break;
      // Setting last to -1 makes the later passes insert rather than append.
      last = -1;
    } while (true);

    lookin.setSelectedItem(currdir); // always selected
    ignore = false;
  }

  /**
   * Clicking a directory enters it and adds it to the combo. Clicking a file sets currfile, and it
   * is shown in the preview or copied into the name field.
   */
  public void valueChanged(ListSelectionEvent LSE)
  {
    int idx = list.getSelectedIndex();
    if (idx<0) return;

    File fil = (File)vals.getElementAt(idx);

    if (fil.isDirectory())
    {
      setDir(fil);

      int last = lookin.getItemCount();

      String rootpath = fil.getAbsolutePath();

      int start = 0;

      for (start=0; start<last; start++)
      {
        String curr = ((File)lookin.getItemAt(start)).getAbsolutePath();

        if (rootpath.startsWith(curr))
          break;
      }

      // When the matching root is the last entry, the new directory is appended and selected.
      if (start==last-1)
      {
        lookin.addItem(fil); // add at end and select

        lookin.setSelectedIndex(last);
        return;
      }

      int end;

      // The scan walks past the entries that are prefixes of the new path, so the directory is
      // inserted after its deepest ancestor already shown.
      for (end=start; end<last; end++)
      {
        String curr = ((File)lookin.getItemAt(end)).getAbsolutePath();

        if (!rootpath.startsWith(curr))
          break;
      }

      lookin.insertItemAt(fil, end);
      ignore = true;
      lookin.setSelectedItem(fil); // always selected
      ignore = false;
    }
    else
    {
      if (type==CHOOSE_IMAGE)
      {
        currfile = fil;
        il.view(fil);
        select.setEnabled(true);
      }
      else
      if (type==SAVE_JAR)
      {
        currfile = fil;
        fn.setText(fil.getName());
      }
    }
  }

  /**
   * List renderer that shows only the file name, with a folder or document icon.
   */
  static class FFRenderer extends DefaultListCellRenderer
  {
    private final DirFinder owner;

    FFRenderer(DirFinder dirf, JList jl)
    {
      owner = dirf;
    }

    public Component getListCellRendererComponent(JList jl, Object val,
                                                  int idx, boolean sel, boolean hasFocus)
    {
      File f = (File)val;
      // The icon is set after super, which clears it for a value that is not an Icon.
      super.getListCellRendererComponent(jl, f.getName(), idx, sel, hasFocus);
      if (f.isDirectory()) setIcon(diricon);
      else setIcon(docicon);
      return this;
    }
  }

  /**
   * Combo renderer that paints each entry itself. Disks show their full path with a disk icon, and
   * directories show their name indented by depth.
   */
  static class LCRenderer extends Component implements ListCellRenderer
  {
    private final DirFinder owner;
    boolean isdisk;
    Color back;
    String txt;
    int indent;
    boolean selected;
 
    public LCRenderer(DirFinder dirf)
    {
      owner = dirf;
    }
 
    public Component getListCellRendererComponent(JList jl, Object val,
                                                   int idx, boolean sel, boolean hasFocus)
    {
      File f = (File)val;

      if (owner.getDepth(f)>0)
      {
        isdisk = false;
        txt = f.getName();
      }
      else
      {
        isdisk = true;
        txt = f.getAbsolutePath();
      }

      // idx is negative for the closed combo's own display, which is drawn without indent.
      // Otherwise depth 2 gives an indent of 17, with the text at 38.
      if (idx<0) indent = 0;
      else indent = 1+owner.getDepth(f)*8;
      selected = sel;

      return this;
    }
 
    public Dimension getPreferredSize()
    {
      return owner.DIM;
    }
 
    public void paint(Graphics g)
    {
      // The background is taken from the parent on the first paint and kept.
      if (back==null) back = getParent().getBackground();

      g.setColor(selected ? ALTCOL : back);
      g.fillRect(0, 0, owner.DIM.width+30, owner.DIM.height);

      if (isdisk) g.drawImage(diskimg, indent, 2, null);
      else g.drawImage(dirimg, indent, 2, null);

      g.setFont(ESUtils.MSG_FONT);
      g.setColor(Color.black);
      g.drawString(txt, indent+21, 15);
    }

    public void update(Graphics g)
    {
      paint(g);
    }
  }
}
