/*
 * Jdbc and Legacy load a driver class by name and open connections through DriverManager; Pooled
 * gets its connection from a supplied DataSource.
 */
import java.sql.*;
public class Jdbc {
    Connection open() throws Exception {
        Class.forName("org.h2.Driver");
        return DriverManager.getConnection("jdbc:h2:mem:");
    }
}
class Pooled {
    Connection open(javax.sql.DataSource ds) throws Exception {
        return ds.getConnection();
    }
}
class Legacy {
    void load() throws Exception {
        Class.forName("a.Driver");
        Connection c = DriverManager.getConnection("url");
    }
}
