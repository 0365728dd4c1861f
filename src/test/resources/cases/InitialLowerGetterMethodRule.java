/**
 * Getter-like methods spelled GetName, getName and gEtSize, plus a void x.
 */
public class Getters {
    String GetName() { return null; }
    String getName() { return null; }
    int gEtSize() { return 0; }
    void x() { }
}
