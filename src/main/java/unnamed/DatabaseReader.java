package unnamed;

import java.io.InputStream;

public final class DatabaseReader {
    public DatabaseReader() {
        new SmsStore();
    }

    /**
     * Reads a text file from the bundled database folder.
     *
     * @param filename name of the file without the ".txt" extension
     * @return the file content, or null if it could not be read
     */
    public final String readDatabase(String filename) {
        // A missing resource gives a null stream, whose read throws; the catch then returns null,
        // as it does for any read error.
        InputStream inputStream = getClass().getResourceAsStream(new StringBuffer("/res/game/database/").append(filename).append(".txt").toString());
        StringBuffer contentHolder = new StringBuffer();
        try {
            while (true) {
                int nextChar = inputStream.read();
                if (nextChar == -1) {
                    inputStream.close();
                    return contentHolder.toString();
                }
                // Each byte becomes one char, so multi-byte text is not decoded as UTF-8.
                contentHolder.append((char) nextChar);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
