/**
 * Trace lines on System.out.
 */
public final class Log {

    /**
     * begin, end and log each print the text unchanged on its own line.
     */
    static void begin(String text) {
        System.out.println(text);
    }

    static void end(String text) {
        System.out.println(text);
    }

    static void log(String text) {
        System.out.println(text);
    }
}
