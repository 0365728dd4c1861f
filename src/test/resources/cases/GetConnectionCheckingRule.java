/**
 * Three classes: one lacks getConnection, one has a private one and one a public one, both
 * returning null.
 */
public class OrderDAO {
    void load() { }
}
class CustomerDAO {
    private Object getConnection() { return null; }
    void load() { }
}
class PaymentSessionBean {
    public Object getConnection() { return null; }
}
