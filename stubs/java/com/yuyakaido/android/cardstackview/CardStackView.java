// Small working replacement for the card stack library: shows the adapter's card at the top index.
// A horizontal drag past a third of the width swipes it away, a shorter drag puts it back, and a
// tap reports a click. Data changes reset the stack to its first card, unless the new count equals
// the last one or a pagination was reserved.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {
    private static final float SWIPE_THRESHOLD = 1f / 3;

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    private final int touchSlop;
    private ArrayAdapter<?> adapter;
    private CardEventListener listener;
    private int topIndex;
    private int lastCount;
    private boolean paginationReserved;
    private float downX;
    private float downY;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (!paginationReserved && adapter.getCount() != lastCount) {
                topIndex = 0;
            }
            paginationReserved = false;
            showTopCard();
        }
    };

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCardEventListener(CardEventListener listener) {
        this.listener = listener;
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topIndex = 0;
        showTopCard();
    }

    public int getTopIndex() {
        return topIndex;
    }

    /** The next data change appends cards, so the top index stays where it is. */
    public void setPaginationReserved() {
        paginationReserved = true;
    }

    /**
     * Only the top card is ever shown in this stub, unlike the library, which draws several cards
     * stacked beneath it.
     */
    private void showTopCard() {
        removeAllViews();
        lastCount = adapter.getCount();
        if (topIndex < lastCount) {
            addView(adapter.getView(topIndex, null, this));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = getChildCount() > 0 ? getChildAt(0) : null;
        if (card == null) {
            return false;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                card.setTranslationX(dx);
                card.setTranslationY(dy);
                if (listener != null) {
                    listener.onCardDragging(dx / Math.max(1, getWidth()), dy / Math.max(1, getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                card.setTranslationX(0);
                card.setTranslationY(0);
                boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                // Only horizontal drags swipe in this stub, and the card jumps back or vanishes
                // with no animation, unlike the library, which also swipes up and down and
                // animates the card off or back to its place.
                if (up && Math.abs(dx) > getWidth() * SWIPE_THRESHOLD) {
                    topIndex++;
                    showTopCard();
                    if (listener != null) {
                        listener.onCardSwiped(dx > 0 ? SwipeDirection.Right : SwipeDirection.Left);
                    }
                } else if (listener != null && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    listener.onCardMovedToOrigin();
                } else if (listener != null && up) {
                    listener.onCardClicked(topIndex);
                }
                return true;
            default:
                return false;
        }
    }
}
