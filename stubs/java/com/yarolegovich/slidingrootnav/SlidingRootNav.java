// Small working replacement for the sliding menu library's root layout: the menu lies behind the
// content, and opening the menu slides the content to the right to show it.
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingRootNav extends FrameLayout {
    private static final int MENU_WIDTH_DP = 220;

    private final View content;
    private final boolean contentClickableWhenMenuOpened;
    private boolean opened;

    SlidingRootNav(Context context, View content, boolean contentClickableWhenMenuOpened) {
        super(context);
        this.content = content;
        this.contentClickableWhenMenuOpened = contentClickableWhenMenuOpened;
    }

    public boolean isMenuOpened() {
        return opened;
    }

    public void openMenu() {
        opened = true;
        getChildAt(0).setVisibility(VISIBLE);
        content.setTranslationX(MENU_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    public void closeMenu() {
        opened = false;
        getChildAt(0).setVisibility(INVISIBLE);
        content.setTranslationX(0);
    }

    private boolean isOnContent(MotionEvent event) {
        return event.getX() >= content.getLeft() + content.getTranslationX();
    }

    /** While the menu is open, a touch on content that may not be clicked closes the menu instead. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return opened && !contentClickableWhenMenuOpened && isOnContent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!opened || !isOnContent(event)) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            closeMenu();
        }
        return true;
    }
}
