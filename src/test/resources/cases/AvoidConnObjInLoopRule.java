import java.sql.*;
import javax.sql.DataSource;
public class Loops {
    DataSource ds;
    void m() throws Exception {
        for (int i = 0; i < 3; i++) {
            Connection c = ds.getConnection();
        }
        do {
            Connection c = DriverManager.getConnection("url");
        } while (ds == null);
    }
    void n() throws Exception {
        // This connection is obtained before the loop, so it is not expected.
        Connection c = ds.getConnection();
        while (c != null) {
            c.close();
        }
    }
}
