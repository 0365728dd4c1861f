/*
 * save gets a connection from the data source and calls three private no-op helpers, passing the
 * connection only to store. It closes the connection in finally, which runs even if a helper
 * throws.
 */
import java.sql.*;
import javax.sql.DataSource;
public class OrderService {
    DataSource ds;
    public void save() throws SQLException {
        Connection con = ds.getConnection();
        try {
            audit();
            store(con);
            log();
        } finally {
            con.close();
        }
    }
    private void audit() { }
    private void store(Connection con) { }
    private void log() { }
    private void unused() { }
}
