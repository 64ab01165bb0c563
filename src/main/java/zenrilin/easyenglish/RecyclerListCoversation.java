/*
 * Lists conversation lessons from parallel string lists. Each row shows a lesson name and short
 * text, plus an icon chosen by its status. Tapping a row stores that row's lessonid entry as the
 * conversation id in SessionPrefs and opens AudioHome. No Intent extras are used, so the id
 * reaches the next screen only through SessionPrefs.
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

import app.common.SessionPrefs;
import app.api.model.SpellQuestionListResponse;

import java.util.ArrayList;

public class RecyclerListCoversation extends RecyclerView.Adapter<RecyclerListCoversation.ViewHolder> {

    public ProgressDialog progressDialog;
    public Context context;
    public DatabaseHelper databaseHelper;
    public APIInterface apiInterface;
    public SpellQuestionListResponse resource;
    public SessionPrefs sessionManager;
    public ArrayList<Integer> spell_id = new ArrayList<>();
    private ArrayList<String> id, lessonid, lessonname, lessonshort, lesson_status;

    public RecyclerListCoversation(Context context, ArrayList<String> id, ArrayList<String> lessonid, ArrayList<String> lessonname,
                                   ArrayList<String> lessonshort, ArrayList<String> lesson_status) {
        this.id = id;
        this.lessonname = lessonname;
        this.lessonshort = lessonshort;
        this.lessonid = lessonid;
        this.lesson_status = lesson_status;
        this.context = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.conversation_list, parent, false);
        return new ViewHolder(v);
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // These shared fields are made again on every bind, so each one holds the object created
        // for the row bound last.
        sessionManager = new SessionPrefs(context);
        // Opens the helper on the "englishapp.sqlite" file with schema version 1.
        databaseHelper = new DatabaseHelper(context, "englishapp.sqlite", null, 1);
        progressDialog = new ProgressDialog(context);

        holder.lesson_name.setText(lessonname.get(position));
        holder.lessontitle.setText(lessonshort.get(position));

        // "1" shows the success icon and "0" the audio icon. Any other value leaves the background
        // unchanged, so a recycled row keeps whatever icon it showed before.
        if (lesson_status.get(position).equals("1")) {
            holder.im_completed.setBackground(context.getDrawable(R.drawable.ic_video_tutorials_sucess));
        } else if (lesson_status.get(position).equals("0")) {
            holder.im_completed.setBackground(context.getDrawable(R.drawable.ic_audio_tutorials));
        }


        holder.cardView_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value stored comes from the lessonid list, not from the id list.
                sessionManager.setConversationid(lessonid.get(position));
                Intent ih = new Intent(context, AudioHome.class);
                context.startActivity(ih);
            }
        });
    }

    public int getItemCount() {
        // Row count comes from lessonid, so lessonname, lessonshort and lesson_status must be at
        // least this long.
        return lessonid.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView lesson_name, lessontitle;
        public CardView cardView_top;
        public ImageView im_completed;

        /**
         * Looks up the row's views once per inflated layout; the status icon is the view with the
         * courseimg id.
         */
        public ViewHolder(View v) {
            super(v);
            lesson_name = v.findViewById(R.id.lessonname);
            lessontitle = v.findViewById(R.id.lessontitle);
            cardView_top = v.findViewById(R.id.cardView_top);
            im_completed = v.findViewById(R.id.courseimg);
        }
    }
}
