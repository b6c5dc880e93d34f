/*
 * Drives JassDroidMainActivity against the stub feed server. It covers the tabs and category data
 * from a good feed, a malformed feed, closing during the load and the offline retry dialog. It
 * also covers the storage-permission flow, the drawer menu's rows and actions, and the double back
 * to exit. The static feed state is reset by AppTest before each test.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.yarolegovich.slidingrootnav.SlidingRootNav;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    @Test
    public void startsWithFourTabsFromTheFeed() {
        JassDroidMainActivity activity = startMain();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("Status", "DP Status", "Wallpaper", "Video Status"), titles);
        // basePath comes from the feed's path entry and is the prefix of every image URL that
        // GridAdapter builds.
        assertEquals("http://127.0.0.1:8080/media/", JassDroidMainActivity.basePath);
        assertEquals(3, JassDroidMainActivity.categories.size());
        assertEquals("wallpaper", JassDroidMainActivity.categories.get(1).get("display_name"));
        assertEquals("Kite Festival", JassDroidMainActivity.categories.get(2).get("name"));
        // Each category map holds its values as strings, total included.
        assertEquals("4", JassDroidMainActivity.categories.get(0).get("total"));
        // A second start loads the feed again, but the list still has three entries, so a load
        // replaces the list instead of adding to it.
        startMain();
        assertEquals(3, JassDroidMainActivity.categories.size());
        // No ad ever fills, so the banner stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rlJassDroidAdsBanner).getVisibility());
    }

    @Test
    public void malformedFeedKeepsTheCategoriesBeforeTheError() throws Exception {
        Path root = Files.createTempDirectory("feed");
        // The feed is read from UtrayanStatus/utrayan.json under the feed root, so the stub tree
        // repeats that path.
        Files.createDirectories(root.resolve("UtrayanStatus"));
        // Two path entries, and a second category with only cat_id, which breaks parsing at that
        // entry.
        Files.writeString(root.resolve("UtrayanStatus/utrayan.json"), "{\"path\":[{\"path\":\"a/\"},{\"path\":\"b/\"}],\"cat\":["
                + "{\"cat_id\":\"1\",\"cat_name\":\"One\",\"total\":\"2\",\"cat_foldername\":\"one\"},{\"cat_id\":\"2\"}]}");
        HttpServer malformed = FeedServer.start(root, 0);
        // The system property points the app at this server instead of the default feed.
        System.setProperty(CryptoHelper.FEED_PROPERTY, "http://127.0.0.1:" + malformed.getAddress().getPort() + "/");
        try {
            startMain();
        } finally {
            // Cleared in finally, so later tests load the normal feed even if the start fails.
            System.clearProperty(CryptoHelper.FEED_PROPERTY);
            malformed.stop(0);
        }
        // The later path entry wins, and the category parsed before the broken one is kept.
        assertEquals("b/", JassDroidMainActivity.basePath);
        assertEquals(1, JassDroidMainActivity.categories.size());
        assertEquals("one", JassDroidMainActivity.categories.get(0).get("display_name"));
    }

    @Test
    public void closingWhileTheFeedLoadsDropsTheLoadAndItsDialog() throws Exception {
        // A task waiting on this latch blocks AsyncTask's serial executor, so the feed load queued
        // by the activity cannot run yet.
        CountDownLatch release = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        try {
            // setup runs onCreate, which shows the loading dialog and queues the feed load.
            ActivityController<JassDroidMainActivity> controller = Robolectric.buildActivity(JassDroidMainActivity.class).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Destroying the activity while the load waits must dismiss its loading dialog.
            controller.pause().stop().destroy();
            assertFalse(loading.isShowing());
        } finally {
            release.countDown();
        }
        // The serial executor runs tasks in order, so this one counting down proves that the feed
        // load has finished.
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        // Idling delivers any result that the load posted to the main thread. The categories stay
        // empty, so the result of a load for a destroyed activity is dropped.
        waitFor(() -> true);
        assertTrue(JassDroidMainActivity.categories.isEmpty());
    }

    @Test
    public void offlineShowsRetryUntilTheNetworkIsBack() {
        setOnline(false);
        // Built directly rather than through startMain, which would wait for a pager adapter that
        // never comes while offline.
        JassDroidMainActivity activity = org.robolectric.Robolectric.buildActivity(JassDroidMainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.app_name1), dialogText(android.support.v7.appcompat.R.id.alertTitle));
        assertEquals(app.getString(R.string.internet_error), dialogText(android.R.id.message));
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Retry while still offline shows a fresh dialog and loads nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(pager.getAdapter());
        assertTrue(JassDroidMainActivity.categories.isEmpty());

        // Once the network is back, Retry runs the load and the pager gets its four tabs.
        setOnline(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void firstStartAsksForStoragePermission() {
        JassDroidMainActivity activity = startMain();
        // Request code 1 is the code that the activity uses for the storage request.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void startAfterDenialOffersTheSettingsScreen() {
        // A false request flag stands for an earlier denial; the activity then offers the settings
        // snackbar instead of asking again.
        PermissionPrefs.setRequestFlag(app, Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        JassDroidMainActivity activity = startMain();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(app.getString(R.string.message_no_storage_permission_snackbar), text.getText().toString());
        TextView action = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals(app.getString(R.string.settings), action.getText().toString());
        // The Settings action opens this app's details screen through a package: URI.
        action.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }

    @Test
    public void permissionCheckTakesOneBranch() {
        JassDroidMainActivity activity = startMain();
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // With the flag set and nothing granted, the first check asks for the permission.
        PermissionPrefs.setRequestFlag(app, permission, true);
        assertEquals("request", check(activity, permission));
        // The same call again gives denied, not request, with nothing else changed between the two
        // calls.
        assertEquals("denied", check(activity, permission));
        // Once a rationale is due, it is reported instead of denied.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        assertEquals("rationale", check(activity, permission));
        // A granted permission is reported as granted even though a rationale is still due.
        shadowOf(app).grantPermissions(permission);
        assertEquals("granted", check(activity, permission));
    }

    private static String check(JassDroidMainActivity activity, String permission) {
        // A one-element array lets the anonymous callback hand its result back. The value stays
        // null if no callback runs before checkPermission returns.
        final String[] result = new String[1];
        PermissionHelper.checkPermission(activity, permission, new PermissionHelper.PermissionCallback() {
            public void onDenied() { result[0] = "denied"; }
            public void onGranted() { result[0] = "granted"; }
            public void onRationaleNeeded() { result[0] = "rationale"; }
            public void onRequestPermission() { result[0] = "request"; }
        });
        return result[0];
    }

    private static SlidingRootNav drawer(JassDroidMainActivity activity) {
        // SlidingRootNav wraps the activity's layout, so it is the first child of the content
        // view.
        return (SlidingRootNav) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void openDrawer(JassDroidMainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation button is the ImageButton among its children; clicking it
            // opens the drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(drawer(activity).isMenuOpened());
    }

    private static void tapMenu(JassDroidMainActivity activity, int position) {
        RecyclerView menu = activity.findViewById(R.id.list);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the menu's redraw and any posted work finish before the test checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int titleColor(JassDroidMainActivity activity, int position) {
        RecyclerView menu = activity.findViewById(R.id.list);
        return ((TextView) menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getCurrentTextColor();
    }

    @Test
    public void drawerMenuOpensEachScreen() {
        JassDroidMainActivity activity = startMain();
        int white = app.getColor(R.color.white);
        int selected = app.getColor(R.color.navigationBarColor);
        RecyclerView menu = activity.findViewById(R.id.list);
        // Seven rows; row 0 starts checked, and row 5 has no title view.
        assertEquals(7, menu.getAdapter().getItemCount());
        // A checked row's title uses navigationBarColor, an unchecked one white.
        assertEquals(selected, titleColor(activity, 0));
        assertEquals(white, titleColor(activity, 4));
        assertNull(menu.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.title));

        openDrawer(activity);
        tapMenu(activity, 0);
        assertFalse(drawer(activity).isMenuOpened());

        openDrawer(activity);
        // Row 1 moves the check from row 0 to row 1, closes the drawer and opens the liked
        // statuses list.
        tapMenu(activity, 1);
        assertFalse(drawer(activity).isMenuOpened());
        assertEquals(white, titleColor(activity, 0));
        assertEquals(selected, titleColor(activity, 1));
        assertEquals(JassDroidFavListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Rows 2 to 4 open the liked images, the market page for this app and the developer's
        // store page.
        tapMenu(activity, 2);
        assertEquals(JassDroidFavImageStatusCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapMenu(activity, 3);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        tapMenu(activity, 4);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));

        // With no activity to handle them, the two store rows show a toast instead.
        shadowOf(app).checkActivities(true);
        tapMenu(activity, 3);
        assertEquals(app.getString(R.string.you_don_t_have_google_play_installed), ShadowToast.getTextOfLatestToast());
        tapMenu(activity, 4);
        assertEquals(app.getString(R.string.you_don_t_have_google_play_installed_or_internet_connection), ShadowToast.getTextOfLatestToast());

        // The last row behaves as a back press.
        tapMenu(activity, 6);
        assertEquals("Press Back Again to Exit...!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        JassDroidMainActivity activity = startMain();
        openDrawer(activity);
        // Back with the drawer open closes it and also shows the exit toast.
        activity.onBackPressed();
        assertFalse(drawer(activity).isMenuOpened());
        assertEquals("Press Back Again to Exit...!!!", ShadowToast.getTextOfLatestToast());
        // 2.1 s is past the two-second window, so the next back only shows the toast again.
        Thread.sleep(2100);
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Press Back Again to Exit...!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // A back within two seconds of the previous one kills the process.
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
