/*
 * Session bean whose place and cancel methods wrap failures from save in EJBException. For a
 * RuntimeException, cancel first marks the transaction rollback-only. Other exceptions are logged
 * and replaced by a message-only EJBException. The RuntimeException catch must precede the
 * Exception catch, or it would be unreachable and fail to compile.
 */
import javax.ejb.*;
public class OrderBean implements SessionBean {
    SessionContext ctx;
    public void place() throws EJBException {
        try {
            save();
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    public void cancel() throws EJBException {
        try {
            save();
        } catch (RuntimeException e) {
            ctx.setRollbackOnly();
            throw new EJBException(e);
        } catch (Exception e) {
            log(e);
            throw new EJBException("cancel failed");
        }
    }
    void save() throws Exception { }
    void log(Exception e) { }
}
