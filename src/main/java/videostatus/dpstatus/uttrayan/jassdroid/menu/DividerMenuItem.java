/*
 * A drawer-menu spacer: a blank view as wide as the list and heightDp tall, with nothing to bind
 * and no selection.
 */
package videostatus.dpstatus.uttrayan.jassdroid.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty row of the given height in dp. It cannot be selected.
 */
public class DividerMenuItem extends MenuItemBase {

    private final int heightDp;

    public DividerMenuItem(int heightDp) {
        this.heightDp = heightDp;
    }

    @Override
    public boolean isSelectable() {
        // MenuAdapter.setSelected returns early for this row, so a tap neither checks it nor
        // reaches the listener.
        return false;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = new View(parent.getContext());
        // Converts dp to pixels: 8 dp at density 2 gives 16 px.
        int height = (int) (heightDp * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
    }
}
