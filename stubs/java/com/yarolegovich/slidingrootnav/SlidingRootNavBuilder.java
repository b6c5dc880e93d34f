// Small working replacement for the sliding menu library's builder: inject() puts the menu layout
// behind the activity's content, and the toolbar's navigation button slides the content aside to
// open and close it. It keeps no menu state across re-creation: the menu starts as withMenuOpened
// says.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SlidingRootNavBuilder {
    private final Activity activity;
    private Toolbar toolbar;
    private boolean menuOpened;
    private boolean contentClickableWhenMenuOpened = true;
    private int menuLayout;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.menuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        this.contentClickableWhenMenuOpened = clickable;
        return this;
    }

    /**
     * The bundle is ignored in this stub, so the menu's open state is not restored when the
     * activity is re-created, unlike the library, which reads it back from the saved state.
     */
    public SlidingRootNavBuilder withSavedState(Bundle state) {
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layout) {
        this.menuLayout = layout;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        final SlidingRootNav root = new SlidingRootNav(activity, content, contentClickableWhenMenuOpened);
        root.addView(LayoutInflater.from(activity).inflate(menuLayout, root, false));
        root.addView(content);
        contentParent.addView(root);
        if (toolbar != null) {
            DrawerArrowDrawable icon = new DrawerArrowDrawable(activity);
            icon.setColor(Color.WHITE);
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (root.isMenuOpened()) {
                        root.closeMenu();
                    } else {
                        root.openMenu();
                    }
                }
            });
        }
        if (menuOpened) {
            root.openMenu();
        } else {
            root.closeMenu();
        }
        return root;
    }
}
