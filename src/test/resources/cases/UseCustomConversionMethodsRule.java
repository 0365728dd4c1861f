/**
 * Static string helpers whose bodies return the input or false.
 */
public class Helpers {
    static String trim(String s) { return s; }
    static boolean isNumeric(String s) { return false; }
    static String trimAll(String s) { return s; }
}
