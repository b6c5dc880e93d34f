/*
 * Runs the main screen. It builds a sliding side menu from the icon and title resource arrays,
 * asks for storage permission on API 23 and up, and loads a JSON feed of categories in the
 * background before filling a four-tab pager. onCreate sets up the views and the progress dialog
 * before calling checkNetworkAndLoad, which either starts a LoadDataTask or shows a Retry dialog.
 * The task decrypts the feed's base address, fetches the feed and parses it into the static
 * basePath and its own list. On the main thread that list then replaces the static categories, and
 * the pager and tabs are built. Menu taps open other screens or store pages, and leaving the app
 * takes two back presses within two seconds.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.Manifest.permission;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videostatus.dpstatus.uttrayan.jassdroid.menu.DividerMenuItem;
import videostatus.dpstatus.uttrayan.jassdroid.menu.MenuAdapter;
import videostatus.dpstatus.uttrayan.jassdroid.menu.MenuItemBase;
import videostatus.dpstatus.uttrayan.jassdroid.menu.TextMenuItem;

public class JassDroidMainActivity extends AppCompatActivity implements MenuAdapter.MenuListener {

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press can never exit, because 0 + 2000 is far below the current clock.
     */
    private long lastBackPressTime;
    /**
     * The injected sliding menu, which is closed on menu selection and on back press.
     */
    private SlidingRootNav drawerDelegate;
    /**
     * Menu titles from resources, read at the same indices as icons.
     */
    private String[] titles;
    private ProgressDialog progressDialog;
    /**
     * The most recent load started by checkNetworkAndLoad; onDestroy cancels it.
     */
    private LoadDataTask loadDataTask;
    /**
     * Set from the feed's "path" entries while the task runs in the background; it stays empty
     * until a feed has been parsed.
     */
    public static String basePath = "";
    Activity activity;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    /**
     * Menu icons; an entry is null where the typed array holds no resource id.
     */
    private Drawable[] icons;
    /**
     * Static and replaced on the main thread by each LoadDataTask that fetched the feed. Each map
     * carries the keys id, name, total and display_name.
     */
    public static ArrayList<HashMap<String, String>> categories = new ArrayList<HashMap<String, String>>();
    /**
     * Created only when a network is present, just before the task starts, because doInBackground
     * decrypts the feed address with it.
     */
    CryptoHelper cryptoHelper;
    /**
     * Ciphertext handed to cryptoHelper.decrypt; jsonPath is appended to the decrypted result to
     * form the feed address.
     */
    String encodedKey = "1xc6tgFia+yNZHI/mT66nBNDn/X16Lkt8LYNaQqp/nwzhjao3DvsHxgoKPsOHwvO";
    String jsonPath = "UtrayanStatus/utrayan.json";
    /**
     * Anchor for the permission-denied snackbar; onCreate assigns it before
     * requestStoragePermission can run.
     */
    CoordinatorLayout coordinatorLayout;

    /**
     * Adds a smart banner to rlJassDroidAdsBanner, and the container is made visible only once an
     * ad has loaded. Any exception during setup is swallowed, so the screen opens without a
     * banner.
     */
    private void loadBannerAd() {
        try {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admobbanner));

            final RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rlJassDroidAdsBanner);
            adLayout.addView(adView);

            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });

            adView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to PermissionHelper. Both the rationale path and the plain request path ask for
     * the permission with request code 1. On denial a snackbar offers a Settings action that opens
     * this app's details page.
     */
    private void requestStoragePermission() {
        PermissionHelper.checkPermission(this, permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onRationaleNeeded() {
                ActivityCompat.requestPermissions(JassDroidMainActivity.this, new String[]{permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
                Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.message_no_storage_permission_snackbar), Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(getResources().getColor(R.color.white));
                snackbar.setAction(getResources().getString(R.string.settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                snackbar.show();
            }

            @Override
            public void onRequestPermission() {
                ActivityCompat.requestPermissions(JassDroidMainActivity.this, new String[]{permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        });
    }

    /**
     * The active network must be both connected and available. Otherwise an alert is shown whose
     * Retry button calls this method again, so the app keeps asking until a network appears or the
     * user dismisses the alert, which leaves the pager unbuilt.
     */
    private void checkNetworkAndLoad() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            cryptoHelper = CryptoHelper.getInstance("YOUR_KEY_PASSWORD", "YOUR_SALT", new byte[16]);
            // The dialog cannot be cancelled by the user; it is dismissed in onPostExecute, or with
            // the screen in onDestroy.
            progressDialog.show();
            // A fresh task is created on each call because an AsyncTask instance can be executed
            // only once.
            loadDataTask = new LoadDataTask();
            loadDataTask.execute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name1));
            builder.setMessage(getString(R.string.internet_error));
            builder.setCancelable(true);
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkNetworkAndLoad();
                }
            });
            builder.show();
        }
    }

    /**
     * Fetches and parses the feed off the main thread into basePath and the task's list. That list
     * replaces categories, and the pager is set up, on the main thread in onPostExecute.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        // The categories parsed off the main thread; null when the feed could not be fetched.
        private ArrayList<HashMap<String, String>> loaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpFetcher httpFetcher = new HttpFetcher();
            // The feed's base address is stored encrypted
            String feedUrl = cryptoHelper.decrypt(encodedKey) + jsonPath;
            String jsonData = httpFetcher.fetchContent(feedUrl);
            if (jsonData != null) {
                // The list is created before parsing. A JSON error partway through still leaves it
                // non-null, so the entries parsed so far replace categories; if "path" or "cat" is
                // missing, that list is empty and categories is cleared.
                loaded = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    JSONArray data1 = jsonObject.getJSONArray("path");
                    // Each entry overwrites basePath, so with two "path" entries the second one's
                    // value is kept.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jsonObject2 = data1.getJSONObject(i);
                        basePath = jsonObject2.getString("path");
                    }

                    JSONArray jArray = jsonObject.getJSONArray("cat");
                    for (int i = 0; i < jArray.length(); i++) {
                        // Every category must carry all four fields. A missing one throws, ends
                        // the loop and keeps only the categories before it.
                        JSONObject jsonObject1 = jArray.getJSONObject(i);
                        String id = jsonObject1.getString("cat_id");
                        String name = jsonObject1.getString("cat_name");
                        String total = jsonObject1.getString("total");
                        String folder = jsonObject1.getString("cat_foldername");
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("id", id);
                        hashMap.put("name", name);
                        hashMap.put("total", total);
                        // The folder name is stored under the display_name key.
                        hashMap.put("display_name", folder);
                        loaded.add(hashMap);
                    }
                } catch (JSONException e) {
                }
            }
            // Results travel through basePath and the loaded field, not through the return value.
            return null;
        }

        /**
         * The dialog is dismissed first. categories is replaced only when the fetch returned data,
         * so a failed fetch keeps the previous list, but the pager is rebuilt in every case, even
         * when the list is empty.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (loaded != null) {
                // Clearing and refilling keeps the same static list instance rather than assigning
                // a new one.
                categories.clear();
                categories.addAll(loaded);
            }
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * Serves pages from two lists that addFragment fills before the adapter is set on the pager;
     * getCount follows the fragment list.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Parallel to titles: index i of each list belongs to the same page.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Appends to both lists in the same call so they stay the same length and aligned.
         */
        public void addFragment(Fragment fragment, String title, ArrayList<HashMap<String, String>> categories) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Turns a color resource id into a color int through ContextCompat.
     */
    private int resolveColor(int color) {
        return ContextCompat.getColor(this, color);
    }

    /**
     * Pairs the icon and title at the same index, which must be within both arrays. The item is
     * tinted white normally and navigationBarColor when selected.
     */
    private MenuItemBase createMenuItem(int index) {
        TextMenuItem item = new TextMenuItem(icons[index], titles[index]);
        item.withIconTint(resolveColor(R.color.white));
        item.withTextTint(resolveColor(R.color.white));
        item.withSelectedIconTint(resolveColor(R.color.navigationBarColor));
        item.withSelectedTextTint(resolveColor(R.color.navigationBarColor));
        return item;
    }

    /**
     * Array slots whose resource id reads as 0 are left null. The TypedArray is recycled once all
     * ids have been read.
     */
    private Drawable[] loadIcons() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
        Drawable[] items = new Drawable[typedArray.length()];

        for (int id = 0; id < typedArray.length(); id++) {
            int resourceId = typedArray.getResourceId(id, 0);
            if (resourceId != 0) {
                items[id] = ContextCompat.getDrawable(this, resourceId);
            }
        }

        typedArray.recycle();
        return items;
    }

    private String[] loadTitles() {
        return getResources().getStringArray(R.array.ld_activityScreenTitles);
    }

    /**
     * Builds a new adapter on each call with four pages in fixed order: Status, DP Status,
     * Wallpaper and Video Status. getPageTitle supplies these titles to the tabs.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter JassDroidAdapter = new TabPagerAdapter(getSupportFragmentManager());
        JassDroidAdapter.addFragment(new QuotesFragment(), "Status", categories);
        JassDroidAdapter.addFragment(new GridFragment(), "DP Status", categories);
        JassDroidAdapter.addFragment(new GridFragment2(), "Wallpaper", categories);
        JassDroidAdapter.addFragment(new VideoStatusFragment(), "Video Status", categories);
        viewPager.setAdapter(JassDroidAdapter);
    }

    /**
     * Positions follow the menu list built in onCreate. 0 is home and only closes the menu; 1 and
     * 2 open the favourites screens; 3 and 4 open store pages; 5 is the divider; 6 exits through
     * onBackPressed. Because of that, position 6 follows the two-press rule, and a single tap only
     * shows the toast.
     */
    @Override
    public void onMenuItemSelected(int position) {

        if (position == 6) {
            drawerDelegate.closeMenu();
            onBackPressed();
        }

        if (position == 0) {
            drawerDelegate.closeMenu();
        }

        if (position == 1) {
            Intent favIntent = new Intent(this, JassDroidFavListActivity.class);
            startActivity(favIntent);
            drawerDelegate.closeMenu();
        }

        if (position == 2) {
            Intent favIntent = new Intent(this, JassDroidFavImageStatusCardActivity.class);
            startActivity(favIntent);
            drawerDelegate.closeMenu();
        }

        if (position == 3) {
            drawerDelegate.closeMenu();
            // The market scheme needs an installed store app. Without one startActivity throws
            // ActivityNotFoundException and a toast is shown instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.you_don_t_have_google_play_installed, Toast.LENGTH_LONG).show();
            }
        }

        if (position == 4) {
            drawerDelegate.closeMenu();
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.you_don_t_have_google_play_installed_or_internet_connection, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * An open menu is closed, but the press still counts toward exiting. For example, a press at
     * 10000 ms records the time; a press at 11500 ms passes 12000 > 11500 and ends the process; a
     * press at 12500 ms instead shows the toast again and records the new time.
     */
    @Override
    public void onBackPressed() {

        if (drawerDelegate.isMenuOpened())
            drawerDelegate.closeMenu();

        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            Process.killProcess(Process.myPid());
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press Back Again to Exit...!!!", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * The order matters. viewPager, tabLayout and progressDialog are assigned before
     * checkNetworkAndLoad, because that method and the task's onPostExecute use them. The banner
     * is requested only if a network is present at start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jassdroid_activity_main);
        if (StatusUtils.isNetworkConnected(getBaseContext())) {
            loadBannerAd();
        }
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.llRoot);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The drawer is toggled from the toolbar, starts closed, blocks taps on the content while
        // open, and restores its open state from savedInstanceState.
        SlidingRootNavBuilder drawerBuilder = new SlidingRootNavBuilder(this);
        drawerBuilder.withToolbarMenuToggle(toolbar);
        drawerBuilder.withMenuOpened(false);
        drawerBuilder.withContentClickableWhenMenuOpened(false);
        drawerBuilder.withSavedState(savedInstanceState);
        drawerBuilder.withMenuLayout(R.layout.jassdroid_menu_left_drawer);
        drawerDelegate = drawerBuilder.inject();

        icons = loadIcons();
        titles = loadTitles();

        // Seven entries whose positions match onMenuItemSelected; position 5 is a divider, not a
        // titled item.
        List<MenuItemBase> menuItems = Arrays.asList(
                createMenuItem(0),
                createMenuItem(1),
                createMenuItem(2),
                createMenuItem(3),
                createMenuItem(4),
                new DividerMenuItem(48),
                createMenuItem(6)
        );
        // The home entry is marked checked here, and setSelected(0) below highlights it in the
        // adapter.
        MenuItemBase homeMenuItem = menuItems.get(0);
        homeMenuItem.setChecked(true);

        MenuAdapter adapter = new MenuAdapter(menuItems);
        adapter.setListener(this);

        RecyclerView menu = (RecyclerView) findViewById(R.id.list);
        menu.setNestedScrollingEnabled(false);
        menu.setLayoutManager(new LinearLayoutManager(this));
        menu.setAdapter(adapter);
        adapter.setSelected(0);

        // Runtime permission checks apply only from API 23; older releases grant the permission at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            }
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        activity = JassDroidMainActivity.this;

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // The dialog cannot be dismissed by the user.
        progressDialog.setCancelable(false);

        checkNetworkAndLoad();
    }

    @Override
    protected void onDestroy() {
        // A load still running is dropped with its dialog, so nothing touches this screen after it.
        if (loadDataTask != null)
            loadDataTask.cancel(true);
        progressDialog.dismiss();
        super.onDestroy();
    }
 }
