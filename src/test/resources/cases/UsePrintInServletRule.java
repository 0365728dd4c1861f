/*
 * Servlet whose init and destroy write to standard output and standard error; Plain prints from an
 * ordinary method.
 */
import javax.servlet.http.HttpServlet;
public class Hello extends HttpServlet {
    public void init() {
        System.out.println("init");
    }
    public void destroy() {
        System.err.println("bye");
        System.out.println("bye");
    }
}
class Plain {
    void m() { System.out.println("x"); }
}
