import java.sql.*;
public class Statements {
    void m(Connection conn, String[] sql) throws SQLException {
        for (int i = 0; i < sql.length; i++) {
            conn.prepareStatement(sql[i]);
        }
        int i = 0;
        do {
            Statement st = conn.createStatement();
            i++;
        } while (i < sql.length);
        // This statement is prepared after the loops, so it is not expected.
        PreparedStatement ps = conn.prepareStatement("SELECT 1");
    }
    int n;
    void t(Connection conn, java.util.List items) throws SQLException {
        do { Statement st = conn.createStatement(this.n, 1); n++; } while (this.n < items.size());
    }
}
