/*
 * Serializable class with data source, connection, file and string fields; only the connection is
 * transient.
 */
import java.io.*;
import java.sql.Connection;
import javax.sql.DataSource;
public class Holder implements Serializable {
    private DataSource ds;
    private transient Connection conn;
    private File file;
    private String name;
}
