/*
 * Starts the application by showing the canvas and running its loading and drawing on a new
 * thread.
 */
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.IApplication;

/**
 * JarInflater Sample
 *
 */
public class JarInflaterEx extends IApplication {
    public void start() {
        JarInflaterCanvas jic = new JarInflaterCanvas();
        Display.setCurrent(jic);
        new Thread(jic).start();
    }
}
