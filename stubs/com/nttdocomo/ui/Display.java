/*
 * Stand-in for the handset runtime's display: a 240x240 screen image.
 */
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;

public final class Display {
    static final BufferedImage screen = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);

    public static void setCurrent(Frame frame) {
    }
}
