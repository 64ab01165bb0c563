package app.login;

import android.content.Context;
import android.os.Bundle;

import com.facebook.internal.NativeProtocol;

/**
 * Platform service request that carries a logger reference, a Graph API version and a toast
 * duration.
 */
public final class PlatformExtrasRequest extends com.facebook.internal.PlatformServiceClient {
    public final String loggerRef;
    public final String graphApiVersion;
    public final long toastDurationMs;

    /**
     * @param applicationId The application ID for the request.
     */
    public PlatformExtrasRequest(
            final Context context,
            final String applicationId,
            final String loggerRef,
            final String graphApiVersion,
            final long toastDurationMs) {
        // The three integer arguments are the same for every instance. Only the context and
        // application ID come from the caller.
        super(
                context,
                NativeProtocol.MESSAGE_GET_LOGIN_STATUS_REQUEST,
                NativeProtocol.MESSAGE_GET_LOGIN_STATUS_REPLY,
                NativeProtocol.PROTOCOL_VERSION_20170411,
                applicationId);
        this.loggerRef = loggerRef;
        this.graphApiVersion = graphApiVersion;
        this.toastDurationMs = toastDurationMs;
    }

    /**
     * Bundle.putString stores a null value as given, so a null loggerRef or graphApiVersion still
     * adds its key rather than leaving it out.
     */
    @Override
    public void populateRequestBundle(Bundle params) {
        // Add the logger reference, Graph API version and toast duration to the request.
        params.putString("com.facebook.platform.extra.LOGGER_REF", loggerRef);
        params.putString("com.facebook.platform.extra.GRAPH_API_VERSION", graphApiVersion);
        params.putLong("com.facebook.platform.extra.EXTRA_TOAST_DURATION_MS", toastDurationMs);
    }
}
