/*
 * Turns touches on a RecyclerView into item clicks. The GestureDetector decides when a touch is a
 * single tap, and onInterceptTouchEvent then passes the child under the touch and its adapter
 * position to the OnItemClickListener.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // Returning true makes gestureDetector.onTouchEvent return true for the up event
                // of a single tap, which is the condition onInterceptTouchEvent checks.
                return true;
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    // Reports a single tap on a child view without consuming the event
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // The detector is fed only when there is a child under the touch and a listener, so it
        // sees the down event only for touches that start on a row.
        if (!(child == null || this.listener == null || !this.gestureDetector.onTouchEvent(motionEvent))) {
            // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) while an adapter
            // update is pending, and that value is passed on unchanged.
            this.listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        return false;
    }
}
