/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg API: decodes a JPEG stream with
 * javax.imageio's JPEG reader, and throws on data that is not a JPEG.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class JPEGImageDecoder {
    private final InputStream in;

    JPEGImageDecoder(InputStream in) {
        this.in = in;
    }

    public BufferedImage decodeAsBufferedImage() throws IOException {
        ImageReader reader = ImageIO.getImageReadersByFormatName("jpeg").next();
        try (ImageInputStream iis = ImageIO.createImageInputStream(in)) {
            reader.setInput(iis);
            return reader.read(0);
        } finally {
            reader.dispose();
        }
    }
}
