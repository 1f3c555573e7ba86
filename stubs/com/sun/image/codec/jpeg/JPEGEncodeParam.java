/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg API: the settings an encoder writes with.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {
    float quality = 0.75f;

    /** The quality runs from 0 (smallest file) to 1 (best picture); the baseline flag is not used. */
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }
}
