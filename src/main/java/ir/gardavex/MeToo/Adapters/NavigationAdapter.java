/*
 * Binds each NavigationModel to a row inflated from recycler_navigation_main, with
 * NavigationViewHolder caching the icon and both text views. RecyclerView calls onCreateViewHolder
 * once per new row view and onBindViewHolder for every position shown, so each bind resets every
 * view it touches on a possibly recycled holder. The list is stored by reference, not copied, so
 * getItemCount follows later changes to it, though nothing here notifies RecyclerView of them.
 */
package ir.gardavex.MeToo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.gardavex.MeToo.MainActivity;
import ir.gardavex.MeToo.Models.NavigationModel;
import ir.gardavex.MeToo.R;

import java.util.List;

/**
 * The drawer's rows: icon and title of each item, shown only when its visibility is "1", with a
 * "new" mark when addnew is "1". A tap runs the item in MainActivity.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {

    /**
     * This must be a MainActivity. The row click casts it to one, so any other Context throws
     * ClassCastException on the first tap.
     */
    private Context context;
    private List<NavigationModel> models;

    public NavigationAdapter(Context context, List<NavigationModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // gives the row the layout params that the height change below relies on.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_navigation_main, parent, false);
        return new NavigationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationViewHolder holder, int position) {
        NavigationModel model = models.get(position);
        // equals is called on the model's value, so visibility must be non-null before the row is
        // bound.
        boolean visible = model.getVisibility().equals("1");
        holder.itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Both branches set the visibility and the height, so a holder recycled from a hidden row
        // gets its full height back when it is bound to a visible one.
        holder.itemView.getLayoutParams().height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        holder.icon.setImageResource(model.getDrawable());
        holder.txtTitle.setText(model.getTitle());
        // This is set on both branches for the same recycling reason. addnew must also be non-null
        // here.
        holder.txtNew.setVisibility(model.getAddnew().equals("1") ? View.VISIBLE : View.GONE);
        // Each bind replaces the previous listener with one that captures this model, so a tap
        // reports the item's own id rather than its list position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).onClickNavigationItem(model.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class NavigationViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView txtTitle, txtNew;

        public NavigationViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_rvNavigation_icon);
            txtTitle = itemView.findViewById(R.id.tv_rvNavigation_title);
            txtNew = itemView.findViewById(R.id.tv_rvNavigation_new);
        }
    }
}
