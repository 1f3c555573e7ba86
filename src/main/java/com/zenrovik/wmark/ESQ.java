/*
 * Modal two-choice question. ask builds the dialog, whose constructor returns only once the dialog
 * is hidden, then reports whether the first choice was clicked. A click closes the dialog and
 * stores the pressed button in the static result.
 */
package com.zenrovik.wmark;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;

class ESQ extends ESDialog implements KeyListener, ActionListener {
  /**
   * These are static, so each new ESQ replaces c1 and c2, and result holds the last button clicked
   * in any ESQ.
   */
  static LibButton result, c1, c2;

  ESQ (String question, String choice1, String choice2) {
    super (" An H2Omarker question.");
    jp.setBackground(Color.cyan.brighter());
    jp.setLayout(new FlowLayout());
    ESLabel label = new ESLabel("  " + question + "  ");
    label.setForeground(Color.black);
    label.setIcon(new ImageIcon(ESUtils.getESURL("qm.gif")));
    jp.add(label);
    c1 = new LibButton(choice1);
    jp.add(c1);
    c1.addActionListener(this);
    c2 = new LibButton(choice2);
    jp.add(c2);
    c2.addActionListener(this);
    c1.addKeyListener(this);
    finishOff();
    c1.requestFocus();
  }

  public void actionPerformed(ActionEvent e) {
    closeDialog();
    // Only c1 and c2 have this listener, so the cast always holds.
    result = (LibButton) e.getSource();
  }

  static boolean ask (String question, String choice1, String choice2) {
    new ESQ(question,choice1,choice2);
    // Enter or the close box leave result unchanged, on an earlier dialog's button at most, which
    // is never this c1.
    if (result == c1)
      return true;
    return false;
  }

  public void keyPressed(KeyEvent e) {
    int kc = e.getKeyCode();
    if (kc == KeyEvent.VK_ENTER)
      closeDialog();
  }

  public void keyReleased (KeyEvent e) {
  }

  public void keyTyped (KeyEvent e) {
  }

}
