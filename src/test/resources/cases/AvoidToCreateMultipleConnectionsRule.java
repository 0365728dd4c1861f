import java.sql.*;
public class Conns {
    Connection getConnection() { return null; }
    void twice() {
        Connection a = null;
        Connection b = null;
        try {
            a = getConnection();
            b = getConnection();
        } catch (Exception e) {
        }
    }
    void once() {
        Connection a = null;
        try {
            // This is the only call in once(), so it is not expected.
            a = getConnection();
        } catch (Exception e) {
        }
    }
}
