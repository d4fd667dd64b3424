package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Application details read from the JAD, and the image scaling and sizing used by the screens.
 */
public final class ImageUtil {

    public static String appVersion;
    public static String appVendor;
    public static String appName;
    public static String smId;
    public static String stats;
    public static String iofFlag;
    public static int smIdNumber;

    /**
     * Scales an image to the given size by nearest-pixel sampling; the alpha channel is kept.
     */
    public static Image resize(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sourceRow = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * Returns percent per cent of length, e.g. 31 per cent of 240 is 74.
     */
    public static int scaleDimension(int length, int percent) {
        return length * percent / 100;
    }
}
