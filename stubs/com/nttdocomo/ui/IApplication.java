/*
 * Stand-in for the handset runtime's application class: the newest one is current.
 */
package com.nttdocomo.ui;

public abstract class IApplication {
    private static IApplication current;

    protected IApplication() {
        current = this;
    }

    public static IApplication getCurrentApp() {
        return current;
    }

    public String getSourceURL() {
        return System.getProperty("app.url", "http://127.0.0.1:8000/");
    }

    public abstract void start();
}
