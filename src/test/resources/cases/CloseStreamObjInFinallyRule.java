/*
 * Opens an input stream, an output stream and a reader on one file, reads a line, and closes the
 * reader in finally.
 */
import java.io.*;
public class Streams {
    void read(File f) throws IOException {
        FileInputStream in = new FileInputStream(f);
        FileOutputStream out;
        out = new FileOutputStream(f);
        BufferedReader reader = new BufferedReader(new FileReader(f));
        try {
            reader.readLine();
        } finally {
            reader.close();
        }
    }
}
