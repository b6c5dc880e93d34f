/*
 * Holds a list of MenuItemBase rows and lets each row create and bind its own view holder. A click
 * on a row calls setSelected with the holder's current adapter position. setSelected ignores
 * unselectable rows; otherwise it marks only that row checked, redraws every row and then reports
 * the position to the listener.
 */
package videostatus.dpstatus.uttrayan.jassdroid.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The drawer menu's rows. A tap on a selectable row checks it, unchecks the others and tells the
 * listener.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface MenuListener {
        void onMenuItemSelected(int position);
    }

    private final List<MenuItemBase> items;
    private MenuListener listener;

    public MenuAdapter(List<MenuItemBase> items) {
        this.items = items;
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public void setSelected(int position) {
        if (!items.get(position).isSelectable()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == position);
        }
        // Every row is redrawn because the row that was checked before changes too.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onMenuItemSelected(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so onCreateViewHolder can use the type as an index
        // and every row gets a holder built by its own item.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return items.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        items.get(position).bindViewHolder(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
