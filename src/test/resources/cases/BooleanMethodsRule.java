/**
 * Three boolean methods return fixed constants; two names start with has or is.
 */
public class Flags {
    boolean hasNext() { return false; }
    boolean isEmpty() { return true; }
    boolean valid() { return true; }
}
