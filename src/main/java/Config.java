/**
 * The player's settings.
 */
public final class Config {

    /** Set by the main menu's MUSIC row. */
    static boolean musicOn = true;
}
