package com.zenrovik.wmark;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;

class ESMsg extends ESDialog implements KeyListener {
  ESMsg (String question) {
    super (" An H2Omarker message");
    jp.setBackground(Color.magenta.brighter());
    jp.setLayout(new FlowLayout());
    ESLabel label = new ESLabel("  " + question + "  ");
    label.setForeground(Color.black);
    label.setIcon(new ImageIcon(ESUtils.getESURL("exclaim.gif")));
    jp.add(label);
    LibButton continueButton = new LibButton("Continue");
    jp.add(continueButton);
    continueButton.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        closeDialog();
      }
    });
    // With the default modal dialog, finishOff's setVisible blocks until the dialog closes, so the
    // key listener is added before it.
    continueButton.addKeyListener(this);
    finishOff();
    continueButton.requestFocus();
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
