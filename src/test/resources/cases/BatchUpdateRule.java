import java.sql.*;
public class Batch {
    void m(Statement st, String[] sql, ResultSet rs) throws SQLException {
        for (int i = 0; i < sql.length; i++)
            st.executeUpdate(sql[i]);
        while (rs.next())
            st.executeUpdate("DELETE FROM T");
        // This call runs outside any loop, so it is not expected.
        st.executeUpdate("COMMIT");
    }
    int count;
    void t() {
        int i = 0;
        do { i++; this.count++; } while (i < 3);
    }
    void n(Statement st, String[] sql) throws SQLException {
        int n;
        for (int i = 0; i < sql.length; i++) {
            n = st.executeUpdate(sql[i]);
        }
    }
}
