package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Plain stand-in for an execution server or mainframe execution host (stubs/, not a real engine):
 * it accepts connections on 127.0.0.1 at the port given and closes them, so that an execution of
 * the stand-in service reaches its engine. Start: java -cp <classes or bundle jar> standin.ExecutionServer <port>
 */
public class ExecutionServer {

    public static void main(String[] args) throws IOException {
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Stand-in execution server listening on 127.0.0.1:" + server.getLocalPort());
            while (true) {
                try (Socket connection = server.accept()) {
                    // Accepting is all an execution needs; the connection is closed at once.
                }
            }
        }
    }
}
