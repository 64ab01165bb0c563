/*
 * Builds a ProgressRequestBody from two form fields, writes it to memory and compares the bytes
 * with the expected multipart text. It also checks that getContentLength equals the bytes written
 * and how the progress listener is called. FieldPart derives its bytes from the boundary on every
 * call, so the length it reports and the bytes it writes agree. The last lines check
 * UrlEncodingUtils' charset fallback.
 */
package app.net.multipart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressRequestBodyTest {

    /** A form field: its opening delimiter, one header, a blank line, the URL-encoded value. */
    static class FieldPart implements MultipartPart {
        final String name, value;

        FieldPart(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * The value is URL-encoded, so "a b&c" becomes "a+b%26c" in the body.
         */
        byte[] bytes(MultipartBoundary boundary) {
            String text = "Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                    + UrlEncodingUtils.encode(value, "UTF-8") + "\r\n";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(boundary.startBytes, 0, boundary.startBytes.length);
            // Using text.length() as the byte count holds because every character here is one
            // US-ASCII byte.
            out.write(text.getBytes(StandardCharsets.US_ASCII), 0, text.length());
            return out.toByteArray();
        }

        @Override
        public long getContentLength(MultipartBoundary boundary) {
            return bytes(boundary).length;
        }

        @Override
        public void writeTo(OutputStream outstream, MultipartBoundary boundary) throws IOException {
            byte[] b = bytes(boundary);
            // The first byte and the rest go in two writes, giving the two progress reports per
            // part counted below.
            outstream.write(b[0]);
            outstream.write(b, 1, b.length - 1);
        }
    }

    @Test
    public void writesWellFormedBodyOfItsLengthAndReportsProgress() {
        ProgressRequestBody body = new ProgressRequestBody();
        body.parts.add(new FieldPart("name", "a b&c"));
        body.parts.add(new FieldPart("city", "Pune"));
        List<Long> progress = new ArrayList<>();
        body.setListener((written, total) -> progress.add(written));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        body.writeTo(out);

        String b = body.boundary.boundary;
        // The boundary is random, so only its length and characters are checked, and the expected
        // body is built from it.
        assertTrue(b, b.length() >= 30 && b.length() <= 40 && b.matches("[-_0-9a-zA-Z]+"));
        assertEquals("--" + b + "\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\na+b%26c\r\n"
                        + "--" + b + "\r\nContent-Disposition: form-data; name=\"city\"\r\n\r\nPune\r\n"
                        + "--" + b + "--\r\n",
                out.toString());
        assertEquals(out.size(), body.getContentLength());
        // One report per write (two per part, one for the end), rising to the whole length.
        assertEquals(5, progress.size());
        // The first report follows the lone first byte of the first part.
        assertEquals(1L, (long) progress.get(0));
        assertEquals(body.getContentLength(), (long) progress.get(4));

        // A null charset falls back to ISO-8859-1.
        assertEquals("%E9", UrlEncodingUtils.encode("é", null));
        assertEquals("%C3%A9", UrlEncodingUtils.encode("é", "UTF-8"));
    }
}
