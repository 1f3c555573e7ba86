/*
 * Lets the user browse folders and watermark chosen JPEG files. The "Look in" combo box holds the
 * disk roots plus the ancestors of the current folder. setDir fills the list model with sorted
 * subfolders, then sorted .jpg files. Picking a folder row descends into it, and picking a file
 * row shows it in the JPEGLook preview. The create button starts run on a separate thread, which
 * decodes each selected file, passes it through CreateWM.create and writes the result into
 * DestDir.dir. The flags ignore and ignoreselect mute the listeners while the code itself edits
 * the combo box or the list, and currdir must be set before construction.
 */
package com.zenrovik.wmark;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageDecoder;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FileFinder extends JPanel implements ActionListener,
ListSelectionListener, Runnable {

  /**
   * Background colour of a selected entry drawn by LCRenderer.
   */
  static Color ALTCOL = new Color(0x9999ff);
  static File HOME_DIR;

  /**
   * Preferred size of the two square icon buttons, up-directory and home.
   */
  Dimension SQ = new Dimension(26, 26);

  /**
   * Preferred size of every combo entry; LCRenderer paints a strip 30 pixels wider than this.
   */
  Dimension DIM = new Dimension(200, 20);

  static File[] disks;

  /**
   * The list, its model and the preview are static, so the static helpers getCurrent,
   * getCurrentSize and refresh can reach them; a second FileFinder would replace them.
   */
  static JList list;

  static DefaultListModel vals;

  JScrollPane sp;

  JComboBox lookin;

  static File currdir;

  static ImageIcon diricon, docicon, diskicon;

  LibButton goup, gohome, create, all, invert;

  static JPEGLook il;

  /**
   * Non-null while a watermarking thread is running; the create button starts a new one only when
   * this is null.
   */
  volatile Thread runner;

  /**
   * canrun is cleared by the progress dialog's Stop button. ignore is set while code changes
   * lookin, so the combo-box events are skipped. ignoreselect is set while many list rows are
   * selected at once.
   */
  volatile boolean canrun, ignore, ignoreselect;

  Image dirimg, diskimg;

  /**
   * Row last handled by valueChanged, so repeated events for the same row are dropped; -1 means no
   * row, and -2 is set after a folder load.
   */
  int curridx = -1;

  FileFinder() {
    super(false);
    dirimg = ESUtils.getSystemImage("dir.gif");
    diricon = new ImageIcon(dirimg);
    docicon = new ImageIcon(ESUtils.getSystemImage("doc.gif"));

    diskimg = ESUtils.getSystemImage("disk.gif");
    diskicon = new ImageIcon(diskimg);
    setLayout( new BorderLayout());
    create = new LibButton( "Do watermarking" , "go.gif" );
    Container cl = new JPanel( false);
    cl.setLayout( new FlowLayout( FlowLayout.LEFT , 6 , 5));
    cl.add( new JLabel( "Look in:"));
    cl.add( lookin = new JComboBox());
    lookin.setRenderer( new LCRenderer( this));
    // The roots must be in the combo box before setUpDir, which looks for the root that is a
    // prefix of currdir.
    addRoots();
    cl.add( goup = new LibButton( null , "updir.gif" ));
    goup.addActionListener( this );
    goup.setPreferredSize( SQ);
    goup.setToolTipText( "Go up a directory level" );
    cl.add( gohome = new LibButton( null , "home.gif" ));
    gohome.addActionListener( this );
    gohome.setPreferredSize( SQ);
    gohome.setToolTipText( "Go to the home directory" );
    add( cl , BorderLayout.NORTH );

    Container cc = new JPanel( false);
    cc.setLayout( new BorderLayout());
    sp = new JScrollPane();
    vals = new DefaultListModel();
    list = new JList();
    list.setCellRenderer( new FFRenderer( this , list ));
    list.setModel( vals );
    sp.getViewport().setView( list );
    cc.add( sp , BorderLayout.CENTER );
    cc.add( il = new JPEGLook( 100 , 200 ) , BorderLayout.EAST );
    add( cc , BorderLayout.CENTER );
    // Listeners are attached only after both widgets are filled, so building them triggers no
    // handling.
    lookin.addActionListener( this );
    list.addListSelectionListener( this );

    Container bpan = new JPanel( false);
    bpan.setLayout( new FlowLayout( FlowLayout.LEFT , 3 , 3 ));
    bpan.add( all = new LibButton( "Select all" ));
    all.addActionListener( this );
    bpan.add( invert = new LibButton( "Invert" ));
    invert.addActionListener( this );
    bpan.add( new Dummy( 5 ));
    bpan.add( create );
    create.addActionListener( this );
    create.setPreferredSize( new Dimension( 150 , 35 ));
    add( bpan , BorderLayout.SOUTH );

    // setDir loads currdir and stores it, then setUpDir adds its ancestors to the combo box; a
    // null currdir would fail in getDepth.
    setDir( currdir );
    setUpDir();
  }

  public void actionPerformed( ActionEvent ae ) {
    Object o = ae.getSource();
    if ( o instanceof JComboBox ) {
      if ( ignore ) return;
      File f = (File) lookin.getSelectedItem();
      // A null listFiles result means the device or folder cannot be read; the old entry is
      // reselected with ignore set, so this handler is not run again.
      if ( f.listFiles() == null ) { // device not accessible
        new ESZap( "The device '" + f.getAbsolutePath() + "' is not accessible." );
        ignore = true;
        lookin.setSelectedItem( currdir );
        ignore = false;
        return;
      }
      // Prunes the entries below the chosen one, or every non-root entry if a root was chosen,
      // before loading it.
      removeLookin( f );
      setDir( f );
    }
    else
    if ( o instanceof LibButton ) {
      LibButton lb = (LibButton) o;

      if ( lb == goup ) {
        // Depth 0 is a root, which has no parent to move to.
        if ( getDepth( currdir ) == 0 ) return;
        File pf = currdir.getParentFile();
        setDir( pf );
        // After moving up, the child entry deeper than pf is removed from the combo box.
        removeLookin( pf );
      }
      else if ( lb == gohome ) {
        setDir( HOME_DIR );
        // Every non-root entry is collected first and removed afterwards, because removing during
        // the index loop would shift the later items; setUpDir then re-adds the home folder's
        // ancestors.
        Vector v = new Vector();
        int len = lookin.getItemCount();
        for ( int i = 0; i < len; i++ ) {
          File f = (File) lookin.getItemAt( i );
          if ( getDepth( f ) > 0 ) v.addElement( f );
        }
        len = v.size();
        ignore = true;
        for ( int i = 0; i < len; i++ )
          lookin.removeItem( v.elementAt( i ));
        ignore = false;
        setUpDir();
      }
      else if ( lb == create ) {
        if ( runner == null ) {
          canrun = true;
          runner = new Thread( this );
          runner.start();
        }
      }
      else if ( lb == all || lb == invert ) {
        // Folder rows are skipped. Select all picks every file row, and Invert picks the file rows
        // not selected now; for example, rows [dir, a.jpg (selected), b.jpg] give [2].
        int len = vals.getSize();
        Vector v = new Vector( 10 );
        for ( int i = 0; i < len; i++ ) {
          if (( (File) vals.getElementAt( i )).isDirectory()) continue;
          if ( lb == all )
            v.addElement( new Integer( i ));
          else if ( !list.isSelectedIndex( i ))
            v.addElement( new Integer( i ));
        }
        len = v.size();
        int[] ilist = new int[ len ];
        for ( int i = 0; i < len; i++ )
          ilist[i] = ((Integer) v.elementAt( i ))
                        .intValue();
        if ((len = ilist.length ) > 0 )
          create.setEnabled( true );
        else create.setEnabled( false );
        // With several rows the preview is cleared, and ignoreselect keeps valueChanged from
        // previewing each one. With exactly one row that file is previewed, and with none the
        // selection is cleared.
        if ( len > 1 ) {
          il.view( null );
          ignoreselect = true;
          list.setSelectedIndices( ilist );
          ignoreselect = false;
          curridx = -1;
        }
        else {
          list.setSelectedIndices( ilist );
          if ( len == 1 ) {
            curridx = ilist[0];
            il.view( (File) vals.getElementAt( curridx ));
          }
        }
      }
    }
  }

  void addRoots() {
    disks = File.listRoots();
    int devs = disks.length;
    ignore = true;
    for ( int i = 0; i < devs; i++ )
      lookin.addItem( disks[i]);
    ignore = false;
  }

  /**
   * Sorts the first number entries in place by name, ignoring case. Each pass moves the largest
   * remaining name to the end, so limit shrinks, and sorting stops after a pass with no swap. For
   * example, [b, A, c] becomes [A, b, c] in pass one, and pass two makes no swaps.
   */
  static void fileBubbleSort( File files[], int number ) {
    int limit = number - 1;
    boolean done;

    do {
      done = true;
      for ( int i = 0; i < limit; i++ ) {
        if ( files[i].getName().compareToIgnoreCase(
           files[ i + 1 ].getName()) > 0 ) {
          File t = files[i + 1];
          files[i + 1] = files[i];
          files[i] = t;
          done = false;
        }
      }
      limit--;
    }
    while ( !done );
  }

  /**
   * Returns the image JPEGLook last loaded, but only while some row is selected.
   */
  static BufferedImage getCurrent() {
    Object[] objs = list.getSelectedValues();
    if ( objs.length == 0 ) return null;
    return il.img;
  }

  /**
   * Size in bytes of the first selected row, or 0 when no row is selected or the row is a folder.
   */
  static long getCurrentSize() {
    int idx = list.getSelectedIndex();
    if ( idx < 0 ) return 0;
    File f = (File) vals.getElementAt( idx );
    return ( f.isDirectory()) ? 0 : f.length();
  }

  /**
   * Counts getParentFile steps until null; for example, /home/user gives 2 and a root gives 0.
   */
  int getDepth( File f ) {
    int n = 0;
    while ( true ) {
      f = f.getParentFile();
      if ( f == null ) return n;
      n++;
    }
  }

  /**
   * True only when d equals one of the roots read by addRoots.
   */
  boolean isDisk( File d ) {
    int ilen = disks.length, idx;
    for ( idx = 0; idx < ilen; idx++ ) {
      if ( d.equals( disks[ idx ]))
        break;
    }
    if ( idx < ilen ) return true;
    return false;
  }

  /**
   * Reloads the preview for the selected file; does nothing when no row is selected or the row is
   * a folder.
   */
  static void refresh() {
    int idx = list.getSelectedIndex();
    if ( idx < 0 ) return;
    File f = (File) vals.getElementAt( idx );
    if ( f.isDirectory()) return;
    il.view( f );
  }

// prune the lookin list to allow up the hierarchy

  void removeLookin( File f ) {
    // For a root, every non-root entry is removed. Otherwise only entries whose path starts with
    // f's path and is longer are removed; for example, with [/, /home, /home/u] and f=/home,
    // /home/u goes.
    boolean isdisk = isDisk( f );
    Vector v = new Vector();
    int len = lookin.getItemCount();
    String fpath = f.getAbsolutePath(), dpath;
    for ( int i = 0; i < len; i++ ) {
      f = (File) lookin.getItemAt( i );
      dpath = f.getAbsolutePath();
      if ( !isdisk ) {
        if ( dpath.startsWith( fpath ) && !dpath.equals( fpath ))
          v.addElement( f );
      }
      else
        if ( !isDisk( f ))
          v.addElement( f );
    }
    len = v.size();
    ignore = true;
    for ( int i = 0; i < len; i++ )
      lookin.removeItem( v.elementAt( i ));
    ignore = false;
  }

/*
 * ************************************************************
 *
 * Watermark each selected JPEG file and write the result to the
 * destination directory.
 *
 * ************************************************************
 */

  public void run() {
    System.gc();

    int idx, len;
    RunProgress rp = null;
    Object[] objs = list.getSelectedValues();
    len = objs.length;

    // If the selection is empty, runner is cleared so the button can start a run again.
    if ( len == 0 ) { // could've been de-selected
      runner = null;
      return;
    }
    create.setEnabled( false );
    il.view( null ); // loose the image

    list.clearSelection(); // loose the file names
    curridx = -1; // so that the next click on any row is handled

    // The quality setting is scaled to the encoder's 0..1 range; for example, 75 becomes 0.75.
    float nq = EditPrefs.quality.getCurr() / 100.0f;

    BufferedImage src = null, nimg;
    // The progress dialog is shown only for a batch of two or more files.
    if ( len > 1 ) rp = new RunProgress( this , len );
    boolean ask = true;
    String targ = "";
    if ( EditPrefs.prefix.isYes()) targ = "wm_";
    File fin, fout;

    for ( int i = 0; ( i < len && canrun ); i++ ) {
      fin = (File) objs[i];
      if ( len > 1 ) rp.set( i + 1 , fin.getName());

      // The output keeps the input name, with "wm_" in front when the prefix option is on; for
      // example, a.jpg becomes wm_a.jpg.
      fout = new File( DestDir.dir , targ + fin.getName());
      // "Overwrite all" returns Q1 and turns off further prompts; Q3 cancels the remaining files.
      if ( ask && fout.exists()) {
        String fnam = fout.getName();
        if ( len > 1 ) {
          idx = ESTripleQ.ask( "Overwrite the existing '" + fnam
                + "' file ?" , "Overwrite all" , "Overwrite" ,
              "Cancel" );
          if ( idx == ESTripleQ.Q3 ) break;
          if ( idx == ESTripleQ.Q1 ) ask = false;
        }
        else {
          if ( !ESQ.ask( "Overwrite the existing file " + "'" + fnam
              + "' ?" , "Overwrite" , "Cancel" ))
            break;
        }
      }

      src = null;

      // A read error ends the whole batch, not just this file.
      try ( FileInputStream fi = new FileInputStream( fin )) {
        JPEGImageDecoder jd = JPEGCodec.createJPEGDecoder( fi );
        src = jd.decodeAsBufferedImage();
      }
      catch ( Exception ee ){ new ESZap( "Unable to read the JPEG file from disk." ); break; }

      // A null decode result skips this file and goes on with the rest.
      if ( src == null ) continue;

      nimg = CreateWM.create( src , false );

      try ( FileOutputStream fos = new FileOutputStream( fout )) {
        JPEGImageEncoder je = JPEGCodec.createJPEGEncoder( fos );
        JPEGEncodeParam jpegenc =
            je.getDefaultJPEGEncodeParam( nimg );
        jpegenc.setQuality( nq , false );
        je.setJPEGEncodeParam( jpegenc );
        je.encode( nimg );
      }
      catch (Exception e ) { new ESZap( "Unable to write the JPEG file to disk." ); break; }

      // Releases both images' resources before the next file is decoded.
      src.flush(); src = null; nimg.flush(); nimg = null;
    }

    // Cleared last, so another run can start; canrun is set again at each start.
    runner = null;
    if ( rp != null ) rp.closeDialog();
    CreateWM.reset(); // loose any one-off bits
  }

  void setDir( File f ) {

    if ( getDepth( f ) == 0 ) goup.setEnabled( false );
    else goup.setEnabled( true );

    // Nothing is selected in a fresh list, so watermarking stays off until a file row is picked.
    create.setEnabled( false );
    vals.removeAllElements();
    File[] files = f.listFiles();
    // An unreadable directory is still entered, with an empty list, as the combo box shows it.
    if ( files == null ) files = new File[0];
    File t;
    int j = 0, jlen = files.length;
    // Sized to every entry, so it can hold either group; it is reused for the files after the
    // folders are added.
    File[] dirs = new File[ jlen ];

    for ( int i = 0; i < jlen; i++ ) {
      t = files[i];
      if ( t.isDirectory()) dirs[j++] = t;
    }
    fileBubbleSort( dirs , j );
    for ( int i = 0; i < j; i++ )
      vals.addElement( dirs[i]);

    j = 0;
    String checkfile, checkext = ".jpg";

    for ( int i = 0; i < jlen; i++ ) {
      t = files[i];
      if ( t.isDirectory()) continue;
      checkfile = t.getName();
      // Keeps names ending in ".jpg" in any case, such as "photo.JPG" but not "x.jpeg"; a name
      // shorter than 4 characters gives a negative offset, so regionMatches fails and the file is
      // skipped.
      if ( !checkfile.regionMatches( true , checkfile.length() - 4 ,
          checkext , 0 , 4 ))
        continue;
      dirs[j++] = t;
    }
    fileBubbleSort( dirs , j );
    for ( int i = 0; i < j; i++ )
      vals.addElement( dirs[i]);

    il.view( null );
    currdir = f;
    curridx = -2; // done here to allow next selection
  }

  void setUpDir() {

// add the other parents if we are down the tree

    int idx1, lim = lookin.getItemCount();
    // Finds the first entry whose path is a prefix of currdir's path, which is its root when the
    // roots come first.
    String ds = currdir.getAbsolutePath();
    for ( idx1 = 0; idx1 < lim; idx1++ ) {
      if ( ds.startsWith(( (File) lookin.getItemAt( idx1 )).getAbsolutePath()))
        break;
    }
    // Set before any change, so the combo edits below do not reach actionPerformed.
    ignore = true;
    if ( getDepth( currdir ) == 0 ) {
      lookin.setSelectedIndex( idx1 ); // disk root
      ignore = false;
      return;
    }
    if ( idx1 == lim ) {
      new ESZap( "A storage device is missing - unable to load the 'Lookin' directories." );
      ignore = false;
      return; // device missing
    }
    // Worked case: with roots [C:\, D:\] and currdir C:\a\b, C:\a\b is inserted at 1, then C:\a at
    // 1, giving [C:\, C:\a, C:\a\b, D:\]. The loop stops when pd is C:\, because its parent is
    // null.
    File pd = currdir;
    // after the first item each parent is inserted in front of its child
    for ( idx1++; true; lim = -1 ) {
      if ( idx1 == lim )
        lookin.addItem( pd );
      else lookin.insertItemAt( pd , idx1 );
      pd = pd.getParentFile();

// gone too far ?

      if ( pd.getParentFile() == null )
        break;
    }
    lookin.setSelectedItem( currdir ); // do the high level selection
    ignore = false;
  }

  public void valueChanged( ListSelectionEvent lse ) {
    // Selections made in bulk by Select all or Invert are ignored here.
    if ( ignoreselect ) return;
    int num = list.getSelectedIndex();
    if ( num < 0 ) return;
    // A single click can raise several events for the same row; only the first one is handled.
    if ( curridx == num ) return;
    curridx = num;

    File vfil = (File) vals.getElementAt( num );
    if ( vfil.isDirectory()) {
      // Folder row: the folder is loaded, then added to the combo box after its deepest ancestor
      // listed there.
      setDir( vfil );
      int lim = lookin.getItemCount();
      String ds = vfil.getAbsolutePath();
      int idx1;
      for ( idx1 = 0; idx1 < lim; idx1++ ) {
        if ( ds.startsWith(( (File) lookin.getItemAt( idx1 )).getAbsolutePath()))
          break;
      }
      // If the matching root is the last entry, the folder is appended and selected by index.
      if ( idx1 == lim - 1 ) {
        lookin.addItem( vfil );
        lookin.setSelectedIndex( lim );
        return;
      }
      // Walks past every entry that is a prefix of the folder path; for example, [C:\, C:\a, D:\]
      // with C:\a\b stops at 2, so it is inserted before D:\.
      for ( ; true; idx1++ ) {
        if ( idx1 == lim )
          break;
        if ( !ds.startsWith(( (File) lookin.getItemAt( idx1 )).getAbsolutePath()))
          break;
      }
      lookin.insertItemAt( vfil , idx1 );
      ignore = true;
      lookin.setSelectedItem( vfil );
      ignore = false;
      return;
    }
    // File row: watermarking is enabled and the file is previewed.
    create.setEnabled( true );
    il.view( vfil );
  }

  /**
   * Progress window for a batch. The bar runs from 0 to the file count, and Stop clears canrun, so
   * run ends before the next file starts.
   */
  static class RunProgress extends ESDialog implements ActionListener {
    ESLabel txt;

    int len;

    JProgressBar pb;

    RunProgress( final FileFinder fileFinder , int ilen ) {
      super( "Watermarking progress" , false ); this.fileFinder = fileFinder;
      len = ilen;
      jp.setLayout( new BorderLayout());
      Container txtpan = new JPanel();
      txtpan.add( txt = new ESLabel( "Creating images..." ));
      jp.add( txtpan , BorderLayout.NORTH );
      Container sp = new JPanel();
      sp.setLayout( new FlowLayout( FlowLayout.CENTER , 10 , 5 ));
      sp.add( pb = new JProgressBar( 0 , len ));
      pb.setPreferredSize( new Dimension( 300 , 25 ));
      pb.setStringPainted( true );
      jp.add( sp , BorderLayout.CENTER );
      Container bp = new JPanel();
      AbstractButton b = new LibButton( "Stop" );
      bp.add( b );
      b.addActionListener( this );
      jp.add( bp , BorderLayout.SOUTH );
      finishOff();
    }

    public void actionPerformed( ActionEvent ae ) {
      fileFinder.canrun = false;
      closeDialog();
    }

    /**
     * Called with a 1-based file number, so the last file fills the bar and reads, for example, "3
     * of 3".
     */
    void set( int n , String nam ) {
      txt.setText( "Creating watermarked '" + nam + "'" );
      pb.setValue( n );
      pb.setString(n + " of " + len );
    }

    private final FileFinder fileFinder;
  }

  /**
   * Draws combo entries itself: roots get the disk icon and full path, and other folders get the
   * folder icon and their name. Each depth level indents by 8 pixels; for example, depth 2 gives
   * indent 17, with the text at x 38. An index below 0 is the closed box, which is drawn without
   * indent.
   */
  static class LCRenderer extends Component implements ListCellRenderer {
    boolean isdisk;

    Color back;

    String txt;

    int indent;

    boolean selected;
    public LCRenderer( final FileFinder fileFinder ) { this.fileFinder = fileFinder; }

    public Component getListCellRendererComponent( JList list , Object value ,
       int index , boolean isSelected , boolean cellHasFocus ) {
      File f = (File) value;
      if ( fileFinder.getDepth( f ) > 0 ) {
        isdisk = false;
        txt = f.getName();
      }
      else {
        isdisk = true;
        txt = f.getAbsolutePath();
      }
      if ( index < 0 ) indent = 0;
      else indent = 1 + fileFinder.getDepth( f ) * 8;
      selected = isSelected;
      return this;
    }

    public Dimension getPreferredSize() {
      return fileFinder.DIM;
    }

    public void paint( Graphics g ) {
      // The parent's background is read once, on the first paint, and reused.
      if ( back == null ) back = getParent().getBackground();
      g.setColor( selected ? ALTCOL : back );
      g.fillRect( 0 , 0 , fileFinder.DIM.width + 30 , fileFinder.DIM.height );
      if ( isdisk ) g.drawImage( fileFinder.diskimg , indent , 2 , null );
      else g.drawImage( fileFinder.dirimg , indent , 2 , null );
      g.setFont( ESUtils.MSG_FONT );
      g.setColor( Color.black );
      g.drawString( txt , indent + 21 , 15 );
    }

    public void update( Graphics g ) {
      paint( g );
    }
    private final FileFinder fileFinder;
  }

  /**
   * Shows each list row as its bare name, with a folder or document icon.
   */
  static class FFRenderer extends DefaultListCellRenderer {

    FFRenderer( final FileFinder fileFinder , JList list ) {
      this.fileFinder = fileFinder;
    }

    public Component getListCellRendererComponent( JList list , Object value ,
       int index , boolean isSelected , boolean cellHasFocus ) {
      File f = (File) value;
      // The icon is set after super, which clears it for a value that is not an Icon.
      super.getListCellRendererComponent( list , f.getName() , index , isSelected ,
          cellHasFocus );
      if ( f.isDirectory())
        setIcon( diricon );
      else setIcon( docicon );
      return this;
    }
    private final FileFinder fileFinder;
  }
}
