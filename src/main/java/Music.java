import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The game's music through MMAPI: track n is the resource /music{n}.mid. A phone that cannot
 * play it stays silent.
 */
public final class Music {

    /**
     * false until play(true) is called; until then play(track, loopCount) starts nothing.
     */
    private boolean allowed;
    /** The track playing, null when none is. */
    Player player;

    /**
     * Sets whether music may sound.
     */
    void play(boolean allowed) {
        this.allowed = allowed;
    }

    /**
     * Starts the track; a loopCount of -1 loops it until stop.
     */
    void play(int track, int loopCount) {
        if (!allowed) {
            return;
        }
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/music" + track + ".mid"), "audio/midi");
            player.setLoopCount(loopCount);
            player.start();
        } catch (IOException e) {
            // A failure is only logged, and the game goes on without sound.
            Log.log("music: " + e);
        } catch (MediaException e) {
            Log.log("music: " + e);
        }
    }

    void stop() {
        if (player != null) {
            // null marks that no track plays, which MenuTest checks.
            player.close();
            player = null;
        }
    }
}
