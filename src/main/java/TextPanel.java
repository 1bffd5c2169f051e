import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The buffers GameUi.wrapText fills and GameUi.paintTextList reads, and the drawing of one wrapped
 * line. One panel is shared through Display.textPanel.
 */
public final class TextPanel {

    /**
     * Static, so it is shared by every panel.
     */
    static StringBuffer scratch = new StringBuffer();

    /** The wrapped lines, followed by the two summary strings of wrapText. */
    Vector lines = new Vector();
    Vector widths = new Vector();
    Vector rowStarts = new Vector();
    Vector lineTops = new Vector();
    Vector lineBreaks = new Vector();

    StringBuffer line = new StringBuffer();
    StringBuffer lineWidths = new StringBuffer();
    StringBuffer lineOffsets = new StringBuffer();
    StringBuffer tagBuf = new StringBuffer();

    String pending = "";

    boolean noBreak;
    boolean centered;
    boolean highlight;

    int visibleLines;

    static void drawLine(String text, int x, int y, Graphics g) {
        Fonts.drawText(text, x, y, g);
    }

    /**
     * Draws the line on a highlight bar as wide as the line.
     */
    void drawItem(String text, int x, int y, int item, int row, int first, Graphics g) {
        // A dark red bar, one text line high, under the white text.
        g.setColor(0x800000);
        g.fillRect(x, y, Fonts.textWidth(text), Fonts.current.height);
        drawLine(text, x, y, g);
    }

    /**
     * Returns the index-th number of a summary string of " n" entries, such as " 0 2 -1".
     */
    static int offsetOf(String summary, int index) {
        int start = 0;
        // Each pass moves past one more space. For index 1 in " 0 2 -1", start lands after the
        // second space, giving 2.
        for (int i = 0; i <= index; i++) {
            start = summary.indexOf(' ', start) + 1;
        }
        int end = summary.indexOf(' ', start);
        // The last entry runs to the end of the string.
        if (end == -1) {
            end = summary.length();
        }
        return Integer.parseInt(summary.substring(start, end));
    }
}
