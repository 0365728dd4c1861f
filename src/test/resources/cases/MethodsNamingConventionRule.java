/**
 * Four empty methods: get spelled three ways, plus x.
 */
public class Methods {
    void GetName() { }
    void getName() { }
    void x() { }
    void gEtSize() { }
}
