/*
 * Builds and runs the watermark settings panel. It has an image watermark section, a text
 * watermark section with a font list and a sample field, alignment, offset, quality and strength
 * boxes, a file-name choice and a preview button. The constructor stores every widget, and the
 * instance itself, in static fields, so the static helpers work only after an EditPrefs has been
 * built. setValues and setView restore state from Prefs, and writeValues copies the widgets back
 * into Prefs. actionPerformed switches between image and text modes through the imgOn/imgOff and
 * txtOn/txtOff pairs.
 */
package com.zenrovik.wmark;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class EditPrefs extends JPanel  implements ActionListener, PMBoxAdjuster {
 static final String ABC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

 /**
  * These match the option indices of the vertical alignment choice built in the constructor: Top
  * is 0, Center 1, Bottom 2.
  */
 static final int TOP = 0;
 static final int CENTER = 1;
 static final int BOTTOM = 2;

 static JRadioButton usetxt;
 static JRadioButton useimg;
 static JRadioButton notrans;   // if useimg is pressed
 static JRadioButton trans;     // if useimg is pressed;
 /**
  * Last folder an image watermark was picked from; it starts at FileFinder.HOME_DIR the first time
  * the image button is used.
  */
 static File WDIR;
 static JTextField txt;
 static JTextField strtxt;

 static JTextField example;

 static JTextField transcol;
 static JLabel translab;
 static ImageLook il;

 static int wmx, wmy;
 static JComboBox fname;

 /**
  * Bare file name of the watermark copy kept in SysProps.IMAGES, not a full path; it is null while
  * no image is in use.
  */
 static String wmpath;

 static PMBox quality;
 static PMBox strength;
 static PMBox offset;
 static PMBox fsize;
 static LibButton preview;
 static YesNo prefix;
 static ColorPanel txtcol;

 static MultiOption filter;
 static MultiOption justify;
 static MultiOption pos;

 /**
  * Holds one 12-point font per combo entry, at the same index, so the combo's selected index picks
  * the matching font.
  */
 static Font fonts[];

 static EditPrefs handle;

 EditPrefs(){
  handle = this;
  JPanel pan;
  setLayout(new VerticalLayout(0,3));
  ButtonGroup bg;

  // Both mode buttons, useimg here and usetxt in the text panel, join this one group, so image and
  // text modes exclude each other across the two panels.
  bg = new ButtonGroup();
  pan = new JPanel(false);
  pan.setLayout(new VerticalLayout(0,3));
  pan.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                 "Image watermark options"));
  Container cont = new JPanel(false);
  cont.setLayout(new FlowLayout(FlowLayout.LEFT,5, 0));
  cont.add(useimg = new JRadioButton("Use image"));
  useimg.addActionListener(this);
  bg.add(useimg);
  JPanel lpan = new JPanel(false);
  lpan.setLayout(new BorderLayout());
  lpan.setBorder(BorderFactory.createEtchedBorder());
  lpan.add(il = new ImageLook(80, 70), BorderLayout.CENTER);
  il.showDim(false);
  cont.add(lpan);

  // transparency choice, kept in its own button group
  Container ocont = new JPanel(false);
  ocont.setLayout(new VerticalLayout(0, 2));
  // The transparency buttons get their own group so that choosing one does not clear the
  // image/text mode buttons.
  ButtonGroup tbg = new ButtonGroup();
  ocont.add(notrans = new JRadioButton("Use image as is"));
  tbg.add(notrans);
  notrans.addActionListener(this);
  ocont.add(trans = new JRadioButton("Force transparency"));
  tbg.add(trans);
  trans.addActionListener(this);
  Container lcont = new JPanel(false);
  lcont.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
  lcont.add(translab = new JLabel("Transparent color"));
  lcont.add(transcol = new JTextField(6));
  // The chosen transparent colour is shown only as this field's background, set when the
  // transparency button is handled.
  transcol.setEditable(false);
  transcol.setFont(ESUtils.MSG_FONT);
  ocont.add(lcont);
  cont.add(ocont);
  pan.add(cont);
  String[] filterStrings = {"No filter", "Gray-out", "Gray-out & reverse"};
  pan.add(filter = new MultiOption(null, filterStrings));
  filter.setGaps(3,0);
  filter.setOption(Prefs.getInt("filter"));
  add(pan);

  pan = new JPanel(false);
  pan.setLayout(new VerticalLayout(0,3));
  pan.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                 "Text watermark options"));
  cont = new JPanel(false);
  cont.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
  cont.add(usetxt = new JRadioButton("Use text"));
  usetxt.addActionListener(this);
  bg.add(usetxt);
  cont.add(txt = new JTextField(25));
  txt.setFont(ESUtils.MSG_FONT);
  pan.add(cont);

  cont = new JPanel();
  cont.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
  lcont = new JPanel(false);
  lcont.setLayout(new VerticalLayout(5, 3));
  lcont.add(new Dummy(3));
  lcont.add(fname = new JComboBox());
  GraphicsEnvironment GE = GraphicsEnvironment.getLocalGraphicsEnvironment();

  fonts = GE.getAllFonts();
  String sf = Prefs.get("fname");
  // If the saved font name is not in the list, sfind stays 0 and the first font is selected; if a
  // name repeats, the last match wins.
  int sfind = 0;
  int tc = fonts.length;
  for (int i = 0; i < tc; i++){
   Font fnt = fonts[i];
   String fn = fnt.getName();
   fname.addItem(fn);
   if (sf.equals(fn)){
    sfind = i;
   }
   int sty = fnt.getStyle();
   // A dot in the reported font name is taken as a family.style form: the suffix picks the style
   // (bold+italic, bold or italic) and only the part before the dot is kept as the family.
   int dot = fn.indexOf('.');
   if (dot > -1){
    // The "bolditalic" test must come before "italic", because "bolditalic" also ends in "italic".
    // For example, "Serif.bolditalic" gives family "Serif" with BOLD|ITALIC, while a name with no
    // dot keeps its reported style.
    if (fn.endsWith("bolditalic")){
     sty = Font.BOLD | Font.ITALIC;
    } else if (fn.endsWith("bold")){
     sty = Font.BOLD;
    } else if (fn.endsWith("italic")){
     sty = Font.ITALIC;
    }
    fn = fn.substring(0, dot);
   }
   // The combo keeps the full reported name, and writeValues saves it, so the next start compares
   // against the same string.
   fonts[i] = new Font(fn, sty, 12);
  }
  fname.setSelectedIndex(sfind);
  fname.addActionListener(this);
  lcont.add(example = new JTextField(15));
  example.setFont(fonts[sfind]);
  example.setForeground(Color.cyan);
  example.setBackground(Color.lightGray);
  example.setCaretColor(Color.white);
  cont.add(lcont);
  // The font size box allows 3 to 100 and starts from the saved size.
  cont.add(fsize = new PMBox("Font size", this, Prefs.getInt("fsize"), 3, 100));
  fsize.setGaps(0, 0);
  pan.add(txtcol = new ColorPanel());
  pan.add(cont);

  add(pan);

  cont = new JPanel(false);
  cont.setLayout(new BorderLayout());

  MultiOption mo;
  String[] strings = {"Top", "Center", "Bottom"};
  cont.add(mo = new MultiOption("Vertical alignment", strings, null), BorderLayout.CENTER);
  mo.setOption(Prefs.getInt("pos"));
  mo.setGaps(1, 0);
  pos = mo;
  strings = new String[]{"Left", "Center", "Right"};
  cont.add(mo = new MultiOption("Horizontal align", strings, null), BorderLayout.EAST);
  mo.setOption(Prefs.getInt("justify"));
  mo.setGaps(1, 0);
  justify = mo;
  add(cont);

  cont = new JPanel(false);
  cont.setLayout(new GridLayout(1, 3));
  cont.add(offset = new PMBox("Position offset", this, Prefs.getInt("offset"), 0, 1000), BorderLayout.EAST);
  offset.setGaps(0, 0);
  cont.add(quality = new PMBox("JPEG quality (%)", this, Prefs.getInt("quality"), 1, 100));
  quality.setGaps(5, 0);
  cont.add(strength = new PMBox("Transparency (%)", this, Prefs.getInt("strength"), 0, 100));
  strength.setGaps(5, 0);
  add(cont);

  cont = new JPanel(false);
  cont.setLayout(new FlowLayout(FlowLayout.LEFT,3,0));

  cont.add(prefix = new YesNo(null, "Use same file names", "Add 'wm' prefix"));
  prefix.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 3));
  prefix.setYes(Prefs.getBoolean("prefix"));
  cont.add(preview =new LibButton("Preview"));
  preview.addActionListener(this);
  add(cont);
 }

 public void actionPerformed(ActionEvent e){
  Object o = e.getSource();
  if (o instanceof JRadioButton){
   JRadioButton rb = (JRadioButton)o;
   if (rb == usetxt){
    imgOff();
    txtOn();
    txt.requestFocus();
   } else if (rb == useimg){
    // After a successful pick, WDIR becomes the chosen file's folder, so the next dialog opens
    // there.
    if (WDIR == null){
     WDIR = FileFinder.HOME_DIR;
    }
    File sel = DirFinder.ask(WDIR, "Select watermark image", DirFinder.CHOOSE_IMAGE);
    // If the dialog is cancelled and no image was chosen before, the text button is selected
    // again, so image mode is never shown without an image.
    if (sel == null){
     if (wmpath == null){
      usetxt.setSelected(true);
     }
     return;
    }
    WDIR = sel.getParentFile();
    // The folder is emptied before the copy is made; in the other order, the new copy would be
    // deleted too.
    ESUtils.deleteAll(SysProps.IMAGES); // to keep single file only


    wmpath = sel.getName();
    File nf = new File(SysProps.IMAGES, sel.getName());
    ESUtils.copyFile(sel, nf);
    il.view(nf);
    imgOn();
    txtOff();
    translab.setEnabled(false);
    transcol.setBackground(Color.lightGray);
    // A newly chosen image always starts in "use as is" mode, with the colour field greyed.
    notrans.setSelected(true);
   } else if (rb == notrans){
    translab.setEnabled(false);
    transcol.setBackground(Color.lightGray);
   } else if (rb == trans){
    // The copy in SysProps.IMAGES is read, not the source file. If it cannot be loaded, nothing
    // changes.
    Image img = ESUtils.getImage(new File(SysProps.IMAGES, wmpath));
    if (img == null){
     return;
    }
    // Cancelling the colour picker falls back to "use as is".
    Color col = ChooseColor.ask(img);
    if (col == null){
     notrans.setSelected(true);
    } else {
     translab.setEnabled(true);
     transcol.setBackground(col);
    }
   }
  } else if (o instanceof JComboBox){
   // The combo index equals the index into fonts, so the sample switches to the 12-point version
   // of the chosen font.
   example.setFont(fonts[fname.getSelectedIndex()]);
  } else if (o instanceof LibButton){
   LibButton btn = (LibButton)o;
   if (btn == preview){
    // Preview needs an image already selected in the file browser; otherwise only a message is
    // shown.
    BufferedImage ori = FileFinder.getCurrent();
    if (ori == null){
     new ESZap("First select a main image on the right for the preview");
     return;
    }
    new WMPreview(ori, FileFinder.getCurrentSize());
    FileFinder.refresh();
   }
  }

 }

 /**
  * Every new value from the size, offset, quality and strength boxes is accepted as is.
  */
 public boolean adjust(PMBox box, int nval){
  return true;
 }

 /**
  * Keeps the family and style of the stored 12-point font and takes the size from the box, so a
  * box value of 40 gives a 40-point font of the selected face.
  */
 static Font getCurrFont(){
  Font fold = fonts[fname.getSelectedIndex()];
  return new Font(fold.getName(), fold.getStyle(), fsize.getCurr());
 }

 /**
  * Clears wmpath and forces "use as is", so no transparency setting is left behind from an earlier
  * image.
  */
 static void imgOff(){
  wmpath = null;
  il.view(null);
  notrans.setSelected(true);
  notrans.setEnabled(false);
  trans.setEnabled(false);
  translab.setEnabled(false);
  transcol.setBackground(Color.lightGray);
  filter.off();
 }

 static void imgOn(){
  notrans.setEnabled(true);
  trans.setEnabled(true);
  filter.on();
 }

 /**
  * If both the image and text flags were saved as true, image mode wins. If neither is set, the
  * panel is left as built. The transparent colour comes back from its stored RGB int.
  */
 static void setValues(){
  if (Prefs.getBoolean("useimg")){
   wmpath = Prefs.get("wmpath");
   useimg.setSelected(true);
   if (Prefs.getBoolean("trans")){
    trans.setSelected(true);
    translab.setEnabled(true);
    transcol.setBackground(new Color(Prefs.getInt("transcol")));
   } else {
    notrans.setSelected(true);
    transcol.setBackground(Color.lightGray);
    translab.setEnabled(false);
   }
   txtOff();
  } else if (Prefs.getBoolean("usetxt")){
   usetxt.setSelected(true);
   txt.setText(Prefs.get("txt"));
   imgOff();
   txtOn();
  }
 }

 /**
  * Reloads the stored watermark copy; if the file is gone, image mode is switched off. It relies
  * on wmpath being set whenever useimg is selected.
  */
 static void setView(){
  if (useimg.isSelected()){
   File fl = new File(SysProps.IMAGES, wmpath);
   if (!fl.exists()){
    imgOff();
    return;
   }
   il.view(fl);
  }
 }

 /**
  * Clears the text and the sample, so their content is not kept while image mode is active.
  */
 static void txtOff(){
  txt.setText("");
  txt.setBackground(Color.lightGray);
  txt.setEnabled(false);

  example.setText("");
  example.setBackground(Color.lightGray);
  example.setEnabled(false);

  fname.setEnabled(false);
  fsize.off();

  txtcol.off();
 }

 /**
  * The font size and the sample text come back from Prefs, not from values held before txtOff.
  */
 static void txtOn(){
  txt.setEnabled(true);
  txt.setBackground(Color.white);

  fname.setEnabled(true);
  fsize.on(Prefs.getInt("fsize"));

  example.setEnabled(true);
  example.setBackground(Color.black);
  example.setText(Prefs.get("example"));
  example.setScrollOffset(0);

  txtcol.on();
 }

 /**
  * Writes every widget to Prefs, including the directory chooser choice held by MBar.
  */
 static void writeValues(){

  Prefs.setBoolean("dirchooser", MBar.dirchooser.isYes());

  // An empty sample is not stored, so the previous sample text is kept for the next txtOn.
  if (!example.getText().equals("")){
   Prefs.set("example", example.getText());
  }
  Prefs.setInt("justify", justify.getOption());
  Prefs.setInt("txtcol", txtcol.getRGB());

  Prefs.setInt("filter", filter.getOption());
  Prefs.setInt("fsize", fsize.getCurr());
  Prefs.set("fname", (String)fname.getSelectedItem());

  Prefs.setInt("offset", offset.getCurr());
  Prefs.setInt("pos", pos.getOption());
  Prefs.setBoolean("prefix", prefix.isYes());
  Prefs.setInt("quality", quality.getCurr());

  Prefs.setBoolean("useimg", useimg.isSelected());
  Prefs.setBoolean("usetxt", usetxt.isSelected());
  Prefs.set("txt", txt.getText());

  // A null wmpath is saved as an empty string.
  if (wmpath == null){
   wmpath = "";
  }
  Prefs.set("wmpath", wmpath);

  Prefs.set("wmx", String.valueOf(wmx));
  Prefs.set("wmy", String.valueOf(wmy));

  Prefs.setInt("strength", strength.getCurr());

  Prefs.setBoolean("trans", trans.isSelected());
  // The background colour is saved even in "use as is" mode, when it is the grey fill; the trans
  // flag decides whether setValues uses it.
  Prefs.setInt("transcol", transcol.getBackground().getRGB());
 }

}
