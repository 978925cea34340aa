package src;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;

/** Starts the game in MicroEmulator's Headless host and feeds it keys and commands as the phone does. */
public final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT = -6, STAR = 42, END = -11;
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    static {
        Logger.removeAllAppenders();
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public void write(int b) { synchronized (out) { out.write(b); } console.write(b); }
        }, true));
    }

    public static Base start() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "src.Base"});
        waitFor("the splash screen", () -> midlet() instanceof Base && scene() instanceof SplashScreen);
        return (Base) midlet();
    }

    /** Ends a game still running, so its scene threads stop. */
    public static void stop() {
        if (midlet() instanceof Base) ((Base) midlet()).exit();
    }

    static MIDlet midlet() { return MIDletBridge.getCurrentMIDlet(); }

    static DisplayAccess display() { return MIDletBridge.getMIDletAccess().getDisplayAccess(); }

    static Displayable current() { return display() == null ? null : display().getCurrent(); }

    /** The scene behind the current canvas, or null when a canvas isn't shown. */
    static Object scene() {
        Displayable d = current();
        return d instanceof IGUI.SceneCanvas ? field(IGUI.SceneCanvas.class, "scene", d) : null;
    }

    /** A field the game keeps to itself, read as the screen would show it. */
    static Object field(Class<?> type, String name, Object owner) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void key(int... codes) {
        for (int code : codes) {
            display().keyPressed(code);
        }
    }

    /** Picks a list item by its text, as the select key on a highlighted item does. */
    static void choose(String item) {
        waitFor("the item " + item, () -> current() instanceof List && index((List) current(), item) >= 0);
        List list = (List) current();
        list.setSelectedIndex(index(list, item), true);
        display().commandAction(List.SELECT_COMMAND, list);
    }

    static int index(List list, String item) {
        for (int i = 0; i < list.size(); i++) if (list.getString(i).equals(item)) return i;
        return -1;
    }

    /** Fires the command of the current screen that has this label. */
    static void command(String label) {
        Displayable d = current();
        try {
            java.lang.reflect.Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            for (Object c : (Vector<?>) m.invoke(d))
                if (((Command) c).getLabel().equals(label)) { display().commandAction((Command) c, d); return; }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        fail("no command " + label + " on " + d);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    static String printed() { synchronized (out) { return out.toString(); } }

    static void clearPrinted() { synchronized (out) { out.reset(); } }

    /** The whole text of a message box, as the player reads it while it scrolls. */
    static String message(MessageBox box) {
        return (String) field(IGUI.iComponent.TrackerLabel.class, "textValue", box.label);
    }

    /** Places the player's five ships with the keys, none touching, and waits for the battle. */
    static BattleScreen placeFleet() {
        waitFor("the placement screen", () -> scene() instanceof PlacementScreen);
        key(SELECT);                                                  // ship 0 at (0,0)
        key(DOWN, DOWN, SELECT);                                      // ship 1 at (0,2)
        key(STAR, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, SELECT);         // ship 2 down from (5,0)
        key(DOWN, DOWN, DOWN, DOWN, DOWN, SELECT);                    // ship 3 at (0,5)
        key(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, SELECT);  // ship 4 at (0,8)
        waitFor("the battle", () -> scene() instanceof BattleScreen
                && ((BattleScreen) scene()).playerGame.trackCursor);
        return (BattleScreen) scene();
    }

    static MainMenu toMenu() {
        Base base = start();
        key(SELECT);
        waitFor("the main menu", () -> current() instanceof MainMenu);
        return base.mainMenu;
    }
}
