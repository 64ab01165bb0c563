/*
 * Gson-mapped reply with public "status" and "message" fields and no getters.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class ResourceResponse {

    @SerializedName("status")
    public Boolean status;
    @SerializedName("message")
    public String message;

}
