/*
 * Keeps the user's session, profile and lesson progress as named values. Most methods pass a key
 * constant and a value to PrefStore, which is given the Context on every call. Getters read each
 * value back through PrefStore with a fixed default for when the key is absent. The constructor
 * also opens the private "ENGAPP" SharedPreferences and one Editor. Most setters call
 * editor.commit() after their PrefStore write; setQuizButtonClick writes through that editor
 * directly, and sessclear empties the file through it. A CryptoException from PrefStore is printed
 * and dropped, so no setter reports failure to its caller.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import crypto.keystore.CryptoException;
import crypto.keystore.PrefStore;

/**
 * The prefs and editor fields are public, so other code can stage edits on the same Editor that
 * setQuizButtonClick and sessclear use.
 */
public class SessionPrefs {
    /**
     * Log tag used by setLogin and setProfileUrl. It is a non-final public static, so any caller
     * can change it for every instance.
     */
    public static String TAG = "d";

    // Shared Preferences
    public SharedPreferences prefs;

    // Editor for Shared preferences
    public SharedPreferences.Editor editor;

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "isLoggedIn";

    /**
     * Keys are plain strings handed unchanged to PrefStore, so two constants with the same text
     * name the same stored value.
     */
    public static final String KEY_TOKEN = "Key_Token";
    public static final String KEY_ID = "Key_id";
    /**
     * Has the same text as PHOTO_URL, so getUrl returns the photo URL that setName stores under
     * PHOTO_URL.
     */
    public static final String KEY_PIC = "photourl";
    public static final String KEY_USERID = "userid";
    public static final String KEY_REGTYPE = "regtype";
    public static final String KEY_DEVICEID = "deviceid";

    public static final String KEY_LEVELID = "Levelid";
    public static final String KEY_LANGUAGEID = "langid";

    public static final String KEY_PHASEID = "phaseid";
    public static final String KEY_CONVERSATION_ID = "conv_id";
    public static final String KEY_LISTENING_ID = "listening_id";
    public static final String KEY_LESSONID = "lessonid";
    public static final String KEY_ARTICLEID = "articleid";

    /**
     * Read by getNum, which falls back to 1 rather than 0 when nothing is stored.
     */
    public static final String KEY_NUMBER = "num";
    /**
     * Unlike the other keys, this one is written through the plain editor in setQuizButtonClick
     * rather than through PrefStore.
     */
    public static final String Quiz = "Quiz_Button";

    /**
     * Each START/END pair is written together by one setLimitNumber* call. The getters default the
     * start to 0 for the plain and SPELL pairs and to 1 for SPELL_EX and SPELL_IN, and every end
     * to 0. Before any write, for example, getstartnumberspellex() returns 1 and
     * getendnumberspellex() returns 0.
     */
    public static final String KEY_START_NUMBER = "startnumber";
    public static final String KEY_END_NUMBER = "endnumber";
    public static final String KEY_START_NUMBER_SPELL = "startnumberspell";
    public static final String KEY_END_NUMBER_SPELL = "endnumberspell";
    public static final String KEY_START_NUMBER_SPELL_EX = "startnumberspellex";
    public static final String KEY_END_NUMBER_SPELL_EX = "endnumberspellex";
    public static final String KEY_START_NUMBER_SPELL_IN = "startnumberspellin";
    public static final String KEY_END_NUMBER_SPELL_IN= "endnumberspellin";
    /**
     * Holds an int that setCompletedLess parses from the string it receives.
     */
    public static final String KEY_COMPLETE_LESSON = "completedless";
    /**
     * The *_DIS keys are separate from NAME and EMAIL, so setNamedis and setEmail do not change
     * what getDispalyname and getDisplayEmail return.
     */
    public static final String NAME_DIS = "nameuser";
    public static final String EMAIL_DIS = "emaildis";
    public static final String LANGUAGE_DIS = "language_id";
    public static final String STATENAME_DIS = "state_name";
    public static final String STATEID_DIS = "state_id";
    /**
     * Separate from KEY_PIC and PHOTO_URL, so a picture stored here is seen by getProfilepic but
     * not by getUrl.
     */
    public static final String PROFILE_PIC = "profile_pic";
    public static final String MOBILE_NUMBER = "mobile_no";
    public static final String PROFILE_DATA = "ProfileUpdate";
    /**
     * MASTERDATA, MAINTENANCE and PROFILE_DATA hold string flags whose getters default to "0";
     * KEY_RATING holds a boolean that defaults to false.
     */
    public static final String MASTERDATA = "ISMASTERUPDATE";
    public static final String MAINTENANCE="ISMAINTENANCE";
    public static final String KEY_RATING = "ISRATING";
    public static final String OTP_MOBILE = "otpmobile";
    public static final String OTP_EMAIL = "otpmail";
    public static final String NAME = "displayname";
    public static final String EMAIL = "displayemail";
    public static final String PHOTO_URL = "photourl";
    public Context context;



