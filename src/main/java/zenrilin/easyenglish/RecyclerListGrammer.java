/*
 * Lists grammar topics as cards showing a title and a description. Tapping a card reveals a panel
 * of three level cards. Tapping a level stores the row's article id as the lesson id, together
 * with a level label, in SessionPrefs, then opens GrammerModule with an Intent that has no extras.
 * The expand state lives only in each row's view, so rebinding a row folds its panel again.
 */
package zenrilin.easyenglish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.SessionPrefs;

import java.util.ArrayList;

/**
 * Adapter over parallel lists; articleid fixes the row count, so the title and description
 * lists must match its length.
 */
public class RecyclerListGrammer extends RecyclerView.Adapter<RecyclerListGrammer.ViewHolder> {

    public Context context;
    public SessionPrefs sessionManager;
    public String Img_Path = APIClient.Img_Path;
    private ArrayList<String> articleid;
    private ArrayList<String> articletitle;
    private ArrayList<String> articleimg;
    private ArrayList<String> articledescription;

    public RecyclerListGrammer(Context context, ArrayList<String> articleid, ArrayList<String> articletitle, ArrayList<String> articleimg,
                               ArrayList<String> articledescription) {
        this.articleid = articleid;
        this.articleimg = articleimg;
        this.articletitle = articletitle;
        this.articledescription = articledescription;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.grammer_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final @SuppressLint("RecyclerView") int position) {

        // Made again on every bind; all four listeners read this field when tapped, so they use
        // the object from the latest bind.
        sessionManager = new SessionPrefs(context);

        holder.txt_practice_title.setText(articletitle.get(position));
        holder.txt_description.setText(articledescription.get(position));
        // A row bound again, also a recycled one, starts with its level panel folded.
        holder.rt_level.setVisibility(View.GONE);

        holder.card_training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Position", articleid.get(position));
                // Tapping the card stores the article id and reveals the level panel. The panel
                // stays visible until the row is bound again.
                sessionManager.setArticleid(articleid.get(position));
                holder.rt_level.setVisibility(View.VISIBLE);
            }
        });

        // The three level handlers differ only in the label they store: the literal strings "Level
        // 1", "Level 2" or "Level 3". The article id is stored as the lesson id in each case.
        holder.crd_l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionManager.setLessonid(articleid.get(position));
                sessionManager.setLevelid("Level 1");
                Intent ih = new Intent(context, GrammerModule.class);
                // Both values must be stored before the activity starts, since the Intent passes
                // neither of them.
                context.startActivity(ih);
            }
        });

        holder.crd_l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionManager.setLessonid(articleid.get(position));
                sessionManager.setLevelid("Level 2");
                Intent ih = new Intent(context, GrammerModule.class);
                context.startActivity(ih);
            }
        });

        holder.crd_l3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionManager.setLessonid(articleid.get(position));
                sessionManager.setLevelid("Level 3");
                Intent ih = new Intent(context, GrammerModule.class);
                context.startActivity(ih);
            }
        });



    }

    @Override
    public int getItemCount() {
        return articleid.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_practice_title,txt_description;
        public CardView card_training,crd_l1,crd_l2,crd_l3;
        public RelativeLayout rt_level;

        /**
         * Fetches each view once per inflated row. The title and description use the lessonname
         * and lessontitle ids, the tappable card uses cardView_top, and the three level cards use
         * crd_level1 to crd_level3.
         */
        public ViewHolder(View v) {
            super(v);
            txt_practice_title = v.findViewById(R.id.lessonname);
            txt_description = v.findViewById(R.id.lessontitle);
            rt_level = v.findViewById(R.id.level_rt);
            card_training = v.findViewById(R.id.cardView_top);
            crd_l1 = v.findViewById(R.id.crd_level1);
            crd_l2 = v.findViewById(R.id.crd_level2);
            crd_l3 = v.findViewById(R.id.crd_level3);
        }
    }
}
