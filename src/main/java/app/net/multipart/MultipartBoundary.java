/*
 * Holds a multipart boundary string and its ASCII-encoded opening and closing delimiter lines, and
 * generates a random boundary when none is given.
 */
package app.net.multipart;

import android.text.TextUtils;

import java.util.Random;

import org.apache.http.util.EncodingUtils;

import app.common.AppUtils;

public class MultipartBoundary {
    public final static char[] ALPHABET = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public final String boundary;
    public final byte[] startBytes, endBytes;

    public MultipartBoundary(String boundary) {
        if (TextUtils.isEmpty(boundary)) {
            Random random = new Random();
            // The length is 30 to 40 characters inclusive, each drawn from the 64-character
            // alphabet.
            int length = 30 + random.nextInt(11);
            StringBuilder sb = new StringBuilder(length);
            for (int i = 0; i < length; i++)
                sb.append(ALPHABET[random.nextInt(ALPHABET.length)]);
            boundary = sb.toString();
        }

        this.boundary = boundary;

        // The opening delimiter is -- plus the boundary plus CRLF; the closing one adds a trailing
        // -- before the CRLF.
        String start = AppUtils.concat("--", boundary, "\r\n");
        String end = "--" + boundary + "--\r\n";

        this.startBytes = EncodingUtils.getAsciiBytes(start);
        this.endBytes = EncodingUtils.getAsciiBytes(end);
    }
}
