/*
 * Contract for one multipart section: it reports its byte length and writes itself, both relative
 * to a given boundary.
 */
package app.net.multipart;

import java.io.IOException;
import java.io.OutputStream;

public interface MultipartPart {
    long getContentLength(MultipartBoundary boundary);

    void writeTo(OutputStream outstream, MultipartBoundary boundary) throws IOException;
}
