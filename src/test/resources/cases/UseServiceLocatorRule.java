/*
 * Session bean whose ejbCreate and cart look entries up through the given context. They cast each
 * result to a home or data source type and store it in the home field or in locals.
 */
import javax.ejb.SessionBean;
public class OrderBean implements SessionBean {
    Object home;
    public void ejbCreate(javax.naming.Context ctx) throws Exception {
        home = (OrderHome) ctx.lookup("ejb/Order");
        Object ds = null;
        ds = (DataSource) ctx.lookup("jdbc/Orders");
    }
    public void cart(javax.naming.Context ctx) throws Exception {
        home = (CartHome) ctx.lookup("ejb/Cart");
        ItemHome item = (ItemHome) ctx.lookup("ejb/Item");
    }
}
