/*
 * Shows the numbered lesson list and decides, when a row is tapped, whether that lesson may be
 * opened. Six parallel string lists, indexed by adapter position, carry each lesson's id, title,
 * completion flag, quiz flag, spelling flag and spelling-availability flag. completed_lesson holds
 * the lesson number that the unlock rules compare against. An unlocked lesson either goes straight
 * to AssessmentModule or, when spelling is available, opens a per-row dialog that offers the
 * lesson, a spelling practice and a spelling test. Both spelling choices download the lesson's
 * questions, store them in the local Spellathon table and set session counters before the spelling
 * activity starts.
 */
package zenrilin.easyenglish;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.api.model.SpellQuestion;
import app.api.model.SpellQuestionListResponse;
import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds one row per entry of lessonid. Every other list must hold at least as many entries, or
 * binding and clicks throw IndexOutOfBoundsException.
 */
public class RecyclerListLesson extends RecyclerView.Adapter<RecyclerListLesson.ViewHolder> {

    private ArrayList<String> lessonname = new ArrayList<>();
    private ArrayList<String> lessonid = new ArrayList<>();
    private ArrayList<String> lessonstatus = new ArrayList<>();
    /**
     * These three lists, like lessonstatus, are only ever compared with the string "1". Any other
     * value, "0" included, counts as not done or not available.
     */
    public ArrayList<String> quiz_status = new ArrayList<>();
    public ArrayList<String> spell_status = new ArrayList<>();
    public ArrayList<String> spell_available = new ArrayList<>();

    /**
     * These helpers are recreated on every bind. The click listeners read them through the
     * adapter's fields when they run, so they use whatever the most recent bind created, not the
     * objects made for their own row.
     */
    public APIInterface apiInterface;

    public Context context;
    public SessionPrefs sessionManager;
    public DatabaseHelper databaseHelper;
    public ProgressDialog progressDialog;

    /**
     * Holds the last spelling response. spell_id collects the ids of that response's questions,
     * and its size sets the session's question limits.
     */
    public SpellQuestionListResponse resource;
    public ArrayList<Integer> spell_id = new ArrayList<>();
    /**
     * Compared with the parsed lesson ids. The refusal toast always asks for lesson
     * completed_lesson + 1.
     */
    public int completed_lesson;

    /**
     * The lists are stored as references, not copied, so later changes by the caller show only
     * after the affected rows are bound again.
     */
    public RecyclerListLesson(Context context,ArrayList<String> lessonid, ArrayList<String> lessonname, ArrayList<String> lessonstatus, ArrayList<String> quiz_status, ArrayList<String> spell_status,
                              ArrayList<String> spell_available,  int completed_lesson) {

        this.lessonname = lessonname;
        this.lessonid = lessonid;
        this.context=context;
        this.lessonstatus = lessonstatus;
        this.quiz_status = quiz_status;
        this.spell_status = spell_status;
        this.spell_available = spell_available;
        this.completed_lesson = completed_lesson;

    }

