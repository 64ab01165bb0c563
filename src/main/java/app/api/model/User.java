/*
 * Holds a user profile as read from the results object of LoginResponse: id, name, contact
 * details, picture URL, language id and a profile-added flag, all as Strings that Gson fills from
 * the keys named in the annotations.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class User {

    public User(String user_id,
                         String name, String email, String mobile_no,String profile_pic_url,String language_id,String is_profile_added) {


        this.user_id = user_id;
        this.name=name;
        this.email=email;
        this.mobile_no=mobile_no;
        this.profile_pic_url=profile_pic_url;
        this.language_id=language_id;
        this.is_profile_added=is_profile_added;

    }

    public String getEmail() {
        return email;
    }

    public String getIs_profile_added() {
        return is_profile_added;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns language_id; the getter name adds a Profile prefix that the field and its JSON key
     * lack.
     */
    public String getProfile_language_id() {
        return language_id;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Filled from the JSON key accesstoken, so getUser_id() returns that value; UserIdResponse
     * reads the same key into its own user_id.
     */
    @SerializedName("accesstoken")
    public String user_id;

    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("mobile_no")
    public String mobile_no;
    @SerializedName("profile_pic_url")
    public String profile_pic_url;
    @SerializedName("language_id")
    public String language_id;
    @SerializedName("is_profile_added")
    public String is_profile_added;

}
