package CATALYST.Socket;

import java.util.EventListener;

/**
 * Receives what a MyTcp socket raises: complete messages, connection state changes and the ping
 * round trip time.
 */
public interface MessageRecieveListner extends EventListener {

    /**
     * One complete message, its MessageParser terminator still on.
     */
    void MessageRecieved(MessageRecieveEvent event);

    void ConnectionStatus(MessageRecieveEvent event);

    void ConnectionStrength(MessageRecieveEvent event);
}
