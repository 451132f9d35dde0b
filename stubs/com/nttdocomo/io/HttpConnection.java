/*
 * Stand-in for the handset runtime's HTTP connection (see host.HttpConnector).
 */
package com.nttdocomo.io;

import java.io.IOException;
import java.io.InputStream;
import javax.microedition.io.Connection;

public interface HttpConnection extends Connection {
    String GET = "GET";

    void setRequestMethod(String method) throws IOException;

    void connect() throws IOException;

    InputStream openInputStream() throws IOException;
}
