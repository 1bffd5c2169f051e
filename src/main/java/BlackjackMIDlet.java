import java.io.IOException;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The start: reads the texts, shows the full-screen canvas with the main menu and starts its loop.
 */
public final class BlackjackMIDlet extends MIDlet {

    private static BlackjackMIDlet midlet;

    private Screen canvas;

    protected void startApp() throws MIDletStateChangeException {
        // startApp runs again when the MIDlet resumes; the game is set up only once.
        if (canvas != null) {
            return;
        }
        midlet = this;
        try {
            // Loaded before any screen is made, since the main menu's constructor reads its labels
            // from these texts.
            AppContext.texts = new Texts("/texts.txt");
        } catch (IOException e) {
            throw new MIDletStateChangeException(e.toString());
        }
        canvas = new Screen();
        GameUi.loadHudSprites();
        // Display.current is set here, before the loop starts, because run calls
        // Display.current.update with no null check.
        ScreenManager.setCurrent(new MainMenuScreen(canvas));
        javax.microedition.lcdui.Display.getDisplay(this).setCurrent(canvas);
        // The loop starts only after both the screen and the display are set.
        canvas.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        canvas.stop();
        AppContext.music.stop();
    }

    /**
     * Ends the MIDlet, as the main menu's EXIT does.
     */
    static void exit() {
        // destroyApp stops the loop and the music before the platform is told that the MIDlet has
        // ended.
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }
}
