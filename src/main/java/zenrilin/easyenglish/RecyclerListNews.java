/*
 * Shows news articles as cards in a RecyclerView, one card per index of six parallel lists of
 * article fields. onCreateViewHolder inflates the card layout, and ViewHolder keeps its three
 * views. onBindViewHolder fills in the title and picture for a position. It also sets a click that
 * stores the article id in SessionPrefs and opens NewsDescriptionDis with that article's fields as
 * extras. All six lists are read at the same index, so they must stay in the same order.
 */
package zenrilin.easyenglish;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import app.common.SessionPrefs;

import java.util.ArrayList;

public class RecyclerListNews extends RecyclerView.Adapter<RecyclerListNews.ViewHolder> {

    /**
     * Index i across these six lists describes one article, so an add or remove must touch every
     * list at the same position.
     */
    private ArrayList<String> articleid, articletitle, articleimg, articleshort, articledescription, articlelink;
    public SessionPrefs sessionManager;

    public Context context;
    public String Img_Path = APIClient.Img_Path;
    public RecyclerListNews(Context context ,ArrayList<String> articleid, ArrayList<String> articletitle, ArrayList<String> articleimg,
                               ArrayList<String> articleshort, ArrayList<String> articledescription, ArrayList<String> articlelink ) {
        this.articleid = articleid;
        this.articleimg = articleimg;
        this.articletitle = articletitle;
        this.articleshort = articleshort;
        this.articledescription = articledescription;
        this.articlelink = articlelink;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        // Only the id list sets the row count, and every other list is read at the same positions,
        // so each must hold at least as many entries.
        return articleid.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        sessionManager=new SessionPrefs(context);
        holder.txt_practice_title.setText(articletitle.get(position));
        // Both the literal text "null" and the empty string mean the article has no picture.
        if (!"null".equals(articleimg.get(position)) && !"".equals(articleimg.get(position))) {
            // NO_CACHE makes Picasso skip its disk cache when reading, so each bind fetches the
            // picture again; on error the stock article drawable is set as the view background.
            Picasso.with(context).load(articleimg.get(position)).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.id_img_practice, new Callback() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onError() {
                    holder.id_img_practice.setBackgroundResource(R.drawable.article);
                }
            });
        } else {
            // A reused row drops the picture of the article it showed before, and any load of it.
            Picasso.with(context).cancelRequest(holder.id_img_practice);
            holder.id_img_practice.setImageDrawable(null);
        }

        holder.card_training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value given at bind time, so the click opens the article that
                // was bound to this card.
                sessionManager.setArticleid(articleid.get(position));
                Intent learnEng = new Intent(context, NewsDescriptionDis.class);
                learnEng.putExtra("imagepath", articleimg.get(position));
                learnEng.putExtra("newstitle", articletitle.get(position));
                learnEng.putExtra("newsshort", articleshort.get(position));
                learnEng.putExtra("newsdescrip", articledescription.get(position));
                learnEng.putExtra("morelink", articlelink.get(position));
                context.startActivity(learnEng);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_praactice, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView id_img_practice;
        public TextView txt_practice_title;
        public CardView card_training;

        /**
         * Finds the three views once per inflated card so that later binds reuse them.
         */
        public ViewHolder(View view) {
            super(view);
            id_img_practice = view.findViewById(R.id.id_img_practice);
            txt_practice_title = view.findViewById(R.id.txt_practice_title);
            card_training = view.findViewById(R.id.card_training);

        }
    }
}
