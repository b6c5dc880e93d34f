package videostatus.dpstatus.uttrayan.jassdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yuyakaido.android.cardstackview.CardStackView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests the text-status flow: the first tab's quote list, the card stack that opens at the tapped
 * quote, the like button that keeps a JSON array under "status_list" in the default shared
 * preferences, the send buttons and the favourites list. The card activity gets its data from the
 * static fields StatusTextAdapter.statusTexts and clickedPosition, so these must be set before the
 * activity starts, as openCards does. The static helpers treat child 0 of the CardStackView as the
 * top card and read or press views inside it.
 */
public class StatusesTest extends AppTest {

    /**
     * Five distinct strings, so the order after the stack wraps around is visible.
     */
    static final List<String> STATUSES = Arrays.asList("s0", "s1", "s2", "s3", "s4");

    /**
     * Tab 0 is the status tab; its quotes sit in the RecyclerView with id list.
     */
    private static RecyclerView statusTab(JassDroidMainActivity activity) {
        return tab(activity, 0).findViewById(R.id.list);
    }

    @Test
    public void statusTabListsTheQuotesAndATapOpensTheCards() {
        JassDroidMainActivity activity = startMain();
        RecyclerView list = statusTab(activity);
        // The status tab shows ten quotes.
        assertEquals(10, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        JassDroidTextViewWithFont text = row.findViewById(R.id.text);
        assertEquals("Hold the string tight, let the kite go free. Happy Makar Sankranti!", text.getText().toString());
        // Clicking a row records its position in the static clickedPosition, which the card
        // activity reads.
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JassDroidTextStatusCardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, StatusTextAdapter.clickedPosition);
    }

