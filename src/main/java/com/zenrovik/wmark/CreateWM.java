/*
 * Stamps a watermark onto the given image in place and returns that same image. The watermark is
 * either a picture or a line of text, with settings read from EditPrefs. The picture can have one
 * colour made transparent and can be turned grey or inverted grey. That processed copy is built
 * once and kept in the shared fields until reset() clears them. Placement takes a vertical
 * position, a horizontal justification and an offset; the centre-left and centre-right cases are
 * rotated to run along a side edge.
 */
package com.zenrovik.wmark;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class CreateWM
{
  /**
   * TOP and LEFT share 0 and BOTTOM and RIGHT share 2, so the same codes serve both the position
   * and the justify options; CENTER is 1 for both.
   */
  final static int TOP = 0, CENTER = 1, BOTTOM = 2,
                   LEFT = 0,                 RIGHT = 2;

  /**
   * loaded and transImage hold the processed watermark picture between calls, so the transparency
   * and filter passes run only on the first call after reset().
   */
  static       boolean loaded;
  static       Font uf = new Font("Helvetica", Font.PLAIN, 12);
  static       BufferedImage transImage;

  static BufferedImage create(BufferedImage bim, boolean nobanner)
  {
    // Strength works as a reduction in opacity: a strength of 30 gives an alpha of 0.70.
    float alpha = (100-EditPrefs.strength.getCurr())/100f;

    int pos = EditPrefs.pos.getOption(),
        jus = EditPrefs.justify.getOption(),
        extraright = 0,
        extradown = 0,
        extra = EditPrefs.offset.getCurr();

    int h = bim.getHeight();
    int w = bim.getWidth();

    Graphics2D g = bim.createGraphics();

    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                       RenderingHints.VALUE_ANTIALIAS_ON);

    g.setRenderingHint(RenderingHints.KEY_RENDERING,
                       RenderingHints.VALUE_RENDER_QUALITY);

    // The banner is drawn before the alpha composite is set, so it is painted at full opacity.
    if (!nobanner&&!FileManager.a675)
    {
      g.setColor(Color.cyan);
      g.setFont(uf);
      g.drawString("Unregistered H2Omarker", 3, 12);
    }

    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

    if (EditPrefs.useimg.isSelected())
    {
      Image i = EditPrefs.il.img;

      int imgh = i.getHeight(null),
          imgw = i.getWidth (null);

      if (!loaded)
      {
        if (EditPrefs.trans.isSelected()&&!loaded)
        {
          // A colour of all-zero channels gives the int 0, a fully transparent pixel.
          int tpixel = new Color(0, 0, 0, 0).getRGB();

          transImage = new BufferedImage(imgw, imgh, BufferedImage.TYPE_INT_ARGB);
          transImage.createGraphics().drawImage(i, 0, 0, null);

          int ipixel = EditPrefs.transcol.getBackground().getRGB();

          // The match compares the whole ARGB value, so only pixels identical to the chosen
          // colour, alpha included, are cleared.
          for (int yy=0; yy<imgh; yy++)
            for (int xx=0; xx<imgw; xx++)
              if (transImage.getRGB(xx, yy)==ipixel)
                transImage.setRGB(xx, yy, tpixel);
        }

        int filter = EditPrefs.filter.getOption();

        if (filter>0)
        {
          // With transparency off, the filter works on a fresh ARGB copy, so the picture in
          // EditPrefs.il is left untouched.
          if (transImage==null)
          {
            transImage = new BufferedImage(imgw, imgh, BufferedImage.TYPE_INT_ARGB);
            transImage.createGraphics().drawImage(i, 0, 0, null);
          }

          // Writing the array directly depends on the TYPE_INT_ARGB image, which stores one packed
          // pixel per int.
          int[] mybuf = ((DataBufferInt)transImage.getRaster().getDataBuffer()).getData();

          for (int p=0, len=mybuf.length; p<len; p++)
          {
            int cp = mybuf[p];
            // Pixels whose alpha byte is zero are skipped, so pixels made transparent above stay
            // transparent.
            if (cp>>24!=0)
            {
              // Red, green and blue are weighted 3:4:2 and divided by 9. For example, opaque red
              // 0xFFFF0000 gives 255*3/9 = 85, so the pixel becomes 0xFF555555; filter 2 inverts
              // that to 170.
              int pix = (((cp&0xff0000)>>16)*3+((cp&0xff00)>>8)*4+(cp&0xff)*2)/9;

              if (filter==2)
                pix = 255-pix;

              mybuf[p] = (cp&0xff000000)+(pix<<16)+(pix<<8)+pix;
            }
          }
        }

        loaded = true;
      }

      int ytop;

      // Example with h 400, imgh 100 and extra 10: centre gives ytop 160, bottom gives 290 and top
      // gives 10.
      if (pos==CENTER) ytop = (h-imgh)/2+extra; // centered vertically
      else if (pos==BOTTOM) ytop = h-imgh-extra; // bottom alignment
      else ytop = extra; // top alignment

      int xleft;

      if (jus==CENTER) xleft = (w-imgw)/2; // justify center
      else if (jus==RIGHT) xleft = w-imgw-extra; // right alignment
      else xleft = extra; // left alignment

      // The rotation is 1.5π (270°) about the centre of bim. It turns the watermark to read bottom
      // to top, and the translate before it moves it to the left or right edge. xleft is centred
      // again because the horizontal axis now runs vertically.
      if (pos==CENTER)
      {
        // vertical case
        if (jus==LEFT)
        {
          xleft = (w-imgw)/2;
          g.translate(imgh/2+extra-w/2, extraright);
          g.rotate(1.5*Math.PI, w/2, h/2);
        }
        else
        if (jus==RIGHT)
        {
          xleft = (w-imgw)/2;
          g.translate(w/2-imgh/2-(extra+extraright), extradown);
          g.rotate(1.5*Math.PI, w/2, h/2);
        }
      }

      // transImage is still null only when neither transparency nor a filter was applied, and then
      // the original picture is drawn.
      if (transImage==null) g.drawImage(i, xleft, ytop, null);
      else                  g.drawImage(transImage, xleft, ytop, null);
    }
    else
    {
      String msg = EditPrefs.txt.getText();

      // Empty text leaves the image as it is, apart from any banner; the graphics context is
      // disposed before this early return.
      if (msg.equals("")) { g.dispose(); return bim; }

      Font f = EditPrefs.getCurrFont();
      FontMetrics fm = g.getFontMetrics(f);
      int len = fm.stringWidth(msg);

      g.setColor(EditPrefs.txtcol.getTextColor());
      g.setFont(f);

      int ytop;

      // The text y values are baselines. Top adds the ascent so the glyphs begin extra pixels
      // below the edge, and bottom lifts the text by the descent plus 3.
      if (pos==CENTER) ytop = h/2+extra; // middle alignment
      else if (pos==BOTTOM) ytop = h-fm.getDescent()-(extra+extradown)-3; //bottom alignment
      else ytop = fm.getAscent()+(extra+extraright); // top alignment

      int xleft;

      if (jus==CENTER) xleft = (w-len)/2; // center justification
      else if (jus==RIGHT) xleft = w-len-extra; // right aligned
      else xleft = extra; // left aligned

      if (pos==CENTER)
      {
        if (jus==LEFT)
        {
          xleft = (w-len)/2;
          g.translate(fm.getAscent()+extra-w/2, extraright);
          g.rotate(1.5*Math.PI, w/2, h/2);
        }
        else
        if (jus==RIGHT)
        {
          xleft = (w-len)/2;
          g.translate(w/2-fm.getDescent()-(extra+extraright), extradown);
          g.rotate(1.5*Math.PI, w/2, h/2);
        }
      }

      g.drawString(msg, xleft, ytop);
    }

    g.dispose();
    return bim;
  }

  /**
   * Clears the cache so the next create() rebuilds the processed picture from the current
   * settings.
   */
  static void reset()
  {
    loaded = false;
    transImage = null;
  }
}
