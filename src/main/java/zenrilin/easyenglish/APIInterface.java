/*
 * Declares the server endpoints the app calls as a Retrofit service.
 * APIClient.getClient().create(APIInterface.class) turns it into an implementation in which each
 * method builds one HTTP request to BASE_URL plus the relative path in its annotation. All methods
 * except getPhases are form-encoded POSTs, whose @Field parameters become body fields in parameter
 * order, and 13 of the 20 send the session's accesstoken. The Gson converter turns the JSON reply
 * into the declared model. Each returned Call is run once, either by enqueue with a callback, as
 * Activity_Article does, or by execute.
 */
package zenrilin.easyenglish;

import app.api.model.ArticleListResponse;
import app.api.model.DialogueListResponse;
import app.api.model.LessonListResponse;
import app.api.model.LevelQuestionListResponse;
import app.api.model.LoginResponse;
import app.api.model.OldPasswordResponse;
import app.api.model.OtpResponse;
import app.api.model.PasswordUpdateResponse;
import app.api.model.QuizQuestionListResponse;
import app.api.model.RankResponse;
import app.api.model.RegisterResponse;
import app.api.model.SpellQuestionListResponse;
import app.api.model.SpellathonResultResponse;
import app.api.model.SubmitAssessmentResponse;
import app.api.model.TopicListResponse;
import app.api.model.UnspecifiedListResponse;
import app.api.model.UserIdResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.Call;

public interface APIInterface {
    /**
     * Lessons for one phase in one language. The three strings go out as phase_id, language_id and
     * accesstoken; a null argument is left out of the body rather than sent as an empty value.
     */
    @POST("fetch_lesson_list")
    @FormUrlEncoded
    Call<LessonListResponse> getLessons(@Field("phase_id") String phase_id,
                                       @Field("language_id") String language_id,
                                       @Field("accesstoken") String accesstoken);
    /**
     * The only GET here: it sends no fields and no token, so the request is just the path.
     */
    @GET("list_active_phases")
    Call<?> getPhases();

    /**
     * Posts the mobile number with a device id and an otp value. The reply is parsed into
     * OtpResponse, the same model the mail variant below uses.
     */
    @POST("send_otp")
    @FormUrlEncoded
    Call<OtpResponse> getOTPResult(@Field("mobile") String mobile, @Field("device_id") String device_id, @Field("otp") String otp);

    /**
     * Mail counterpart of send_otp: it sends email and device_id only, with no otp field.
     */
    @POST("send_mail_otp")
    @FormUrlEncoded
    Call<OtpResponse> getOTPMailResult(@Field("email") String email, @Field("device_id") String device_id);

    /**
     * Registration posts to login_data, the same URL APIClient.Register builds by string
     * concatenation. No access token is sent, and the password is one form field among the others.
     */
    @POST("login_data")
    @FormUrlEncoded
    Call<RegisterResponse> getRegister(@Field("name") String name,
                                            @Field("email") String email,
                                            @Field("mobile") String mobile,
                                            @Field("password") String password,
                                            @Field("profile_pic_url") String profile_pic_url,
                                            @Field("language_id") String language_id);
    /**
     * Quiz questions for one lesson. The Java parameter is named lessone_id but the form key is
     * lesson_id, and only the key reaches the server.
     */
    @POST("fetch_quiz_list")
    @FormUrlEncoded
    Call<QuizQuestionListResponse> getAssessment(@Field("lesson_id") String lessone_id,
                                                @Field("language_id") String language_id,
                                                @Field("accesstoken") String accesstoken);
    /**
     * Takes the same three fields as getAssessment, but the reply is read as DialogueListResponse.
     */
    @POST("fetch_conv_data")
    @FormUrlEncoded
    Call<DialogueListResponse> getAudio(@Field("lesson_id") String lessone_id,
                                                @Field("language_id") String language_id,
                                                @Field("accesstoken") String accesstoken);

