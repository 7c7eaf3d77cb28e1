/*
 * Lists favourite posts in a RecyclerView, each with an icon, type, title and a description that
 * the user can fold to one line or unfold. Binding resets each row to the folded state. Tapping
 * either the arrow image or the description toggles it, with the text view's max line count
 * serving as the only record of which state the row is in. The arrow drawable is switched along
 * with it to show the current state.
 */
package ir.gardavex.MeToo.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.gardavex.MeToo.Models.PostModel;
import ir.gardavex.MeToo.R;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {

    int height = 0;
    String check = "true";
    private Context context;
    List<PostModel> models;

    public FavoriteAdapter(Context context, List<PostModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_favorite_main,parent,false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        final PostModel model = models.get(position);
        // Picasso loads the post image into the icon asynchronously from the model's image URL.
        Picasso.with(context).load(Uri.parse(model.getImgUrl())).into(holder.icon);
        holder.txtType.setText(model.getType());
        holder.txtTitle.setText(model.getTitle());
        holder.txtDesc.setText(model.getDescription());
        holder.txtDesc.setMaxLines(1);
        // The down arrow matches the folded state set just above, so a recycled holder never keeps
        // an up arrow from its previous item.
        holder.detail.setImageResource(R.drawable.ic_arrow_down_pink_48);
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text's character count serves as the expanded line cap: a 120-character
                // description gets a cap of 120 lines, far more than it wraps to.
                int heightTV = holder.txtDesc.getText().length();
                // A max of 1 marks the collapsed state. Binding folds the text again, so a reused
                // holder starts collapsed for its new item.
                if (holder.txtDesc.getMaxLines() == 1) {
                    // With an empty description the cap becomes 0, which is not 1, so the next tap
                    // takes the fold branch and restores one line.
                    holder.txtDesc.setMaxLines(heightTV);
                    holder.detail.setImageResource(R.drawable.ic_arrow_up_pink_24);
                } else {
                    holder.txtDesc.setMaxLines(1);
                    // Resetting the minimum as well keeps the folded row exactly one line tall.
                    holder.txtDesc.setMinLines(1);
                    holder.detail.setImageResource(R.drawable.ic_arrow_down_pink_48);
                }
            }
        });
        // Tapping the description runs the same toggle as the arrow, so both targets flip the same
        // max-lines state; a change to one block must also be made in the other.
        holder.txtDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is read when the tap happens, not at bind time, so it always matches
                // the text currently shown.
                int heightTV = holder.txtDesc.getText().length();
                if (holder.txtDesc.getMaxLines() == 1) {
                    holder.txtDesc.setMaxLines(heightTV);
                    holder.detail.setImageResource(R.drawable.ic_arrow_up_pink_24);
                } else {
                    holder.txtDesc.setMaxLines(1);
                    holder.txtDesc.setMinLines(1);
                    holder.detail.setImageResource(R.drawable.ic_arrow_down_pink_48);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {

        ImageView icon,detail;
        TextView txtType,txtTitle,txtDesc,txtLink;

        public FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_rvFavorite_icon);
            detail = itemView.findViewById(R.id.iv_rvFavorite_open_close);
            txtType = itemView.findViewById(R.id.tv_rvFavorite_Type);
            txtTitle = itemView.findViewById(R.id.tv_rvFavorite_title);
            txtDesc = itemView.findViewById(R.id.tv_rvFavorite_Desc);
            txtLink = itemView.findViewById(R.id.tv_rvFavorite_link);
        }
    }
}
