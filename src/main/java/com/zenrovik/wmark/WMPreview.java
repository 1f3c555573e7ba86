/*
 * Shows a watermarked image as it will look once saved as JPEG. The constructor applies the
 * watermark, then round-trips the result through an in-memory JPEG encode and decode at the
 * preferences quality. It lays out the decoded image with the original and compressed byte sizes
 * above it. CenterPanel reads the dialog's img and pdim fields to size and paint itself, and
 * Continue closes the dialog and resets the watermark creator.
 */
package com.zenrovik.wmark;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageDecoder;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *The preview of the image with watermark applied
 */
class WMPreview extends ESDialog implements ActionListener
{
	String CONTINUE="Continue";

	CenterPanel cp;
	BufferedImage img;
	Dimension pdim;
	int ow, oh;
	int iw, ih;

	/**
	 * Set to the newest instance as each construction starts.
	 */
	static WMPreview handle;

	WMPreview(BufferedImage oi, long size)
	{
		super("Image watermark preview");
		handle=this;
		byte ba[];
		img = CreateWM.create(oi, true);
		oi = null;
		// The stored setting is divided by 100 for the encoder, e.g. 75 becomes 0.75.
		float quality = EditPrefs.quality.getCurr();
		quality /=  100.0f;
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(baos);
			JPEGEncodeParam jep = encoder.getDefaultJPEGEncodeParam(img);
			jep.setQuality(quality, false);
			encoder.setJPEGEncodeParam(jep);
			encoder.encode(img);
			ba=baos.toByteArray();
			baos=null;
		}
		catch(Exception ex)
		{
			// On failure the constructor returns before the layout and finishOff are reached.
			new ESZap("Unable to write the JPEG file to memory.");
			return;
		}
		// The encoded length is the new size shown beside the original.
		int nsize=ba.length;
		try
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(ba);
			JPEGImageDecoder decoder =JPEGCodec.createJPEGDecoder(bais);
			// Replacing img with the decoded bytes makes the preview show the compression
			// artifacts at the chosen quality.
			img = decoder.decodeAsBufferedImage();
			bais=null;
		}
		catch(Exception ex)
		{
			new ESZap("Unable to read the JPEG file from memory.");
			return;
		}

		iw = img.getWidth();
		ih = img.getHeight();
		jp.setLayout(new BorderLayout());

		AbstractButton tb;
		//get the NORTH panel ready
		JPanel sp = new JPanel(false);
		sp.setLayout(new FlowLayout(FlowLayout.CENTER, 2,2));

		pdim = new Dimension(iw, ih);

		sp.add(new JLabel("Original: "));
		sp.add(new JLabel(getK(size)));
		sp.add(new JLabel("  New: "));
		sp.add(new JLabel(getK(nsize)));
		sp.add(new JLabel("  "));
		sp.add(tb = new LibButton(CONTINUE));
		tb.addActionListener(this);

		jp.add(sp, BorderLayout.NORTH);

		//now for the CENTER panel
		cp = new CenterPanel(this);

		// Images up to 200 by 150 sit centered in a fixed 200 by 200 backdrop; larger ones go in a
		// scroll pane sized by CenterPanel's preferred size.
		if (iw <= 200 && ih <= 150)
		{
			JPanel bp = new JPanel(false);
			bp.setBackground(new Color(100,100,200));
			bp.setPreferredSize(new Dimension(200,200));
			GridBagLayout gbag = new GridBagLayout();
			bp.setLayout(gbag);
			bp.add(cp);
			gbag.setConstraints(bp, new GridBagConstraints());
			jp.add(bp, BorderLayout.CENTER);
		}
		else
		{
			JScrollPane sp1 = new JScrollPane();
			sp1.setBorder(BorderFactory.createLoweredBevelBorder());
			sp1.getViewport().add(cp);
			jp.add(sp1, BorderLayout.CENTER);
		}

		finishOff();
		System.gc();
	}

	public void actionPerformed (ActionEvent ae)
	{
		closeDialog();
		CreateWM.reset();
		for (int i=0; i<5; i++) System.gc();
	}

	//formats a size for the labels: in bytes below 1K, else with a K suffix
	String getK(long n)
	{
		// For example, 1000 gives 1000 bytes and 1536 gives 1.5K; the decimal mark follows the
		// default locale.
		if (n < 1024) return (String.valueOf(n)+" bytes");
		else
		{
			float f = n/1024.0f;
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setMaximumFractionDigits(1);
			return (nf.format(f)+"K");
		}
	}

	static class CenterPanel extends JPanel
	{
		private final WMPreview dialog;

		CenterPanel(WMPreview dialog)
		{
			super(false);
			this.dialog=dialog;
		}

		public Dimension getPreferredSize ()
		{
			// Reporting the image size lets the scroll pane scroll over the whole picture.
			return dialog.pdim;
		}

		public void paintComponent (Graphics g)
		{
			g.drawImage(dialog.img, 0, 0, null);
		}
	}
}
