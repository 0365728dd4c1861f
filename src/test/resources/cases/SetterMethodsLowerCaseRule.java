/**
 * Void setter-like methods spelled with different capitalizations, plus x.
 */
public class Setters {
    void SetName(String n) { }
    void setName(String n) { }
    void sEtAge(int a) { }
    void x() { }
}
