/*
 * Modal red error dialog with the message, a warning icon and a Continue button; the constructor
 * returns only after the dialog closes. A click, Enter on the button or the close box hides it.
 */
package com.zenrovik.wmark;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class ESZap extends ESDialog implements KeyListener {

  ESZap(String message) {
    super(" An H2Omarker error message.");
    jp.setBackground(Color.red);
    jp.setLayout(new FlowLayout());
    JLabel warning = new ESLabel("  " + message + "  ");
    warning.setIcon(new ImageIcon(ESUtils.getESURL("noway.jpg")));
    jp.add(warning);
    LibButton okButton = new LibButton("Continue");
    jp.add(okButton);
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        closeDialog();
      }
    });
    // Enter handling has to be in place before finishOff shows the modal dialog and waits.
    okButton.addKeyListener(this);
    finishOff();
    okButton.requestFocus();
  }

  /**
   * Enter closes the dialog while the button, its only focusable part, has the focus.
   */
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
