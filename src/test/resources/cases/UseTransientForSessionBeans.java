/*
 * Class with connection, data source and string fields; only ts is transient.
 */
import java.sql.Connection;
import javax.sql.DataSource;
public class CartSessionBean {
    private Connection conn;
    private transient DataSource ts;
    private DataSource ds;
    private String name;
}
