/*
 * Represents one line of a dialogue: the speaker's id and name, and the text in two forms,
 * eng_content and lang_content. Gson fills every field from the JSON key of the same name, and
 * lesson_id and round_id tie the line to a lesson and a round.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class DialogueLine {


    /**
     * Sets all six fields in argument order; two swapped String arguments still compile but land
     * in the wrong fields.
     */
    public DialogueLine(String lesson_id,
                         String round_id,String person_id,String person_name,String eng_content, String lang_content) {


        this.lesson_id = lesson_id;
        this.round_id = round_id;
        this.person_id = person_id;
        this.person_name = person_name;
        this.eng_content = eng_content;
        this.lang_content = lang_content;

    }

    public String getEng_content() {
        return eng_content;
    }

    public String getLang_content() {
        return lang_content;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public String getPerson_id() {
        return person_id;
    }

    public String getPerson_name() {
        return person_name;
    }

    public String getRound_id() {
        return round_id;
    }

    @SerializedName("lesson_id")
    public String lesson_id;

    @SerializedName("round_id")
    public String round_id;

    @SerializedName("person_id")
    public String person_id;

    @SerializedName("person_name")
    public String person_name;

    @SerializedName("eng_content")
    public String eng_content;

    @SerializedName("lang_content")
    public String lang_content;

}
