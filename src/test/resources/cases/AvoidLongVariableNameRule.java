/**
 * Names of 9, 15, 17 and 14 characters, used for two fields, a parameter and a local.
 */
public class Names {
    int shortName;
    int fifteenCharName;
    void m(int parameterNameLong) {
        int fourteenChars1 = 0;
    }
}
