/*
 * Builds a titled, etched-border panel of two mutually exclusive radio buttons, with No first and
 * preselected, so a fresh panel reads as no.
 */
package com.zenrovik.wmark;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** 
  *a simple yes/no radio button panel
  */
class YesNo extends JPanel
{
	JRadioButton yes;
	JRadioButton no;
	
	YesNo(String caption)
	{
		// Note the argument order: the no label comes before the yes label.
		this(caption,"No","Yes");
	}
	YesNo(String caption,String noText,String yesText)
	{
		setLayout(new FlowLayout(FlowLayout.CENTER, 5,0));
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),caption));
		ButtonGroup bg = new ButtonGroup();
		
		no = new JRadioButton(noText);
		bg.add(no);
		add(no);
		no.setSelected(true);
		
		yes = new JRadioButton(yesText);
		bg.add(yes);
		add(yes);
	}
	boolean isYes()
	{
		return yes.isSelected();
	}
	public void setYes(boolean b)
	{
		// The shared ButtonGroup deselects the other button.
		if (b) yes.setSelected(true);
		else no.setSelected(true);
	}
}
