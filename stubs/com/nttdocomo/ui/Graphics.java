/*
 * Stand-in for the handset runtime's graphics: draws on the screen; unlock(true) writes its PNG.
 */
package com.nttdocomo.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

public class Graphics {
    public static final int BLACK = 0;
    public static final int WHITE = 1;
    private final Graphics2D g = Display.screen.createGraphics();

    public static int getColorOfName(int name) {
        return name == WHITE ? 0xFFFFFF : 0;
    }

    public void setColor(int color) {
        g.setColor(new Color(color));
    }

    public void fillRect(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    public void drawString(String str, int x, int y) {
        g.drawString(str, x, y);
    }

    public void drawImage(Image image, int x, int y) {
        g.drawImage(image.image, x, y, null);
    }

    public void lock() {
    }

    /**
     * The forced flag is ignored. Each call saves the whole screen as a PNG, where a handset would
     * show the drawing on its display.
     */
    public void unlock(boolean forced) throws IOException {
        ImageIO.write(Display.screen, "png", new File(System.getProperty("screen", "target/screen.png")));
    }
}
