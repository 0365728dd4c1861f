/**
 * Tests string prefixes of one or more characters, and passes the result of an https prefix test
 * as an argument.
 */
public class Starts {
    boolean m(String s) {
        boolean a = s.startsWith("a");
        boolean b = s.startsWith("ab");
        return s.startsWith("/");
    }
    void setSecure(boolean secure, boolean strict) {
    }
    void t(String url) {
        setSecure(url.startsWith("https"), false);
    }
}
