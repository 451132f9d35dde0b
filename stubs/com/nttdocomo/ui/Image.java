/*
 * Stand-in for the handset runtime's image: holds a decoded picture.
 */
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;

public class Image {
    final BufferedImage image;

    Image(BufferedImage image) {
        this.image = image;
    }
}
