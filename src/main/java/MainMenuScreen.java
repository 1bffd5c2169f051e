/*
 * Keeps a selected row index from 0 to 2, which keys and touches move and which choose acts on.
 * Each loop tick repaints through update, and paint reads Config.musicOn every time, so the MUSIC
 * row shows the flag as soon as choose flips it. Choosing NEW GAME releases the menu's UI images
 * before it builds the game screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The main menu: the logo over the rows NEW GAME, MUSIC ON/OFF and EXIT, moved with up and down
 * and chosen with select, or pressed and released by touch.
 */
public final class MainMenuScreen implements GameScreen {

    private final Canvas canvas;
    private final String newGameLabel;
    private final String musicOnLabel;
    private final String musicOffLabel;
    private final String exitLabel;

    private int selection;
    /** The row a touch pressed, 1 to 3, or 0. */
    private int touchedRow;

    /**
     * All four keys must be in the texts file: a missing one gives null, and toUpperCase throws.
     */
    MainMenuScreen(Canvas canvas) {
        this.canvas = canvas;
        GameUi.loadUiImages();
        newGameLabel = AppContext.texts.get("NEW_GAME").toUpperCase();
        musicOnLabel = AppContext.texts.get("MUSIC_ON").toUpperCase();
        musicOffLabel = AppContext.texts.get("MUSIC_OFF").toUpperCase();
        exitLabel = AppContext.texts.get("EXIT").toUpperCase();
    }

    public void update(long frameTime) {
        canvas.repaint();
        // serviceRepaints makes paint finish before update returns, so each loop tick paints the
        // menu once.
        canvas.serviceRepaints();
    }

    public void paint(Graphics g) {
        GameUi.paintBackground(g);
        g.drawImage(GameUi.blackjackImage, (Screen.width - GameUi.blackjackWidth) / 2, (GameUi.redRowTop - GameUi.blackjackImage.getHeight()) / 2, 0);
        // Rows are 8 tiles wide and centered: with 16-pixel tiles on a 176-wide screen, (176 -
        // 128) / 2 = 24.
        int rowX = (Screen.width - (GameUi.dbSkinBlueWidth << 3)) / 2;
        for (int i = 0; i < 3; i++) {
            // With rows 20 high and 3 apart from y 80, the tops are 80, 103 and 126.
            int rowY = GameUi.redRowTop + i * (GameUi.dbSkinBlueHeight + GameUi.rowGap);
            GameUi.paintButtonBar(1, i == selection, 8, rowX, rowY, g);
            String label = rowLabel(i);
            Fonts.drawText(label, (Screen.width - Fonts.textWidth(label)) / 2, rowY + (GameUi.dbSkinBlueHeight - GameUi.fontHeight) / 2, g);
        }
        GameUi.paintHud(g, 5);
    }

    private String rowLabel(int row) {
        switch (row) {
            case 0:
                return newGameLabel;
            case 1:
                return Config.musicOn ? musicOnLabel : musicOffLabel;
            default:
                return exitLabel;
        }
    }

    public void handleKey(int keyCode) {
        // The right soft key moves up and the left one down; both directions wrap, so up from NEW
        // GAME selects EXIT.
        if (KeyState.upKey || KeyState.upKeyAlt || KeyState.rightIcon || KeyState.upKeyThird || KeyState.upKeyFourth) {
            selection = selection == 0 ? 2 : selection - 1;
        }
        if (KeyState.downKey || KeyState.downKeyAlt || KeyState.leftIcon || KeyState.downKeyThird || KeyState.downKeyFourth) {
            selection = selection == 2 ? 0 : selection + 1;
        }
        if (KeyState.selectKey || KeyState.selectKeyAlt) {
            choose();
        }
    }

    private void choose() {
        switch (selection) {
            case 0:
                GameUi.releaseUiImages();
                new BlackjackScreen(canvas, false);
                break;
            case 1:
                Config.musicOn = !Config.musicOn;
                break;
            default:
                BlackjackMIDlet.exit();
        }
    }

    public void resetInput() {
        // The menu keeps no held-key state.
    }

    public void handlePointer(int px, int py) {
        // A press picks the row under it; the release chooses it.
        touchedRow = GameUi.hitTestRedButton(px, py);
        // The hit test gives 1 to 3 for the rows; other values, such as 0 beside them, select
        // nothing.
        if (touchedRow >= 1 && touchedRow <= 3) {
            selection = touchedRow - 1;
        }
    }

    public void handlePointerRelease(int px, int py) {
        if (touchedRow >= 1 && touchedRow <= 3) {
            choose();
        }
        // Cleared so a later release without a press on a row chooses nothing.
        touchedRow = 0;
    }
}
