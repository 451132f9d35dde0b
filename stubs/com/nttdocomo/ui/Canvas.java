/*
 * Stand-in for the handset runtime's canvas: a frame the application draws on itself.
 */
package com.nttdocomo.ui;

public abstract class Canvas extends Frame {
    public abstract void paint(Graphics g);

    public Graphics getGraphics() {
        return new Graphics();
    }
}
