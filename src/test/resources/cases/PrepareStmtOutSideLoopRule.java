/*
 * Prepares statements inside a for loop and a do-while loop, then once after them. t prepares
 * inside a do-while that runs at least once and repeats while field n stays below the list size.
 */
import java.sql.*;
public class Prep {
    void m(Connection conn, String[] ids) throws SQLException {
        for (int i = 0; i < ids.length; i++) {
            conn.prepareStatement("SELECT 1");
        }
        // Declaring i again is legal because the for loop's i went out of scope when that loop
        // ended.
        int i = 0;
        do {
            PreparedStatement ps = conn.prepareStatement("SELECT 2");
            i++;
        } while (i < ids.length);
        PreparedStatement once = conn.prepareStatement("SELECT 3");
    }
    String sql;
    int n;
    void t(Connection conn, java.util.List items) throws SQLException {
        do { PreparedStatement ps = conn.prepareStatement(this.sql); n++; } while (this.n < items.size());
    }
}
