/*
 * Stand-in for the handset runtime's scratchpad: handler: scratchpad:///0[;pos=P[,length=L]]
 * over the file of the scratchpad setting, zero-filled at first, as a new handset's.
 */
package host;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import org.microemu.microedition.io.ConnectorAdapter;

public class ScratchpadConnector extends ConnectorAdapter {
    private static final Pattern URL = Pattern.compile("scratchpad:///0(;pos=(\\d+)(,length=(\\d+))?)?");

    public Connection open(String url, int mode, boolean timeouts) throws IOException {
        throw new ConnectionNotFoundException("streams only: " + url);
    }

    public InputStream openInputStream(String url) throws IOException {
        Matcher m = URL.matcher(url);
        try (RandomAccessFile f = seek(m, url)) {
            byte[] data = new byte[m.group(4) == null ? (int) (f.length() - f.getFilePointer()) : Integer.parseInt(m.group(4))];
            f.readFully(data);
            return new ByteArrayInputStream(data);
        }
    }

    public OutputStream openOutputStream(String url) throws IOException {
        return Channels.newOutputStream(seek(URL.matcher(url), url).getChannel());
    }

    private static RandomAccessFile seek(Matcher m, String url) throws IOException {
        if (!m.matches()) {
            throw new ConnectionNotFoundException(url);
        }
        RandomAccessFile f = new RandomAccessFile(System.getProperty("scratchpad", "target/scratchpad.bin"), "rw");
        if (f.length() == 0) {
            // A new file gets a fixed 65538 zero bytes, whatever size the application declares for
            // its scratchpad.
            f.setLength(65538);
        }
        f.seek(m.group(2) == null ? 0 : Long.parseLong(m.group(2)));
        return f;
    }
}