    /**
     * Both statics are set before start because the card activity reads them when it is created.
     * The list is copied because Arrays.asList gives a fixed-size list that is shared with other
     * tests. One second of main-looper time lets posted and delayed tasks run before the stack is
     * read.
     */
    private JassDroidTextStatusCardActivity openCards(List<String> statuses, int clicked) {
        StatusTextAdapter.statusTexts = new ArrayList<>(statuses);
        StatusTextAdapter.clickedPosition = clicked;
        JassDroidTextStatusCardActivity activity = start(JassDroidTextStatusCardActivity.class, new Intent(app, JassDroidTextStatusCardActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    static CardStackView stack(android.app.Activity activity) {
        return activity.findViewById(R.id.activity_main_card_stack_view);
    }

    static String topText(android.app.Activity activity) {
        return ((TextView) stack(activity).getChildAt(0).findViewById(R.id.sms)).getText().toString();
    }

    /**
     * Builds one horizontal gesture: down at the centre, a third of the way from the top, then
     * moves at half and at all of dx, then up, 10 ms apart. The looper is idled so that swipe
     * callbacks run. A positive dx swipes right. For example, on a 400-pixel stack a dx of 200
     * moves x from 200 to 300 and then to 400.
     */
    static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 3f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardsStartAtTheTappedStatusAndSwipe() {
        JassDroidTextStatusCardActivity activity = openCards(STATUSES, 2);
        CardStackView stack = stack(activity);
        // The stack opens at the tapped quote (index 2), not at the first one.
        assertEquals("s2", topText(activity));
        // A drag of a tenth of the width does not count as a swipe, so the card stays and the top
        // index stays 0.
        drag(stack, stack.getWidth() / 10f);
        assertEquals(0, stack.getTopIndex());
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            seen.add(topText(activity));
            drag(stack, -stack.getWidth() / 2f);
        }
        // The list is rotated to start at the tapped index: starting at 2 of 5 gives s2, s3, s4
        // and then wraps to s0, s1.
        assertEquals(Arrays.asList("s2", "s3", "s4", "s0", "s1"), seen);
        assertEquals(5, stack.getTopIndex());
        // With five cards, five swipes leave the stack with no children.
        assertEquals(0, stack.getChildCount());
    }

    /**
     * Starts from the main screen, so the cards hold the ten feed quotes and begin at position 3.
     */
    @Test
    public void eleventhSwipeFetchesAnAdAndTheStackPaginates() {
        JassDroidMainActivity main = startMain();
        statusTab(main).findViewHolderForAdapterPosition(3).itemView.performClick();
        JassDroidTextStatusCardActivity activity = start(JassDroidTextStatusCardActivity.class, shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CardStackView stack = stack(activity);
        String fourth = "May the warmth of the harvest sun fill your home with joy.";
        assertEquals(fourth, topText(activity));
        for (int i = 0; i < 10; i++) {
            drag(stack, stack.getWidth() / 2f);
        }
        assertEquals(10, stack.getTopIndex());
        // After ten swipes the fourth quote is on top again, so the rotated list was appended once
        // more.
        assertEquals(fourth, topText(activity));
        // No progress dialog has shown yet: there is either none, or one that is no longer
        // showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The eleventh swipe opens the "Fetching Ads" ProgressDialog.
        drag(stack, stack.getWidth() / 2f);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Fetching Ads, Please Wait...!!!", shadowOf((android.app.ProgressDialog) dialog).getMessage().toString());
        // Two seconds of looper time close the dialog. The top card is then the second card of the
        // repeated list, which is the quote at position 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        assertEquals("One more kite, one more cheer from the rooftop. Kai po che!", topText(activity));
        for (int i = 11; i < 14; i++) {
            drag(stack, stack.getWidth() / 2f);
        }
        assertTrue(stack.getChildCount() > 0);

        // The home (up) menu item finishes the card activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    static Button button(android.app.Activity activity, int id) {
        return stack(activity).getChildAt(0).findViewById(id);
    }

    /**
     * Gives the drawable resource id that the button's background came from, to compare with
     * R.drawable.like and R.drawable.unlike.
     */
    static int background(Button button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /**
     * Gives the raw JSON array string of liked statuses, or null if nothing has been stored.
     */
    private String storedLikes() {
        return PreferenceManager.getDefaultSharedPreferences(app).getString("status_list", null);
    }

    /**
     * Each tap flips one status in and out of the stored list. Removing the last one leaves "[]"
     * and not null.
     */
    @Test
    public void likeTogglesTheStoredStatus() {
        JassDroidTextStatusCardActivity activity = openCards(STATUSES, 0);
        Button like = button(activity, R.id.like);
        assertEquals(R.drawable.unlike, background(like));
        like.performClick();
        assertEquals("[\"s0\"]", storedLikes());
        assertEquals(R.drawable.like, background(like));
        like.performClick();
        assertEquals("[]", storedLikes());
        assertEquals(R.drawable.unlike, background(like));
        like.performClick();
        assertEquals("[\"s0\"]", storedLikes());
    }

    @Test
    public void likeAddsToOrRemovesFromAStoredList() {
        // Stores likes in advance, so the card for s1 opens with the filled like icon.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("status_list", "[\"s3\",\"s1\"]").commit();
        JassDroidTextStatusCardActivity activity = openCards(STATUSES, 1);
        assertEquals(R.drawable.like, background(button(activity, R.id.like)));
        button(activity, R.id.like).performClick();
        // Unliking s1 removes only s1 and keeps s3.
        assertEquals("[\"s3\"]", storedLikes());
        drag(stack(activity), stack(activity).getWidth() / 2f);
        button(activity, R.id.like).performClick();
        // After one swipe the top card is s2, and liking it appends it to the end of the list.
        assertEquals("[\"s3\",\"s2\"]", storedLikes());
        assertEquals(R.drawable.like, background(button(activity, R.id.like)));
    }

    @Test
    public void cardButtonsSendTheStatus() {
        JassDroidTextStatusCardActivity activity = openCards(STATUSES, 4);
        // The WhatsApp and SMS bodies start with the status and end with this Play Store link
        // built from the package name.
        String link = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        // The WhatsApp button starts a chooser that wraps a text/plain ACTION_SEND aimed at the
        // com.whatsapp package.
        button(activity, R.id.what).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("s4") && send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        // The SMS button opens an sms: URI with the text in the sms_body extra.
        button(activity, R.id.msg).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("s4") && sms.getStringExtra("sms_body").endsWith(link));

        // The general share button sends ACTION_SEND with no package, so every app that takes text
        // can receive it.
        button(activity, R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(null, share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("s4"));

        // Copy puts only the status on the clipboard, without the link, and shows a toast.
        button(activity, R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("s4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Uttarayan Status has been Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteStatusesOpenTheCardsFromTheTappedOne() {
        // With no stored likes, the favourites list is empty.
        JassDroidFavListActivity empty = start(JassDroidFavListActivity.class, new Intent(app, JassDroidFavListActivity.class));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.list)).getAdapter().getItemCount());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("status_list", "[\"f0\",\"f1\",\"f2\"]").commit();
        JassDroidFavListActivity activity = start(JassDroidFavListActivity.class, new Intent(app, JassDroidFavListActivity.class));
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("f1", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // The tap is sent to the RecyclerView itself as a down and an up at the row's centre, in
        // list coordinates, rather than by performClick on the row. In this way the list's own
        // touch handling sees it.
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(JassDroidTextStatusCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The whole favourites list becomes the card list, and the tapped row (1) becomes the
        // starting card.
        assertEquals(Arrays.asList("f0", "f1", "f2"), StatusTextAdapter.statusTexts);
        assertEquals(1, StatusTextAdapter.clickedPosition);
    }
}
