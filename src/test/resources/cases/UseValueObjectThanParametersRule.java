/**
 * Two SELECT strings in fields, and one SELECT run through a Statement.
 */
public class Orders {
    String all = "SELECT * FROM ORDERS";
    String some = "SELECT ID FROM ORDERS";
    void m(java.sql.Statement st) throws Exception {
        st.executeQuery("SELECT * FROM ITEMS");
    }
}
