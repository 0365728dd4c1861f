/**
 * Three predicates on the argument: two instanceof tests and a null comparison.
 */
public class Checks {
    boolean a(Object o) { return o instanceof String; }
    boolean b(Object o) { return o instanceof Number; }
    boolean c(Object o) { return o == null; }
}
