/*
 * Holds the game's shared images, sprite sheets and per-resolution pixel constants as static
 * state, and uses them to paint screen furniture, wrap text into pages and map pointer taps to
 * screen regions. Load methods fill the image fields and read frame sizes from them. Release
 * methods null the images, so a painter that draws them needs a reload first. applyScreenLayout
 * picks the constants for an exact screen size, and the painters and hit tests read those
 * constants. wrapText fills TextPanel's line buffers and pageLines, which paintTextList then
 * reads, so wrapping must come before listing.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public final class GameUi
{
    /**
     * Top y of the first of four rows that hitTestRedButton checks. Each later row starts
     * dbSkinBlueHeight plus rowGap pixels lower.
     */
    static int redRowTop = 0;
    static int lineSpacing = 0;
    /**
     * Vertical gap added between consecutive rows in both button hit tests.
     */
    static int rowGap = 0;
    /**
     * Top y of the first of four rows that hitTestBlueButton checks.
     */
    static int blueRowTop = 0;
    /**
     * Widest visible pixel width, with tag markup excluded, that wrapText lets a line reach before
     * breaking. It is 150 until applyScreenLayout assigns another value for a matched screen.
     */
    private static int textWrapWidth = 150;

    static int lineHeight = 0;
    /**
     * Horizontal inset of the text list from the left of its box. paintTextList also uses it as
     * the reference width when centering lines.
     */
    private static int listLeft = 0;
    /**
     * Vertical inset of the text list from the top of its box. Divided by the font height or by
     * Fonts.spacing, it also gives the number of lines that fit on a page.
     */
    private static int listTop = 0;
    /**
     * Horizontal inset of both HUD icons from the screen sides. paintHud and the icon hit tests
     * share it, so taps land on what is drawn.
     */
    private static int iconMargin = 0;
    /**
     * Distance in pixels from the screen bottom to the bottom edge of the HUD icons.
     */
    static int bottomMargin = 0;
    static int tightPadding = 0;
    static int innerPadding = 0;
    static int smallLayout = 0;
    static int dealerCardsY = 0;
    static int playerCardsY = 0;
    static int wideLayout = 0;
    static int splitHandX = 0;

    /**
     * Left inset of the tap strip tested by hitTestTextArea. The strip is mirrored and ends
     * hitLeft pixels before the right edge.
     */
    private static int hitLeft = 0;
    /**
     * Top y of that strip. applyScreenLayout derives it from Screen.height for the layouts that
     * set it; otherwise it stays 0.
     */
    private static int hitTop = 0;
    private static int hitHeight = 0;

    /**
     * Wrapped page produced by wrapText: the text lines first, then two extra strings holding each
     * line's gap count and tag width. It is null from the start of a wrap until the wrap finishes.
     */
    private static Vector pageLines = null;

    /**
     * First wrapped line shown by paintTextList. Each wrapText resets it to 0, and it is meant to
     * stay between 0 and maxScroll.
     */
    public static int scrollIndex = 0;
    /**
     * Largest useful scrollIndex: the number of text lines minus linesPerPage, never below 0.
     */
    public static int maxScroll = 0;
    /**
     * Height of the font sheet image, read once in loadUiImages.
     */
    public static int fontHeight = 0;

    /**
     * Four card sheets of 13 frames each. cardWidth and cardHeight come from the first sheet's
     * frame.
     */
    public static Sprite cardSprite1;
    public static Sprite cardSprite3;
    public static Sprite cardSprite4;
    public static Sprite cardSprite2;
    public static Sprite cardBackSprite;

    public static int cardWidth;
    public static int cardHeight;

    /**
     * Ten-frame sheet. winWidth is the width of one frame, because Sprite.getWidth reports the
     * frame size.
     */
    public static Sprite winSprite;
    public static int winWidth;

    /**
     * paintBackground draws this centered when it is set. No method here assigns it.
     */
    public static Image backgroundImage;

    public static Image blackjackImage;
    public static int blackjackWidth;

    private static Image statusBarImage;
    private static int statusBarWidth;
    public static int statusBarHeight;

    public static Image tableImage;
    public static int tableWidth;
    public static int tableHeight;

    public static Image dealerSkinTopImage;
    public static int dealerSkinTopHeight;

    public static Image dealerSkinImage;
    public static Image dealerSkinOffImage;
    public static int dealerSkinWidth;
    public static int dealerSkinHeight;

    /**
     * Nine frames in a 3 by 3 grid that paintDialogBox places as corners, edges and fill.
     */
    private static Sprite infoBarSprite;
    private static int infoBarWidth;
    public static int infoBarHeight;

    /**
     * Fourteen-frame icon sheet. paintHud picks two frames for each HUD mode.
     */
    private static Sprite iconSprite;
    private static int iconWidth;
    private static int iconHeight;

    /**
     * Three-frame bars (left end, middle, right end) for paintButtonBar type 1. Segments of both
     * colours are placed at the blue sheet's frame width.
     */
    private static Sprite dbSkinRedSprite;
    private static Sprite dbSkinBlueSprite;

    public static int dbSkinBlueWidth;
    public static int dbSkinBlueHeight;

    /**
     * Three-frame bars for paintButtonBar type 2. Segments of both colours are stepped by
     * blueButtonWidth.
     */
    private static Sprite redButtonSprite;
    public static int redButtonWidth;
    public static int redButtonHeight;

    private static Sprite blueButtonSprite;
    private static int blueButtonWidth;
    public static int blueButtonHeight;

    /**
     * Two-frame clock sheet; paintClock only ever shows frame 0.
     */
    private static Sprite clockSprite;
    private static int clockWidth;
    private static int clockHeight;

    /**
     * Page height in lines that wrapText uses to compute maxScroll: listTop divided by
     * Fonts.spacing.
     */
    private static int linesPerPage = 0;

    public static Image loserImage;

    public static int loserWidth;
    public static int loserHeight;

    public static Image inlsmallImage;
    public static int inlsmallWidth;
    public static int inlsmallHeight;

    /**
     * Loads the icon sheet, the clock sheet and the status bar, in that order. Fields after the
     * failing load keep their previous values, which are null on the first run. paintHud tests
     * statusBarImage for null but needs iconSprite loaded for modes 0 to 7.
     */
    public static void loadHudSprites()
    {
        // Missing HUD images are tolerated; loading simply stops at the first failure
        try
        {
            iconSprite = ImageLoader.load("/icons.png", 14, 1);
            iconWidth = iconSprite.getWidth();
            iconHeight = iconSprite.getHeight();

            clockSprite = ImageLoader.load("/hodiny.png", 2,1);
            clockWidth = clockSprite.getWidth();
            clockHeight = clockSprite.getHeight();

            statusBarImage = ImageLoader.load("/status_bar.png");
            statusBarWidth = statusBarImage.getWidth();
            statusBarHeight = statusBarImage.getHeight();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Loads the menu-side images and the font height. There is no catch here, so an exception from
     * ImageLoader leaves every later field unset.
     */
    public static void loadUiImages()
    {
        // Only the font sheet's height is kept; the image itself is not stored here.
        fontHeight = ImageLoader.load("/fnt.png").getHeight();

        blackjackImage = ImageLoader.load("/blackjack.png");
        blackjackWidth = blackjackImage.getWidth();

        // The red sheet's frame size is not stored. paintButtonBar places red type 1 segments at
        // dbSkinBlueWidth spacing.
        dbSkinRedSprite = ImageLoader.load("/dbSkin_red.png", 3, 1);

        dbSkinBlueSprite = ImageLoader.load("/dbSkin_blue.png", 3, 1);
        dbSkinBlueWidth = dbSkinBlueSprite.getWidth();
        dbSkinBlueHeight = dbSkinBlueSprite.getHeight();

        infoBarSprite = ImageLoader.load("/info_bar.png", 3, 3);
        infoBarWidth = infoBarSprite.getWidth();
        infoBarHeight = infoBarSprite.getHeight();

        inlsmallImage = ImageLoader.load("/inlsmall.png");
        inlsmallWidth = inlsmallImage.getWidth();
        inlsmallHeight = inlsmallImage.getHeight();
    }

    /**
     * Drops the four menu images and asks for a garbage collection. infoBarSprite and every stored
     * size stay set. paintButtonBar type 1 needs loadUiImages again before it can draw.
     */
    public static void releaseUiImages()
    {
        dbSkinBlueSprite = null;
        dbSkinRedSprite = null;
        blackjackImage = null;
        inlsmallImage = null;
        System.gc();
    }

    /**
     * Loads the table, dealer panel, result, button and card images. Sizes are read right after
     * each load, so a failed load stops the method before later fields change.
     */
    public static void loadGameResources()
    {
        Log.begin("> Resources.loadGameResources()");

        tableImage = ImageLoader.load("/table.png");
        tableHeight = tableImage.getHeight();
        tableWidth = tableImage.getWidth();
        dealerSkinTopImage = ImageLoader.load("/dcskin_top.png");
        dealerSkinTopHeight = dealerSkinTopImage.getHeight();
        dealerSkinImage = ImageLoader.load("/dcSkin.png");
        dealerSkinOffImage = ImageLoader.load("/dcSkin_off.png");

        dealerSkinWidth = dealerSkinImage.getWidth();
        dealerSkinHeight = dealerSkinImage.getHeight();

        loserImage = ImageLoader.load("/loser.png");

        redButtonSprite = ImageLoader.load("/buton_red.png", 3, 1);
        redButtonWidth = redButtonSprite.getWidth();
        redButtonHeight = redButtonSprite.getHeight();

        blueButtonSprite = ImageLoader.load("/buton_blue.png", 3, 1);
        blueButtonWidth = blueButtonSprite.getWidth();
        blueButtonHeight = blueButtonSprite.getHeight();

        winSprite = ImageLoader.load("/win.png", 10, 1);
        winWidth = winSprite.getWidth();

        cardSprite1 = ImageLoader.load("/cards_1.png", 13, 1);
        cardSprite3 = ImageLoader.load("/cards_3.png", 13, 1);
        cardSprite4 = ImageLoader.load("/cards_4.png", 13, 1);
        cardSprite2 = ImageLoader.load("/cards_2.png", 13, 1);

        cardBackSprite = ImageLoader.load("/card_rub.png", 2, 1);

        // The card size comes from the first sheet only. It is a frame size, because Sprite
        // reports the width and height of one frame.
        cardWidth = cardSprite1.getWidth();
        cardHeight = cardSprite1.getHeight();

        Log.end("< Resources.loadGameResources()");
    }

    /**
     * After this, calling paintButtonBar with type 2 throws NullPointerException until the
     * resources are loaded again.
     */
    public static void releaseGameResources()
    {
        // Nulls every image that loadGameResources assigns and asks for a garbage collection. The
        // stored widths and heights keep their values.
        Log.begin("> Resources.releaseGameResources()");
        dealerSkinTopImage = null;
        tableImage = null;
        cardSprite1 = null;
        cardSprite3 = null;
        cardSprite4 = null;
        cardSprite2 = null;
        cardBackSprite = null;
        blueButtonSprite = null;
        redButtonSprite = null;
        dealerSkinImage = null;
        dealerSkinOffImage = null;
        loserImage = null;
        winSprite = null;
        System.gc();
    }

    /**
     * Draws a horizontal bar of count segments starting at (x, y), each one frame wide. The first
     * segment uses frame 0, middle ones frame 1 and the last frame 2, so count 4 gives frames 0,
     * 1, 1, 2. type 1 uses the dbSkin sheets, type 2 the button sheets, and isRed picks the
     * colour. Any other type, or a count of 0 or less, draws nothing.
     */
    public static void paintButtonBar(int type, boolean isRed, int count, int x, int y, Graphics frameG)
    {
        int frameIndex = 0;
        for (int idx = 0; idx < count; idx++)
        {
            if (idx > 0)
            {
                frameIndex = 1;
            }
            // This test runs after the idx > 0 test, so the last segment overrides the middle
            // frame. With count 1 the single segment is frame 2.
            if (idx >= count - 1)
            {
                frameIndex = 2;
            }
            if (isRed && type == 1)
            {
                dbSkinRedSprite.setFrame(frameIndex);
                dbSkinRedSprite.setPosition(x + (dbSkinBlueWidth * idx), y);
                dbSkinRedSprite.paint(frameG);
            }
            if (!isRed && type == 1)
            {
                dbSkinBlueSprite.setFrame(frameIndex);
                dbSkinBlueSprite.setPosition(x + (dbSkinBlueWidth * idx), y);
                dbSkinBlueSprite.paint(frameG);
            }
            if (isRed && type == 2)
            {
                redButtonSprite.setFrame(frameIndex);
                redButtonSprite.setPosition(x + (blueButtonWidth * idx), y);
                redButtonSprite.paint(frameG);
            }
            if (!isRed && type == 2)
            {
                blueButtonSprite.setFrame(frameIndex);
                blueButtonSprite.setPosition(x + (blueButtonWidth * idx), y);
                blueButtonSprite.paint(frameG);
            }
        }
    }

    /**
     * Tiles a colCount by rowCount grid of infoBarSprite frames centered on screen, then writes
     * message centered horizontally. Frames follow a 3 by 3 layout: top row 0, 1, 2; middle rows
     * 3, 4, 5; bottom row 6, 7, 8. The left, middle and right column pick the first, second or
     * third frame of each row. For example, 4 columns by 3 rows give 0 1 1 2 / 3 4 4 5 / 6 7 7 8.
     */
    public static void paintDialogBox(int colCount, int rowCount, String message, Graphics frameG)
    {
        // frameIndex carries over from cell to cell; only the top-left cell relies on its starting
        // value of 0.
        int frameIndex = 0;
        int startX = (Screen.width - (infoBarWidth * colCount)) / 2;
        int startY = (Screen.height - (infoBarHeight * rowCount)) / 2;
        for (int rowIdx = 0; rowIdx < rowCount; rowIdx++)
        {
            for (int colIdx = 0; colIdx < colCount; colIdx++)
            {
                // Later tests override earlier ones: the last-column block runs after the middle
                // block, and the last-row test after the middle-row test. So with rowCount 1 the
                // only row gets the bottom frames 6, 7, 8, and with colCount 1 the only column
                // gets the right-hand frames.
                if (colIdx == 0)
                {
                    if (rowIdx > 0)
                    {
                        frameIndex = 3;
                    }
                    if (rowIdx == rowCount - 1)
                    {
                        frameIndex = 6;
                    }
                }
                if (colIdx > 0)
                {
                    if (rowIdx == 0)
                    {
                        frameIndex = 1;
                    }
                    if (rowIdx > 0)
                    {
                        frameIndex = 4;
                    }
                    if (rowIdx == rowCount - 1)
                    {
                        frameIndex = 7;
                    }
                }
                if (colIdx == colCount - 1)
                {
                    if (rowIdx == 0)
                    {
                        frameIndex = 2;
                    }
                    if (rowIdx > 0)
                    {
                        frameIndex = 5;
                    }
                    if (rowIdx == rowCount - 1)
                    {
                        frameIndex = 8;
                    }
                }
                infoBarSprite.setFrame(frameIndex);
                infoBarSprite.setPosition(startX + (infoBarWidth * colIdx), startY + (infoBarHeight * rowIdx));
                infoBarSprite.paint(frameG);
            }
        }
        // The text's top sits at the top of the second tile row; with rowCount 1 that is just
        // below the box.
        Fonts.drawText(message, (Screen.width - Fonts.textWidth(message)) / 2, startY + infoBarHeight, frameG);
    }

    public static void paintBackground(Graphics frameG)
    {
        // The clip is reset to the whole screen and filled black, so earlier drawing is covered
        // even when a smaller clip was active. Without backgroundImage the screen stays black.
        frameG.setClip(0,0,Screen.width,Screen.height);
        frameG.setColor(0);
        frameG.fillRect(0,0,Screen.width,Screen.height);
        if (backgroundImage == null)
        {
            return;
        }
        // A background larger than the screen gets a negative offset and is cropped about equally
        // on both sides.
        int startX = (Screen.width - backgroundImage.getWidth()) / 2;
        int startY = (Screen.height - backgroundImage.getHeight()) / 2;
        frameG.drawImage(backgroundImage, startX, startY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws the status bar centered on the bottom edge if it loaded, then two icons from
     * iconSprite at the bottom-left and bottom-right, inset by iconMargin and bottomMargin.
     * hudMode selects the frame pair; for example, mode 2 shows frames 4 and 5. Modes outside 0 to
     * 7 draw only the status bar. hitTestLeftIcon and hitTestRightIcon test these same icon
     * rectangles.
     */
    public static void paintHud(Graphics frameG, int hudMode)
    {
        if (statusBarImage != null)
        {
            frameG.drawImage(statusBarImage, (Screen.width - statusBarWidth) / 2, Screen.height - statusBarHeight, Graphics.TOP | Graphics.LEFT);
        }
        int leftFrame = 0;
        int rightFrame = 1;
        switch (hudMode)
        {
        case 0:
            leftFrame = 0;
            rightFrame = 1;
            break;

        case 1:
            leftFrame = 1;
            rightFrame = 9;
            break;

        case 2:
            leftFrame = 4;
            rightFrame = 5;
            break;

        case 3:
            leftFrame = 12;
            rightFrame = 13;
            break;

        case 4:
            leftFrame = 8;
            rightFrame = 13;
            break;

        case 5:
            leftFrame = 2;
            rightFrame = 3;
            break;
        case 6:
            leftFrame = 0;
            rightFrame = 9;
            break;

        case 7:
            leftFrame = 6;
            rightFrame = 7;
            break;

        default:
            return;
        }
        iconSprite.setFrame(leftFrame);
        iconSprite.setPosition(iconMargin, (Screen.height - iconHeight) - bottomMargin);
        iconSprite.paint(frameG);
        iconSprite.setFrame(rightFrame);
        iconSprite.setPosition((Screen.width - iconWidth) - iconMargin, (Screen.height - iconHeight) - bottomMargin);
        iconSprite.paint(frameG);
    }

    public static void paintClock(Graphics frameG)
    {
        clockSprite.setFrame(0);
        // Centers frame 0 of the clock. Shifting right by 1 halves the spare space, and rounds
        // toward negative infinity if the sprite is larger than the screen.
        clockSprite.setPosition((Screen.width - clockWidth) >> 1, (Screen.height - clockHeight) >> 1);
        clockSprite.paint(frameG);
    }

    /**
     * Draws the wrapped lines from pageLines inside a box placed like paintDialogBox with 15
     * columns and marginTop rows, offset by listLeft and listTop. wrapText must have run on
     * non-empty text first, because the last element of pageLines is read on every call. TextPanel
     * centering is switched on while drawing and off at the end. With at least a page of text
     * lines, only the window starting at scrollIndex is drawn; otherwise every line is drawn.
     */
    public static void paintTextList(int marginLeft, int marginTop, Graphics frameG)
    {
        int startX = (Screen.width - (infoBarWidth * 15)) / 2;
        int startY = (Screen.height - (infoBarHeight * marginTop)) / 2;
        Display.textPanel.centered = true;
        TextPanel panel = Display.textPanel;
        int drawX = startX + listLeft;
        int drawY = startY + listTop;
        // This local shadows the static lineHeight: rows here are spaced by the current font's
        // height, not by the layout value.
        int lineHeight = Fonts.current.height;
        // Number of rows that fit in listTop pixels; for example, listTop 55 with a 14-pixel font
        // gives 3.
        panel.visibleLines = listTop / lineHeight;
        // wrapText appends the gap-count and tag-width strings to the end of pageLines, so size
        // minus 2 is the number of text lines.
        int lastIndex = (pageLines.size() - 1) - 1;
        // The last element is wrapText's space-separated tag-width string; it is passed to
        // TextPanel.offsetOf together with a line index.
        String lastItem = pageLines.elementAt((pageLines.size() - 1)).toString();
        if (lastIndex >= panel.visibleLines)
        {
            // The loop stops at the page height or at the last text line, whichever comes first,
            // so a page near the end can be short.
            for (int rowIndex = 0; (rowIndex < panel.visibleLines) && (rowIndex + scrollIndex < lastIndex); rowIndex++)
            {
                int adjustX;
                if (panel.centered)
                {
                    String currentLine = pageLines.elementAt(scrollIndex + rowIndex).toString();
                    // The line is shifted by half of listLeft minus its width plus the offsetOf
                    // value. For example, listLeft 65, width 100 and offset 10 give -25, and since
                    // integer division truncates toward zero the line starts 12 pixels left of
                    // drawX.
                    adjustX = listLeft - Fonts.current.width(currentLine) + TextPanel.offsetOf(lastItem, scrollIndex + rowIndex);
                }
                else
                {
                    adjustX = 0;
                }
                if (panel.highlight)
                {
                    panel.drawItem(pageLines.elementAt(scrollIndex + rowIndex).toString(), drawX + adjustX / 2, drawY, rowIndex - scrollIndex, rowIndex, scrollIndex, frameG);
                }
                else
                {
                    TextPanel.drawLine(pageLines.elementAt(scrollIndex + rowIndex).toString(), drawX + adjustX / 2, drawY, frameG);
                }
                drawY += lineHeight;
            }
        } 
        else
        {
            // There are fewer lines than a page holds, so all are drawn. Offsets are looked up by
            // rowIndex while the text is taken at scrollIndex + rowIndex; the two agree when
            // scrollIndex is 0, as wrapText leaves it.
            for (int rowIndex = 0; rowIndex < lastIndex; rowIndex++)
            {
                int adjustX;
                if (panel.centered)
                {
                    String currentLine = pageLines.elementAt(rowIndex).toString();
                    adjustX = listLeft - Fonts.current.width(currentLine) + TextPanel.offsetOf(lastItem, rowIndex);
                }
                else
                {
                    adjustX = 0;
                }
                if (panel.highlight)
                {
                    panel.drawItem(pageLines.elementAt(scrollIndex + rowIndex).toString(), drawX + adjustX / 2, drawY, rowIndex - scrollIndex, rowIndex, scrollIndex, frameG);
                }
                else
                {
                    TextPanel.drawLine(pageLines.elementAt(scrollIndex + rowIndex).toString(), drawX + adjustX / 2, drawY, frameG);
                }
                drawY += lineHeight;
            }
        }
        // Leaves TextPanel centering off for later drawing.
        Display.textPanel.centered = false;
    }

    /**
     * Splits text into lines no wider than textWrapWidth, not counting the width of ~ tag markup,
     * and stores them in Display.textPanel.lines, which becomes pageLines. Each pass appends the
     * text up to and including the next space or newline and measures it. The result is then kept
     * as the pending line, or the pending line is emitted and the word re-read, or the line is
     * emitted at a newline. lineWidths collects each emitted line's gap count and lineOffsets its
     * tag width; both are appended as the final two elements.
     */
    public static void wrapText(String text)
    {
        TextPanel panel = Display.textPanel;
        // The panel's buffers are cleared so each call starts a fresh page; pageLines stays null
        // until the wrap finishes.
        TextPanel.scratch.setLength(0);
        panel.widths.setSize(0);
        panel.lines.setSize(0);
        panel.rowStarts.setSize(0);
        panel.line.setLength(0);
        panel.lineWidths.setLength(0);
        panel.lineOffsets.setLength(0);
        panel.tagBuf.setLength(0);
        pageLines = null;

        int textLength = text.length();
        int scanFrom = 0;
        int segmentStart = 0;
        int breakIndex = 0;
        int spaceCount = 0;
        int lastBreak = 0;
        int pendingSpaces = 0;
        int pendingTagWidth = 0;
        int tagWidth = 0;
        int newlineFlag = 0;
        // Pixel widths of the two-character tags, subtracted later so markup does not count toward
        // a line's width.
        int tagBWidth = Fonts.current.width("~b");
        int tagUWidth = Fonts.current.width("~u");
        int tagDWidth = Fonts.current.width("~d");
        int tagLWidth = Fonts.current.width("~l");
        int tagCWidth = Fonts.current.width("~c");
        panel.line.setLength(0);
        // Empty text skips wrapping entirely. lines stays empty, maxScroll is clamped to 0, and
        // paintTextList then has no last element to read.
        if (textLength != 0)
        {
            while (scanFrom < textLength)
            {
                // The break is the earlier of the next newline and the next space. A newline sets
                // newlineFlag and a space adds to spaceCount; with neither, the rest of the text
                // is the last word.
                int newlineIndex = text.indexOf('\n', scanFrom);
                int spaceIndex = text.indexOf(' ', scanFrom);
                if ((newlineIndex == -1) && (spaceIndex == -1))
                {
                    breakIndex = textLength;
                }
                else if ((newlineIndex != -1) && (spaceIndex != -1))
                {
                    if (newlineIndex < spaceIndex)
                    {
                        breakIndex = newlineIndex;
                        newlineFlag = 1;
                    }
                    if (newlineIndex > spaceIndex)
                    {
                        breakIndex = spaceIndex;
                        spaceCount++;
                    }
                }
                if ((newlineIndex != -1) && (spaceIndex == -1))
                {
                    breakIndex = newlineIndex;
                    newlineFlag = 1;
                }
                if ((newlineIndex == -1) && (spaceIndex != -1))
                {
                    breakIndex = spaceIndex;
                    spaceCount++;
                }
                // The delimiter is appended along with the word, so lines usually end in a space
                // or newline that the later steps account for.
                if ((newlineIndex == -1) && (spaceIndex == -1))
                {
                    panel.line.append(text.substring(segmentStart, breakIndex));
                }
                else
                {
                    panel.line.append(text.substring(segmentStart, breakIndex + 1));
                }
                // Tag width is recomputed over the whole accumulated line on every pass.
                tagWidth = 0;
                int scanIndex = 0;
                while (panel.line.toString().indexOf("~", scanIndex) != -1)
                {
                    int tagIndex = panel.line.toString().indexOf("~", scanIndex);
                    // charAt(tagIndex + 1) throws StringIndexOutOfBoundsException if "~" is the
                    // last character of the line, so every "~" must be followed by a character.
                    char tagChar = panel.line.toString().charAt(tagIndex + 1);
                    switch (tagChar)
                    {
                    case 'b':
                        tagWidth += tagBWidth;
                        scanIndex = tagIndex + 1;
                        break;
                    case 'u':
                        tagWidth += tagUWidth;
                        scanIndex = tagIndex + 1;
                        break;
                    case 'd':
                        tagWidth += tagDWidth;
                        scanIndex = tagIndex + 1;
                        break;
                    case 'l':
                        tagWidth += tagLWidth;
                        scanIndex = tagIndex + 1;
                        break;
                    case 'c':
                        // The 8 characters after ~c are measured as part of the tag; if fewer than
                        // 8 remain in the line, substring throws.
                        String colorTag = panel.line.toString().substring(tagIndex + 2, tagIndex + 10);
                        tagWidth += tagCWidth + Fonts.current.width(colorTag);
                        scanIndex = tagIndex + 1;
                        break;
                    case 'p':
                        newlineFlag = 0;
                        panel.noBreak = false;
                        // parseInt throws NumberFormatException unless the three characters
                        // starting 3 after the ~ form an integer.
                        Integer.parseInt(panel.line.toString().substring(tagIndex + 3, tagIndex + 6));
                        String currentLine = panel.line.toString();
                        int searchIndex = 0;
                        int copyIndex = 0;
                        panel.tagBuf.setLength(0);
                        // strip every 7-character ~p tag from the line
                        while (currentLine.indexOf('~', searchIndex) != -1)
                        {
                            int scanPos = currentLine.indexOf('~', searchIndex);
                            char scanChar = currentLine.charAt(scanPos + 1);
                            searchIndex = scanPos + 1;
                            switch (scanChar)
                            {
                            // The text before each ~p is copied, and copying resumes after the
                            // tag; tags of other kinds stay in the line.
                            case 'p':
                                panel.tagBuf.append(currentLine.substring(copyIndex, scanPos));
                                copyIndex = scanPos + 7;
                                break;
                            }
                        }
                        if (copyIndex < currentLine.length())
                        {
                            panel.tagBuf.append(currentLine.substring(copyIndex, currentLine.length()));
                        }
                        String cleanedLine = panel.tagBuf.toString();
                        panel.line.setLength(0);
                        panel.line.append(cleanedLine);
                        scanIndex = tagIndex + 1;
                        break;
                    default:
                        scanIndex = tagIndex + 1;
                        break;
                    }
                }
                // A single word wider than textWrapWidth (spaceCount 0, or 1 from its own trailing
                // space) cannot be split, so it is emitted as a line of its own.
                if (((Fonts.current.width(panel.line.toString()) - tagWidth) > textWrapWidth) && ((spaceCount == 0) || (spaceCount == 1)))
                {
                    if (panel.line.toString().charAt((panel.line.toString().length() - 1)) == ' ')
                    {
                        // A trailing space here is the one this word brought with it, so it does
                        // not count as a gap.
                        spaceCount--;
                    }
                    if (spaceCount == 0)
                    {
                        panel.lines.addElement(panel.line.toString());
                        // The gap count and tag width recorded here are pendingSpaces and
                        // pendingTagWidth from the last fitting pass, not measurements of this
                        // line.
                        panel.lineWidths.append(" ").append(Integer.toString(pendingSpaces));
                        panel.lineOffsets.append(" ").append(Integer.toString(pendingTagWidth));
                        panel.lineTops.addElement(Integer.toString(0));
                        panel.lineBreaks.addElement(Integer.toString(0));
                        panel.noBreak = false;
                        panel.line.setLength(0);
                        spaceCount = 0;
                        newlineFlag = 0;
                    }
                }
                // The line fits, so the text so far becomes the pending line. pendingSpaces ends
                // as the number of gaps between words: for "the cat ", spaceCount is 2 and the
                // trailing space brings it to 1.
                if ((Fonts.current.width(panel.line.toString()) - tagWidth) <= textWrapWidth)
                {
                    panel.pending = panel.line.toString();
                    pendingSpaces = spaceCount;
                    pendingTagWidth = tagWidth;
                    // A leading space is removed from the text and from the gap count; a trailing
                    // space is only discounted, not removed.
                    if ((panel.pending.length() > 1) && (panel.pending.charAt(0) == ' '))
                    {
                        panel.pending = panel.pending.substring(1, panel.pending.length());
                        pendingSpaces--;
                    }
                    if ((panel.pending.length() != 0) && (panel.pending.charAt(panel.pending.length() - 1) == ' '))
                    {
                        pendingSpaces--;
                    }
                    // At a newline the line ends here. Its last character, the newline, is cut off
                    // and the line is emitted with gap count and tag width 0; a lone newline gives
                    // an empty line.
                    if (newlineFlag != 0)
                    {
                        if ((panel.pending.length() - 1) == 0)
                        {
                            panel.pending = " ";
                        }
                        panel.pending = panel.pending.substring(0, panel.pending.length() - 1);
                        panel.lines.addElement(panel.pending);
                        panel.lineTops.addElement(Integer.toString(0));
                        panel.lineBreaks.addElement(Integer.toString(0));
                        panel.noBreak = false;
                        panel.lineWidths.append(" ").append(Integer.toString(0));
                        panel.lineOffsets.append(" ").append(Integer.toString(0));
                        newlineFlag = 0;
                        panel.line.setLength(0);
                        panel.pending = "";
                        spaceCount = 0;
                    }
                    // lastBreak remembers where the last fitting word ended, so an overflow can
                    // rewind to just after it.
                    lastBreak = breakIndex;
                    segmentStart = breakIndex + 1;
                    scanFrom = breakIndex + 1;
                }
                else
                {
                    // The line is too wide. The previous fitting line is emitted, then scanning
                    // rewinds to just after lastBreak, so the overflowing word starts the next
                    // line and is measured again.
                    panel.lines.addElement(panel.pending);
                    panel.lineWidths.append(" ").append(Integer.toString(pendingSpaces));
                    panel.lineOffsets.append(" ").append(Integer.toString(pendingTagWidth));
                    panel.lineTops.addElement(Integer.toString(0));
                    panel.lineBreaks.addElement(Integer.toString(0));
                    panel.noBreak = false;
                    panel.line.setLength(0);
                    spaceCount = 0;
                    segmentStart = lastBreak + 1;
                    scanFrom = lastBreak + 1;
                }
            }
            // The final pending line is flushed, with its gap count taken from spaceCount and its
            // tag width from the last pass.
            if (panel.pending.length() > 0)
            {
                panel.lines.addElement(panel.pending);
                panel.lineTops.addElement(Integer.toString(0));
                panel.lineBreaks.addElement(Integer.toString(0));
                panel.noBreak = false;
                if ((panel.pending.length() != 0) && (panel.pending.charAt(panel.pending.length() - 1) == ' '))
                {
                    spaceCount--;
                }
                panel.lineWidths.append(" ").append(Integer.toString(spaceCount));
                panel.lineOffsets.append(" ").append(Integer.toString(tagWidth));
                panel.line.setLength(0);
            }
            // These two strings of space-prefixed numbers, one number per emitted line in order,
            // close the list; paintTextList reads the last one to center lines.
            panel.lines.addElement(panel.lineWidths.toString());
            panel.lines.addElement(panel.lineOffsets.toString());
        }
        // pageLines refers to the panel's own Vector, so the next wrap clears it too.
        pageLines = panel.lines;
        linesPerPage = listTop / Fonts.spacing;
        scrollIndex = 0;
        // For example, 10 text lines (12 elements), listTop 55 and Fonts.spacing 14 give
        // linesPerPage 3 and maxScroll 7.
        maxScroll = ((pageLines.size() - 1) - 1) - linesPerPage;
        if (maxScroll < 0)
        {
            maxScroll = 0;
        }
    }

    /**
     * True when the pointer is strictly inside the left icon's rectangle as paintHud draws it;
     * pixels on the border miss. At 240 by 320, with iconMargin 10, x must lie from 11 to 9 +
     * iconWidth.
     */
    public static boolean hitTestLeftIcon(int pointerX, int pointerY)
    {
        if ((pointerX > iconMargin) && (pointerX < iconMargin + iconWidth) && (pointerY > (Screen.height - iconHeight) - bottomMargin) && (pointerY < ((Screen.height - iconHeight) - bottomMargin) + iconHeight))
        {
            return true;
        }
        return false;
    }

    /**
     * Mirror of hitTestLeftIcon for the icon inset iconMargin from the right edge.
     */
    public static boolean hitTestRightIcon(int pointerX, int pointerY)
    {
        if ((pointerX > (Screen.width - iconWidth) - iconMargin) && (pointerX < ((Screen.width - iconWidth) - iconMargin) + iconWidth) && (pointerY > (Screen.height - iconHeight) - bottomMargin) && (pointerY < ((Screen.height - iconHeight) - bottomMargin) + iconHeight))
        {
            return true;
        }
        return false;
    }

    /**
     * True inside the strip from hitLeft to Screen.width - hitLeft and from hitTop to hitTop +
     * hitHeight, edges excluded. At 240 by 320 this is x 66 to 174 and y 291 to 304. A layout that
     * never sets these fields leaves hitHeight 0 unless an earlier call set it, and the test is
     * then always false.
     */
    public static boolean hitTestTextArea(int pointerX, int pointerY)
    {
        if ((pointerX > hitLeft) && (pointerX < Screen.width - hitLeft) && (pointerY > hitTop) && (pointerY < hitTop + hitHeight))
        {
            return true;
        } 
        return false;
    }

    /**
     * Tests a column eight dbSkin frames wide, centered on screen, against four rows starting at
     * redRowTop. It returns the row number 1 to 4, or 0 for a miss. Rows step by dbSkinBlueHeight
     * + rowGap, so with redRowTop 80, rowGap 3 and 20-pixel frames, row 2 covers y 104 to 122.
     */
    public static int hitTestRedButton(int pointerX, int pointerY)
    {
        // Shifting left by 3 multiplies the frame width by 8.
        int startX = (Screen.width - (dbSkinBlueWidth << 3)) / 2;
        if ((pointerX > startX) && (pointerX < startX + (dbSkinBlueWidth << 3)))
        {
            for (int rowIndex = 0; rowIndex < 4; rowIndex++)
            {
                int rowTop = redRowTop + (rowIndex * (dbSkinBlueHeight + rowGap));
                if ((pointerY > rowTop) && (pointerY < rowTop + dbSkinBlueHeight))
                {
                    return rowIndex + 1;
                }
            }
        }
        return 0;
    }

    /**
     * Same test for the type 2 button bars, using blueButtonWidth and blueButtonHeight, with rows
     * starting at blueRowTop.
     */
    public static int hitTestBlueButton(int pointerX, int pointerY)
    {
        int startX = (Screen.width - (blueButtonWidth << 3)) / 2;
        if ((pointerX > startX) && (pointerX < startX + (blueButtonWidth << 3)))
        {
            for (int rowIndex = 0; rowIndex < 4; rowIndex++)
            {
                int rowTop = blueRowTop + (rowIndex * (blueButtonHeight + rowGap));
                if ((pointerY > rowTop) && (pointerY < rowTop + blueButtonHeight))
                {
                    return rowIndex + 1;
                }
            }
        }
        return 0;
    }

    /**
     * Assigns the layout constants for one exact screen size. Each branch tests a different size,
     * so at most one runs, and an unlisted size changes nothing. Fields a branch does not assign
     * keep their earlier values: the static initial 0 (150 for textWrapWidth) or whatever a
     * previous call set. The tap-strip values are computed from Screen.height, not screenHeight,
     * so Screen.height must already hold the new size.
     */
    public static void applyScreenLayout(int screenWidth, int screenHeight)
    {
        if ((screenWidth == 128) && (screenHeight == 160))
        {
            lineHeight = 15;
            listLeft = 40;
            listTop = 38;
            redRowTop = 60;
            textWrapWidth = 115;
            lineSpacing = 10;
            blueRowTop = 65;
            iconMargin = 5;
            bottomMargin = 5;
            rowGap = 0;
            tightPadding = 7;
            innerPadding = 5;
            smallLayout = 0;
            dealerCardsY = 54;
            playerCardsY = 85;
            wideLayout = 0;
            splitHandX = 34;
        }
        if ((screenWidth == 176) && (screenHeight == 208))
        {
            lineHeight = 22;
            listLeft = 50;
            listTop = 48;
            textWrapWidth = 140;
            redRowTop = 70;
            lineSpacing = 10;
            blueRowTop = 85;
            iconMargin = 7;
            bottomMargin = 7;
            rowGap = 2;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 0;
            dealerCardsY = 67;
            playerCardsY = 111;
            wideLayout = 0;
            splitHandX = 47;
        }
        if ((screenWidth == 176) && (screenHeight == 204))
        {
            lineHeight = 22;
            listLeft = 50;
            listTop = 48;
            textWrapWidth = 140;
            redRowTop = 70;
            lineSpacing = 10;
            blueRowTop = 85;
            iconMargin = 7;
            bottomMargin = 7;
            rowGap = 2;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 0;
            dealerCardsY = 64;
            playerCardsY = 108;
            wideLayout = 0;
            splitHandX = 47;
        }
        if ((screenWidth == 176) && (screenHeight == 220))
        {
            lineHeight = 22;
            listLeft = 50;
            listTop = 48;
            textWrapWidth = 150;
            redRowTop = 80;
            lineSpacing = 10;
            blueRowTop = 85;
            iconMargin = 7;
            bottomMargin = 7;
            rowGap = 3;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 0;
            dealerCardsY = 72;
            playerCardsY = 117;
            wideLayout = 0;
            splitHandX = 47;
        }
        if ((screenWidth == 208) && (screenHeight == 208))
        {
            lineHeight = 22;
            listLeft = 50;
            listTop = 48;
            textWrapWidth = 140;
            redRowTop = 70;
            lineSpacing = 10;
            blueRowTop = 85;
            iconMargin = 7;
            bottomMargin = 7;
            rowGap = 3;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 0;
            dealerCardsY = 67;
            playerCardsY = 111;
            wideLayout = 0;
            splitHandX = 63;
        }
        if ((screenWidth == 220) && (screenHeight == 176))
        {
            lineHeight = 22;
            listLeft = 50;
            listTop = 48;
            textWrapWidth = 150;
            redRowTop = 60;
            lineSpacing = 10;
            blueRowTop = 75;
            iconMargin = 7;
            bottomMargin = 7;
            rowGap = 3;
            tightPadding = 12;
            innerPadding = 8;
            smallLayout = 0;
            dealerCardsY = 62;
            playerCardsY = 93;
            wideLayout = 0;
            splitHandX = 78;
        }
        // This branch also sets the tap strip, which here runs from 25 to 10 pixels above the
        // bottom; the smaller sizes above leave the strip untouched.
        if ((screenWidth == 240) && (screenHeight == 260))
        {
            lineHeight = 22;
            listLeft = 50;
            listTop = 48;
            textWrapWidth = 150;
            redRowTop = 90;
            lineSpacing = 10;
            blueRowTop = 130;
            iconMargin = 7;
            bottomMargin = 7;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 0;
            dealerCardsY = 105;
            playerCardsY = 148;
            wideLayout = 0;
            splitHandX = 79;
            hitLeft = 45;
            hitTop = Screen.height - 25;
            hitHeight = (Screen.height - hitTop) - 10;
        }
        // textWrapWidth is not assigned here, so the previous value stays.
        if ((screenWidth == 240) && (screenHeight == 300))
        {
            lineHeight = 28;
            listLeft = 65;
            listTop = 55;
            redRowTop = 110;
            lineSpacing = 20;
            blueRowTop = 130;
            iconMargin = 10;
            bottomMargin = 9;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 0;
            dealerCardsY = 100;
            playerCardsY = 162;
            wideLayout = 0;
            splitHandX = 65;
            hitLeft = 45;
            hitTop = Screen.height - 25;
            hitHeight = (Screen.height - hitTop) - 10;
        }
        if ((screenWidth == 240) && (screenHeight == 287))
        {
            lineHeight = 28;
            listLeft = 65;
            listTop = 55;
            redRowTop = 100;
            lineSpacing = 10;
            blueRowTop = 130;
            iconMargin = 10;
            bottomMargin = 9;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 0;
            dealerCardsY = 95;
            playerCardsY = 157;
            wideLayout = 0;
            splitHandX = 64;
            hitLeft = 45;
            hitTop = Screen.height - 25;
            hitHeight = (Screen.height - hitTop) - 10;
        }
        if ((screenWidth == 240) && (screenHeight == 320))
        {
            lineHeight = 28;
            listLeft = 65;
            listTop = 55;
            redRowTop = 120;
            lineSpacing = 10;
            blueRowTop = 130;
            iconMargin = 10;
            bottomMargin = 9;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 1;
            dealerCardsY = 110;
            playerCardsY = 171;
            wideLayout = 1;
            splitHandX = 64;
            hitLeft = 65;
            hitTop = Screen.height - 30;
            hitHeight = (Screen.height - hitTop) - 15;
        }
        if ((screenWidth == 240) && (screenHeight == 348))
        {
            lineHeight = 28;
            listLeft = 65;
            listTop = 55;
            redRowTop = 120;
            lineSpacing = 20;
            blueRowTop = 180;
            iconMargin = 10;
            bottomMargin = 9;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 1;
            dealerCardsY = 123;
            playerCardsY = 184;
            wideLayout = 1;
            splitHandX = 64;
            hitLeft = 65;
            hitTop = Screen.height - 30;
            hitHeight = (Screen.height - hitTop) - 15;
        }
        // blueRowTop and textWrapWidth are not assigned for this size.
        if ((screenWidth == 240) && (screenHeight == 400))
        {
            lineHeight = 28;
            listLeft = 65;
            listTop = 55;
            redRowTop = 170;
            lineSpacing = 20;
            iconMargin = 10;
            bottomMargin = 9;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 1;
            dealerCardsY = 150;
            playerCardsY = 211;
            wideLayout = 1;
            splitHandX = 64;
            hitLeft = 65;
            hitTop = Screen.height - 30;
            hitHeight = (Screen.height - hitTop) - 15;
        }
        // Only the text, row and margin values are set. Card positions, layout flags, blueRowTop,
        // textWrapWidth and the tap strip keep their earlier values.
        if ((screenWidth == 240) && (screenHeight == 432))
        {
            lineHeight = 28;
            listLeft = 65;
            listTop = 55;
            redRowTop = 170;
            lineSpacing = 20;
            iconMargin = 10;
            bottomMargin = 9;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
        }
        if ((screenWidth == 320) && (screenHeight == 240))
        {
            lineHeight = 20;
            listLeft = 65;
            listTop = 70;
            textWrapWidth = 180;
            redRowTop = 90;
            lineSpacing = 20;
            blueRowTop = 100;
            iconMargin = 8;
            bottomMargin = 7;
            rowGap = 5;
            tightPadding = 10;
            innerPadding = 8;
            smallLayout = 0;
            dealerCardsY = 82;
            playerCardsY = 125;
            wideLayout = 0;
            splitHandX = 120;
            hitLeft = 45;
            hitTop = Screen.height - 25;
            hitHeight = (Screen.height - hitTop) - 10;
        }
        // Card positions, layout flags and splitHandX are not assigned for this size.
        if ((screenWidth == 352) && (screenHeight == 416))
        {
            lineHeight = 30;
            listLeft = 65;
            listTop = 55;
            textWrapWidth = 300;
            redRowTop = 90;
            lineSpacing = 10;
            blueRowTop = 100;
            iconMargin = 8;
            bottomMargin = 7;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            hitLeft = 45;
            hitTop = Screen.height - 25;
            hitHeight = (Screen.height - hitTop) - 10;
        }
        if ((screenWidth == 320) && (screenHeight == 480))
        {
            lineHeight = 35;
            listLeft = 100;
            listTop = 80;
            textWrapWidth = 300;
            redRowTop = 180;
            lineSpacing = 20;
            blueRowTop = 200;
            iconMargin = 12;
            bottomMargin = 11;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 1;
            dealerCardsY = 175;
            playerCardsY = 255;
            wideLayout = 1;
            splitHandX = 87;
            hitLeft = 85;
            hitTop = Screen.height - 40;
            // hitHeight always works out to 25 whatever Screen.height is, so the strip runs from
            // 40 to 15 pixels above the bottom.
            hitHeight = (Screen.height - (Screen.height - 45)) - 20;
        }
        // As at 352 by 416, card positions, layout flags and splitHandX keep their earlier values.
        if ((screenWidth == 360) && (screenHeight == 480))
        {
            lineHeight = 40;
            listLeft = 100;
            listTop = 80;
            textWrapWidth = 300;
            redRowTop = 90;
            lineSpacing = 10;
            blueRowTop = 100;
            iconMargin = 15;
            bottomMargin = 15;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            hitLeft = 45;
            hitTop = Screen.height - 25;
            hitHeight = (Screen.height - hitTop) - 10;
        }
        if ((screenWidth == 360) && (screenHeight == 640))
        {
            lineHeight = 40;
            listLeft = 100;
            listTop = 100;
            textWrapWidth = 290;
            redRowTop = 250;
            lineSpacing = 60;
            blueRowTop = 280;
            iconMargin = 14;
            bottomMargin = 14;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 1;
            dealerCardsY = 245;
            playerCardsY = 335;
            wideLayout = 1;
            splitHandX = 96;
            hitLeft = 95;
            hitTop = Screen.height - 45;
            hitHeight = (Screen.height - hitTop) - 20;
        }
        if ((screenWidth == 480) && (screenHeight == 640))
        {
            lineHeight = 50;
            listLeft = 140;
            listTop = 120;
            textWrapWidth = 380;
            redRowTop = 250;
            lineSpacing = 40;
            blueRowTop = 280;
            iconMargin = 20;
            bottomMargin = 19;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 1;
            dealerCardsY = 217;
            playerCardsY = 340;
            wideLayout = 1;
            splitHandX = 128;
            hitLeft = 125;
            hitTop = Screen.height - 65;
            // hitHeight works out to 35, so the strip runs from 65 to 30 pixels above the bottom.
            hitHeight = (Screen.height - (Screen.height - 45)) - 10;
        }
        if ((screenWidth == 480) && (screenHeight == 696))
        {
            lineHeight = 50;
            listLeft = 140;
            listTop = 120;
            textWrapWidth = 380;
            redRowTop = 250;
            lineSpacing = 40;
            blueRowTop = 280;
            iconMargin = 20;
            bottomMargin = 19;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 1;
            dealerCardsY = 233;
            playerCardsY = 356;
            wideLayout = 1;
            splitHandX = 128;
            hitLeft = 125;
            hitTop = Screen.height - 65;
            hitHeight = (Screen.height - (Screen.height - 45)) - 10;
        }
        if ((screenWidth == 480) && (screenHeight == 800))
        {
            lineHeight = 50;
            listLeft = 140;
            listTop = 120;
            textWrapWidth = 380;
            redRowTop = 350;
            lineSpacing = 40;
            blueRowTop = 350;
            iconMargin = 20;
            bottomMargin = 19;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 1;
            dealerCardsY = 300;
            playerCardsY = 420;
            wideLayout = 1;
            splitHandX = 128;
            hitLeft = 125;
            hitTop = Screen.height - 65;
            hitHeight = (Screen.height - (Screen.height - 45)) - 10;
        }
        if ((screenWidth == 480) && (screenHeight == 854))
        {
            lineHeight = 50;
            listLeft = 140;
            listTop = 120;
            textWrapWidth = 380;
            redRowTop = 350;
            lineSpacing = 40;
            blueRowTop = 350;
            iconMargin = 20;
            bottomMargin = 19;
            rowGap = 5;
            tightPadding = 8;
            innerPadding = 6;
            smallLayout = 1;
            dealerCardsY = 325;
            playerCardsY = 445;
            wideLayout = 1;
            splitHandX = 128;
            hitLeft = 125;
            hitTop = Screen.height - 65;
            hitHeight = (Screen.height - (Screen.height - 45)) - 10;
        }
    }
}
