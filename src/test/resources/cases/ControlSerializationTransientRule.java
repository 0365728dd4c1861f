/*
 * Serializable class with connection, stream and string fields; only the input stream is
 * transient.
 */
import java.io.*;
import java.sql.Connection;
public class Session implements Serializable {
    private Connection conn;
    private transient FileInputStream in;
    private FileOutputStream out;
    private String name;
}
