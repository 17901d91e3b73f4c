package CATALYST.Socket;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * TCP client of one server (trade or feed), driven by a SocketStatus.
 *
 * This thread connects, trying SocketStatus.ServerIP and then the other addresses of ServerIPList,
 * ConnectAttempt rounds in all, and reads. A second thread writes the queued messages and the ping.
 * When the connection is lost it reconnects the same way; when no address answers it raises
 * Status.Disconnected with "Unable To Connect to server" and stops.
 *
 * Wire format: plain UTF-8 text. Every message ends with SocketStatus.MessageParser; SendMessage
 * adds it when the message does not already end with it. Received text is cut after each
 * MessageParser and every complete message is raised on its own (terminator included) through
 * MessageRecieved; an incomplete tail waits for the next read. The Security given by the trade
 * client is kept but not applied: TCP traffic is not encrypted.
 *
 * Ping: with EnablePingPong, PingPongMessage is written every PingPongOutDelay ms. The first
 * message received after a ping completes the round trip, raised as ConnectionStrength (ms). With
 * no reply after 12.5 s the time waited so far is raised; when nothing at all has been received
 * for 30 s plus three ping intervals the connection is dropped and made again.
 */
public class MyTcp extends Thread {

    /**
     * Per address, so one round over two addresses can take 10 s.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final long RETRY_DELAY = 2000;
    private static final long SLOW_PING = 12500;
    /**
     * With a 5000 ms ping interval the connection is dropped after 30000 + 3 × 5000 = 45000 ms of
     * silence.
     */
    private static final long DEAD_AFTER = 30000;

    private final SocketStatus status;
    /** Kept for the trade socket; not applied to the TCP stream (see the class comment). */
    private final Security security;
    /**
     * Copy-on-write so the reader and writer threads can fire events while addListener adds.
     */
    private final List<MessageRecieveListner> listeners = new CopyOnWriteArrayList<MessageRecieveListner>();
    /**
     * Unbounded, so SendMessage never blocks.
     */
    private final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<String>();
    private final Object writeLock = new Object();
    private final Object logLock = new Object();

    private volatile boolean disposed = false;
    private volatile Socket socket = null;
    private String connectedIP = null;
    private Thread writer = null;

    private volatile long lastReceived = 0;
    private volatile long lastPingOut = 0;
    /** When the unanswered ping was sent, 0 when none is waiting. */
    private volatile long pingSentAt = 0;
    /**
     * Touched only by the writer thread.
     */
    private long lastSlowPingEvent = 0;

    private PrintWriter logFile = null;

    public MyTcp(SocketStatus status) {
        this(status, null);
    }

    public MyTcp(SocketStatus status, Security security) {
        super(status.SocketName + " Thread");
        this.status = status;
        this.security = security;
        // Daemon, so an open connection does not keep the JVM running.
        setDaemon(true);
    }

