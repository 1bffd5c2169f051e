/**
 * The screen the canvas runs, and the text panel the screens share. Callers switching screens set
 * both pending and current.
 */
public final class Display {

    static GameScreen current;
    /**
     * ScreenManager.setCurrent sets this together with current.
     */
    static GameScreen pending;

    static TextPanel textPanel = new TextPanel();
}
