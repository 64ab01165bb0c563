/*
 * Forwards every write to a wrapped stream and, after each one, reports the running byte total to
 * an optional progress listener; close and flush pass straight through.
 */
package app.net.multipart;

import app.net.http.NetworkRequest;

import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends OutputStream {
    public final OutputStream out;
    public final NetworkRequest.ProgressListener listener;
    public long bytesWritten = 0;

    public ProgressOutputStream(OutputStream out, NetworkRequest.ProgressListener listener) {
        this.out = out;
        this.listener = listener;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        // bytesWritten grows only inside the listener call, so with a null listener it stays 0.
        // The second argument is always 0. Writing 3 bytes and then 5 reports 3, then 8.
        if (listener != null) listener.onProgress(bytesWritten += 1, 0);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        out.write(buffer);
        if (listener != null) listener.onProgress(bytesWritten += buffer.length, 0);
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
            throws IOException {
        out.write(buffer, offset, count);
        if (listener != null) listener.onProgress(bytesWritten += count, 0);
    }
}
