/*
 * Connection states recorded for the HTTP clients; both shown clients set Active.
 */
package http;

public enum HttpStatus {

    InActive,
    Active,
    Connecting
}
