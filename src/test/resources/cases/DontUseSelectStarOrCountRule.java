/**
 * Holds two SELECT strings in fields and runs a COUNT query, always returning 0.
 */
public class Queries {
    String all = "SELECT * FROM ORDERS";
    String named = "SELECT ID FROM ORDERS";
    int count(java.sql.Statement st) throws Exception {
        st.executeQuery("SELECT COUNT(*) FROM ORDERS");
        return 0;
    }
}
