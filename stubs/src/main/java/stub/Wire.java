/*
 * Stand-in for the broker's socket byte encoding, for running and testing Trade Cast without the real
 * broker: how the trade and feed servers turn the text of their messages into bytes and back.
 */
package stub;

import java.nio.charset.StandardCharsets;

final class Wire {
    private Wire() {
    }

    static String decode(byte[] b, int n) {
        return new String(b, 0, n, StandardCharsets.UTF_8);
    }

    static byte[] encode(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