    /**
     * Posts a finished quiz's score. Every count travels as a string, so the caller formats
     * numbers first, e.g. String.valueOf(8) for eight correct answers.
     */
    @POST("test_result")
    @FormUrlEncoded
    Call<SubmitAssessmentResponse> getSubmitass(@Field("lesson_id") String lessone_id,
                                                 @Field("language_id") String language_id,
                                                 @Field("accesstoken") String accesstoken,
                                                 @Field("points_earned") String points,
                                                 @Field("total_questions") String total,
                                                 @Field("correct_answer") String correct,
                                                @Field("category_id") String category);

    /**
     * Rank data is selected by token and language only.
     */
    @POST("fetch_testdata_rank")
    @FormUrlEncoded
    Call<RankResponse> getProfileResult(@Field("accesstoken") String accesstoken,
                                           @Field("language_id") String language_id);

    /**
     * Login sends only mobile and password and carries no access token.
     */
    @POST("user_login")
    @FormUrlEncoded
    Call<LoginResponse> getLogin(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Spelling questions picked by lesson_id. getSpellathon below takes level_id instead and
     * returns the same response type.
     */
    @POST("spellathon_qna_bylesson")
    @FormUrlEncoded
    Call<SpellQuestionListResponse> getSpellathonPhase(@Field("lesson_id") String lesson_id,
                                                @Field("language_id") String language_id,
                                                @Field("accesstoken") String accesstoken);
    /**
     * The per-level variant of spellathon_qna_bylesson above.
     */
    @POST("spellathon_qna_bylevel")
    @FormUrlEncoded
    Call<SpellQuestionListResponse> getSpellathon(@Field("level_id") String level_id,
                                                  @Field("language_id") String language_id,
                                                  @Field("accesstoken") String accesstoken);
    /**
     * Posts spelling points with language and category. Unlike test_result, it sends no lesson id
     * and no question counts.
     */
    @POST("spellathon_result")
    @FormUrlEncoded
    Call<SpellathonResultResponse> getSpellatuhonresult(@Field("language_id") String language_id,
                                                       @Field("accesstoken") String accesstoken,
                                                       @Field("points_earned") String points_earned,
                                                        @Field("category_id") String category_id);

    /**
     * Needs only the token. Activity_Article reads getResults() from this reply to fill its list.
     */
    @POST("list_active_articles")
    @FormUrlEncoded
    Call<ArticleListResponse> getArticle(@Field("accesstoken") String accesstoken);

    /**
     * Keyed by article_id plus a userid field rather than accesstoken; the reply comes back as
     * UnspecifiedListResponse.
     */
    @POST("article_detail_byarticle_id")
    @FormUrlEncoded
    Call<UnspecifiedListResponse> getArticleDes(@Field("article_id") String article_id, @Field("userid") String userid);

    /**
     * Password recovery by mobile and otp; the reply model is UserIdResponse.
     */
    @POST("forgot_pass_otp")
    @FormUrlEncoded
    Call<UserIdResponse> getForgotpass(@Field("mobile") String mobile, @Field("otp") String otp);

    /**
     * Pairs with getUpdatepass below: this one posts old_password and that one posts new_password,
     * each alongside the token.
     */
    @POST("user_password_check")
    @FormUrlEncoded
    Call<OldPasswordResponse> getoldpass(@Field("accesstoken") String access, @Field("old_password") String pass);

    @POST("update_new_password")
    @FormUrlEncoded
    Call<PasswordUpdateResponse> getUpdatepass(@Field("accesstoken") String access, @Field("new_password") String pass);

    /**
     * Grammar topics are filtered by category_id together with the token.
     */
    @POST("list_grammar")
    @FormUrlEncoded
    Call<TopicListResponse> getGrammer(@Field("accesstoken") String access, @Field("category_id") String category);

    /**
     * Sends four fields in this order: topic_id, category_id, accesstoken, level_id.
     */
    @POST("list_grammar_questions")
    @FormUrlEncoded
    Call<LevelQuestionListResponse> getgrammerAssessment(@Field("topic_id") String topic_id,
                                                        @Field("category_id") String category,
                                                @Field("accesstoken") String accesstoken, @Field("level_id") String level_id);
}
