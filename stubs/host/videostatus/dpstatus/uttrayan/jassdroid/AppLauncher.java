// Stand-in for the device that hosts the app: it starts the stub feed server, launches the
// manifest's launcher activity under Robolectric with the app's own application class, lets the
// feed load and prints what the main screen shows. Run: mvn test -Dtest=AppLauncher
package videostatus.dpstatus.uttrayan.jassdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Unlike a device, this host does not draw the screen. It runs the main looper by hand, waits at
 * most 500 rounds of 20 ms (about 10 s) for the pager's adapter, prints each tab's title and items
 * instead of showing them, and stops the feed server at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        HttpServer server = FeedServer.start();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            ViewPager pager = activity.findViewById(R.id.viewpager);
            for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Application: " + activity.getApplication().getClass().getSimpleName());
            System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            TabLayout tabs = activity.findViewById(R.id.tabs);
            for (int t = 0; t < tabs.getTabCount(); t++) {
                pager.setCurrentItem(t);
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("Tab " + (t + 1) + ": " + tabs.getTabAt(t).getText());
                printItems(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(t).getView());
            }
        } finally {
            server.stop(0);
        }
    }

    private static void printItems(View view) {
        if (view instanceof GridView) {
            ListAdapter adapter = ((GridView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                System.out.println("    image " + adapter.getItem(i));
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                System.out.println("    row " + firstText(holder.itemView));
            }
        }
    }

    private static CharSequence firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CharSequence text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
