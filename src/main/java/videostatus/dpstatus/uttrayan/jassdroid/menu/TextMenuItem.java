/*
 * A drawer row made of an icon and a title. Its colours are set through chained with-methods, and
 * each bind picks the normal or the selected pair by the checked flag.
 */
package videostatus.dpstatus.uttrayan.jassdroid.menu;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import videostatus.dpstatus.uttrayan.jassdroid.R;

/**
 * An icon and a title, tinted with the selected colours while checked.
 */
public class TextMenuItem extends MenuItemBase {

    private final Drawable icon;
    private final String title;
    /**
     * Colours not set by a with-method stay 0, which as an ARGB colour is fully transparent.
     */
    private int iconTint;
    private int textTint;
    private int selectedIconTint;
    private int selectedTextTint;

    public TextMenuItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    /**
     * Each with-method returns this, so the colours can be chained after the constructor.
     */
    public TextMenuItem withIconTint(int color) {
        this.iconTint = color;
        return this;
    }

    public TextMenuItem withTextTint(int color) {
        this.textTint = color;
        return this;
    }

    public TextMenuItem withSelectedIconTint(int color) {
        this.selectedIconTint = color;
        return this;
    }

    public TextMenuItem withSelectedTextTint(int color) {
        this.selectedTextTint = color;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jassdroid_menu_item_text, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(title);
        viewHolder.title.setTextColor(checked ? selectedTextTint : textTint);
        // A null icon leaves the image view as it was inflated.
        if (icon != null) {
            // mutate gives this drawable its own state, so the colour filter does not spread to
            // other drawables loaded from the same resource.
            Drawable tinted = icon.mutate();
            // SRC_IN paints the tint colour wherever the icon is opaque, keeping the icon's shape.
            tinted.setColorFilter(checked ? selectedIconTint : iconTint, PorterDuff.Mode.SRC_IN);
            viewHolder.icon.setImageDrawable(tinted);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        /**
         * The two views are looked up once, when the holder is made, not on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