    // Constructor
    public SessionPrefs(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the "ENGAPP" file to this app. The single Editor made next is shared
        // by all methods, so anything staged on it is written by the next commit() from any of
        // them.
        prefs = context.getSharedPreferences("ENGAPP", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Store the login state
     */
    public void setLogin(boolean isLoggedIn) {
        try {
            // isLoggedIn reads this flag back and defaults to false when it was never stored.
            PrefStore.setValue(context,IS_LOGIN,isLoggedIn);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // Logged even when the write threw CryptoException, because the catch only prints the
        // trace.
        Log.d(TAG, "User login session modified!");
    }
    public void setQuizButtonClick(boolean clicked) {
        // Staged on the shared Editor. commit() writes it synchronously and also flushes anything
        // else staged on that Editor.
        editor.putBoolean(Quiz, clicked);
        editor.commit();

    }
    public boolean getQuizButtonClick(){
        // Reads through PrefStore under the same key text and returns false when PrefStore finds
        // no value.
        return PrefStore.getBooleanValue(context,Quiz,false);
    }

    public void setName(String name, String email, String photoUrl) {
        // Storing name in pref
        try {
            // All three writes share one try, so a CryptoException on the name or email skips the
            // writes after it.
            PrefStore.setValue(context,NAME, name);
            // Storing email in pref

            PrefStore.setValue(context,EMAIL, email);
            PrefStore.setValue(context,PHOTO_URL, photoUrl);

        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    /**
     * Unlike most setters, no editor.commit() follows. getToken returns "" until a token is
     * stored.
     */
    public void setToken(String token) {

        try {
            PrefStore.setValue(context,KEY_TOKEN, token);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

    }

    public void setVerify(String id) {

        try {
            // Stored under "Key_id", which is a different key from KEY_USERID; getVerify returns
            // "" until this runs.
            PrefStore.setValue(context,KEY_ID, id);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

    }

    public void setUserId(String userId) {

        try {
            // getUserId falls back to "0", not "", so callers see "0" before this runs.
            PrefStore.setValue(context,KEY_USERID, userId);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public void setRegType(String regType) {

        try {
            PrefStore.setValue(context,KEY_REGTYPE, regType);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public void setDeviceid(String deviceId) {

        try {
            // getDeviceid also defaults to "0" when no device id has been stored.
            PrefStore.setValue(context,KEY_DEVICEID, deviceId);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public void setLevelid(String levelId) {

        try {
            // getLevelid defaults to "0", whereas most other id getters default to "".
            PrefStore.setValue(context,KEY_LEVELID, levelId);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public void setLanguageid(String languageId) {

        try {
            // Stored under "langid". The profile language uses LANGUAGE_DIS ("language_id")
            // instead, so the two never overwrite each other.
            PrefStore.setValue(context,KEY_LANGUAGEID, languageId);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public void setPhaseid(String phaseId) {

        try {
            // Like setToken and setLessonid, this setter skips editor.commit().
            PrefStore.setValue(context,KEY_PHASEID, phaseId);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

    }

    public void setConversationid(String conversationId) {

        try {
            PrefStore.setValue(context,KEY_CONVERSATION_ID, conversationId);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public void setListenid(String listeningId) {

        try {
            PrefStore.setValue(context,KEY_LISTENING_ID, listeningId);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public void setLessonid(String lessonId) {

        try {
            PrefStore.setValue(context,KEY_LESSONID, lessonId);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

    }

    public void setArticleid(String articleId) {

        try {
            PrefStore.setValue(context,KEY_ARTICLEID, articleId);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public void setNumber(int num) {
        try {
            // Stored as an int; getNum returns 1 when it is absent.
            PrefStore.setValue(context,KEY_NUMBER, num);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public void setCompletedLess(String num) {
        try {
            // A null or non-numeric string such as "3a" makes parseInt throw
            // NumberFormatException. The CryptoException handler does not catch it, so it reaches
            // the caller and nothing is stored.
            PrefStore.setValue(context,KEY_COMPLETE_LESSON, Integer.parseInt(num));
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public int getCompletedLess(){
        // Returns 0 until setCompletedLess has stored a number.
        return PrefStore.getIntValue(context,KEY_COMPLETE_LESSON,0);
    }

    public void setLimitNumber(int start_num, int end_num) {

        try {
            PrefStore.setValue(context,KEY_START_NUMBER, start_num);

            // If this second write throws, the start has already been stored, so setLimitNumber(5,
            // 10) can leave start 5 beside an older end.
            PrefStore.setValue(context,KEY_END_NUMBER, end_num);

        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public void setLimitNumberSpell(int start_num, int end_num) {

        try {
            // Same order as setLimitNumber, for the SPELL pair; both of its getters default to 0.
            PrefStore.setValue(context,KEY_START_NUMBER_SPELL, start_num);

            PrefStore.setValue(context,KEY_END_NUMBER_SPELL, end_num);

        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public void setLimitNumberSpellex(int start_num, int end_num) {

        try {
            // For the SPELL_EX pair, the start reads back as 1 rather than 0 when unset.
            PrefStore.setValue(context,KEY_START_NUMBER_SPELL_EX, start_num);

            PrefStore.setValue(context,KEY_END_NUMBER_SPELL_EX, end_num);

        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public void setLimitNumberSpellin(int start_num, int end_num) {

        try {
            // For the SPELL_IN pair, again the start defaults to 1 and the end to 0.
            PrefStore.setValue(context,KEY_START_NUMBER_SPELL_IN, start_num);

            PrefStore.setValue(context,KEY_END_NUMBER_SPELL_IN, end_num);

        } catch (CryptoException e) {
            e.printStackTrace();
        }

        // commit changes
        editor.commit();
    }

    public String getDispalyname(){
        // Falls back to the literal "text" when setName has not stored a name.
        return PrefStore.getStringValue(context,NAME,"text");
    }

    // The system property easyenglish.picture can point the default picture elsewhere, such as the
    // server stand-in.
    public String getUrl(){
        // A value that setName stored as photoUrl wins. Only when it is absent does the system
        // property, and then the built-in value, apply.
        return PrefStore.getStringValue(context,KEY_PIC,System.getProperty("easyenglish.picture","http://203.0.113.10/1.jpg"));
    }

    public String getToken(){
        return PrefStore.getStringValue(context,KEY_TOKEN,"");
    }

    public String getVerify(){
        return PrefStore.getStringValue(context,KEY_ID,"");
    }

    public String getDisplayEmail(){
        return PrefStore.getStringValue(context,EMAIL,"user@mail.example");
    }
    public String getUserId(){
        return PrefStore.getStringValue(context,KEY_USERID,"0");
    }

    public String getRegType(){
        return PrefStore.getStringValue(context,KEY_REGTYPE,"");
    }
    public String getLanguageid(){
        return PrefStore.getStringValue(context,KEY_LANGUAGEID,"");
    }
    public String getLessonid(){
        return PrefStore.getStringValue(context,KEY_LESSONID,"");
    }
    public String getListenid(){
        return PrefStore.getStringValue(context,KEY_LISTENING_ID,"");
    }
    public String getLevelid(){
        return PrefStore.getStringValue(context,KEY_LEVELID,"0");
    }
    public String getDeviceid(){
        return PrefStore.getStringValue(context,KEY_DEVICEID,"0");
    }
    public String getArticleid(){
        return PrefStore.getStringValue(context,KEY_ARTICLEID,"");
    }
    public String getConversationid(){
        return PrefStore.getStringValue(context,KEY_CONVERSATION_ID,"");
    }
    public String getPhaseid(){
        return PrefStore.getStringValue(context,KEY_PHASEID,"");
    }
    public int getNum(){
        return PrefStore.getIntValue(context,KEY_NUMBER,1);
    }
    public int getStartNumber(){
        return PrefStore.getIntValue(context,KEY_START_NUMBER,0);
    }
    public int getEndNumber(){
        return PrefStore.getIntValue(context,KEY_END_NUMBER,0);
    }
    public int getstartnumberspell(){
        return PrefStore.getIntValue(context,KEY_START_NUMBER_SPELL,0);
    }
    public int getendnumberspell(){
        return PrefStore.getIntValue(context,KEY_END_NUMBER_SPELL,0);
    }
    public int getstartnumberspellex(){
        return PrefStore.getIntValue(context,KEY_START_NUMBER_SPELL_EX,1);
    }
    public int getendnumberspellex(){
        return PrefStore.getIntValue(context,KEY_END_NUMBER_SPELL_EX,0);
    }
    public int getstartnumberspellin(){
        return PrefStore.getIntValue(context,KEY_START_NUMBER_SPELL_IN,1);
    }
    public int getendnumberspellin(){
        return PrefStore.getIntValue(context,KEY_END_NUMBER_SPELL_IN,0);
    }
    public void setNamedis(String name) {

        try {
            // Writes NAME_DIS, which getNamedis reads; getDispalyname reads NAME and is not
            // affected.
            PrefStore.setValue(context,NAME_DIS, name);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        editor.commit();
    }

    public void setEmail(String email) {
        try {
            PrefStore.setValue(context,EMAIL_DIS, email);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        editor.commit();
    }

    public void setProfile_languageid(String languageId) {

        try {
            PrefStore.setValue(context,LANGUAGE_DIS, languageId);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        editor.commit();
    }
    public void setProfile_statename(String name) {

        try {
            // State name and state id are separate keys written by separate calls, so a caller
            // must set both to keep getProfile_statename and getProfile_stateid in step.
            PrefStore.setValue(context,STATENAME_DIS, name);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        editor.commit();
    }

    public void setProfile_stateid(String stateId) {
        try {
            PrefStore.setValue(context,STATEID_DIS, stateId);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        editor.commit();
    }
    public void setProfile_pic(String pictureUrl) {
        try {
            PrefStore.setValue(context,PROFILE_PIC, pictureUrl);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        editor.commit();
    }
    public void setmobile_no(String mobileNumber) {
        try {
            PrefStore.setValue(context,MOBILE_NUMBER, mobileNumber);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        editor.commit();
    }
    public void setOtpmobile(String mobileNumber) {
        try {
            // OTP_MOBILE is separate from MOBILE_NUMBER, so this and setmobile_no never overwrite
            // each other; setOtpmail likewise keeps OTP_EMAIL apart from EMAIL_DIS.
            PrefStore.setValue(context,OTP_MOBILE, mobileNumber);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        editor.commit();
    }
    public void setOtpmail(String email) {
        try {
            PrefStore.setValue(context,OTP_EMAIL, email);
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        editor.commit();
    }
    public String getNamedis(){
        return PrefStore.getStringValue(context,NAME_DIS,"");
    }
    public String getEmail(){
        return PrefStore.getStringValue(context,EMAIL_DIS,"");
    }
    public String getMobileno(){
        return PrefStore.getStringValue(context,MOBILE_NUMBER,"");
    }
    public String getOtpmobile(){
        return PrefStore.getStringValue(context,OTP_MOBILE,"");
    }
    public String getOtpMail(){
        return PrefStore.getStringValue(context,OTP_EMAIL,"");
    }
    public String getProfilepic(){
        return PrefStore.getStringValue(context,PROFILE_PIC,"");
    }
    public String getProfileLanguage(){
        // Defaults to "1", unlike getLanguageid, which reads a different key and defaults to "".
        return PrefStore.getStringValue(context,LANGUAGE_DIS,"1");
    }
    public String getProfile_stateid(){
        return PrefStore.getStringValue(context,STATEID_DIS,"0");
    }
    public String getProfile_statename(){
        // Returns the prompt text "Select the state" until a state name is stored, and
        // getProfile_stateid returns "0" in that case.
        return PrefStore.getStringValue(context,STATENAME_DIS,"Select the state");
    }

    /**
     * Clear session details
     */
    public void sessclear() {

        // Clearing all data from Shared Preferences
        editor.clear();
        // Removes every key from the "ENGAPP" file opened in the constructor. Android applies a
        // staged clear() before any puts staged on the same Editor, so a put made just before this
        // call still survives the commit.
        editor.commit();
    }
    public boolean isLoggedIn(){
        // Defaults to false, so a missing flag reads as logged out.
        return PrefStore.getBooleanValue(context,IS_LOGIN,false);
    }

    public String getProfileUpdate(){
        // Reads PROFILE_DATA as a string flag, defaulting to "0" before setProfileUpdate runs.
        return PrefStore.getStringValue(context,PROFILE_DATA,"0");
    }
    public void setProfileUpdate(String updated) {
        try {
            PrefStore.setValue(context,PROFILE_DATA, updated);
        } catch (CryptoException e) {
            e.printStackTrace();
        }
        editor.commit();
    }
    public String GetMasterUpdate(){
        // Reads MASTERDATA as a string flag, defaulting to "0" before SetMasterUpdate runs.
        return PrefStore.getStringValue(context,MASTERDATA,"0");
    }
    public void SetMasterUpdate(String updated) {
        try {
            PrefStore.setValue(context,MASTERDATA, updated);
        } catch (CryptoException e) {
            e.printStackTrace();
        }
        editor.commit();
    }
    public String GetMAINTENANCE(){
        return PrefStore.getStringValue(context,MAINTENANCE,"0");
    }
    public void SetMAINTENANCE(String maintenance) {
        try {
            PrefStore.setValue(context,MAINTENANCE, maintenance);
        } catch (CryptoException e) {
            e.printStackTrace();
        }
        editor.commit();
    }
    public void setMaintenance(String maintenance) {
        // Forwards to SetMAINTENANCE, so both spellings write the same MAINTENANCE key.
        SetMAINTENANCE(maintenance);
    }
    public boolean GetRating(){
        // Defaults to false until SetRating stores a value.
        return PrefStore.getBooleanValue(context,KEY_RATING,false);
    }
    public void SetRating(boolean rated) {
        try {
            PrefStore.setValue(context,KEY_RATING,rated);
        } catch (CryptoException e) {
            e.printStackTrace();
        }
        editor.commit();
    }
    public void setProfilepath(String name,String path) {
        try {
            // The key is "PUser" plus the name: name "7" is stored at "PUser7". setProfileUrl uses
            // "User7", so the two methods never share a key.
            PrefStore.setValue(context,"PUser"+name, path);
        } catch (CryptoException e) {
            e.printStackTrace();
        }
        editor.commit();
    }
    public void setProfileUrl(String name,String path) {
        try {
            PrefStore.setValue(context,"User"+name, path);
            // Reads back the value just written, so the log shows the stored URL beside the key
            // and argument. It runs only if the write did not throw.
            Log.d(TAG, getProfileUrl(name) + " setProfileUrl: " + "User"+name +" " +path);
        } catch (CryptoException e) {
            e.printStackTrace();
        }
        editor.commit();
    }
    public String getProfilepath(String name){
        return PrefStore.getStringValue(context,"PUser"+name,"");
    }
    public String getProfileUrl(String name){
        return PrefStore.getStringValue(context,"User"+name,"");
    }
}
