/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg API, which later JDKs dropped and no
 * registry serves: only the members this program calls, handing the work to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.InputStream;
import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageDecoder createJPEGDecoder(InputStream in) {
        return new JPEGImageDecoder(in);
    }

    public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
        return new JPEGImageEncoder(out);
    }
}
