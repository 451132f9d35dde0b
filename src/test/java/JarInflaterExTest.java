/*
 * Runs the launcher in a separate JVM against a local HTTP server that serves a generated zip at
 * /app/test.jar, then checks what the app printed, the scratchpad file and the screen PNG it left
 * in a temporary folder. Before each test, serve() builds a jar that holds a GIF. A test may
 * replace the jar field before calling start(), because the handler reads that field on every
 * request. Each test gets a fresh folder, so each starts with no scratchpad or screen file.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarInflaterExTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private HttpServer server;
    private byte[] jar;

    @Before
    public void serve() throws Exception {
        // The field is read inside the handler at request time, so a test's later reassignment
        // changes what is served.
        jar = zip(true, 0);
        // Port 0 lets the system choose a free port, which start() reads back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/test.jar", exchange -> {
            exchange.sendResponseHeaders(200, jar.length);
            exchange.getResponseBody().write(jar);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Level 0 stores entries uncompressed, so the archive grows by at least size bytes for the
     * zero-filled "data" entry. Without gif the archive has no jyagi.gif entry.
     */
    private static byte[] zip(boolean gif, int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("data"));
            zip.write(new byte[size]);
            zip.putNextEntry(new ZipEntry("test.txt"));
            zip.write("Hello JAR".getBytes());
            if (gif) {
                zip.putNextEntry(new ZipEntry("jyagi.gif"));
                ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_BYTE_INDEXED), "gif", zip);
            }
        }
        return out.toByteArray();
    }

    /** Starts the app as a user's run does and returns what it printed. */
    private String start() throws Exception {
        // Each start is a fresh JVM on the test classpath, so only the scratchpad and PNG files
        // carry over between starts, not static state such as Display.screen. Standard error is
        // merged into the captured output.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Dfile.encoding=UTF-8",
                "-Dapp.url=http://127.0.0.1:" + server.getAddress().getPort() + "/app/",
                "-Dscratchpad=" + file("pad"), "-Dscreen=" + file("png"), "host.Launcher", "JarInflaterEx")
                .redirectErrorStream(true).start();
        // This blocks until the child closes its output stream.
        return new String(p.getInputStream().readAllBytes(), "UTF-8");
    }

    private File file(String name) {
        return new File(dir.getRoot(), name);
    }

    private int[] screen() throws Exception {
        // Reads the whole 240x240 screen as packed RGB ints, row by row with a scanline of 240.
        return ImageIO.read(file("png")).getRGB(0, 0, 240, 240, null, 0, 240);
    }

    @Test
    public void firstStartDownloadsStoresAndDraws() throws Exception {
        // Empty output means no dialog line and no stack trace was printed.
        assertEquals("", start());
        byte[] pad = Files.readAllBytes(file("pad").toPath());
        // A length above 255 needs more than one byte, so the big-endian 4-byte prefix check below
        // is not passed by a single low byte.
        assertTrue(jar.length > 255);
        assertEquals(jar.length, java.nio.ByteBuffer.wrap(pad).getInt());
        assertArrayEquals(jar, Arrays.copyOfRange(pad, 4, 4 + jar.length));
        // A BufferedImage graphics context starts with white, so this fill is white. The labels
        // are drawn in black at baselines 12, 24 and 48, and the blank 48x48 indexed GIF is
        // expected to appear as a black square at y 60.
        BufferedImage expected = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        var g = expected.createGraphics();
        g.fillRect(0, 0, 240, 240);
        g.setColor(java.awt.Color.BLACK);
        g.drawString("テキスト：", 0, 12);
        g.drawString("Hello JAR", 0, 24);
        g.drawString("画像：", 0, 48);
        g.fillRect(0, 60, 48, 48);
        assertArrayEquals(expected.getRGB(0, 0, 240, 240, null, 0, 240), screen());
    }

    @Test
    public void laterStartReadsScratchpadWithoutNetwork() throws Exception {
        // A 64 KiB data entry makes this jar much larger than the default one.
        jar = zip(true, 65536);
        start();
        int[] first = screen();
        // With the server stopped and the old PNG deleted, a matching screen can only come from a
        // fresh draw that uses data stored by the first start.
        server.stop(0);
        file("png").delete();
        assertEquals("", start());
        assertArrayEquals(first, screen());
    }

    @Test
    public void failureShowsErrorDialog() throws Exception {
        // This jar lacks jyagi.gif, yet the first start is still expected to end with the error
        // dialog line.
        jar = zip(false, 0);
        // matches needs the whole output, and ".*" does not cross line breaks, so the output must
        // be exactly one line starting with "flag" followed by the dialog line.
        assertTrue(start().matches("flag.*\\nエラー: 通信失敗\\n"));
        // Removing the scratchpad makes the next start see a new, zero-filled pad again.
        file("pad").delete();
        server.removeContext("/app/test.jar");
        // A 404 from HttpURLConnection surfaces as FileNotFoundException. Once the server is
        // stopped, the connection attempt is refused instead.
        assertTrue(start().matches("flag.*FileNotFound.*\\nエラー: 通信失敗\\n"));
        server.stop(0);
        assertTrue(start().matches("flag.*ConnectException.*\\nエラー: 通信失敗\\n"));
    }
}
