import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The text font: the phone's own small bold font, drawn white on the game's dark screens.
 */
public final class Fonts {

    static Fonts current = new Fonts(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));

    /** The advance from one text line to the next. */
    static int spacing = current.height;

    final int height;
    private final Font font;

    private Fonts(Font font) {
        this.font = font;
        height = font.getHeight();
    }

    int width(String text) {
        return font.stringWidth(text);
    }

    /**
     * Draws the text with its top-left corner at x, y.
     */
    static void drawText(String text, int x, int y, Graphics g) {
        g.setFont(current.font);
        // Every call draws in white and leaves the Graphics font and colour changed.
        g.setColor(0xFFFFFF);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    static int textWidth(String text) {
        return current.width(text);
    }
}
