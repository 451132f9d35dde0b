/*
 * Stand-in for the handset runtime's media resource: use() makes it ready.
 */
package com.nttdocomo.ui;

import java.io.IOException;

public interface MediaResource {
    void use() throws IOException;
}
