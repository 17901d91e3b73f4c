package CATALYST.Socket;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding the client and its servers share for protected text: AES-128/CBC/PKCS5Padding
 * with the key taken from the first 16 bytes of SHA-256(key string, UTF-8). Encrypting returns
 * printable bytes: Base64 (standard alphabet, ASCII) of a random 16-byte IV followed by the
 * cipher text. Decrypting takes those bytes back to the plain bytes.
 */
public class Security {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public Security(String keyText) throws Exception {
        // Any key string gives a 32-byte SHA-256 digest; only its first 16 bytes are kept, which
        // makes the key AES-128.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8));
        key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        // Fails here, not on first use, when the platform lacks the cipher.
        Cipher.getInstance(TRANSFORMATION);
    }

    public byte[] Encrypting(byte[] plain) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A new random IV for every message means the same plain text encrypts differently each
        // time. Decrypting reads the IV back from the first 16 bytes.
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain);
        // The layout is IV then cipher text. For example, 5 plain bytes pad to 16, so 32 bytes in
        // all, which is 44 Base64 characters.
        byte[] all = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, all, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, all, IV_LENGTH, encrypted.length);
        return Base64.getEncoder().encode(all);
    }

    public byte[] Decrypting(byte[] text) throws Exception {
        // The MIME decoder skips line breaks and other characters outside the alphabet, so wrapped
        // text still decodes.
        byte[] all = Base64.getMimeDecoder().decode(text);
        // This checks only that the IV is there. A cipher part that is empty, or not a multiple of
        // 16 bytes, fails in doFinal.
        if (all.length < IV_LENGTH) {
            throw new IllegalArgumentException("Encrypted text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, IV_LENGTH));
        return cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
    }
}
