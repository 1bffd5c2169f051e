/*
 * Reads the resource one character at a time, dropping carriage returns, and hands each line, the
 * last one included, to put, which stores its trimmed key and text; a repeated key keeps the last
 * text.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * The game's texts, read from a resource of KEY=Text lines in UTF-8.
 */
public final class Texts {

    private final Hashtable texts = new Hashtable();

    Texts(String resource) throws IOException {
        InputStream in = getClass().getResourceAsStream(resource);
        // A missing resource fails here, and startApp turns the failure into
        // MIDletStateChangeException.
        if (in == null) {
            throw new IOException("no resource " + resource);
        }
        Reader reader = new InputStreamReader(in, "UTF-8");
        StringBuffer line = new StringBuffer();
        try {
            int c;
            do {
                c = reader.read();
                if (c == '\n' || c == -1) {
                    put(line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            } while (c != -1);
        } finally {
            reader.close();
        }
    }

    private void put(String line) {
        int equals = line.indexOf('=');
        // A key must come before the first '=': " EXIT = Exit " stores EXIT as Exit, while "=x" or
        // a line without '=' is skipped.
        if (equals > 0) {
            texts.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
        }
    }

    /**
     * Returns the text of the key, or null when the file has none.
     */
    String get(String key) {
        return (String) texts.get(key);
    }
}
