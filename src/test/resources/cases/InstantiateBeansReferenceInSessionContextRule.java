/**
 * Four classes store the setSessionContext argument in a field. CartBean has no
 * unSetSessionContext; OrderBean's clears only other, PayBean's clears con, and ShipBean's clears
 * ds and other.
 */
public class CartBean {
    Object conn;
    public void setSessionContext(Object c) {
        conn = c;
    }
}
class OrderBean {
    Object ds;
    Object other;
    public void setSessionContext(Object c) {
        ds = c;
    }
    public void unSetSessionContext() {
        other = null;
    }
}
class PayBean {
    Object con;
    public void setSessionContext(Object c) {
        con = c;
    }
    public void unSetSessionContext() {
        con = null;
    }
}
class ShipBean {
    Object ds;
    Object other;
    public void setSessionContext(Object c) {
        ds = c;
    }
    public void unSetSessionContext() {
        ds = null;
        other = null;
    }
}
