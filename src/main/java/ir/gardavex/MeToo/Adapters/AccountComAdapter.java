/*
 * Feeds a RecyclerView with commercial items, each shown only as an image loaded by Picasso from
 * the model's image URL, and shows the item's title in a short toast when that image is tapped.
 * onCreateViewHolder inflates the row layout and wraps it in the holder, onBindViewHolder fills
 * the holder from the list entry at the bound position, and getItemCount reports the size of the
 * list passed to the constructor, which the adapter keeps as a reference.
 */
package ir.gardavex.MeToo.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.gardavex.MeToo.Models.CommercialsModel;
import ir.gardavex.MeToo.R;

import java.util.List;

public class AccountComAdapter extends RecyclerView.Adapter<AccountComAdapter.AccountComViewHolder> {

    Context context;
    List<CommercialsModel> models;

    public AccountComAdapter(Context context, List<CommercialsModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public AccountComViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.account_items_commercial,parent,false);
        return new AccountComViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountComViewHolder holder, int position) {
        // Declared final so the anonymous click listener can capture it; each bind installs a new
        // listener, replacing whatever a recycled holder carried for its previous item.
        final CommercialsModel model = models.get(position);
        Picasso.with(context).load(Uri.parse(model.getImg_url())).into(holder.pic);
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with an empty string turns a null title into the text "null"
                // instead of throwing.
                Toast.makeText(context, ""+model.getTitle(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class AccountComViewHolder extends RecyclerView.ViewHolder {

        ImageView pic;
        public AccountComViewHolder(@NonNull View itemView) {
            super(itemView);
            // The image view is looked up once per holder here, so binds can reuse it without
            // searching the row again.
            pic = itemView.findViewById(R.id.iv_Account_Com_icon);
        }
    }
}
