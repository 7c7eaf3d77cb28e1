/*
 * Shows bio entries as icons in a RecyclerView and chooses each icon's tap behaviour from the
 * entry's alarm value. When the alarm equals "1", a tap opens a bottom sheet with the icon, title,
 * description and media link, and its two link views launch ACTION_VIEW intents. Any other alarm
 * value only gets a toast. Binding reads from the public list passed to the constructor, so that
 * list must be filled before the RecyclerView asks for rows.
 */
package ir.gardavex.MeToo.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import ir.gardavex.MeToo.Models.BioModel;
import ir.gardavex.MeToo.R;

import java.util.List;

public class BioAdapter extends RecyclerView.Adapter<BioAdapter.BioViewHolder> {

    private Context context;
    /**
     * Public, so code outside the adapter can read or change the same list that getItemCount and
     * onBindViewHolder use.
     */
    public List<BioModel> bioModels;

    public BioAdapter(Context context, List<BioModel> bioModels) {
        this.context = context;
        this.bioModels = bioModels;
    }

    @NonNull
    @Override
    public BioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.recycler_bio_main,parent,false);
        return new BioViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BioViewHolder holder, int position) {
        // Final so the nested listeners and the dialog code can capture it.
        final BioModel bioModel = bioModels.get(position);
        // equals is called on the alarm value, so a null alarm throws a NullPointerException at
        // bind time; only the exact string "1" takes this branch.
        if (bioModel.getAlarm().equals("1")){
            // Both branches load the icon the same way and differ only in the click listener they
            // set.
            Picasso.with(context).load(Uri.parse(bioModel.getIcon())).into(holder.icon);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new bottom sheet is built on every tap. setContentView must run before the
                    // findViewById calls, or those lookups return null and the setText calls below
                    // fail.
                    final BottomSheetDialog dialog = new BottomSheetDialog(context);
                    dialog.setContentView(R.layout.dialog_detail_bio);
                    ImageView icon = dialog.findViewById(R.id.iv_dialog_detail_bio_icon);
                    TextView name = dialog.findViewById(R.id.tv_dialog_detail_bio_name);
                    TextView dsc = dialog.findViewById(R.id.tv_dialog_detail_bio_desc);
                    TextView link_media = dialog.findViewById(R.id.tv_dialog_detail_bio_linkTo_media);
                    TextView link_book = dialog.findViewById(R.id.tv_dialog_detail_bio_linkBook);
                    Button btnClose = dialog.findViewById(R.id.btn_dialog_detail_bio_close);

                    Picasso.with(context).load(Uri.parse(bioModel.getIcon())).into(icon);
                    name.setText(bioModel.getTitle());
                    dsc.setText(bioModel.getDescription());
                    // The media link view shows the raw link text and also acts as the tap target
                    // that opens it.
                    link_media.setText(bioModel.getLinkTo());
                    dialog.show();

                    link_media.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "لطفا منتظر بمانید ...", Toast.LENGTH_SHORT).show();
                            // Opens the media link in whatever app handles the URI; if none does,
                            // startActivity throws ActivityNotFoundException.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(bioModel.getLinkTo()));
                            context.startActivity(i);
                        }
                    });

                    link_book.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "لطفا منتظر بمانید ...", Toast.LENGTH_SHORT).show();
                            // Opens the separate book link from getLinkBook, which can differ from
                            // the media link.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(bioModel.getLinkBook()));
                            context.startActivity(i);
                        }
                    });

                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }else {
            // Entries whose alarm is not "1" still show their icon, but a tap only shows a toast
            // and opens no dialog.
            Picasso.with(context).load(Uri.parse(bioModel.getIcon())).into(holder.icon);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "در انتظار تایید مدیریت", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size live from the shared list, so it reflects any change made through the
        // public field.
        return bioModels.size();
    }

    public class BioViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        public BioViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_rvBio_icon);
        }
    }
}
