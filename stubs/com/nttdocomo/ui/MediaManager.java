/*
 * Stand-in for the handset runtime's media manager: use() decodes with javax.imageio.
 */
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Decoding happens in use() through javax.imageio, and getImage() gives null until use() succeeds.
 */
public final class MediaManager {
    public static MediaImage getImage(final byte[] data) {
        return new MediaImage() {
            private Image image;

            public void use() throws IOException {
                BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(data));
                if (decoded == null) {
                    throw new IOException("not an image");
                }
                image = new Image(decoded);
            }

            public Image getImage() {
                return image;
            }
        };
    }
}
