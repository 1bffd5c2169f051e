/*
 * start sets running and starts a thread that updates the current screen every frame; stop only
 * clears the flag, so the loop ends after the frame in progress. KeyState flags show a pressed key
 * only while handleKey runs. A size change stores the new size and lays out GameUi again, and
 * hiding the canvas during a game opens its game menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's full-screen canvas. A loop thread updates Display.current at a steady rate; paint,
 * key and pointer events go to the same screen.
 */
public final class Screen extends Canvas implements Runnable {

    /** The canvas size the layout and painting use. */
    static int width;
    static int height;

    private static final long FRAME_TIME = 50;

    /**
     * Volatile so the loop thread sees the write that stop makes from another thread.
     */
    private volatile boolean running;

    Screen() {
        setFullScreenMode(true);
        // Sets the size and layout before any paint or update can use them.
        sizeChanged(getWidth(), getHeight());
    }

    void start() {
        running = true;
        new Thread(this).start();
    }

    void stop() {
        running = false;
    }

    public void run() {
        while (running) {
            long frameStart = System.currentTimeMillis();
            // Read each frame, so a screen switched in takes over on the next tick.
            Display.current.update(frameStart);
            // The frame's time left: an update taking 30 ms leaves a 20 ms sleep; one over 50 ms
            // starts the next frame at once.
            long rest = FRAME_TIME - (System.currentTimeMillis() - frameStart);
            if (rest > 0) {
                try {
                    Thread.sleep(rest);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    protected void paint(Graphics g) {
        Display.current.paint(g);
    }

    protected void keyPressed(int keyCode) {
        setKeys(keyCode, true);
        Display.current.handleKey(keyCode);
        setKeys(keyCode, false);
    }

    protected void keyReleased(int keyCode) {
        Display.current.resetInput();
    }

    protected void pointerPressed(int x, int y) {
        Display.current.handlePointer(x, y);
    }

    protected void pointerReleased(int x, int y) {
        Display.current.handlePointerRelease(x, y);
    }

    protected void hideNotify() {
        if (Display.current instanceof BlackjackScreen) {
            ((BlackjackScreen) Display.current).showGameMenu();
        }
    }

    protected void sizeChanged(int w, int h) {
        width = w;
        height = h;
        GameUi.applyScreenLayout(w, h);
    }

    /**
     * Sets the KeyState flags of the key while down, and clears them all otherwise.
     */
    private void setKeys(int keyCode, boolean down) {
        int action = getGameAction(keyCode);
        // A numeric key may also map to a game action and set two flags at once; handlers test
        // them with ||, so the key acts once.
        KeyState.upKey = down && action == UP;
        KeyState.upKeyAlt = down && keyCode == KEY_NUM2;
        KeyState.upKeyThird = down && action == RIGHT;
        KeyState.upKeyFourth = down && keyCode == KEY_NUM6;
        KeyState.downKey = down && action == DOWN;
        KeyState.downKeyAlt = down && keyCode == KEY_NUM8;
        KeyState.downKeyThird = down && action == LEFT;
        KeyState.downKeyFourth = down && keyCode == KEY_NUM4;
        KeyState.selectKey = down && action == FIRE;
        KeyState.selectKeyAlt = down && keyCode == KEY_NUM5;
        KeyState.leftIcon = down && keyCode == KeyState.leftIconCode;
        KeyState.rightIcon = down && keyCode == KeyState.rightIconCode;
    }
}