    @Override
    public int getItemCount() {
        return lessonid.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Each bind creates a new API client, session, database helper and progress dialog and
        // overwrites the shared fields.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        sessionManager =  new SessionPrefs(context);
        databaseHelper = new DatabaseHelper(context, "englishapp.sqlite", null, 1);
        progressDialog = new ProgressDialog(context);

        holder.lesson_name.setText("Lesson "+lessonid.get(position));
        holder.lessontitle.setText(lessonname.get(position));


        // Any lessonstatus other than "0" shows the done icon. The else branch clears the
        // background so that a recycled row does not keep the icon of the row it showed before.
        if(!lessonstatus.get(position).equals("0"))
        {
            holder.im_completed.setBackground(context.getDrawable(R.drawable.ic_video_tutorials_sucess));
        }
        else
        {
            holder.im_completed.setBackground(null);
        }



        // The listener keeps the position passed to this bind, which is why the RecyclerView lint
        // warning is suppressed on that parameter.
        holder.cardView_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // On every tap, leftover spelling rows are removed before any unlock check, so the
                // table is emptied even when the lesson turns out to be locked.
                SQLiteDatabase database = databaseHelper.getWritableDatabase();
                Cursor cursor = database.rawQuery("SELECT count(*) FROM Spellathon", null);
                cursor.moveToFirst();
                int icount = cursor.getInt(0);

                if(icount>0){
                    databaseHelper.deleteDataClass();
                }

                // A non-numeric lesson id throws NumberFormatException here.
                int lessonget = Integer.parseInt(lessonid.get(position));

                // The checks below run in this order. A finished lesson always opens. An
                // unfinished lesson numbered below completed_lesson is refused. The first row
                // opens if it is lesson 1, or if its number is completed_lesson + 1 or equals
                // completed_lesson. Any later row opens only when the row just above it is
                // finished.
                Log.d("CompletedStatus", "Lesson id -> "+lessonget + ", Completed Lesson -> "+completed_lesson);
                //Level 1
                if(lessonstatus.get(position).equals("1"))
                {
                    Log.d("CompletedTrack", "Level 1");
                    // If spelling is available, the choice dialog opens; otherwise the assessment
                    // starts directly. The same open step is repeated in each allowed branch
                    // below.
                    if(spell_available.get(position).equals("1")) {
                        // Shows this row's own dialog and fills its labels. Tick icons are hidden
                        // with INVISIBLE, so their space in the layout is kept.
                        holder.opendialog.show();
                        holder.less.setText("Lesson " + lessonid.get(position));
                        holder.titless.setText(lessonname.get(position) + "");

                        if(quiz_status.get(position).equals("1")){
                            holder.quiz_complete.setBackgroundResource(R.drawable.tick_nobac);
                            holder.quiz_complete.setVisibility(View.VISIBLE);
                        }else {
                            holder.quiz_complete.setVisibility(View.INVISIBLE);
                        }

                        if(spell_status.get(position).equals("1")){
                            holder.spell_complete.setBackgroundResource(R.drawable.tick_nobac);
                            holder.spell_complete.setVisibility(View.VISIBLE);
                        }else {
                            holder.spell_complete.setVisibility(View.INVISIBLE);
                        }
                        Log.d("CompletedTrack", "Level 1 Popup");
                    }
                    else
                    {
                        Log.d("CompletedTrack", "Level 1 Direct");
                        holder.opendialog.dismiss();
                        Log.d("lksjdflkj", sessionManager.getCompletedLess() + "jgjgh");
                        // The chosen lesson reaches AssessmentModule through the session, because
                        // the intent carries no extras.
                        sessionManager.setLessonid(lessonid.get(position));
                        Intent intent =new Intent(context, AssessmentModule.class);
                        context.startActivity(intent);
                    }

                }
                //Lesson before the completed one
                else if(lessonget < completed_lesson)
                {
                    // Example: completed_lesson 3 and unfinished lesson 2 gives 2 < 3, so the
                    // toast reads "Please Complete the Lesson 4" and nothing opens.
                    Log.d("CompletedTrack", "Level 1&2 Failsafe");
                    Log.d("lksjdflkj", sessionManager.getCompletedLess() + "jgjgh");
                    Toast.makeText(context,"Please Complete the Lesson "+(completed_lesson+1), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Reached when the lesson is unfinished and its number is at least
                    // completed_lesson. Position 0 with id 1 is the first lesson and opens with no
                    // further check.
                    Log.d("CompletedTrack", "Level 2");
                    //Level 2
                    if(position==0 && lessonget==1)
                    {
                        if(spell_available.get(position).equals("1")) {
                            holder.opendialog.show();
                            holder.less.setText("Lesson " + lessonid.get(position));
                            holder.titless.setText(lessonname.get(position) + "");

                            if(quiz_status.get(position).equals("1")){
                                holder.quiz_complete.setBackgroundResource(R.drawable.tick_nobac);
                                holder.quiz_complete.setVisibility(View.VISIBLE);
                            }else {
                                holder.quiz_complete.setVisibility(View.INVISIBLE);
                            }

                            if(spell_status.get(position).equals("1")){
                                holder.spell_complete.setBackgroundResource(R.drawable.tick_nobac);
                                holder.spell_complete.setVisibility(View.VISIBLE);
                            }else {
                                holder.spell_complete.setVisibility(View.INVISIBLE);
                            }
                            Log.d("CompletedTrack", "Level 2 Popup");
                        }
                        else
                        {
                            holder.opendialog.dismiss();
                            Log.d("CompletedTrack", "Level 2 Direct");
                            Log.d("lksjdflkj", sessionManager.getCompletedLess() + "jgjgh");
                            sessionManager.setLessonid(lessonid.get(position));
                            Intent intent =new Intent(context, AssessmentModule.class);
                            context.startActivity(intent);
                        }

                    }

                    //Level 3
                    else if(position==0 && lessonget >1 )
                    {
                        // Example: the first row is lesson 4 and completed_lesson is 3. Since 3 ==
                        // 4 - 1, the lesson opens. With completed_lesson 2, neither this test nor
                        // the equality test below holds, so the toast asks for lesson 3.
                        Log.d("CompletedTrack", "Level 3");
                        if(completed_lesson==lessonget-1) {

                            if(spell_available.get(position).equals("1")) {

                                holder.opendialog.show();
                                holder.less.setText("Lesson " + lessonid.get(position));
                                holder.titless.setText(lessonname.get(position) + "");

                                if(quiz_status.get(position).equals("1")){
                                    holder.quiz_complete.setBackgroundResource(R.drawable.tick_nobac);
                                    holder.quiz_complete.setVisibility(View.VISIBLE);
                                }else {
                                    holder.quiz_complete.setVisibility(View.INVISIBLE);
                                }

                                if(spell_status.get(position).equals("1")){
                                    holder.spell_complete.setBackgroundResource(R.drawable.tick_nobac);
                                    holder.spell_complete.setVisibility(View.VISIBLE);
                                }else {
                                    holder.spell_complete.setVisibility(View.INVISIBLE);
                                }
                                Log.d("CompletedTrack", "Level 3 Popup");
                            }
                            else
                            {
                                holder.opendialog.dismiss();
                                Log.d("CompletedTrack", "Level 3 Direct");

                                Log.d("lksjdflkj", sessionManager.getCompletedLess() + "jgjgh");
                                sessionManager.setLessonid(lessonid.get(position));
                                Intent intent =new Intent(context, AssessmentModule.class);
                                context.startActivity(intent);
                            }

                        }
                        else
                        {
                            // Equal numbers also open: lesson 4 with completed_lesson 4 passes
                            // here.
                            if(lessonget == completed_lesson)
                            {
                                Log.d("CompletedTrack", "Level 4");
                                if(spell_available.get(position).equals("1")) {

                                    holder.opendialog.show();
                                    holder.less.setText("Lesson " + lessonid.get(position));
                                    holder.titless.setText(lessonname.get(position) + "");

                                    if(quiz_status.get(position).equals("1")){
                                        holder.quiz_complete.setBackgroundResource(R.drawable.tick_nobac);
                                        holder.quiz_complete.setVisibility(View.VISIBLE);
                                    }else {
                                        holder.quiz_complete.setVisibility(View.INVISIBLE);
                                    }

                                    if(spell_status.get(position).equals("1")){
                                        holder.spell_complete.setBackgroundResource(R.drawable.tick_nobac);
                                        holder.spell_complete.setVisibility(View.VISIBLE);
                                    }else {
                                        holder.spell_complete.setVisibility(View.INVISIBLE);
                                    }
                                    Log.d("CompletedTrack", "Level 4 Popup");
                                }
                                else
                                {
                                    holder.opendialog.dismiss();
                                    Log.d("CompletedTrack", "Level 4 Direct");

                                    Log.d("lksjdflkj", sessionManager.getCompletedLess() + "jgjgh");
                                    sessionManager.setLessonid(lessonid.get(position));
                                    Intent intent =new Intent(context, AssessmentModule.class);
                                    context.startActivity(intent);
                                }


                            }
                            else
                            {
                                Log.d("CompletedTrack", "Level 3 & 4 Fail Safe");
                                Log.d("lksjdflkj", sessionManager.getCompletedLess() + "jgjgh");
                                Toast.makeText(context,"Please Complete the Lesson "+(completed_lesson+1), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    //Level 5
                    else
                    {
                        // For rows below the first, only the row directly above matters. Example:
                        // the row at position 2 opens when the row at position 1 has lessonstatus
                        // "1", whatever completed_lesson is.
                        if(lessonstatus.get(position-1).equals("1"))
                        {
                            Log.d("CompletedTrack", "Level 5");
                            if(spell_available.get(position).equals("1")) {

                                holder.opendialog.show();

                                holder.less.setText("Lesson " + lessonid.get(position));
                                holder.titless.setText(lessonname.get(position) + "");

                                if(quiz_status.get(position).equals("1")){
                                    holder.quiz_complete.setBackgroundResource(R.drawable.tick_nobac);
                                    holder.quiz_complete.setVisibility(View.VISIBLE);
                                }else {
                                    holder.quiz_complete.setVisibility(View.INVISIBLE);
                                }

                                if(spell_status.get(position).equals("1")){
                                    holder.spell_complete.setBackgroundResource(R.drawable.tick_nobac);
                                    holder.spell_complete.setVisibility(View.VISIBLE);
                                }else {
                                    holder.spell_complete.setVisibility(View.INVISIBLE);
                                }
                                Log.d("CompletedTrack", "Level 5 Popup");
                            }
                            else
                            {
                                holder.opendialog.dismiss();
                                Log.d("CompletedTrack", "Level 5 Direct");

                                Log.d("lksjdflkj", sessionManager.getCompletedLess() + "jgjgh");
                                sessionManager.setLessonid(lessonid.get(position));
                                Intent intent =new Intent(context, AssessmentModule.class);
                                context.startActivity(intent);
                            }

                        }
                        else
                        {
                            Log.d("CompletedTrack", "Level 5 Failsafe");
                            Log.d("lksjdflkj", sessionManager.getCompletedLess() + "jgjgh");
                            // The message is still built from completed_lesson + 1, not from the
                            // row above.
                            Toast.makeText(context,"Please Complete the Lesson "+(completed_lesson+1), Toast.LENGTH_SHORT).show();
                        }
                    }
                }



            }
        });

        // Lesson choice inside the dialog. It uses the same session hand-off as the direct path
        // and leaves the dialog as it is.
        holder.alllessonsdia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                sessionManager.setLessonid(lessonid.get(position));
                Log.d("lksjdflkj", sessionManager.getCompletedLess() + "jgjgh");

                Intent intent = new Intent(context, AssessmentModule.class);
                context.startActivity(intent);
            }
        });

