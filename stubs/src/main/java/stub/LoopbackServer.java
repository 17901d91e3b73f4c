/*
 * Part of the stand-in broker (stub.Broker), for running and testing Trade Cast without the real broker:
 * the accept loop its trade and feed servers share.
 */
package stub;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** Listens on a loopback port and runs one daemon thread for each connection's session. */
abstract class LoopbackServer<S extends LoopbackServer.Session> {

    interface Session extends Runnable {
        void close();
    }

    protected final ServerSocket server;
    protected final List<S> sessions = new ArrayList<>();
    private final String name;

    LoopbackServer(int port, String name) throws IOException {
        this.name = name;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Called at the end of the subclass's constructor, once its own fields are set. */
    protected void startAccepting() {
        Thread t = new Thread(this::accept, "Broker " + name + " server");
        t.setDaemon(true);
        t.start();
    }

    protected abstract S newSession(Socket socket) throws IOException;

    private void accept() {
        while (!server.isClosed()) {
            try {
                S s = newSession(server.accept());
                synchronized (sessions) { sessions.add(s); }
                Thread t = new Thread(s, "Broker " + name + " session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public void close() {
        try { server.close(); } catch (IOException ignore) { }
        synchronized (sessions) { for (S s : sessions) s.close(); }
    }
}