    public void addListener(MessageRecieveListner listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Queues a message for the server. Messages queued while disconnected go out after the next
     * connect, unless isDoQueueEmptyOnConnect drops them then.
     */
    public void SendMessage(String message) {
        // After Dispose messages are dropped without notice.
        if (message == null || disposed) {
            return;
        }
        // Not framed here; write adds the terminator.
        queue.offer(message);
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /** Closes the connection and ends both threads; no further events are raised. */
    public void Dispose() {
        // Set first so the threads, woken by the close and the interrupts, stop without raising
        // events.
        disposed = true;
        closeSocket();
        queue.clear();
        // Wakes this thread from the retry sleep; a blocked read is ended by the close above.
        interrupt();
        if (writer != null) {
            writer.interrupt();
        }
        synchronized (logLock) {
            if (logFile != null) {
                logFile.close();
                logFile = null;
            }
        }
    }

    @Override
    public void run() {
        // Created here, so Dispose before start finds writer null.
        writer = new Thread(getName() + " Writer") {
            @Override
            public void run() {
                writeLoop();
            }
        };
        writer.setDaemon(true);
        writer.start();

        boolean first = true;
        while (!disposed) {
            Socket s = connect(first);
            if (s == null) {
                if (!disposed) {
                    fireStatus(Status.Disconnected, "Unable To Connect to server " + status.SocketName);
                }
                // No address answered in any round: the thread ends and no reconnect follows.
                break;
            }
            first = false;
            readLoop(s);
            // Clearing the socket makes the writer wait instead of writing to the dead connection.
            closeSocket();
            if (!disposed) {
                fireStatus(Status.Reconnecting, "Connection lost with " + status.SocketName + ", reconnecting");
            }
        }
        if (writer != null) {
            writer.interrupt();
        }
    }

    /** Returns the connected socket (already announced as Active), or null when every attempt failed. */
    private Socket connect(boolean first) {
        // A ConnectAttempt of 0 or less still gives one round. ConnectAttempt 3 with two
        // unanswering addresses costs up to 3 × 2 × 5 s + 2 × 2 s = 34 s.
        int attempts = Math.max(1, status.ConnectAttempt);
        for (int attempt = 1; attempt <= attempts && !disposed; attempt++) {
            if (attempt > 1) {
                fireStatus(Status.Reconnecting, "Reconnecting to " + status.SocketName + ", attempt " + attempt + " of " + attempts);
            }
            for (String ip : addresses()) {
                if (disposed) {
                    return null;
                }
                Socket s = new Socket();
                try {
                    log("connecting to " + ip + ":" + status.Port);
                    s.connect(new InetSocketAddress(ip, status.Port), CONNECT_TIMEOUT);
                    // No Nagle delay, so short messages and pings go out at once.
                    s.setTcpNoDelay(true);
                    s.setKeepAlive(true);
                } catch (IOException ex) {
                    log("connect to " + ip + ":" + status.Port + " failed: " + ex);
                    try {
                        s.close();
                    } catch (IOException ignore) {
                    }
                    continue;
                }
                connected(s, ip);
                return s;
            }
            if (attempt < attempts) {
                try {
                    Thread.sleep(RETRY_DELAY);
                } catch (InterruptedException ex) {
                    return null;
                }
            }
        }
        return null;
    }

    private void connected(Socket s, String ip) {
        // NewIP fires only when an address other than ServerIP answered; storing it in ServerIP
        // makes the next reconnect try it first.
        String previous = connectedIP != null ? connectedIP : status.ServerIP;
        connectedIP = ip;
        if (!ip.equals(previous)) {
            status.ServerIP = ip;
            fireStatus(Status.NewIP, ip);
        }
        // Cleared before the socket is published, so the writer never sends the dropped messages.
        if (status.isDoQueueEmptyOnConnect) {
            queue.clear();
        }
        // Fresh timers, so the dead check does not count time from the previous connection.
        long now = System.currentTimeMillis();
        lastReceived = now;
        lastPingOut = now;
        pingSentAt = 0;
        // Published after the reset, since a non-null socket lets the writer start.
        socket = s;
        fireStatus(Status.Active, "Connected to " + status.SocketName + " (" + ip + ":" + status.Port + ")");
    }

    /** The ServerIP first, then the rest of ServerIPList, without blanks or repeats. */
    private List<String> addresses() {
        List<String> list = new ArrayList<String>();
        // With no usable address at all, every round fails at once.
        if (status.ServerIP != null && status.ServerIP.trim().length() > 0) {
            list.add(status.ServerIP.trim());
        }
        if (status.ServerIPList != null) {
            for (Object o : status.ServerIPList) {
                String ip = o == null ? "" : o.toString().trim();
                if (ip.length() > 0 && !list.contains(ip)) {
                    list.add(ip);
                }
            }
        }
        return list;
    }

    private void readLoop(Socket s) {
        // A null terminator is treated as none.
        String parser = status.MessageParser == null ? "" : status.MessageParser;
        StringBuilder pending = new StringBuilder();
        char[] buffer = new char[16384];
        try {
            Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
            while (!disposed) {
                int n = in.read(buffer);
                if (n < 0) {
                    log("closed by server");
                    return;
                }
                // Any data, even a partial message, counts as alive for the dead check.
                lastReceived = System.currentTimeMillis();
                pending.append(buffer, 0, n);
                // Without a terminator each read is raised as it came; message boundaries are not
                // kept.
                if (parser.length() == 0) {
                    String text = pending.toString();
                    pending.setLength(0);
                    received(text);
                    continue;
                }
                int from = 0;
                int end;
                // With "|" and pending "A|B|C", "A|" and "B|" are raised and "C" waits.
                while ((end = pending.indexOf(parser, from)) >= 0) {
                    String frame = pending.substring(from, end + parser.length());
                    from = end + parser.length();
                    // Frames that are empty or blank before the terminator ("|", " |") are skipped
                    // and do not complete a ping.
                    if (frame.length() > parser.length() && frame.substring(0, frame.length() - parser.length()).trim().length() > 0) {
                        received(frame);
                    }
                }
                pending.delete(0, from);
            }
        } catch (IOException ex) {
            // Also reached when the writer closes the socket after a send failure or a dead check.
            if (!disposed) {
                log("receive failed: " + ex);
                fireStatus(Status.UnableToReceive, "Unable to receive from " + status.SocketName + ": " + ex.getMessage());
            }
        }
    }

    private void received(String message) {
        log("in: " + message);
        // Any complete message, not only the pong, ends the round trip.
        long sent = pingSentAt;
        if (sent != 0) {
            pingSentAt = 0;
            // At least 1 ms, so a reply within the same millisecond never reports 0.
            fireStrength(Math.max(1, System.currentTimeMillis() - sent));
        }
        for (MessageRecieveListner listener : listeners) {
            try {
                listener.MessageRecieved(new MessageRecieveEvent(this, message));
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void writeLoop() {
        while (!disposed) {
            try {
                Socket s = socket;
                if (s == null || s.isClosed()) {
                    Thread.sleep(200);
                    continue;
                }
                if (status.EnablePingPong) {
                    ping(s);
                }
                // The 200 ms poll keeps the ping checks running while the queue is empty.
                String message = queue.poll(200, TimeUnit.MILLISECONDS);
                if (message != null) {
                    write(s, message, true);
                }
            } catch (InterruptedException ex) {
                if (disposed) {
                    return;
                }
            }
        }
    }

    private void ping(Socket s) {
        // A PingPongOutDelay of 0 or less means 5000 ms.
        long interval = status.PingPongOutDelay > 0 ? status.PingPongOutDelay : 5000;
        long now = System.currentTimeMillis();
        // Only checked with EnablePingPong on; otherwise a silent connection is never dropped
        // here.
        if (now - lastReceived > DEAD_AFTER + 3 * interval) {
            log("nothing received for " + (now - lastReceived) + " ms, dropping the connection");
            closeSocket(s);
            return;
        }
        long sent = pingSentAt;
        // Raised at most once per interval: with a 5000 ms interval, near 12.5 s, 17.5 s and so on
        // after the ping.
        if (sent != 0 && now - sent > SLOW_PING && now - lastSlowPingEvent >= interval) {
            lastSlowPingEvent = now;
            fireStrength(now - sent);
        }
        if (now - lastPingOut >= interval && status.PingPongMessage != null && status.PingPongMessage.length() > 0) {
            lastPingOut = now;
            // Kept at the oldest unanswered ping, so the round trip counts from it.
            if (pingSentAt == 0) {
                pingSentAt = now;
            }
            // A failed ping drops the connection but raises no UnableTosend.
            write(s, status.PingPongMessage, false);
        }
    }

    /** Writes one message; a failure drops the connection, and for a queued message raises UnableTosend. */
    private void write(Socket s, String message, boolean raiseOnFailure) {
        String parser = status.MessageParser == null ? "" : status.MessageParser;
        // Never doubles the terminator; with none, endsWith("") is true and the message goes as
        // is.
        String frame = message.endsWith(parser) ? message : message + parser;
        try {
            synchronized (writeLock) {
                OutputStream out = s.getOutputStream();
                out.write(frame.getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            log("out: " + frame);
        } catch (IOException ex) {
            log("send failed: " + ex + " , " + frame);
            // The read loop then fails and reconnects; the failed message is not queued again.
            closeSocket(s);
            if (raiseOnFailure && !disposed) {
                fireStatus(Status.UnableTosend, message, ex + " , " + message);
            }
        }
    }

    private void closeSocket() {
        Socket s = socket;
        if (s != null) {
            closeSocket(s);
        }
    }

    private void closeSocket(Socket s) {
        // Clears the field only if it still holds this socket, so closing an old socket cannot
        // drop a newer connection.
        if (socket == s) {
            socket = null;
        }
        try {
            s.close();
        } catch (IOException ignore) {
        }
    }

    private void fireStatus(Status connectionStatus, String message) {
        fireStatus(connectionStatus, message, "");
    }

    private void fireStatus(Status connectionStatus, String message, String exception) {
        log(connectionStatus.name() + " , " + message);
        for (MessageRecieveListner listener : listeners) {
            try {
                listener.ConnectionStatus(new MessageRecieveEvent(this, message, connectionStatus, exception));
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void fireStrength(long milliseconds) {
        for (MessageRecieveListner listener : listeners) {
            try {
                listener.ConnectionStrength(new MessageRecieveEvent(this, milliseconds));
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void log(String text) {
        // Skips the date formatting when both outputs are off.
        if (!status.Debug && !status.isWriteLogIntoFile) {
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + status.SocketName + " " + text;
        if (status.Debug) {
            System.out.println(line);
        }
        if (status.isWriteLogIntoFile) {
            synchronized (logLock) {
                try {
                    // No file is opened after Dispose; lines are appended to SocketName.log in the
                    // home directory and flushed on each line.
                    if (logFile == null && !disposed) {
                        File file = new File(System.getProperty("user.home"), status.SocketName + ".log");
                        logFile = new PrintWriter(new FileWriter(file, true), true);
                    }
                    if (logFile != null) {
                        logFile.println(line);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
