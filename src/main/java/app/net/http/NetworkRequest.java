package app.net.http;

public class NetworkRequest {

    /**
     * Told the running count of bytes written; ProgressOutputStream passes 0 as the total.
     */
    public interface ProgressListener {
        void onProgress(long bytesWritten, long totalBytes);
    }
}
