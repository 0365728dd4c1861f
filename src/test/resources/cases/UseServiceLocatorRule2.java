/**
 * init looks an entry up through the given context and stores it in home.
 */
public class Client {
    Object home;
    public void init(javax.naming.Context ctx) throws Exception {
        home = (OrderHome) ctx.lookup("ejb/Order");
    }
}
