/*
 * Gson-mapped reply holding the JSON "status" flag and "message" text; a missing key leaves its
 * field null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class PasswordUpdateResponse {

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    @SerializedName("status")
    public Boolean status;
    @SerializedName("message")
    public String message;

}
