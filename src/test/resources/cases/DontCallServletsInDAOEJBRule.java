/*
 * Methods taking a servlet request, a session, or neither; all bodies are empty.
 */
import javax.servlet.http.*;
public class OrderDAO {
    void load(HttpServletRequest req) { }
    void save(String id, HttpSession session) { }
    void find(String id) { }
}
