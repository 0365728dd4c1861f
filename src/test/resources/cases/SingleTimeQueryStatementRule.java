/*
 * Prepares DDL in upper and lower case and a SELECT, reassigning one variable and initializing
 * another.
 */
import java.sql.*;
public class Schema {
    void setup(Connection con) throws SQLException {
        PreparedStatement ps;
        ps = con.prepareStatement("CREATE TABLE T (ID INT)");
        ps = con.prepareStatement("alter table T add C INT");
        ps = con.prepareStatement("SELECT * FROM T");
        PreparedStatement made = con.prepareStatement("create table U (ID INT)");
    }
}
