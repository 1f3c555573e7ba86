/*
 * Modal three-choice question. ask presets result, builds the dialog, which leaves its constructor
 * once hidden, and returns Q1, Q2 or Q3 for the first, second or third button. The static result
 * and buttons are shared by all instances, and a newer dialog replaces the buttons.
 */
package com.zenrovik.wmark;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;

class ESTripleQ extends ESDialog implements KeyListener, ActionListener {
  static final int Q1 = 0, Q2 = 1, Q3 = 3;
  static LibButton c1, c2, c3;
  static int result;

  ESTripleQ (String question, String choice1, String choice2, String choice3) {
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
    c3 = new LibButton(choice3);
    jp.add(c3);
    c3.addActionListener(this);
    finishOff();
    c1.addKeyListener(this);
    c1.requestFocus();
  }

  public void actionPerformed(ActionEvent e) {
    closeDialog();
    LibButton source = (LibButton) e.getSource();
    // Any source other than c1 or c2 is c3, the only other button wired here, so it maps to Q3.
    if (source == c1)
      result = Q1;
    else if (source == c2)
      result = Q2;
    else
      result = Q3;
  }

  static int ask (String question, String choice1, String choice2, String choice3) {
    // Closing via the close box sets no result, so it gives Q3 rather than an earlier answer.
    result = Q3;
    new ESTripleQ(question,choice1,choice2,choice3);
    return result;
  }

  /**
   * This is empty, so Enter does nothing here and only a click or the close box ends the dialog.
   */
  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased (KeyEvent e) {
  }

  public void keyTyped (KeyEvent e) {
  }

}
