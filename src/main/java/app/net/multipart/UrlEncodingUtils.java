/*
 * URL-encodes text with the given charset, using ISO-8859-1 when the charset is null.
 */
package app.net.multipart;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodingUtils {
    public static String encode(String content, String charset) {
        try {
            return URLEncoder.encode(content, charset != null ? charset
                    : "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name surfaces as an unchecked IllegalArgumentException that wraps
            // the original exception.
            throw new IllegalArgumentException(e);
        }
    }
}
