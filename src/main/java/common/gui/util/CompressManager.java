package common.gui.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks the compressed replies of the web service (getCompressedData, getUserMessages,
 * getOrderHistory ...): gzip (java.util.zip) of UTF-8 text.
 */
public class CompressManager {

    /** The text of a gzip reply; null for null. Bytes that are not gzip are taken as plain UTF-8 text. */
    public static String unzipStringFromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Gzip data always starts with the bytes 1f 8b. Anything shorter or different is returned
        // as text, unchanged.
        if (bytes.length < 2 || (bytes[0] & 0xff) != 0x1f || (bytes[1] & 0xff) != 0x8b) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream. With a non-empty buffer it never returns
            // 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // A damaged or cut-off gzip body gives null, the same as a null input.
            e.printStackTrace();
            return null;
        }
    }
}
