/*
 * Runs three queries through a plain Statement, two of them built by concatenating id into the
 * SQL. It also wraps another concatenation in String.valueOf.
 */
import java.sql.*;
public class Search {
    void find(Connection conn, String id) throws SQLException {
        Statement st = conn.createStatement();
        ResultSet rs;
        rs = st.executeQuery("SELECT * FROM T WHERE ID = " + id);
        rs = st.executeQuery("SELECT * FROM T");
        rs = st.executeQuery("SELECT NAME FROM T WHERE ID = " + id);
        String q;
        q = String.valueOf("ID = " + id);
    }
}
