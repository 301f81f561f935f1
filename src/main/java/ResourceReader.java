import java.io.InputStream;
import java.io.InputStreamReader;

public final class ResourceReader {

    /**
     * Data stream of the opened resource file.
     */
    private InputStream stream;

    /**
     * Character reader over the data stream.
     */
    private InputStreamReader reader;

    /**
     * Opens the resource file in 'path' for reading.
     * 
     * @return True if the resource was found, false otherwise.
     * @throws Exception
     */
    public final boolean open(String path) throws Exception {
        try {
            // Open input file with specified path.
            stream = new Object().getClass().getResourceAsStream(path);
            if (stream == null) {
                return false;
            }
            reader = new InputStreamReader(stream);
            return true;
        }
        catch (Exception e) {
            throw e;
        }
    }

    /**
     * Reads the next line without its line break.
     * 
     * @return The line, or null at the end of the file or on an empty line.
     * @throws Exception
     */
    public final String readLine() throws Exception {
        StringBuffer buffer = new StringBuffer();
        try {
            int ch;
            // Read byte by byte until a line is recognized.
            while ((ch = reader.read()) != -1) {
                buffer.append((char) ch);
                // Test for line break condition.
                if ((char) ch == '\n') {
                    // If a line break was detected, test if
                    // is of DOS format.
                    if (buffer.length() > 1 && buffer.charAt(buffer.length() - 2) == '\r') {
                        // Remove DOS line break.
                        buffer.setLength(buffer.length() - 2);
                    }
                    else {
                        // Otherwise remove UNIX line break.
                        buffer.setLength(buffer.length() - 1);
                    }
                    break;
                }
            }
            String text = buffer.toString();
            return (text.length() > 0) ? text : null;
        }
        catch (Exception e) {
            throw e;
        }
    }

    /**
     * Close opened input stream and release system resources.
     * 
     * @return Success flag.
     * @throws Exception
     */
    public final boolean close() throws Exception {
        try {
            stream.close();
            return true;
        }
        catch (Exception e) {
            throw e;
        }
    }
}
