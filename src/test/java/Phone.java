import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the built suite jar in MicroEmulator, headless, and drives its screens through their
 * commands. Record stores are files under user.home, which the build points at target/.
 */
final class Phone {

    final MIDlet midlet;

    private Phone(MIDlet midlet) {
        this.midlet = midlet;
    }

    /** Starts the suite as on a new device, with no record stores. */
    static Phone fresh() throws Exception {
        delete(new File(System.getProperty("user.home"), ".microemulator"));
        return start();
    }

    /** Starts the suite again, keeping the record stores of the earlier starts. */
    static Phone start() throws Exception {
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] { "--rms", "file", System.getProperty("suite.jar") });
        for (int i = 0; i < 100; ++i) {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet != before && midlet.getClass().getName().equals("KamusMalay")
                    && Display.getDisplay(midlet).getCurrent() != null) {
                return new Phone(midlet);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the MIDlet did not show a screen");
    }

    Displayable screen() {
        return Display.getDisplay(midlet).getCurrent();
    }

    Form form() {
        return (Form) screen();
    }

    /** Presses the command with this label on the screen shown. */
    void press(String label) throws Exception {
        Displayable screen = screen();
        Vector commands = (Vector) call(screen, "getCommands");
        for (int i = 0; i < commands.size(); ++i) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                ((CommandListener) call(screen, "getCommandListener")).commandAction(command, screen);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen.getTitle());
    }

    /** Waits until the display has carried out what the MIDlet asked of it so far. */
    private void settle() throws Exception {
        if (MIDletBridge.getMIDletContext(midlet) == null) {
            return; // the MIDlet has ended
        }
        final Object done = new Object();
        synchronized (done) {
            Display.getDisplay(midlet).callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            done.wait(5000);
        }
    }

    private static Object call(Displayable screen, String name) throws Exception {
        Method method = Displayable.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(screen);
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; ++i) {
            delete(files[i]);
        }
        file.delete();
    }
}
