/**
 * What every screen reaches: the texts, read once at start, and the music.
 */
public final class AppContext {

    /**
     * Set by BlackjackMIDlet.startApp before any screen is made, and null until then.
     */
    static Texts texts;

    static final Music music = new Music();
}
