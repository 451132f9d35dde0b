/*
 * Stand-in for the handset runtime's dialog: show() prints its title and text to standard output.
 */
package com.nttdocomo.ui;

public class Dialog {
    public static final int DIALOG_ERROR = 2;
    private final String title;
    private String text = "";

    public Dialog(int type, String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void show() {
        System.out.println(title + ": " + text);
    }
}
