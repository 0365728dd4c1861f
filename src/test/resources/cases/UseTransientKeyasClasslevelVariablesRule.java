/*
 * Fields for a data source, a writer, an input stream and a table name; only the writer is
 * transient.
 */
import java.io.*;
import javax.sql.DataSource;
public class OrderDAO {
    private DataSource ds;
    private transient FileWriter log;
    private FileInputStream in;
    private String table;
}
