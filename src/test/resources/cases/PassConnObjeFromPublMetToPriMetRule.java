/*
 * update calls three private no-ops, passing the connection only to write, and closes it in
 * finally even if one throws.
 */
import java.sql.*;
public class OrderDao {
    public void update(Connection con) throws SQLException {
        try {
            validate();
            write(con);
            audit();
        } finally {
            con.close();
        }
    }
    private void validate() { }
    private void write(Connection c) { }
    private void audit() { }
}
