import javax.microedition.lcdui.Graphics;

/**
 * A screen the canvas runs: the loop thread updates it, and the canvas hands it paint, key and
 * pointer events.
 */
public interface GameScreen {

    /**
     * frameTime is System.currentTimeMillis at the start of the frame.
     */
    void update(long frameTime);

    void paint(Graphics g);

    /**
     * Called while the KeyState flags of the pressed key are set.
     */
    void handleKey(int keyCode);

    /**
     * Called when a key is released.
     */
    void resetInput();

    void handlePointer(int px, int py);

    void handlePointerRelease(int px, int py);
}
