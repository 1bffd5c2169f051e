import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main menu, the game menu and touch, on the running MIDlet with the frames ticked by the test.
 */
public class MenuTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.stopLoop();
        // The tests start with music off; the music test turns it on itself.
        Config.musicOn = false;
    }

    /** Each test starts on a main menu just opened from a game, its NEW GAME row selected. */
    @Before
    public void freshMainMenu() throws Exception {
        Phone.newGame();
        Phone.mainMenu();
        assertTrue(Display.current instanceof MainMenuScreen);
    }

    private static void hideCanvas() throws Exception {
        Phone.onEventThread(new Runnable() {
            public void run() {
                Phone.canvas().hideNotify();
            }
        });
    }

    @Test
    public void theMainMenuRowsAreMovedAndChosenWithKeys() throws Exception {
        boolean music = Config.musicOn;
        Phone.press(Phone.DOWN);
        // DOWN then FIRE toggles the MUSIC row.
        Phone.press(Phone.FIRE);
        assertEquals(!music, Config.musicOn);
        Phone.press(Phone.FIRE);
        assertEquals(music, Config.musicOn);
        Phone.press(Phone.UP);
        // UP back to NEW GAME, then FIRE, starts the game in betting, state 1.
        Phone.press(Phone.FIRE);
        assertTrue(Display.current instanceof BlackjackScreen);
        assertEquals(1, BlackjackScreen.state);
    }

    @Test
    public void musicPlaysInTheGameWhileOnAndStopsInTheGameMenu() throws Exception {
        Config.musicOn = true;
        Phone.press(Phone.FIRE);
        // NEW GAME with music on starts a track.
        assertNotNull(AppContext.music.player);
        hideCanvas();
        // The game menu that opens on hiding stops the music.
        assertNull(AppContext.music.player);
        Phone.press(Phone.FIRE);
        // CONTINUE returns to betting and starts the music again.
        assertEquals(1, BlackjackScreen.state);
        assertNotNull(AppContext.music.player);

        Phone.mainMenu();
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertFalse(Config.musicOn);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertEquals(1, BlackjackScreen.state);
        // With music turned off, a new game plays nothing.
        assertNull(AppContext.music.player);
    }

    @Test
    public void theGameMenuContinuesWherePlayWasRestartsOrLeavesForTheMainMenu() throws Exception {
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        // The second FIRE is taken in betting, and frames are ticked until state 3.
        Phone.tickUntil(3);
        // Hidden, and hidden again while the menu shows: CONTINUE still returns to the turn.
        hideCanvas();
        hideCanvas();
        // State 6 is the game menu; hiding it again keeps it.
        assertEquals(6, BlackjackScreen.state);
        Phone.press(Phone.FIRE);
        assertEquals(3, BlackjackScreen.state);

        // PAUSE, then RESTART: the dialog shows wrapped text; the left soft key goes back.
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        assertEquals(6, BlackjackScreen.state);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        // State 10 is the restart dialog.
        assertEquals(10, BlackjackScreen.state);
        assertTrue(Display.textPanel.lines.size() > 2);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(6, BlackjackScreen.state);
        Phone.press(Phone.FIRE);
        // Chips are changed so the restart can be seen resetting them to 1000.
        Table.playerHand.chips = 500;
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, BlackjackScreen.state);
        assertEquals(1000, Table.playerHand.chips);
        assertEquals(0, Table.playerHand.bet);
        assertEquals(0, Table.pendingBet);

        // MAIN MENU, and a new game from there starts with betting.
        hideCanvas();
        Phone.press(Phone.UP);
        // UP from CONTINUE selects MAIN MENU.
        Phone.press(Phone.FIRE);
        assertTrue(Display.current instanceof MainMenuScreen);
        Phone.press(Phone.FIRE);
        assertTrue(Display.current instanceof BlackjackScreen);
        assertEquals(1, BlackjackScreen.state);
    }

    @Test
    public void touchPressesIconsTheTextAreaAndMenuRows() throws Exception {
        boolean music = Config.musicOn;
        // (88, 113) lies in the MUSIC row, y 103 to 123.
        Phone.touch(88, 113);
        assertEquals(!music, Config.musicOn);
        // (88, 90) lies in the NEW GAME row, y 80 to 100.
        Phone.touch(88, 90);
        assertEquals(1, BlackjackScreen.state);

        // The soft-key icons raise and lower the bet.
        Phone.touch(160, 204);
        assertEquals(30, BlackjackScreen.betAmount);
        Phone.touch(15, 204);
        assertEquals(20, BlackjackScreen.betAmount);

        // A game-menu row is picked by the press and chosen by the release; a press beside the
        // rows chooses nothing.
        hideCanvas();
        // A press alone only picks the row.
        Phone.display().pointerPressed(88, 110);
        Phone.sync();
        assertEquals(6, BlackjackScreen.state);
        Phone.display().pointerReleased(88, 110);
        Phone.sync();
        assertEquals(10, BlackjackScreen.state);
        // In the dialog, the left icon goes back to the game menu.
        Phone.touch(15, 204);
        assertEquals(6, BlackjackScreen.state);
        // y 30 is above the rows, so nothing is chosen.
        Phone.touch(88, 30);
        assertEquals(6, BlackjackScreen.state);
        // The top row, CONTINUE, returns to betting.
        Phone.touch(88, 95);
        assertEquals(1, BlackjackScreen.state);

        // On 240x320 the text area, above the soft keys, selects: here it confirms the bet.
        Phone.onEventThread(new Runnable() {
            public void run() {
                Phone.canvas().sizeChanged(240, 320);
            }
        });
        // Touching the text area confirms the bet of 20.
        Phone.touch(120, 297);
        assertEquals(20, Table.pendingBet);
    }
}
