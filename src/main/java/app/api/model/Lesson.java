/*
 * Describes one lesson as Gson parses it from JSON: identifiers, a title, three round values, and
 * status and completion flags, all kept as Strings. Several fields take JSON keys that differ from
 * their names, so the key in each @SerializedName, not the field name, must match the server.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Used to get the list result
 */
public class Lesson {


    /**
     * Takes ten Strings in a fixed order; the last two, lesson_completion and spell_completion, go
     * into lesson_complete and spell_complete, so their parameter names differ from the fields.
     */
    public Lesson(String lesson_id,
                        String phase_id, String lesson_title, String round_one, String round_two, String round_three,
                  String lesson_status, String isspellathon, String lesson_completion,String spell_completion) {


        this.lesson_id = lesson_id;
        this.phase_id = phase_id;
        this.lesson_title = lesson_title;
        this.round_one = round_one;
        this.round_two = round_two;
        this.round_three = round_three;
        this.lesson_status=lesson_status;
        this.isspellathon=isspellathon;
        this.lesson_complete=lesson_completion;
        this.spell_complete=spell_completion;
    }

    public String getIsspellathon() {
        return isspellathon;
    }

    public String getLesson_complete() {
        return lesson_complete;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public String getLesson_status() {
        return lesson_status;
    }

    public String getLesson_title() {
        return lesson_title;
    }

    public String getPhase_id() {
        return phase_id;
    }

    public String getRound_one() {
        return round_one;
    }

    public String getRound_three() {
        return round_three;
    }

    public String getRound_two() {
        return round_two;
    }

    public String getSpell_complete() {
        return spell_complete;
    }

    @SerializedName("lesson_id")
    public String lesson_id;

    @SerializedName("phase_id")
    public String phase_id;

    @SerializedName("lesson_title")
    public String lesson_title;

    @SerializedName("round_one")
    public String round_one;

    @SerializedName("round_two")
    public String round_two;

    @SerializedName("round_three")
    public String round_three;

    @SerializedName("lesson_status")
    public String lesson_status;

    /**
     * Read from the key spellathon_avail; getIsspellathon() returns it as raw text.
     */
    @SerializedName("spellathon_avail")
    public String isspellathon;

    /**
     * Read from the key quiz_completion, although the field and its getter use the name
     * lesson_complete.
     */
    @SerializedName("quiz_completion")
    public String lesson_complete;

    @SerializedName("spell_completion")
    public String spell_complete;

}
