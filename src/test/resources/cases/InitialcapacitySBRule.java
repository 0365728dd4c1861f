/**
 * Three StringBuffers: field a at default size, field b sized 64, and local c at default size.
 */
public class Buffers {
    StringBuffer a = new StringBuffer();
    StringBuffer b = new StringBuffer(64);
    void m() {
        StringBuffer c = new StringBuffer();
    }
}
