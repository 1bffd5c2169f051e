/*
 * Presses UP on the main menu, moving from NEW GAME to EXIT, fires it, then checks up to 50 times,
 * 20 ms apart, for the MIDlet to end.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitOnTheMainMenuEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.press(Phone.UP);
        DisplayAccess display = Phone.display();
        display.keyPressed(Phone.FIRE);
        for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() instanceof BlackjackMIDlet; i++) {
            Thread.sleep(20);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof BlackjackMIDlet);
    }
}
