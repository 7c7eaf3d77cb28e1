/*
 * Shows a list of post models as recycler cards with an image, title, one-line description and
 * date, and hides any card whose visibility value is "0". Each time a view holder is created, the
 * adapter rebuilds a shared list from column 1 of the rows returned by the SQLite helper's
 * getInfo. Tapping the description toggles it between one line and expanded. The share button
 * opens a plain-text chooser. The favorite button writes the post to the database only when its id
 * is not already in the shared list, then adds the id and rebinds every row.
 */
package ir.gardavex.MeToo.Adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.gardavex.MeToo.Models.PostModel;
import ir.gardavex.MeToo.R;
import ir.gardavex.MeToo.SqliteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {

    private Context context;
    private List<PostModel> models;
    /**
     * Filled by onCreateViewHolder and read by the favorite click handler, so a holder must be
     * created before any favorite tap can be checked.
     */
    List<Integer> list;
    int height = 0;
    private int id;
    private Cursor cursor;
    private SqliteOpenHelper sqliteOpenHelper;

    public PostAdapter(Context context, List<PostModel> models) {
        this.context = context;
        this.models = models;
    }


    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_post_main, parent, false);

        // ids of posts already saved as favorites
        list = new ArrayList<>();
        // The helper is built once and reused both here and by the favorite handler, which relies
        // on it being set before any bind happens.
        if (sqliteOpenHelper == null) {
            sqliteOpenHelper = new SqliteOpenHelper(view.getContext());
        }
        cursor = sqliteOpenHelper.getInfo();
        // On an empty result, isAfterLast is already true, so the loop is skipped and the list
        // stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            id = cursor.getInt(0);
            int codeNum = cursor.getInt(1);
            list.add(codeNum);
            cursor.moveToNext();
        }
        // A new list object replaces the old one on each creation, and handlers read the field at
        // click time, so they see the latest contents.
        cursor.close();

        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {

        PostModel model = models.get(position);

        // Only the exact string "0" hides the card; any other value shows it.
        if (model.getVisibility().equals("0")){
            holder.cvParentPost.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled holder may still be GONE from
            // an earlier post.
            holder.cvParentPost.setVisibility(View.VISIBLE);
        }

        Picasso.with(context).load(Uri.parse(model.getImgUrl())).into(holder.pic);
        holder.txtTitle.setText(model.getTitle());
        holder.txtDesc.setText(model.getDescription());
        // Resetting to one line on every bind keeps a recycled holder from staying expanded.
        holder.txtDesc.setMaxLines(1);
        holder.txtDate.setText(model.getCtime());

                holder.txtDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int length = holder.txtDesc.getText().length();
                        if (holder.txtDesc.getMaxLines() == 1) {
                            // The character count is used as the line limit, so a 120-character
                            // description may take up to 120 lines; a second tap restores one
                            // line.
                            holder.txtDesc.setMaxLines(length);
                        } else {
                            holder.txtDesc.setMaxLines(1);
                            holder.txtDesc.setMinLines(1);
                        }
                    }
                });

                holder.btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://downloads.example/Download/App/MeToo/MeToo.apk");
                        context.startActivity(Intent.createChooser(sharingIntent, "\u0627\u0646\u062a\u0634\u0627\u0631 \u067e\u0633\u062a : "+model.getTitle()));
                        Toast.makeText(context, "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc", Toast.LENGTH_SHORT).show();
                    }
                });


                holder.btnFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list.contains(model.getId())){
                            Toast.makeText(context, "\u0642\u0628\u0644\u0627\u064b \u0628\u0647 \u0639\u0644\u0627\u0642\u0645\u0646\u062f\u0647\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f\u0647", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "\u0628\u0647 \u0639\u0644\u0627\u0642\u0645\u0646\u062f\u0647\u0627 \u0627\u0641\u0632\u0648\u062f\u0647 \u0634\u062f", Toast.LENGTH_SHORT).show();
                            // The id is stored in the database and added to the in-memory list, so
                            // a second tap on the same post gets the other message without
                            // reloading the cursor.
                            sqliteOpenHelper.addItemToFavorite(model.getId(),
                                    model.getType(),
                                    model.getTitle(),
                                    model.getDescription(),
                                    model.getImgUrl());
                            list.add(model.getId());
                            // This rebinds all rows but does not create new holders, so the list
                            // is not reloaded from the database here.
                            PostAdapter.this.notifyDataSetChanged();
                        }
                    }
                });


    }


    @Override
    public int getItemCount() {
        // Hidden posts are still counted and keep their positions as collapsed cards.
        return models.size();
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {


        ImageView pic;
        TextView txtTitle,txtDesc,txtDate;
        Button btnComment, btnLike,btnShare;
        ImageView btnFavorite;
        CardView cvParentPost;


        /**
         * The ids are looked up once per holder and reused on every later bind.
         */
        public PostViewHolder(@NonNull View itemView) {
            super(itemView);


            pic = itemView.findViewById(R.id.iv_rvPost_picture);
            txtTitle = itemView.findViewById(R.id.tv_rvPost_title);
            txtDesc = itemView.findViewById(R.id.tv_rvPost_description);
            txtDate = itemView.findViewById(R.id.tv_rvPost_date);
            btnShare = itemView.findViewById(R.id.btn_rvPost_share);
            btnFavorite = itemView.findViewById(R.id.btn_rvPost_Favorite);
            cvParentPost = itemView.findViewById(R.id.cv_post_parent);
        }
    }
}
