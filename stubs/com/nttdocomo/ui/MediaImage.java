/*
 * Stand-in for the handset runtime's image resource.
 */
package com.nttdocomo.ui;

public interface MediaImage extends MediaResource {
    Image getImage();
}
