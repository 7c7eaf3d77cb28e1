/*
 * Shows commercial cards in a RecyclerView, each with a Picasso-loaded image, a title and a
 * description. Tapping a card's detail image opens a plain Dialog that repeats the title and
 * description and offers a link view that starts an ACTION_VIEW intent for the model's link, plus
 * a close button. The adapter builds one row per list entry, and each bind attaches new listeners
 * that capture that row's model.
 */
package ir.gardavex.MeToo.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.gardavex.MeToo.Models.CommercialsModel;
import ir.gardavex.MeToo.R;

import java.util.List;

public class CommercialsAdapter extends RecyclerView.Adapter<CommercialsAdapter.CommercialsViewHolder> {

    private Context context;
    private List<CommercialsModel> models;

    public CommercialsAdapter(Context context, List<CommercialsModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public CommercialsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_commercials_main,parent,false);
        return new CommercialsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommercialsViewHolder holder, int position) {
        // Final so the click and touch listeners created below can capture it.
        final CommercialsModel model = models.get(position);
        Picasso.with(context).load(Uri.parse(model.getImg_url())).into(holder.pic);
        holder.txtTitle.setText(model.getTitle());
        holder.txtDesc.setText(model.getDescription());
        // btnDetail is an ImageView used as a button; setting the listener on every bind replaces
        // the one left by the holder's previous item.
        holder.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Dialog is created per tap, and setContentView must come before the
                // findViewById lookups or they return null.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_commercial_detail_box);
                TextView title = dialog.findViewById(R.id.tv_Commercials_Detail_title);
                TextView desc = dialog.findViewById(R.id.tv_Commercials_Detail_description);
                TextView link = dialog.findViewById(R.id.tv_Commercials_Detail_webLink);
                Button btnClose = dialog.findViewById(R.id.btn_Commercials_Detail_closeDialog);
                // The dialog is shown before its texts are filled in; the views are already
                // attached, so the later setText calls still appear.
                dialog.show();

                title.setText(model.getTitle());
                desc.setText(model.getDescription());
                // Uses a touch listener, not a click listener, so the intent starts from onTouch
                // as soon as a touch event reaches the link.
                link.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Toast.makeText(context, "در حال انتقال به سایت     لطفاً منتظر بمانید ...", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLink()));
                        context.startActivity(i);
                        // Returning false leaves the touch event unconsumed, so the view's own
                        // touch handling still receives it.
                        return false;
                    }
                });

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing drops the dialog; the next detail tap builds a new one.
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class CommercialsViewHolder extends RecyclerView.ViewHolder {

        /**
         * btnDetail is declared as an ImageView, matching its use as a tappable image.
         */
        ImageView pic,btnDetail;
        TextView txtTitle,txtDesc;

        public CommercialsViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_rvCommercials_picture);
            btnDetail = itemView.findViewById(R.id.btn_rvCommercials_detail);
            txtTitle = itemView.findViewById(R.id.tv_rvCommercials_title);
            txtDesc = itemView.findViewById(R.id.tv_rvCommercials_desc);
        }
    }

}
