/**
 * Holds SQL and plain strings as instance, static final and local variables.
 */
public class OrderDAO {
    private String query = "SELECT * FROM ORDERS";
    private static final String INSERT = "INSERT INTO ORDERS VALUES (?)";
    private String label = "orders";
    void m() {
        String del = "DELETE FROM ORDERS";
    }
}
