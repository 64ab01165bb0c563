/*
 * Holds an app key and a URL in final fields set once.
 */
package app.core;

public class ApiClient {

    public final String appKey;
    public final String url;

    public ApiClient(String appKey, String url) {
        this.appKey = appKey;
        this.url = url;
    }
}
