/**
 * The keys of the key event being handled. Screen sets the flags of the pressed key, calls
 * handleKey and clears them again; a touch on a soft-key icon sets leftIcon or rightIcon the same
 * way.
 */
public final class KeyState {

    /**
     * The soft keys are matched by raw key code, not by game action.
     */
    static final int leftIconCode = -6;
    static final int rightIconCode = -7;

    /** UP, KEY_NUM2, RIGHT and KEY_NUM6. */
    static boolean upKey;
    /**
     * RIGHT and 6 count as up, just as LEFT and 4 count as down.
     */
    static boolean upKeyAlt;
    static boolean upKeyThird;
    static boolean upKeyFourth;

    /** DOWN, KEY_NUM8, LEFT and KEY_NUM4. */
    static boolean downKey;
    static boolean downKeyAlt;
    static boolean downKeyThird;
    static boolean downKeyFourth;

    /** FIRE and KEY_NUM5. */
    static boolean selectKey;
    static boolean selectKeyAlt;

    /** The left and right soft keys. */
    static boolean leftIcon;
    static boolean rightIcon;
}
