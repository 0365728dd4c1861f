/**
 * Three classes with handleRequest methods, named with Handler, Controller and Action suffixes.
 */
public class OrderHandler {
    public void handleRequest() { }
}
class OrderController {
    public void handleRequest() { }
}
class PaymentAction {
    public void handleRequest(Object request) { }
}
