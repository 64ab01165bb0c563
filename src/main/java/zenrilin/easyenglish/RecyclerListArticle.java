/*
 * Shows a numbered list of lessons built from parallel string lists, all read at the same index.
 * Each row gets a title, a "# Lesson n" label, a "Completed" badge when its status is "1", and an
 * image loaded with Picasso from the Img_Path prefix with caching off. Tapping a card saves that
 * row's article id in SessionPrefs and then opens ArticleDescriptionDis, which is how the chosen
 * id reaches the next screen.
 */
package zenrilin.easyenglish;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import app.common.SessionPrefs;

import java.util.ArrayList;

public class RecyclerListArticle extends RecyclerView.Adapter<RecyclerListArticle.ViewHolder> {

    public Context context;
    public SessionPrefs sessionManager;
    public String Img_Path = APIClient.Img_Path;
    private ArrayList<String> articleid;
    private ArrayList<String> articletitle, articleimg, articlestatus;

    public RecyclerListArticle(Context context, ArrayList<String> articleid, ArrayList<String> articletitle, ArrayList<String> articleimg,
                               ArrayList<String> articlestatus) {
        this.articleid = articleid;
        this.articleimg = articleimg;
        this.articletitle = articletitle;
        this.articlestatus = articlestatus;
        this.context = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.card_praactice, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Runs for each row as it scrolls into view, also for recycled rows, so every view it touches
     * is set again on each call.
     */
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Replaced on every bind, so the field holds the object made for the row bound last; the
        // click listener reads this field when tapped.
        sessionManager = new SessionPrefs(context);

        holder.txt_practice_title.setText(articletitle.get(position));

        holder.lt_title.setVisibility(View.VISIBLE);
        // The label counts from one: position 0 shows "# Lesson 1", position 4 shows "# Lesson 5".
        holder.txt_sno.setText("# Lesson " + (position + 1));

        holder.txt_practice_title.setText(articletitle.get(position));

        // Only the exact string "1" shows the badge; any other value uses GONE, so the badge also
        // takes no space in the row.
        if (articlestatus.get(position).equals("1")) {
            holder.txt_status.setVisibility(View.VISIBLE);
            holder.txt_status.setText("Completed");
        } else {
            holder.txt_status.setVisibility(View.GONE);
        }
        if (!(articleimg.equals("null") || articleimg.equals("")))
            Picasso.with(context).load(Img_Path + articleimg.get(position)).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.id_img_practice, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // If loading fails, the article drawable is set as the view's background, and
                    // the image content is left as it was.
                    holder.id_img_practice.setBackgroundResource(R.drawable.article);
                }
            });


        holder.card_training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Position", articleid.get(position));
                // The Intent carries no extras, so the id goes only through SessionPrefs and must
                // be stored before startActivity.
                sessionManager.setArticleid(articleid.get(position));
                Intent ih = new Intent(context, ArticleDescriptionDis.class);
                context.startActivity(ih);
            }
        });


    }

    public int getItemCount() {
        // Row count comes from articleid, so the title, image and status lists must be at least
        // this long or get(position) throws IndexOutOfBoundsException.
        return articleid.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView id_img_practice;
        public TextView txt_practice_title,txt_sno;
        public CardView card_training;
        public LinearLayout lt_title;
        public TextView txt_status;

        public ViewHolder(View v) {
            super(v);
            id_img_practice = v.findViewById(R.id.id_img_practice);
            txt_practice_title = v.findViewById(R.id.txt_practice_title);
            txt_sno = v.findViewById(R.id.txt_practice_lesson);
            txt_status = v.findViewById(R.id.txt_status_lesson);
            card_training = v.findViewById(R.id.card_training);
            lt_title = v.findViewById(R.id.lesson_title);
        }
    }
}
