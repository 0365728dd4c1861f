public class Starts {
    boolean m(String s) {
        boolean a = s.startsWith("a");
        boolean b = s.startsWith("ab");
        return s.startsWith("/");
    }
}
