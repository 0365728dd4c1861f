public class Loops {
    void m(int[] a) {
        for (int i = 0; i < a.length; i++) { }
        for (int idx = 0; idx < a.length; idx++) { }
        for (int n = a.length; n > 0; n--) { }
    }
}
