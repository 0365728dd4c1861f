/**
 * Three empty classes, two of whose names contain EntityBean.
 */
public class OrderEntityBean {
}
class CustomerEntityBeanImpl {
}
class Order {
}
