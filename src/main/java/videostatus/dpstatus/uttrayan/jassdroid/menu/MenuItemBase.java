package videostatus.dpstatus.uttrayan.jassdroid.menu;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One row of the drawer menu: it makes its own view holder and binds it to its checked state.
 */
public abstract class MenuItemBase {

    protected boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelectable() {
        return true;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder);
}
