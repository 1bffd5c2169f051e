import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GameUi's text wrapping and list painting, and its hit tests, on the 176x220 layout.
 */
public class GameUiTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        // With the loop stopped, frames run only when the test ticks them.
        Phone.stopLoop();
    }

    private static Vector wrap(String text) {
        GameUi.wrapText(text);
        return Display.textPanel.lines;
    }

    @Test
    public void wrapTextBreaksAtSpacesWithinTheWidthAndSummarisesEachLine() {
        String text = "one two three four five six seven eight nine ten eleven twelve";
        Vector lines = wrap(text);
        // The last two entries are the summaries, not lines.
        int count = lines.size() - 2;
        assertTrue(count > 1);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < count; i++) {
            String line = (String) lines.elementAt(i);
            joined.append(line);
            // 150 is the wrap width on the 176x220 layout.
            assertTrue(Fonts.current.width(line) <= 150);
            // The first summary holds each line's spaces between words, the second its tag widths.
            assertEquals(line.trim().length() - line.trim().replace(" ", "").length(),
                TextPanel.offsetOf((String) lines.elementAt(count), i));
            assertEquals(0, TextPanel.offsetOf((String) lines.elementAt(count + 1), i));
        }
        // Lines keep their spaces, so joined together they give the text back.
        assertEquals(text, joined.toString());
    }

    @Test
    public void wrapTextEndsLinesAtNewlinesAndGivesAWordWiderThanTheWidthItsOwnLine() {
        Vector lines = wrap("one\n\ntwo");
        assertEquals("one", lines.elementAt(0));
        assertEquals("", lines.elementAt(1));
        assertEquals("two", lines.elementAt(2));
        // Three lines with no spaces between words give three zeros.
        assertEquals(" 0 0 0", lines.elementAt(3));
        // A closing newline ends the last line once.
        lines = wrap("one\n");
        assertEquals("one", lines.elementAt(0));
        // One line and the two summaries.
        assertEquals(3, lines.size());

        String word = "Supercalifragilisticexpialidocious-and-a-little-more";
        lines = wrap("a " + word + " b");
        // The wide word is not split; it goes alone on its own line, with its trailing space.
        assertEquals("a ", lines.elementAt(0));
        assertEquals(word + " ", lines.elementAt(1));
        assertEquals("b", lines.elementAt(2));
        assertEquals(5, lines.size());
        // A word too wide for a line, ended by a newline, is that line.
        lines = wrap(word + "\nb");
        assertEquals(word, ((String) lines.elementAt(0)).trim());
        assertEquals("b", lines.elementAt(1));
        assertEquals(4, lines.size());
    }

    /**
     * The timeout makes a wrap that never ends fail the test.
     */
    @Test(timeout = 5000)
    public void wrapTextKeepsATildeThatIsNoTag() {
        // A tilde followed by x stays as plain text.
        Vector lines = wrap("50~x off");
        assertEquals("50~x off", lines.elementAt(0));
        assertEquals(3, lines.size());
    }

    @Test
    public void paintTextListDrawsEachWrappedLineCenteredInThePanel() throws Exception {
        wrap("Start again with 1000 chips? This game is lost.");
        final Image image = Image.createImage(Screen.width, Screen.height);
        Phone.onEventThread(new Runnable() {
            public void run() {
                Graphics g = image.getGraphics();
                // A black background, so any pixel whose blue byte is over 128 is text.
                g.setColor(0);
                g.fillRect(0, 0, Screen.width, Screen.height);
                GameUi.paintTextList(15, 10, g);
            }
        });
        int[] row = new int[Screen.width];
        // Two lines from the panel's list top, (220 - 10 tiles of 10) / 2 + 48.
        for (int line = 0; line < 2; line++) {
            int left = Screen.width;
            int right = -1;
            // Scans every pixel row of one text line.
            for (int y = 108 + line * Fonts.current.height; y < 108 + (line + 1) * Fonts.current.height; y++) {
                image.getRGB(row, 0, Screen.width, 0, y, Screen.width, 1);
                for (int x = 0; x < Screen.width; x++) {
                    // The blue byte; white text has 0xFF there.
                    if ((row[x] & 0xFF) > 128) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                    }
                }
            }
            // Centred means left + right is about the width, within 8 pixels.
            assertTrue("line " + line + " at " + left + ".." + right, Math.abs(left + right - Screen.width) <= 8);
        }
    }

    @Test
    public void hitTestsExcludeTheirEdges() throws Exception {
        // The icons are 16 wide and high, 7 in from the bottom corners.
        assertFalse(GameUi.hitTestLeftIcon(7, 200));
        assertTrue(GameUi.hitTestLeftIcon(8, 198));
        // y 213 = 220 - 7 is just past the icon's bottom edge.
        assertFalse(GameUi.hitTestLeftIcon(8, 213));
        assertTrue(GameUi.hitTestRightIcon(168, 212));
        // x 169 = 176 - 7 is just past the right icon.
        assertFalse(GameUi.hitTestRightIcon(169, 212));

        // Main-menu rows: 128 wide from x 24, 20 high from y 80, 3 apart.
        assertEquals(0, GameUi.hitTestRedButton(24, 90));
        assertEquals(1, GameUi.hitTestRedButton(25, 81));
        // y 100 = 80 + 20 is the bottom edge of the first row.
        assertEquals(0, GameUi.hitTestRedButton(25, 100));
        // Row 2 spans 103 to 123; x 151 is the last column inside 24 + 128.
        assertEquals(2, GameUi.hitTestRedButton(151, 104));
        assertEquals(0, GameUi.hitTestRedButton(152, 104));
        // Below all the rows, the result is 4, which the menu ignores.
        assertEquals(4, GameUi.hitTestRedButton(100, 150));

        // Game-menu rows, with the game's buttons: 80 wide from x 48, 20 high from y 85.
        GameUi.loadGameResources();
        assertEquals(0, GameUi.hitTestBlueButton(48, 95));
        assertEquals(1, GameUi.hitTestBlueButton(49, 86));
        // Row 3 starts at 85 + 2 x 23 = 131; x 127 is the last column inside 48 + 80.
        assertEquals(3, GameUi.hitTestBlueButton(127, 132));

        // 176x220 sets no text area; on 240x320 it is 65 in from the sides, from 30 above the bottom.
        assertFalse(GameUi.hitTestTextArea(88, 200));
        // Resized on the event thread, where the platform calls sizeChanged.
        Phone.onEventThread(new Runnable() {
            public void run() {
                Phone.canvas().sizeChanged(240, 320);
            }
        });
        // x 66 to 174 lies inside, with 240 - 65 = 175 outside; y 291 is inside and 305 is not.
        assertTrue(GameUi.hitTestTextArea(66, 291));
        assertFalse(GameUi.hitTestTextArea(65, 291));
        assertFalse(GameUi.hitTestTextArea(175, 291));
        assertFalse(GameUi.hitTestTextArea(100, 305));
    }
}
