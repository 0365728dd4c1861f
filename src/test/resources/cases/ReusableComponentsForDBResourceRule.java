/*
 * Creates a statement, a result set and a prepared statement, and advances the result set once. In
 * finally it passes only the statement to ConnectionUtil.closeStatement.
 */
import java.sql.*;
public class Repo {
    void find(Connection conn) throws SQLException {
        Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery("SELECT 1");
        PreparedStatement ps = conn.prepareStatement("SELECT 2");
        try {
            rs.next();
        } finally {
            ConnectionUtil.closeStatement(st);
        }
    }
}
