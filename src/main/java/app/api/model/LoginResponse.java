/*
 * Wraps the login reply: a status flag, a message, and a single User object under results rather
 * than a list.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {


    public LoginResponse(Boolean status,
                         String message, User results) {

        this.status = status;
        this.message = message;
        this.results = results;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the User read from results; it is null when the key is absent.
     */
    public User getResultsLogin() {
        return results;
    }


    public Boolean getStatus() {
        return status;
    }

    @SerializedName("status")
    public Boolean status;
    @SerializedName("message")
    public String message;
    @SerializedName("results")
    public User results =null;

}