        // Spelling choice inside the dialog, and the spelling test, which plays the same words. Ids
        // from the previous fetch are dropped first, so spell_id holds only this lesson's questions.
        View.OnClickListener spellathon = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                spell_id.clear();

                // The spelling table is emptied again before the download, as on the card tap.
                SQLiteDatabase database = databaseHelper.getWritableDatabase();
                Cursor cursor = database.rawQuery("SELECT count(*) FROM Spellathon", null);
                cursor.moveToFirst();
                int icount = cursor.getInt(0);

                if(icount>0){
                    databaseHelper.deleteDataClass();
                }

                // When offline, nothing is fetched, the progress dialog is not shown, and an
                // internet alert appears instead.
                if (new ConnectionDetector(context).isConnectingToInternet()) {

                    // The request sends this row's lesson id together with the profile language
                    // and token stored in the session.
                    Call<SpellQuestionListResponse> spellathon = apiInterface.getSpellathonPhase(lessonid.get(position), sessionManager.getProfileLanguage(), sessionManager.getToken());

                    progressDialog.setMessage("Please Wait");
                    // The progress dialog stays up until the callback cancels it. Every path of
                    // the callback cancels it.
                    progressDialog.show();

                    spellathon.enqueue(new Callback<SpellQuestionListResponse>() {
                        @Override
                        public void onFailure(Call<SpellQuestionListResponse> call, Throwable t) {
                            // A failed call only closes the progress dialog: no message is shown
                            // and no activity starts.
                            progressDialog.cancel();
                        }

                        @Override
                        public void onResponse(Call<SpellQuestionListResponse> call, Response<SpellQuestionListResponse> response) {
                            resource = response.body();
                            // An error status gives no body, and a refused request no results:
                            // both end as a failed request does.
                            if (resource == null || !resource.getStatus()) {
                                progressDialog.cancel();
                                return;
                            }
                            Log.d("Result", ", " + response.body().results);

                            // Questions are numbered from 1 in response order. That number is
                            // stored with the lesson id, round id, question and correct answer.
                            // Lesson and round ids must parse as integers.
                            int count_questions = 1;
                            for (SpellQuestion spellQuestion : resource.getResults()) {
                                databaseHelper.deletespell();
                                databaseHelper.insertSpellathon(Integer.parseInt(spellQuestion.getLesson_id()), Integer.parseInt(spellQuestion.getRound_id()), count_questions, spellQuestion.getQuestion(), spellQuestion.getCorrect_answer());
                                // Example: three questions are stored as numbers 1, 2 and 3.
                                // spell_id ends with three ids, so setLimitNumber receives (1, 3),
                                // and for the test setLimitNumberSpell receives (1, 4).
                                spell_id.add(Integer.valueOf(spellQuestion.getSpell_id()));
                                count_questions++;
                            }

                            // The session counters are reset to the first question before either
                            // spelling activity starts.
                            sessionManager.setNumber(1);
                            sessionManager.setLimitNumber(1,spell_id.size());
                            if (view == holder.spelltestdia) {
                                // The test reads the words from the spell start number and starts
                                // over when it reaches the end number, one past the last word.
                                sessionManager.setLimitNumberSpell(1, spell_id.size() + 1);
                            }

                            progressDialog.cancel();

                            sessionManager.setLessonid(lessonid.get(position));
                            // The clicked view picks the target: spelltestdia opens the test, and
                            // spellathondia opens the practice. The lesson id is passed both
                            // through the session and as the "Lessonid" extra.
                            Intent intent = new Intent(context, view == holder.spelltestdia ? SpellathonActivityTest.class : SpellathonActivityLesson.class);
                            intent.putExtra("Lessonid", lessonid.get(position));
                            context.startActivity(intent);



                        }
                    });


                }
                else {
                    // Shown instead of any request when ConnectionDetector reports no connection.
                    AlertHelper.AlertInternet(context);
                }
            }
        };
        holder.spellathondia.setOnClickListener(spellathon);
        holder.spelltestdia.setOnClickListener(spellathon);

    }

    /**
     * Inflates lesson_list. Each new holder also builds its own choice dialog.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.lesson_list,parent,false);
        return new ViewHolder(view);

    }

    /**
     * Non-static, so it can build its dialog from the adapter's context. A recycled holder keeps
     * the same dialog, and its labels and ticks are refilled each time it is shown.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView less;
        public TextView titless;
        public TextView lesson_name;
        public TextView lessontitle;
        public CardView cardView_top;
        public ImageView im_completed;
        public CardView alllessonsdia;
        public CardView spellathondia, spelltestdia;
        public Dialog opendialog;
        public ImageView quiz_complete;
        public ImageView spell_complete;


        public ViewHolder(View itemView) {
            super(itemView);

            lesson_name = itemView.findViewById(R.id.lessonname);
            lessontitle = itemView.findViewById(R.id.lessontitle);
            cardView_top = itemView.findViewById(R.id.cardView_top);
            im_completed = itemView.findViewById(R.id.courseimg);

            // The dialog is built from the adapter's context, not from the row view's context.
            // setLayout makes it span the full width, with a height that fits its content.
            opendialog = new Dialog(context);
            opendialog.setContentView(R.layout.select_type_lesson);
            opendialog.setCancelable(true);
            opendialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // These views come from the dialog's select_type_lesson layout, not from the row, so
            // they are only visible while the dialog is showing.
            less = opendialog.findViewById(R.id.less);
            titless = opendialog.findViewById(R.id.titless);
            alllessonsdia = opendialog.findViewById(R.id.alllessonsdia);
            spellathondia = opendialog.findViewById(R.id.spellathondia);
            spelltestdia = opendialog.findViewById(R.id.spelltestdia);
            quiz_complete = opendialog.findViewById(R.id.imgc_lesson);
            spell_complete = opendialog.findViewById(R.id.imgc_spell);
        }
    }
}
