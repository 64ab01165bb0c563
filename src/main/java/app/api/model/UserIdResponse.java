/*
 * Wraps a reply that returns a status flag, a message, and one id string instead of a results
 * object.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class UserIdResponse {

    public UserIdResponse(Boolean status,
                           String message,String  user_id) {

        this.status = status;
        this.message = message;
        this.user_id = user_id;
    }

    public String getMessage() {
        return message;
    }

    public String getUser_id() {
        return user_id;
    }


    public Boolean getStatus() {
        return status;
    }

    @SerializedName("status")
    public Boolean status;
    @SerializedName("message")
    public String message;
    /**
     * Read from the key accesstoken, the same key that User maps to user_id.
     */
    @SerializedName("accesstoken")
    public String user_id;

}
