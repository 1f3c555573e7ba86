/*
 * Asks for one line of text in a dialog, and ask returns it once the constructor returns. All
 * instances share one static text field, created once and cleared on each construction. Cancel
 * empties the field, so a cancelled prompt returns an empty string, while any other action keeps
 * the typed text.
 */
package com.zenrovik.wmark;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

class GetText extends ESDialog implements ActionListener, KeyListener {
  static String APPLY = "Apply";

  static String CANCEL = "Cancel";

  static String EMPTY = "";

  static JTextField tf;

  GetText( String msg ) {
    super( msg );
    jp.setLayout( new FlowLayout());
    // The field is reused across dialogs, so earlier text is cleared here.
    if ( tf == null ) tf = new JTextField( EMPTY , 25 );
    else tf.setText( EMPTY );
    tf.setFont( ESUtils.MSG_FONT );
    jp.add( tf );
    tf.addKeyListener( this );
    tf.addActionListener( this );
    AbstractButton b = new LibButton( APPLY );
    b.addActionListener( this );
    jp.add( b );
    b = new LibButton( CANCEL );
    b.addActionListener( this );
    jp.add( b );
    finishOff();
    tf.requestFocus();
  }

  public void actionPerformed( ActionEvent ae ) {
    closeDialog();
    if ( ae.getActionCommand() == CANCEL ) tf.setText( EMPTY );
  }

  static String ask( String msg ) {
    GetText gt = new GetText( msg );
    // The shared field drops this dialog's listeners, so they do not fire in later dialogs.
    tf.removeKeyListener( gt );
    tf.removeActionListener( gt );
    return tf.getText();
  }

  public void keyPressed( KeyEvent ke ) {
  }

  public void keyReleased( KeyEvent ke ) {
  }

  public void keyTyped( KeyEvent ke ) {
    // Escape closes the dialog without clearing the typed text.
    if ( ke.getKeyChar() == KeyEvent.VK_ESCAPE ) closeDialog();
  }
}
