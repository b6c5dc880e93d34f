package videostatus.dpstatus.uttrayan.jassdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Tests the video tab (tab 3) and the video player activity. Opening a video needs
 * WRITE_EXTERNAL_STORAGE: without it the app shows a toast and opens the app settings. With it,
 * the row starts the player with the position and the whole list. The player loads (p+1).mp4 from
 * the stub feed server into a VideoView that Robolectric shadows. Downloads go to "Uttrayan
 * Status/Video Status" on external storage under the video's title. Some tests point the static
 * JassDroidMainActivity.basePath at other servers and then tap a related video, so that the next
 * download uses the new base.
 */
public class VideosTest extends AppTest {

    /**
     * Base URL of the feed's videos: position p plays (p+1).mp4, so position 1 gives 2.mp4 and
     * position 2 gives 3.mp4.
     */
    static final String VIDEOS = "http://127.0.0.1:8080/media/video/";

    private static TextView row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvVideoStatusTitle);
    }

    /**
     * Tab 3 holds the videos. Each call checks that all three rows are there before it returns
     * one.
     */
    private TextView videoRow(JassDroidMainActivity activity, int position) {
        RecyclerView list = tab(activity, 3).findViewById(R.id.rvVideoStatusFragment);
        assertEquals(3, list.getAdapter().getItemCount());
        return row(list, position);
    }

    /**
     * The permission is granted before the main screen starts, so a row click opens the player and
     * not the settings screen. The player is then started from the intent that the main screen
     * fired.
     */
    private JassDroidVideoStatusPlayActivity play(int position) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JassDroidMainActivity main = startMain();
        videoRow(main, position).performClick();
        return start(JassDroidVideoStatusPlayActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Reads the design-library snackbar text view, which holds the latest message of the player.
     */
    private static String snackbar(android.app.Activity activity) {
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /**
     * Where a download lands; the file name is the video title plus ".mp4", such as "Kite
     * Festival3.mp4" for position 2.
     */
    private static File videoFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Uttrayan Status/Video Status/" + name);
    }

    @Test
    public void videoRowsOpenThePlayerOnlyWithTheStoragePermission() {
        JassDroidMainActivity activity = startMain();
        // Category 2's total is set to a count with spaces around it before the tab is read.
        // videoRow still requires three rows.
        JassDroidMainActivity.categories.get(2).put("total", " 3 ");
        assertEquals("Kite Festival 1", videoRow(activity, 0).getText().toString());
        // Without the storage permission, a click shows a toast and opens this package's
        // app-details settings.
        videoRow(activity, 2).performClick();
        assertEquals("Storage Permission Required for Open Uttrayan Video Status...!!!", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        videoRow(activity, 2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JassDroidVideoStatusPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The player gets the tapped position and the full three-item list as a serializable
        // extra.
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals(3, ((ArrayList<?>) intent.getSerializableExtra("VIDEOSTATUSLIST")).size());
    }

    @Test
    public void playerPreparesPlaysAndSwitchesToARelatedVideo() {
        JassDroidVideoStatusPlayActivity activity = play(1);
        assertEquals("Uttrayan Video Status", activity.getSupportActionBar().getTitle());
        VideoView video = activity.findViewById(R.id.videoStatusPlayer);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(VIDEOS + "2.mp4", shadow.getVideoPath());
        // A dialog stays open while the video prepares. onPrepared closes it and starts playback.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertFalse(dialog.isShowing());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        RecyclerView related = activity.findViewById(R.id.rvRelatedVideoStatus);
        assertEquals(3, related.getAdapter().getItemCount());
        // The related list is scrolled so that the current video (position 1) is the first visible
        // row.
        assertEquals(1, ((LinearLayoutManager) related.getLayoutManager()).findFirstVisibleItemPosition());
        // A related row switches the same VideoView to that video, here position 2, so 3.mp4.
        row(related, 2).performClick();
        waitFor(() -> true);
        assertEquals(VIDEOS + "3.mp4", shadow.getVideoPath());
        Dialog preparing = ShadowDialog.getLatestDialog();
        // A playback error also closes the preparing dialog and reports the failure in a snackbar.
        shadow.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(preparing.isShowing());
        waitFor(() -> true);
        assertEquals("Unable to Play this Video Status, Please try again later...!!!", snackbar(activity));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadSavesTheVideoOnce() throws Exception {
        JassDroidVideoStatusPlayActivity activity = play(2);
        View progressRow = activity.findViewById(R.id.llDownloadVideostatus);
        activity.findViewById(R.id.ibDownload).performClick();
        // The progress row is visible while the download runs and is set to GONE when it ends.
        assertEquals(View.VISIBLE, progressRow.getVisibility());
        File file = videoFile("Kite Festival3.mp4");
        waitFor(() -> progressRow.getVisibility() == View.GONE);
        assertEquals("Download Completed Successfully...!!!", snackbar(activity));
        // The file has 27032 bytes; 27032 / 1024 = 26.398, which the label shows as 26.4 KB.
        assertEquals(27032, file.length());
        assertEquals(" Video Status Downloading... 26.4 KB/26.4 KB",
                ((TextView) activity.findViewById(R.id.tvLabelVideoStatus)).getText().toString());

        // A second download of an existing file only reports that it is already there.
        activity.findViewById(R.id.ibDownload).performClick();
        waitFor(() -> true);
        assertEquals("Video Status Already Downloaded...!!!", snackbar(activity));
    }

    @Test
    public void downloadShowsItsProgressBeforeTheSizeIsRead() throws Exception {
        JassDroidVideoStatusPlayActivity activity = play(0);
        // This server always returns the bytes of 1.mp4, whatever path is asked for.
        byte[] video = Files.readAllBytes(Paths.get("stubs/feed/media/video/1.mp4"));
        CountDownLatch sizeRead = new CountDownLatch(1);
        // Port 0 takes a free port, so this server cannot clash with the feed server on 8080.
        HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each exchange its own thread, so a held request does not block the
        // download request.
        late.setExecutor(Executors.newCachedThreadPool());
        late.createContext("/", exchange -> {
            // The player asks for the size with identity encoding; that answer waits for the download.
            if ("identity".equals(exchange.getRequestHeaders().getFirst("Accept-Encoding"))) {
                try {
                    sizeRead.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        late.start();
        try {
            // basePath is redirected to the new server, and a related row is tapped so that the
            // next download uses that base.
            JassDroidMainActivity.basePath = "http://127.0.0.1:" + late.getAddress().getPort() + "/";
            row(activity.findViewById(R.id.rvRelatedVideoStatus), 0).performClick();
            waitFor(() -> true);
            activity.findViewById(R.id.ibDownload).performClick();
            View progressRow = activity.findViewById(R.id.llDownloadVideostatus);
            waitFor(() -> progressRow.getVisibility() == View.GONE);
            assertEquals("Download Completed Successfully...!!!", snackbar(activity));
            // The label reaches its full totals while the held reply is still waiting; it is
            // released only in finally, after these asserts.
            assertEquals(" Video Status Downloading... 24.4 KB/24.4 KB",
                    ((TextView) activity.findViewById(R.id.tvLabelVideoStatus)).getText().toString());
        } finally {
            // The latch is released before stop(0), so held handler threads are not left waiting.
            sizeRead.countDown();
            late.stop(0);
        }
    }

    @Test
    public void failedDownloadHidesTheProgressAndSaysSo() throws Exception {
        JassDroidVideoStatusPlayActivity activity = play(0);
        // The stub server answers 404 for files that do not exist, so this base makes the download
        // fail.
        JassDroidMainActivity.basePath = "http://127.0.0.1:8080/missing/";
        ((RecyclerView) activity.findViewById(R.id.rvRelatedVideoStatus)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tvVideoStatusTitle).performClick();
        waitFor(() -> true);
        activity.findViewById(R.id.ibDownload).performClick();
        View progressRow = activity.findViewById(R.id.llDownloadVideostatus);
        waitFor(() -> progressRow.getVisibility() == View.GONE);
        assertEquals("An Error occurred while Downloading Video Status, Please check your Internet Connection...!!!", snackbar(activity));
        // A failed download leaves no file behind.
        assertFalse(videoFile("Kite Festival1.mp4").exists());
    }

    @Test
    public void sharesDownloadFirstThenSendAContentUri() throws Exception {
        JassDroidVideoStatusPlayActivity activity = play(0);
        // WhatsApp sharing first downloads the video behind a ProgressDialog, and only then starts
        // the chooser.
        activity.findViewById(R.id.ibWhats).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(dialog.isShowing());
        // The 0 entry means there is nothing to click, because the WhatsApp chooser has already
        // started. Each other button must start its chooser by the time its click returns.
        int[] buttons = {0, R.id.ibInsta, R.id.ibFacebook, R.id.ibShare};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", null};
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != 0) {
                activity.findViewById(buttons[i]).performClick();
            }
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[i], send.getPackage());
            assertEquals("video/*", send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream is a FileProvider content URI for the downloaded file, with the spaces
            // percent-encoded.
            assertEquals("content://" + app.getPackageName() + ".fileprovider/external_files/Uttrayan%20Status/Video%20Status/Kite%20Festival1.mp4",
                    uri.toString());
        }
    }
}
