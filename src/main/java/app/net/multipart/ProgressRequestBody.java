/*
 * Multipart body that counts written bytes through ProgressOutputStream when a listener is set,
 * and writes directly otherwise.
 */
package app.net.multipart;

import app.net.http.NetworkRequest;

import java.io.OutputStream;

public class ProgressRequestBody extends MultipartBody {
    public NetworkRequest.ProgressListener listener;

    public void setListener(NetworkRequest.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) {
        // The listener is read once per writeTo call, so it must be set before writing starts.
        if (listener == null)
            super.writeTo(outstream);
        else
            super.writeTo(new ProgressOutputStream(outstream, listener));
    }
}
