package app.net.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart body: each part writes its own opening delimiter and content, and the body ends
 * with the closing delimiter. The boundary is drawn at random, so the Content-Type to send is
 * "multipart/form-data; boundary=" followed by boundary.boundary.
 */
public class MultipartBody {
    public final MultipartBoundary boundary = new MultipartBoundary(null);
    public final List<MultipartPart> parts = new ArrayList<>();

    /**
     * The number of bytes writeTo emits: every part's length plus the closing delimiter.
     */
    public long getContentLength() {
        long length = boundary.endBytes.length;
        for (MultipartPart part : parts)
            length += part.getContentLength(boundary);
        return length;
    }

    public void writeTo(OutputStream outstream) {
        try {
            for (MultipartPart part : parts)
                part.writeTo(outstream, boundary);
            outstream.write(boundary.endBytes);
        } catch (IOException e) {
            // Subclasses override this without a throws clause, so a failed write is rethrown
            // unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
