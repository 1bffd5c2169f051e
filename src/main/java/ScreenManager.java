/**
 * Switches the screen the canvas runs. Screens are not stacked: the current one is the only one
 * kept.
 */
public final class ScreenManager {

    static void show(GameScreen screen) {
        // Does the same as setCurrent.
        setCurrent(screen);
    }

    static void setCurrent(GameScreen screen) {
        Display.pending = screen;
        Display.current = screen;
    }

    /**
     * Leaves no screen waiting behind the current one.
     */
    static void clearStack() {
        // Without a stack, pending simply follows current.
        Display.pending = Display.current;
    }
}
