/*
 * Stand-in for the handset runtime's frame: something shown on the whole screen.
 */
package com.nttdocomo.ui;

public abstract class Frame {
    public int getWidth() {
        return Display.screen.getWidth();
    }

    public int getHeight() {
        return Display.screen.getHeight();
    }
}
