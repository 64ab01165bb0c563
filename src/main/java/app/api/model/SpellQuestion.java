/*
 * Holds one question that has no answer options, only the question text and the expected answer,
 * keyed by lesson, round and spell_id; Gson fills each field from the JSON key of the same name.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class SpellQuestion {


    /**
     * Sets all five fields from its arguments in order, with the answer last.
     */
    public SpellQuestion(String lesson_id,
                         String round_id,String spell_id,String question,String correct_answer) {


        this.lesson_id = lesson_id;
        this.round_id = round_id;
        this.spell_id = spell_id;
        this.question = question;

        this.correct_answer = correct_answer;

    }

    public String getCorrect_answer() {
        return correct_answer;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getRound_id() {
        return round_id;
    }

    public String getSpell_id() {
        return spell_id;
    }

    @SerializedName("lesson_id")
    public String lesson_id;

    @SerializedName("round_id")
    public String round_id;

    @SerializedName("spell_id")
    public String spell_id;

    @SerializedName("question")
    public String question;

    @SerializedName("correct_answer")
    public String correct_answer;


}
