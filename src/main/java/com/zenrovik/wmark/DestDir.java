/*
 * Panel that shows the shared output directory and lets the user change it with a Set button. It
 * picks one of two directory choosers according to a menu setting.
 */
package com.zenrovik.wmark;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

class DestDir extends JPanel implements ActionListener
{
  /**
   * dir is static and must be set before a DestDir is built, because the constructor reads its
   * path.
   */
  static File dir;
  JTextField path;

  DestDir()
  {
    setLayout(new FlowLayout());
    setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Directory for created image files"));
    add(path = new JTextField(25));
    path.setEditable(false);
    path.setText(dir.getAbsolutePath());
    path.setBackground(Color.white);
    path.setFont(ESUtils.MSG_FONT);

    AbstractButton sb = new LibButton("Set");
    add(sb);
    sb.addActionListener(this);
  }

  public void actionPerformed(ActionEvent e)
  {
    File f;

    // Either chooser returns null on cancel, and the current directory is then kept.
    if (!MBar.dirchooser.isYes())
    {
      if ((f = ChooseDir.ask(dir))==null) return;
    }
    else
    {
      if ((f = DirFinder.ask(dir, "Choose directory", DirFinder.CHOOSE_DIR))==null)
        return;
    }

    path.setText(f.getAbsolutePath());
    dir = f;
  }
}
