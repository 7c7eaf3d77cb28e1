/*
 * Shows a list of NotificationModel entries, inflating recycler_notification_main for each new row
 * and writing the title and text on every bind. The list is kept by reference, so its size at each
 * getItemCount call decides how many rows there are.
 */
package ir.gardavex.MeToo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.gardavex.MeToo.Models.NotificationModel;
import ir.gardavex.MeToo.R;

import java.util.List;

/**
 * Lists the user's notifications, each with its title and text.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private Context context;
    private List<NotificationModel> models;

    public NotificationAdapter(Context context, List<NotificationModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent lets
        // the row's layout params come from it.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_notification_main, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        NotificationModel model = models.get(position);
        // Both texts are overwritten on each bind, so a recycled holder never keeps a former row's
        // notification.
        holder.txtTitle.setText(model.getTitle());
        holder.txtText.setText(model.getText());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtText;

        /**
         * The lookups run once per inflated view, and the later binds reuse them.
         */
        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.tv_rvNotification_title);
            txtText = itemView.findViewById(R.id.tv_rvNotification_text);
        }
    }
}
