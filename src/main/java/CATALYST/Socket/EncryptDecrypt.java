package CATALYST.Socket;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts the values the web service takes protected (user ID, password, PIN, pass codes), with
 * the Security encoding and the key "catalyst". Text is UTF-8; the result is Base64 text. The
 * server side uses DecryptText to read them.
 */
public class EncryptDecrypt {

    private static EncryptDecrypt instance = null;

    private final Security security;

    private EncryptDecrypt() {
        try {
            // A failure here reaches getInstance callers as IllegalStateException; instance stays
            // null, so the next call tries again.
            security = new Security("catalyst");
        } catch (Exception ex) {
            throw new IllegalStateException("Encryption is not available", ex);
        }
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances.
     */
    public static synchronized EncryptDecrypt getInstance() {
        if (instance == null) {
            instance = new EncryptDecrypt();
        }
        return instance;
    }

    /** Returns null for null. */
    public String EncryptText(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Base64 output is ASCII, so US_ASCII turns the bytes into text without loss.
            return new String(security.Encrypting(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.US_ASCII);
        } catch (Exception ex) {
            throw new IllegalStateException("Unable to encrypt", ex);
        }
    }

    /** Returns null for null; throws IllegalArgumentException for text that is not EncryptText output. */
    public String DecryptText(String text) {
        if (text == null) {
            return null;
        }
        try {
            // The reverse of EncryptText: ASCII text in, UTF-8 text out.
            return new String(security.Decrypting(text.getBytes(StandardCharsets.US_ASCII)), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            throw new IllegalArgumentException("Unable to decrypt", ex);
        }
    }
}
