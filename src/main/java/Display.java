/**
 * The screen the canvas runs, and the text panel the screens share. Callers switching screens set
 * both pending and current.
 */
public final class Display {

    static Screen2 current;
    static Screen2 pending;

    static TextPanel textPanel = new TextPanel();
}
