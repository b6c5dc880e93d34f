/*
 * Exercises the image screens against the stub server: the grids on the main screen, opening the
 * card stack at a tapped image, liking, saving PNG and GIF files, sharing and the offline retry
 * dialog. Likes are checked through the "list" preference, which holds a JSON array of URLs. A
 * card activity opened with no URLs falls back to those likes.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ImagesTest extends AppTest {

    /**
     * Folder of the DP category on the stub server, whose grid shows four images, 1.png to 4.png.
     */
    static final String DP = "http://127.0.0.1:8080/media/dp/";

    private GridView grid(JassDroidMainActivity activity, int tab) {
        return (GridView) tab(activity, tab);
    }

    private JassDroidFavImageStatusCardActivity openCards(String... urls) {
        Intent intent = new Intent(app, JassDroidFavImageStatusCardActivity.class);
        // With no URLs the extra is left out, so the activity shows the stored likes instead.
        if (urls.length > 0) {
            intent.putStringArrayListExtra(JassDroidFavImageStatusCardActivity.EXTRA_IMAGES, new ArrayList<>(Arrays.asList(urls)));
        }
        return start(JassDroidFavImageStatusCardActivity.class, intent);
    }

    private String storedLikes() {
        return PreferenceManager.getDefaultSharedPreferences(app).getString("list", null);
    }

    @Test
    public void gridsLoadTheFeedImagesAndATapOpensTheCardsFromIt() {
        JassDroidMainActivity activity = startMain();
        GridView wallpapers = grid(activity, 2);
        // Tab 2 is Wallpaper, with three images; tab 1 is DP Status, with four.
        assertEquals(3, wallpapers.getAdapter().getCount());
        assertEquals("http://127.0.0.1:8080/media/wallpaper/3.jpg", wallpapers.getAdapter().getItem(2));
        GridView dp = grid(activity, 1);
        assertEquals(4, dp.getAdapter().getCount());
        ImageView second = (ImageView) dp.getChildAt(1);
        // Glide fades from the placeholder to the image that it loaded, or shows it at once from its cache.
        waitFor(() -> second.getDrawable() instanceof TransitionDrawable || second.getDrawable() instanceof GlideDrawable);

        // Tapping position 1 of four starts the list at 2.png and wraps round to 1.png.
        second.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(DP + "2.png", DP + "3.png", DP + "4.png", DP + "1.png"),
                intent.getStringArrayListExtra(JassDroidFavImageStatusCardActivity.EXTRA_IMAGES));
        JassDroidFavImageStatusCardActivity cards = start(JassDroidFavImageStatusCardActivity.class, intent);
        // The first card is the tapped image, so liking it stores only 2.png.
        StatusesTest.button(cards, R.id.like).performClick();
        assertEquals("[\"" + DP + "2.png\"]", storedLikes());
    }

    @Test
    public void likeTogglesTheStoredImage() {
        // An existing entry shows that a like is appended to the stored array rather than
        // replacing it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("list", "[\"other\"]").commit();
        JassDroidFavImageStatusCardActivity activity = openCards(DP + "1.png");
        Button like = StatusesTest.button(activity, R.id.like);
        // The unlike background marks a card whose URL is not stored; like is shown once it is
        // stored.
        assertEquals(R.drawable.unlike, StatusesTest.background(like));
        like.performClick();
        assertEquals("[\"other\",\"" + DP + "1.png\"]", storedLikes());
        assertEquals(R.drawable.like, StatusesTest.background(like));
        like.performClick();
        assertEquals("[\"other\"]", storedLikes());
        assertEquals(R.drawable.unlike, StatusesTest.background(like));

        // With the key removed, and then with it set to "[]", each click stores a new array
        // holding only this URL. The result follows what is stored at click time.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("list").commit();
        like.performClick();
        assertEquals("[\"" + DP + "1.png\"]", storedLikes());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("list", "[]").commit();
        like.performClick();
        assertEquals("[\"" + DP + "1.png\"]", storedLikes());
    }

    private File savedFile(JassDroidFavImageStatusCardActivity activity, int button) {
        // Toasts are cleared first, so the wait below sees only this click's outcome.
        ShadowToast.reset();
        StatusesTest.button(activity, button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A save ends in a toast and a share in a started activity, so either one ends the wait.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
        // The folder is named after the app and sits in external storage.
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
    }

    @Test
    public void saveStoresThePngOrTheGifBytes() throws Exception {
        File folder = savedFile(openCards(DP + "3.png"), R.id.save);
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // The name is "img_-", a group of 8 digits, an underscore, a group of 9 digits and ".png".
        assertTrue(files[0].getName().matches("img_-\\d{8}_\\d{9}\\.png"));
        assertEquals("Your amazing choice save to" + files[0].getPath(), ShadowToast.getTextOfLatestToast());
        byte[] head = Arrays.copyOf(Files.readAllBytes(files[0].toPath()), 4);
        // The first four bytes are the PNG signature, so the file holds PNG data.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        // A second image saved at once gets a file of its own; one that the server lacks is not saved.
        savedFile(openCards(DP + "1.png"), R.id.save);
        assertEquals(2, folder.listFiles().length);
        savedFile(openCards(DP + "9.png"), R.id.save);
        assertEquals("Unable to Save this Image, Please try again later...!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, folder.listFiles().length);

        // A second server on a free port (port 0) serves a GIF file from a temporary folder.
        Path root = Files.createTempDirectory("gif");
        byte[] gif = "GIF89a-kite".getBytes();
        Files.write(root.resolve("kite.gif"), gif);
        HttpServer gifServer = FeedServer.start(root, 0);
        try {
            savedFile(openCards("http://127.0.0.1:" + gifServer.getAddress().getPort() + "/kite.gif"), R.id.save);
        } finally {
            gifServer.stop(0);
        }
        // The saved path is read back from the end of the success toast.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("Your amazing choice save to".length()));
        assertTrue(saved.getName().matches(app.getString(R.string.app_name1) + "\\d{8}_\\d{9}\\.gif"));
        // The GIF is stored byte for byte as it was served.
        assertArrayEquals(gif, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void sharesSendTheSavedImage() {
        // Every share text must end with the app's store link.
        String link = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        int[] buttons = {R.id.what, R.id.fb, R.id.share};
        // null marks the plain share button, whose intent goes through a chooser.
        String[] packages = {"com.whatsapp", "com.facebook.katana", null};
        for (int i = 0; i < buttons.length; i++) {
            JassDroidFavImageStatusCardActivity activity = openCards(DP + "4.png");
            savedFile(activity, buttons[i]);
            // WhatsApp and Facebook are started directly, so a missing app is caught; any app goes through a chooser.
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(packages[i] == null ? Intent.ACTION_CHOOSER : Intent.ACTION_SEND, sent.getAction());
            // For the chooser, the send intent sits in its EXTRA_INTENT.
            Intent send = packages[i] == null ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
            assertEquals(packages[i], send.getPackage());
            assertEquals("image/*", send.getType());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared stream must point at an existing file.
            assertTrue(new File(stream.getPath()).isFile());
        }

        // From here Robolectric throws ActivityNotFoundException for intents that no activity
        // handles, as when the app is not installed.
        shadowOf(app).checkActivities(true);
        savedFile(openCards(DP + "4.png"), R.id.what);
        assertEquals("Whatsapp not found.Please Install first to share.", ShadowToast.getTextOfLatestToast());
        savedFile(openCards(DP + "4.png"), R.id.fb);
        assertEquals("Facebook not found.Please Install first to share.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsRetryInsteadOfATask() {
        JassDroidFavImageStatusCardActivity activity = openCards(DP + "1.png");
        // The network goes down after the cards open, so only the button's own check sees it.
        setOnline(false);
        StatusesTest.button(activity, R.id.save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.internet_error), dialogText(android.R.id.message));
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        waitFor(() -> true);
        // No toast after idling means no save was started.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteImagesShowTheLikedOnes() {
        // No extra and no stored likes give an empty stack.
        assertEquals(0, StatusesTest.stack(openCards()).getChildCount());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("list", "[\"" + DP + "2.png\"]").commit();
        JassDroidFavImageStatusCardActivity activity = openCards();
        // The stored URL appears as a card that already shows the liked state.
        assertEquals(R.drawable.like, StatusesTest.background(StatusesTest.button(activity, R.id.like)));
        // The up arrow finishes the activity, as back does.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
