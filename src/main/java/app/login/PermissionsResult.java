/*
 * Bundles an access token with two sets of permission names, fixed at construction and readable
 * through the public final fields or the matching getters.
 */
package app.login;

import java.util.Set;

/**
 * Holds an access token together with the recently granted and denied permissions.
 */
public class PermissionsResult {
    public final com.facebook.AccessToken accessToken;
    public final Set<String> recentlyDeniedPermissions;
    public final Set<String> recentlyGrantedPermissions;

    /**
     * Takes the granted set before the denied set, unlike the field order. Both sets are kept as
     * passed, with no null check.
     */
    public PermissionsResult(com.facebook.AccessToken accessToken, Set<String> recentlyGrantedPermissions, Set<String> recentlyDeniedPermissions) {
        this.accessToken = accessToken;
        this.recentlyGrantedPermissions = recentlyGrantedPermissions;
        this.recentlyDeniedPermissions = recentlyDeniedPermissions;
    }

    public com.facebook.AccessToken getAccessToken() {
        return this.accessToken;
    }

    public Set<String> getRecentlyDeniedPermissions() {
        return this.recentlyDeniedPermissions;
    }

    public Set<String> getRecentlyGrantedPermissions() {
        return this.recentlyGrantedPermissions;
    }
}
