/*
 * Assigns the passed connection to a local, then hands it to ConnectionUtil.closeConnection in a
 * finally block.
 */
import java.sql.*;
public class Dao {
    void load(Connection src) throws SQLException {
        Connection conn = null;
        Statement stmt = null;
        PreparedStatement ps = null;
        String sql = "SELECT 1";
        try {
            conn = src;
        } finally {
            ConnectionUtil.closeConnection(conn);
        }
    }
}
