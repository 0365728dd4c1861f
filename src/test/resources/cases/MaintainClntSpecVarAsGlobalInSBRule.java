/*
 * Session bean holding customer, context and list instance fields and a static counter.
 */
import javax.ejb.SessionBean;
import javax.naming.InitialContext;
public class CartBean implements SessionBean {
    private String customer;
    private InitialContext ctx;
    private static int count;
    private java.util.List items;
}
