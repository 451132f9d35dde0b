/*
 * Stand-in for the handset runtime's http: handler, over java.net.HttpURLConnection.
 */
package host;

import com.nttdocomo.io.HttpConnection;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import javax.microedition.io.Connection;
import org.microemu.microedition.io.ConnectorAdapter;

/**
 * The mode and timeouts arguments are ignored here; each call wraps a java.net.HttpURLConnection
 * opened from the URL.
 */
public class HttpConnector extends ConnectorAdapter {
    public Connection open(String url, int mode, boolean timeouts) throws IOException {
        final HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        return new HttpConnection() {
            public void setRequestMethod(String method) throws IOException {
                http.setRequestMethod(method);
            }

            public void connect() throws IOException {
                http.connect();
            }

            public InputStream openInputStream() throws IOException {
                return http.getInputStream();
            }

            public void close() {
                http.disconnect();
            }
        };
    }
}
