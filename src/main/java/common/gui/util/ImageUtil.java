package common.gui.util;

import java.awt.Image;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** Downloads the house's images (logos, icons, backgrounds) from its web site. */
public class ImageUtil {

    /** Each address is fetched once per session; a failed fetch is remembered as null. */
    private static final Map<String, Image> cache = new HashMap<String, Image>();

    /** The image at url, or null when it cannot be had (no site, missing file, not an image). */
    public static Image downloadImage(String url) {
        if (url == null) {
            return null;
        }
        // The lock covers only the map, not the download. Two callers asking for the same new
        // address can both fetch it, and the later put stands.
        synchronized (cache) {
            if (cache.containsKey(url)) {
                return cache.get(url);
            }
        }
        Image image = null;
        try {
            URLConnection con = new URL(url).openConnection();
            // Timeouts are in milliseconds: 5 s to connect and 10 s for each read, so an
            // unreachable site cannot hold the caller indefinitely.
            con.setConnectTimeout(5000);
            con.setReadTimeout(10000);
            // ImageIO.read gives null when the bytes are in no format it knows. That null is
            // cached the same as a failed fetch.
            image = ImageIO.read(con.getInputStream());
        } catch (Exception e) {
            System.out.println("Image not available: " + url);
        }
        synchronized (cache) {
            // A null result is stored too, so a missing image is not asked for again this session.
            cache.put(url, image);
        }
        return image;
    }
}
