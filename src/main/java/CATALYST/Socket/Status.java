package CATALYST.Socket;

/**
 * Connection states that MyTcp reports through MessageRecieveListner.ConnectionStatus. The name
 * is what the status bar shows.
 */
public enum Status {

    /** Connected; the message says to which server. */
    Active,
    /** The connection was lost and MyTcp is trying the server list again. */
    Reconnecting,
    /** All connect attempts failed; the message holds "Unable To Connect to server". */
    Disconnected,
    /** Connected to a different address than before; the message is that address. */
    NewIP,
    /** A queued message could not be written; the message is the one that was not sent. */
    UnableTosend,
    /** Reading from the socket failed; the connection is dropped and retried. */
    UnableToReceive
}
