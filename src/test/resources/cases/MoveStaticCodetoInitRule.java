/*
 * Servlet subclass whose static initializer sets a system property when the class loads.
 */
import javax.servlet.http.HttpServlet;
public class Start extends HttpServlet {
    static {
        System.setProperty("a", "b");
    }
    static void setup() { }
    void helper() { }
    void stop() { };
}
