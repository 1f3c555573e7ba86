/*
 * Enter in the code field and both buttons all go to actionPerformed. It closes the dialog and
 * then, for anything but Cancel, checks the code through SysProps. An accepted code is saved, and
 * the frame title and help menu are refreshed.
 */
package com.zenrovik.wmark;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Modal dialog that takes a registration code, checks it and applies it, or closes at once when
 * SysProps.isRegistered() returns true.
 */
class RegistrationDialog extends ESDialog implements KeyListener, ActionListener {
    String CANCEL = "Cancel";
    String APPLY = " Apply ";
    JTextField codeField;

    RegistrationDialog() {
        super("Registration");
        // Returning here skips finishOff, so an already registered install gets no dialog.
        if (SysProps.isRegistered())
            return;
        jp.setLayout(new FlowLayout());

        jp.add( new JLabel(" Enter code "));
        jp.add(codeField = new JTextField(20));
        codeField.addActionListener(this);

        LibButton button;
        jp.add(button = new LibButton(APPLY));
        button.addActionListener(this);
        jp.add(button = new LibButton(CANCEL));
        button.addActionListener(this);

        finishOff();
        button.addKeyListener(this);
        codeField.requestFocus();
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
        // Character 27 is Escape, which closes the dialog the way Cancel does.
        if (e.getKeyChar() == 27)
            closeDialog();
    }

    public void keyPressed(KeyEvent e) {
    }

    public void actionPerformed(ActionEvent e) {
        closeDialog();
        // The dialog is closed before apply runs, so its result messages appear on their own.
        if (e.getActionCommand() != CANCEL)
            apply();
    }

    void apply() {
        String code = codeField.getText();
        // An empty code is ignored with no message.
        if (!code.equals("")) {
            if (SysProps.isValid(code)) {
                SysProps.writeRegFile(code);
                SysProps.updateRegistration();
                SysProps.isRegistered();
                Bar.setHeader();
                HelpMenu.rm();
                new ESMsg(" Code accepted - retain a written note of the code in case of a hardware failure.");
            } else
                new ESZap("   Invalid code !   ");
        }
    }
}
