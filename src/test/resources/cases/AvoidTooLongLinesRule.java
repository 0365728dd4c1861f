/**
 * Statements of short and of long width, where a line grows long through a literal, through
 * indentation alone, or through a condition.
 */
public class Lines {
    void m() {
        String s = "short";
        String first = "this literal makes the statement span well over eighty columns, as a long line does";
        String second = "and this one does the same, well past the eighty column mark of the rule";
                                                                      String third = "end";
        // Only the first line of this statement is long; its continuation below is short.
        String fourth = "only the first line of this statement runs past the eighty column mark"
            + first;
        if (first.length() > 0 && second.length() > 0 && third.length() > 0 && s.isEmpty()) {
            s = fourth;
        }
    }
}
