/*
 * Tests the framework pieces one at a time against a single midlet that Phone.start launches once
 * for the whole class: the console log's three outputs, the device key map, DString's length and
 * editing rules, the scrolling TrackerLabel, AnimatedSprite's frame modes and Scene's
 * level-ordered drawing list. The shared midlet is handed to the ConsoleLog and Scene
 * constructors, so host must run before any test and end stops it afterwards. The sprites here are
 * anonymous subclasses that only record their move and paint calls, so drawing order can be
 * checked without any image.
 */
package IGUI;

import static org.junit.Assert.*;

import Icode.DString;
import Icode.Device;
import IGUI.iComponent.TrackerLabel;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The framework under the game: its log, keys, strings, labels, animations and drawing order. */
public class FrameworkTest {
    /**
     * Set once in host and shared by every test in the class.
     */
    static GameMidlet midlet;

    @BeforeClass
    public static void host() {
        midlet = src.Phone.start();
    }

    @AfterClass
    public static void end() {
        src.Phone.stop();
    }

    @Test
    public void consoleLogGoesToItsFormToStandardErrorOrNowhere() {
        // Mode 0 keeps each logged line as a StringItem in logForm, with a newline appended.
        ConsoleLog form = new ConsoleLog(0, midlet);
        form.log("first");
        assertEquals(1, form.logForm.size());
        assertEquals("first\n", ((javax.microedition.lcdui.StringItem) form.logForm.get(0)).getText());

        // System.err is swapped for a capturing stream and restored in finally, so a failing
        // assertion cannot leave later output captured.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            // Mode 1 prints to standard error, while mode 5 writes nowhere and leaves logForm
            // null.
            new ConsoleLog(1, midlet).log("second");
            ConsoleLog none = new ConsoleLog(5, midlet);
            none.log("third");
            assertNull(none.logForm);
        } finally {
            System.setErr(err);
        }
        // Only the mode 1 line reaches the capture, ending in the platform line separator, which
        // also shows that mode 5 printed nothing.
        assertEquals("second" + System.lineSeparator(), captured.toString());
    }

    @Test
    public void deviceKeysMapToGameCodes() {
        // Each pair is {device code, game code}. The arrows, which Phone names -1 up, -2 down, -3
        // left and -4 right, become 10, 20, 1 and 2. The codes -10 and -11 swap, 42 and 35 become
        // -12 and -13, and 53 comes back unchanged.
        int[][] pairs = {{-1, 10}, {-2, 20}, {-3, 1}, {-4, 2}, {-5, 30}, {-6, -1}, {-7, -2},
                {-10, -11}, {-11, -10}, {42, -12}, {35, -13}, {53, 53}};
        for (int[] pair : pairs) assertEquals(pair[1], Device.mapKey(pair[0]));
    }

    @Test
    public void dStringKeepsItsCharsInStepWithTheText() {
        // A DString built with capacity 3 keeps at most three characters, so 42 gives length 2 and
        // 12345 is cut to its first three digits, 123.
        DString fixed = new DString(3);
        fixed.setInt(42);
        assertEquals(2, fixed.length());
        fixed.setInt(12345);
        assertEquals(3, fixed.length());
        assertEquals("123", new String(fixed.toChars()));

        DString text = new DString();
        // The no-argument form reports -1 before anything is written, whereas clear gives 0.
        assertEquals(-1, text.length());
        text.appendString("ab");
        text.appendChar('c');
        text.appendInt(7);
        assertTrue(text.equalsText("abc7"));
        assertFalse(text.equalsText("abc8"));
        // deleteAt(1) removes 'b' from abc7, and deleteAt(9) lies past the end and changes
        // nothing, which leaves ac7.
        text.deleteAt(1);
        text.deleteAt(9);
        assertEquals("ac7", new String(text.toChars()));
        // A range that reaches past the three characters yields null rather than a shorter array.
        assertNull(text.getChars(2, 5));
        text.clear();
        assertEquals(0, text.length());
    }

    @Test
    public void trackerLabelScrollsLongTextAndCentresShortText() {
        // The label spans 176 pixels, and the assertions below treat 40 as the width of its
        // visible window.
        TrackerLabel label = new TrackerLabel(0, 0, 0, 176, 40, 0, 2, 0);
        label.setText("ab");
        int width = label.font.stringWidth("ab");
        // Text narrower than the window is centred at (176 - width) / 2, and move leaves it there.
        assertEquals((176 - width) / 2, label.posX);
        label.move(0, 0);
        assertEquals((176 - width) / 2, label.posX);

        String source = "a long line that is wider than forty pixels";
        label.setText(source);
        // Wider text is anchored at the window's left edge, (176 - 40) / 2 = 68, and text keeps
        // only the leading part of the source.
        int anchor = (176 - 40) / 2;
        assertEquals(anchor, label.posX);
        String window = new String(label.text.toChars());
        assertTrue(source.startsWith(window));
        int first = label.font.charWidth('a');
        // Each move shifts posX left by 2 while the first character is still partly in view.
        for (int step = 1; step * 2 < first; step++) {
            label.move(0, 0);
            assertEquals(anchor - 2 * step, label.posX);
        }
        while (label.text.charAt(0) == 'a') label.move(0, 0);
        assertEquals(anchor - 2, label.posX);
        assertEquals(source.substring(1, window.length() + 1), new String(label.text.toChars()));

        // With alignMode 11, long text starts at posX 0 instead of at the centred anchor.
        label.alignMode = 11;
        label.setText("another line that is wider than forty pixels");
        assertEquals(0, label.posX);
    }

    /**
     * Runs a four-frame sprite for up to ticks moves and records the frame after each one.
     * frameDelay 1 changes the frame on every move. A sequence also sets loop, and the loop stops
     * early once the sprite is dead.
     */
    static List<Integer> frames(int mode, int[] sequence, int ticks) {
        AnimatedSprite sprite = new AnimatedSprite(null, 4, 0, 0, 0, null);
        sprite.mode = mode;
        sprite.frameDelay = 1;
        sprite.frameSequence = sequence;
        sprite.loop = sequence != null;
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < ticks && !sprite.dead; i++) {
            sprite.move(0, 0);
            shown.add(sprite.currentFrame);
        }
        return shown;
    }

    @Test
    public void animatedSpriteStepsForwardBackwardBouncesAndEndsItsSequence() {
        // Mode 10 counts up and wraps from 3 to 0, mode 11 counts down and wraps from 0 to 3, and
        // mode 21 bounces between 0 and 3. With a sequence the sprite shows 2, 0, 3 and is then
        // dead, so only three of the nine ticks are recorded.
        assertEquals(List.of(1, 2, 3, 0, 1), frames(10, null, 5));
        assertEquals(List.of(3, 2, 1, 0, 3), frames(11, null, 5));
        assertEquals(List.of(1, 2, 3, 2, 1, 0, 1), frames(21, null, 7));
        assertEquals(List.of(2, 0, 3), frames(10, new int[] {2, 0, 3}, 9));
    }

    /**
     * Adds a sprite at column x and draw level level that records its name each time it is moved
     * or painted.
     */
    static Sprite named(Scene scene, String name, int x, int level, List<String> drawn, List<String> moved) {
        return scene.addSprite(new Sprite(null, x, 0, level, null) {
            public void move(int offsetX, int offsetY) { moved.add(name); }
            public void paint(javax.microedition.lcdui.Graphics g, int offsetX, int offsetY) { drawn.add(name); }
        });
    }

    @Test
    public void sceneDrawsByLevelAndFollowsLevelChanges() {
        // The scene draws only once running is set. "far" sits at x 500, beyond the 176-pixel-wide
        // scene, and none of the lists below ever record it.
        Scene scene = new Scene(midlet, 176, 208) {};
        List<String> drawn = new ArrayList<>();
        List<String> moved = new ArrayList<>();
        String[] names = {"a", "b", "c", "d", "far"};
        int[] levels = {2, 0, 2, 1, 0};
        for (int i = 0; i < names.length; i++)
            named(scene, names[i], names[i].equals("far") ? 500 : 0, levels[i], drawn, moved);
        scene.running = true;
        scene.paint(null);
        // Levels draw in ascending order, and sprites on the same level keep the order they were
        // added in: b (0), d (1), then a and c (2).
        assertEquals(List.of("b", "d", "a", "c"), drawn);

        // Changing zLevel directly leaves the draw order unchanged on the next paint.
        scene.getSprite(2).zLevel = 5;
        drawn.clear();
        scene.paint(null);
        assertEquals(List.of("b", "d", "a", "c"), drawn);
        // Removing a sprite stops it being drawn, and the remaining sprites keep their order.
        scene.removeSprite(scene.getSprite(1));
        drawn.clear();
        scene.paint(null);
        assertEquals(List.of("d", "a", "c"), drawn);

        // A level change that a rebuild already holds is not moved a second time.
        named(scene, "e", 0, 1, drawn, moved);
        scene.getSprite(2).zLevel = 2;
        scene.removeSprite(scene.getSprite(3));
        drawn.clear();
        scene.paint(null);
        assertEquals(List.of("e", "a", "d", "c"), drawn);

        // A reinserted sprite moves once, at its new place, and the one behind it is not skipped.
        scene.getSprite(0).needsReinsert = true;
        moved.clear();
        drawn.clear();
        scene.paint(null);
        // Each of the four visible sprites is moved exactly once, even though the move order
        // differs from the draw order that results.
        assertEquals(List.of("c", "d", "e", "a"), moved);
        assertEquals(List.of("e", "d", "a", "c"), drawn);

        // After clearSprites, a newly added sprite is the only one drawn.
        scene.clearSprites();
        named(scene, "new", 0, 0, drawn, moved);
        drawn.clear();
        scene.paint(null);
        assertEquals(List.of("new"), drawn);
    }
}
