import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Loads the images of the jar's resources, and draws the random numbers the deal uses.
 */
public final class ImageLoader {

    private static final Random random = new Random();

    /**
     * Returns the image, or null when it cannot be read.
     */
    static Image load(String name) {
        try {
            return Image.createImage(name);
        } catch (IOException e) {
            Log.log("image not read: " + name);
            return null;
        }
    }

    /**
     * Returns a sprite of the image cut into cols x rows equal frames.
     */
    static Sprite load(String name, int cols, int rows) {
        Image image = load(name);
        // The frame size is the image size divided evenly. For example, a 64x32 image in 4 x 2
        // frames gives 16x16 frames.
        return new Sprite(image, image.getWidth() / cols, image.getHeight() / rows);
    }

    /**
     * Returns 0 to n - 1.
     */
    static int randomInt(int n) {
        // n must be positive, or Random.nextInt throws.
        return random.nextInt(n);
    }
}
