/*
 * Three Serializable classes whose constructors take a Thread or a Socket. Worker defines no
 * serialization hooks, Client only readObject, and Safe both readObject and writeObject.
 */
import java.io.*;
import java.net.Socket;
public class Worker implements Serializable {
    public Worker(Thread t) { }
}
class Client implements Serializable {
    Client(Socket s) { }
    private void readObject(ObjectInputStream in) { }
}
class Safe implements Serializable {
    Safe(Thread t) { }
    private void readObject(ObjectInputStream in) { }
    private void writeObject(ObjectOutputStream out) { }
}
