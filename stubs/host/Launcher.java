/*
 * Stand-in for the handset runtime's start: registers the handlers, then creates and starts the
 * application class named by the first argument.
 */
package host;

import com.nttdocomo.ui.IApplication;
import org.microemu.microedition.ImplFactory;

public class Launcher {
    public static void main(String[] args) throws Exception {
        ImplFactory.registerGCF("http", new HttpConnector());
        ImplFactory.registerGCF("scratchpad", new ScratchpadConnector());
        ((IApplication) Class.forName(args[0]).getDeclaredConstructor().newInstance()).start();
    }
}
