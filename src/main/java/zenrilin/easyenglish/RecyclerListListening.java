/*
 * Shows listening lessons as a list in which each row displays its number, title and a status
 * icon. The ids, titles and statuses arrive as parallel lists indexed by position. Tapping a row
 * stores that row's id as the listen id in the session and opens ListeningDescriptionDis.
 */
package zenrilin.easyenglish;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.api.model.SpellQuestionListResponse;
import app.common.SessionPrefs;

import java.util.ArrayList;

public class RecyclerListListening extends RecyclerView.Adapter<RecyclerListListening.ViewHolder> {

    private ArrayList<String> lessonname = new ArrayList<>();
    private ArrayList<String> lessonid = new ArrayList<>();
    private ArrayList<String> lesson_status = new ArrayList<>();

    public APIInterface apiInterface;

    public Context context;
    public SessionPrefs sessionManager;
    public DatabaseHelper databaseHelper;
    public ProgressDialog progressDialog;
    public SpellQuestionListResponse resource;
    public ArrayList<Integer> spell_id = new ArrayList<Integer>();


    /**
     * The lists are stored as references. lessonid sets the row count, so lessonname and
     * lesson_status must be at least as long.
     */
    public RecyclerListListening(Context context, ArrayList<String> lessonid, ArrayList<String> lessonname, ArrayList<String> lesson_status) {

        this.lessonname = lessonname;
        this.lessonid = lessonid;
        this.lesson_status = lesson_status;

        this.context=context;

    }

    @Override
    public int getItemCount() {
        return lessonid.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Recreated on every bind. The click listener reads sessionManager through the field, so
        // it uses the session created by the most recent bind.
        sessionManager =  new SessionPrefs(context);
        databaseHelper = new DatabaseHelper(context, "englishapp.sqlite", null, 1);
        progressDialog = new ProgressDialog(context);

        holder.lesson_name.setText("Lesson "+lessonid.get(position));
        holder.lessontitle.setText(lessonname.get(position));

        // "1" shows the done icon and "0" the audio icon. Any other value leaves whatever
        // background the recycled view already had.
        if(lesson_status.get(position).equals("1"))
        {
            holder.im_completed.setBackground(context.getDrawable(R.drawable.ic_video_tutorials_sucess));
        }
        else if(lesson_status.get(position).equals("0"))
        {
            holder.im_completed.setBackground(context.getDrawable(R.drawable.ic_audio_tutorials));
        }


        holder.cardView_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The chosen id travels through the session, because the intent carries no extras.
                sessionManager.setListenid(lessonid.get(position));
                Intent intent = new Intent(context, ListeningDescriptionDis.class);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.listening_list,parent,false);
        return new ViewHolder(view);

    }

    /**
     * Holds only the row's views; unlike the lesson list, there is no dialog here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView lesson_name;
        public TextView lessontitle;
        public CardView cardView_top;
        public ImageView im_completed;


        public ViewHolder(View itemView) {
            super(itemView);

            lesson_name = itemView.findViewById(R.id.lessonname);
            lessontitle = itemView.findViewById(R.id.lessontitle);
            cardView_top = itemView.findViewById(R.id.cardView_top);
            im_completed = itemView.findViewById(R.id.courseimg);

        }
    }
}
