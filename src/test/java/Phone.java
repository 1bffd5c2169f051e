import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs BlackjackMIDlet in MicroEmulator's headless device, once for the test JVM, and plays it
 * with keys and touches. Game tests stop the loop thread and tick the game themselves, so that
 * each step is the same on every run.
 */
final class Phone {

    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    private static boolean started;

    /**
     * Headless.main runs only once per JVM, so every test class shares one device and one MIDlet.
     */
    static synchronized void start() throws Exception {
        if (!started) {
            // With the system class loader the MIDlet's classes are the ones the tests load, so
            // static fields such as Display.current are the same on both sides.
            Headless.main(new String[] {"--usesystemclassloader", "BlackjackMIDlet"});
            started = true;
        }
        // Waits at most 100 x 50 ms = 5 s for the canvas to be current, without failing. It runs
        // even when already started, so a second class waits as well.
        for (int i = 0; i < 100 && !(display() != null && display().getCurrent() instanceof Screen); i++) {
            Thread.sleep(50);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Screen canvas() {
        return (Screen) display().getCurrent();
    }

    /**
     * Stops the canvas's loop thread and waits out its last frame.
     */
    static void stopLoop() throws Exception {
        canvas().stop();
        // The 200 ms let a frame already under way finish before the event queue is drained.
        Thread.sleep(200);
        sync();
    }

    /**
     * Waits until the event thread has handled every event queued so far.
     */
    static void sync() throws InterruptedException {
        final Object done = new Object();
        final boolean[] ran = new boolean[1];
        // The lock is taken before queueing, so the runnable cannot set the flag and notify until
        // wait releases the lock, and the wake-up is never missed.
        synchronized (done) {
            display().getDisplay().callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        ran[0] = true;
                        done.notifyAll();
                    }
                }
            });
            if (!ran[0]) {
                done.wait(5000);
            }
        }
        // The flag tells a wake-up from the 5 s timeout. A test must not go on while events may
        // still be unhandled.
        if (!ran[0]) {
            throw new AssertionError("the event thread did not come round");
        }
    }

    /**
     * Runs the action on the event thread, as the canvas's own events run.
     */
    static void onEventThread(Runnable action) throws InterruptedException {
        // callSerially queues behind the pending events, and sync queues behind this action, so
        // the action has run on return.
        display().getDisplay().callSerially(action);
        sync();
    }

    static void press(int keyCode) throws InterruptedException {
        // Both halves are queued before sync, so the screen sees a whole press.
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        sync();
    }

    static void hold(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        sync();
    }

    static void release(int keyCode) throws InterruptedException {
        display().keyReleased(keyCode);
        sync();
    }

    static void touch(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        sync();
    }

    /**
     * Touches the main menu's NEW GAME row, after leaving a running game.
     */
    static void newGame() throws InterruptedException {
        mainMenu();
        // The point is for the 176x220 layout that StartTest checks.
        touch(88, 90);
    }

    /**
     * Leaves a running game through its menu's MAIN MENU row.
     */
    static void mainMenu() throws InterruptedException {
        // From the main menu nothing is pressed, so newGame works from either screen.
        if (Display.current instanceof BlackjackScreen) {
            onEventThread(new Runnable() {
                public void run() {
                    ((BlackjackScreen) Display.current).showGameMenu();
                }
            });
            // The two DOWNs assume the menu's cursor starts on its first row, with MAIN MENU two
            // rows below.
            press(DOWN);
            press(DOWN);
            press(FIRE);
        }
    }

    /**
     * Runs n frames of the game, as the loop thread does.
     */
    static void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Runs on the test thread. The loop thread must be stopped first, or its frames mix
            // with these.
            Display.current.update(System.currentTimeMillis());
        }
    }

    /**
     * Ticks until the game screen is in the state, at most 200 frames.
     */
    static void tickUntil(int state) {
        // Gives up silently after 200 frames. The caller's assertions catch a state that was never
        // reached.
        for (int i = 0; i < 200 && BlackjackScreen.state != state; i++) {
            tick(1);
        }
    }

    /**
     * Paints the current screen into an image and returns the RGB of one pixel.
     */
    static int pixel(final int x, final int y) throws InterruptedException {
        final int[] rgb = new int[1];
        onEventThread(new Runnable() {
            public void run() {
                Image image = Image.createImage(Screen.width, Screen.height);
                Graphics g = image.getGraphics();
                Display.current.paint(g);
                image.getRGB(rgb, 0, 1, x, y, 1, 1);
            }
        });
        // The mask drops the alpha byte, so results compare with 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }
}
