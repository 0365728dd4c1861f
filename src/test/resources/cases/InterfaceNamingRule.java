/**
 * Two empty interfaces, one ending in Interface, with one class implementing it and one
 * implementing Comparable.
 */
public interface Shape {
}
interface ShapeInterface {
}
class Circle implements ShapeInterface {
}
class Square implements Comparable {
    public int compareTo(Object o) { return 0; }
}
