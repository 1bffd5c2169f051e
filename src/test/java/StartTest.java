/*
 * Checks that the emulated MIDlet comes up full screen on the main menu with the 176x220 layout.
 * It also checks that the canvas passes each key code and touch to whatever GameScreen is current.
 * The second test puts a recorder in as Display.current and, in a finally block, restores the menu
 * for later tests. It then waits on the loop thread's updates to that recorder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void theMidletStartsFullScreenOnTheMainMenu() {
        assertEquals(176, Screen.width);
        assertEquals(220, Screen.height);
        // The 176x220 layout of GameUi.applyScreenLayout.
        assertEquals(80, GameUi.redRowTop);
        assertEquals(117, GameUi.playerCardsY);
        assertTrue(Display.current instanceof MainMenuScreen);
    }

    /**
     * Records what the canvas hands the current screen.
     */
    private static final class Recorder implements GameScreen {
        final StringBuffer calls = new StringBuffer();
        /**
         * Written by the loop thread and read by the test thread, which is why it is volatile.
         */
        volatile int updates;

        public void update(long frameTime) {
            updates++;
        }

        public void paint(Graphics g) {
        }

        /**
         * Appends the code and the name of every KeyState flag set during the call, so a key that
         * set two flags would show both.
         */
        public void handleKey(int keyCode) {
            calls.append(keyCode).append(':');
            String[] names = {"upKey", "upKeyAlt", "upKeyThird", "upKeyFourth", "downKey", "downKeyAlt", "downKeyThird",
                "downKeyFourth", "selectKey", "selectKeyAlt", "leftIcon", "rightIcon"};
            boolean[] flags = {KeyState.upKey, KeyState.upKeyAlt, KeyState.upKeyThird, KeyState.upKeyFourth, KeyState.downKey,
                KeyState.downKeyAlt, KeyState.downKeyThird, KeyState.downKeyFourth, KeyState.selectKey, KeyState.selectKeyAlt,
                KeyState.leftIcon, KeyState.rightIcon};
            for (int i = 0; i < names.length; i++) {
                if (flags[i]) {
                    calls.append(names[i]).append(' ');
                }
            }
        }

        public void resetInput() {
            // Marks each reset in the record, so the flags of one key are kept apart from those of
            // the next.
            calls.append("released ");
        }

        public void handlePointer(int px, int py) {
            calls.append("pointer ").append(px).append(',').append(py).append(' ');
        }

        public void handlePointerRelease(int px, int py) {
            calls.append("pointerRelease ").append(px).append(',').append(py);
        }
    }

    @Test
    public void keysAndTouchesReachTheCurrentScreenAsKeyStateFlags() throws Exception {
        // The menu is saved so the finally block can put it back even when an assert fails.
        GameScreen menu = Display.current;
        Recorder recorder = new Recorder();
        Display.current = recorder;
        try {
            int[] codes = {Phone.UP, Canvas.KEY_NUM2, Phone.RIGHT, Canvas.KEY_NUM6, Phone.DOWN, Canvas.KEY_NUM8, Phone.LEFT,
                Canvas.KEY_NUM4, Phone.FIRE, Canvas.KEY_NUM5, Phone.LEFT_SOFT, Phone.RIGHT_SOFT};
            for (int i = 0; i < codes.length; i++) {
                Phone.press(codes[i]);
            }
            // Pressing and releasing at different points shows that each call passes its own
            // coordinates.
            Phone.display().pointerPressed(30, 40);
            Phone.display().pointerReleased(31, 41);
            Phone.sync();
            // Each key sets its own flag only, and the flags are cleared again after handleKey.
            assertEquals("-1:upKey released 50:upKeyAlt released -4:upKeyThird released 54:upKeyFourth released "
                + "-2:downKey released 56:downKeyAlt released -3:downKeyThird released 52:downKeyFourth released "
                + "-5:selectKey released 53:selectKeyAlt released -6:leftIcon released -7:rightIcon released "
                + "pointer 30,40 pointerRelease 31,41", recorder.calls.toString());
            // The loop thread updates the current screen.
            Thread.sleep(300);
            assertTrue(recorder.updates > 2);
        } finally {
            Display.current = menu;
        }
    }
}
