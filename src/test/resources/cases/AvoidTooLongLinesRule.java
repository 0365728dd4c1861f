public class Lines {
    void m() {
        String s = "short";
        String first = "this literal makes the statement span well over eighty columns, as a long line does";
        String second = "and this one does the same, well past the eighty column mark of the rule";
                                                                      String third = "end";
    }
}
