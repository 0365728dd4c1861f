/**
 * Five classes each store the setEntityContext argument in ds, and their unsetEntityContext
 * methods differ. OrderEntity clears nothing, while CustomerEntity and StockEntity each clear a
 * field other than ds. PaymentEntity clears ds, and ItemEntity clears both ds and ctx.
 */
public class OrderEntity {
    Object ds;
    public void setEntityContext(Object c) {
        ds = c;
    }
    public void unsetEntityContext() {
    }
}
class CustomerEntity {
    Object ds;
    Object ctx;
    public void setEntityContext(Object c) {
        ds = c;
    }
    public void unsetEntityContext() {
        ctx = null;
    }
}
class PaymentEntity {
    Object ds;
    public void setEntityContext(Object c) {
        ds = c;
    }
    public void unsetEntityContext() {
        ds = null;
    }
}
class ItemEntity {
    Object ds;
    Object ctx;
    public void setEntityContext(Object c) {
        ds = c;
    }
    public void unsetEntityContext() {
        ds = null;
        ctx = null;
    }
}
class StockEntity {
    Object ds;
    Object datasource;
    public void setEntityContext(Object c) {
        ds = c;
    }
    public void unsetEntityContext() {
        datasource = null;
    }
}
