/*
 * Base for the Robolectric tests. It runs the stub feed server for each test class and resets
 * JassDroidMainActivity's static feed state before each test. It also offers helpers that start
 * activities, pump the main looper until a condition holds, switch the reported network on or off
 * and read text from the latest dialog.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Starts the stub feed server and gives the tests the app as its launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static HttpServer server;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FeedServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void resetFeed() {
        app = RuntimeEnvironment.getApplication();
        // categories and basePath are static, so without this a feed loaded by one test would
        // still be there in the next.
        JassDroidMainActivity.categories.clear();
        JassDroidMainActivity.basePath = "";
    }

    /** Runs the main looper, with time for background threads, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds with a 20 ms sleep each, about 10 s of sleeping, before the test
        // fails. A condition that already holds returns after a single idle.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    JassDroidMainActivity startMain() {
        JassDroidMainActivity activity = Robolectric.buildActivity(JassDroidMainActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.viewpager);
        // The feed loads in the background, so the pager gets its adapter only after the load
        // finishes.
        waitFor(() -> pager.getAdapter() != null);
        return activity;
    }

    /** Selects a tab of the main screen and returns its fragment's view. */
    static View tab(JassDroidMainActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        // A condition that is always true just idles the main looper once, letting the pager
        // attach the tab's fragment.
        waitFor(() -> true);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes StatusUtils.isNetworkConnected report false.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static String dialogText(int id) {
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
