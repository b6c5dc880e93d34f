/*
 * Plays one video status chosen from a list passed in the launching intent, lists the same items
 * below the player so another can be picked, and lets the user download or share the clip.
 * onCreate reads the position and list extras, builds the clip URL, wires the buttons and starts
 * playback through playVideo, whose prepared and size-change listeners live in separate classes
 * that reach back into this activity's progressDialog and videoView fields. Each share or download
 * button derives a local file name from the current URL and either acts on an existing file at
 * once or runs VideoDownloadTask with an action code that picks the progress feedback and the
 * share method that follow. Banner and interstitial ads are requested only when a network is
 * connected at creation, and the interstitial can appear on the way back out.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ConnectionQuality;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class JassDroidVideoStatusPlayActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Items read from the launching intent; the same list backs the related-videos adapter, so
     * positions in both refer to the same entries.
     */
    private ArrayList<VideoItem> videoItems;
    ImageButton whatsappButton, instaButton, facebookButton, downloadButton, shareButton;
    Context context;
    /**
     * Spinner shown while the player prepares; VideoPreparedListener or the error listener
     * dismisses it. VideoDownloadTask has its own dialog field of the same name that hides this
     * one inside the task.
     */
    ProgressDialog progressDialog;
    VideoView videoView;
    /**
     * Index of the item the activity was launched with; tapping a related row changes videoUrl but
     * leaves this value as it was.
     */
    int position;
    /**
     * videoUrl is the clip now playing and also the download source; fileName is assigned by each
     * button before a download and read by the task; videoName comes from the launched item once
     * in onCreate and is not changed when a related row is played.
     */
    String videoUrl, fileName, videoName;
    /**
     * Target of the share methods after a download; onClick must assign it before starting
     * VideoDownloadTask, because onDownloadComplete shares whatever this field holds at that
     * moment.
     */
    File downloadedFile;
    /**
     * Expected download size in bytes, written by the background thread in onPreExecute and by the
     * progress listener; zero or less means the size is unknown.
     */
    int totalSize;
    RecyclerView relatedList;
    LinearLayout operationLayout, relatedLayout, rootLayout, downloadLayout;
    TextView labelView;
    ProgressBar downloadProgressBar;
    /**
     * Stays null when the network check in onCreate failed or loading threw; the catch in
     * onBackPressed covers a call on a missing ad.
     */
    private InterstitialAd interstitialAd;


    /**
     * Builds a smart banner with the unit id from resources, adds it to the banner container and
     * makes the container visible only once an ad has loaded; a failed load or any exception
     * leaves the container as it was.
     */
    private void loadBannerAd() {
        try {
            AdView adView = new AdView(JassDroidVideoStatusPlayActivity.this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admobbanner));
            final RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.rlJassDroidAdsBanner);
            bannerLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    bannerLayout.setVisibility(View.VISIBLE);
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
     * Requests the interstitial early so that it may be ready by the time onBackPressed checks
     * isLoaded.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd = new InterstitialAd(JassDroidVideoStatusPlayActivity.this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admobinter));
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {

        }
    }

    /**
     * Loads the clip from the videoUrl field rather than from the parameter, so callers set the
     * field first; both callers pass that same field. Playback does not start here but in
     * VideoPreparedListener once the player is ready.
     */
    private void playVideo(String videoUrl) {

        videoView.setVideoPath(this.videoUrl);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoView);
        videoView.requestFocus();
        // A new dialog replaces the field on every call, and the prepared listener reads the field
        // when it fires, so it dismisses the dialog of the latest call.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Preparing Video Status, Please Wait a Second...!!!");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        videoView.setOnPreparedListener(new VideoPreparedListener(this, mediaController));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Snackbar.make(rootLayout, "Unable to Play this Video Status, Please try again later...!!!", Snackbar.LENGTH_SHORT).show();
                // Returning false leaves the error unhandled, so VideoView's own error handling
                // runs as well after the snackbar.
                return false;
            }
        });
    }

    /**
     * Wraps the file in a content URI from the FileProvider authority package name plus
     * ".fileprovider", limits the intent to one app package, grants that app read access to the
     * URI and shows a chooser. getUriForFile throws if the file lies outside the provider's
     * configured paths, and nothing here catches it.
     */
    private void shareToFacebook(File file) {
        Uri media = FileProvider.getUriForFile(JassDroidVideoStatusPlayActivity.this, getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setPackage("com.facebook.katana");
        share.putExtra(Intent.EXTRA_TEXT, "\n\nFind Amazing Uttarayan - Makar Sankranti Video Status App From Here\n\nhttps://play.google.com/store/apps/details?id=" + JassDroidVideoStatusPlayActivity.this.getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, media);
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share Video Status Via"));
    }

    /**
     * Same steps as shareToFacebook with a different target package; the file must already exist
     * at the path given.
     */
    private void shareToInstagram(File file) {
        Uri media = FileProvider.getUriForFile(JassDroidVideoStatusPlayActivity.this, getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setPackage("com.instagram.android");
        share.putExtra(Intent.EXTRA_TEXT, "\n\nFind Amazing Uttarayan - Makar Sankranti Video Status App From Here\n\nhttps://play.google.com/store/apps/details?id=" + JassDroidVideoStatusPlayActivity.this.getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, media);
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share Video Status Via"));
    }

    private void shareGeneric(File file) {
        try {
            Uri media = FileProvider.getUriForFile(JassDroidVideoStatusPlayActivity.this,
                    getPackageName() + ".fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_TEXT, "\n\nFind Amazing Uttarayan - Makar Sankranti Video Status App From Here\n\nhttps://play.google.com/store/apps/details?id=" + JassDroidVideoStatusPlayActivity.this.getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, media);
            startActivity(Intent.createChooser(share, "Share Video Status Via"));
        } catch (Exception e) {

        }
    }

    /**
     * Same steps as shareToFacebook with a different target package; onClick and
     * onDownloadComplete call it only once the file is on disk.
     */
    private void shareToWhatsapp(File file) {
        Uri media = FileProvider.getUriForFile(JassDroidVideoStatusPlayActivity.this, getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, "\n\nFind Amazing Uttarayan - Makar Sankranti Video Status App From Here\n\nhttps://play.google.com/store/apps/details?id=" + JassDroidVideoStatusPlayActivity.this.getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, media);
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share Video Status Via"));
    }

    /**
     * onPreExecute shows the progress UI on the main thread and starts a thread that reads the
     * content length; doInBackground creates the folder and starts an asynchronous download, then
     * returns at once, so the task ends before the download does. The download callbacks read
     * action to choose feedback and the next step; codes other than 1 to 5 get no UI handling.
     */
    private class VideoDownloadTask extends AsyncTask<String, String, String> {

        HttpURLConnection connection;
        /**
         * Created only for share actions 1, 2, 3 and 5; every use is guarded by the same action
         * checks, so action 4 never touches it.
         */
        ProgressDialog progressDialog;
        // "1" WhatsApp, "2" Instagram, "3" Facebook, "4" download only, "5" generic share
        String action;

        public VideoDownloadTask(String action) {
            this.action = action;
        }

        @Override
        protected String doInBackground(String... strings) {

            // Same folder that createVideoFile uses, the app name folder with "Video Status" under
            // the external storage root, so the downloaded file lands where onClick's
            // downloadedFile points.
            final File file = new File(Environment.getExternalStorageDirectory() + "/" + JassDroidVideoStatusPlayActivity.this.getResources().getString(R.string.app_name) +
                    "/Video Status");
            // The folder must already exist or be creatable; otherwise the task returns without
            // starting a download.
            if (file.exists() || file.mkdirs()) {
            } else
                return null;

            // Saves to fileName as set by onClick just before the task ran.
            ANRequest.DownloadBuilder downloadBuilder = AndroidNetworking.download(JassDroidVideoStatusPlayActivity.this.videoUrl, String.valueOf(file), JassDroidVideoStatusPlayActivity.this.fileName);
            downloadBuilder.setTag("Downloading Video Status...");
            downloadBuilder.setPriority(Priority.MEDIUM);
            ANRequest download = downloadBuilder.build();
            download.setDownloadProgressListener(new DownloadProgressListener() {
                @Override
                public void onProgress(long bytesDownloaded, long total) {
                    // Percent uses the total argument when the response gives its length, and
                    // otherwise totalSize read in onPreExecute. For example, 2,500,000 of
                    // 5,000,000 bytes gives 50.
                    if (total > 0)
                        totalSize = (int) total;
                    if (totalSize > 0) {
                        // bytesDownloaded is a long, so the multiplication by 100 is done in long
                        // arithmetic and does not overflow int on large files.
                        final int percent = (int) (bytesDownloaded * 100 / totalSize);

                        if (action.equalsIgnoreCase("4")) {
                            // The progress bar and label are updated through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadProgressBar.setProgress(percent);
                                    labelView.setText(" Video Status Downloading... " + StatusUtils.formatSize(bytesDownloaded) + "/" + StatusUtils.formatSize(totalSize));
                                }
                            });
                        } else if (action.equalsIgnoreCase("1") || action.equalsIgnoreCase("2") || action.equalsIgnoreCase("3") || action.equalsIgnoreCase("5")) {
                            progressDialog.setMessage("Preparing Video Status " + percent + "% For Share, Please Wait a Second...!!!");
                        }
                    } else {
                        if (action.equalsIgnoreCase("4")) {
                            downloadLayout.setVisibility(View.GONE);
                        } else if (action.equalsIgnoreCase("1") || action.equalsIgnoreCase("2") || action.equalsIgnoreCase("3") || action.equalsIgnoreCase("5")) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        } else
                            return;
                        Snackbar.make(rootLayout, "You have Slow Internet Connection, Please try again later...!!!", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
            download.startDownload(new DownloadListener() {
                @Override
                public void onError(ANError error) {
                    if (action.equalsIgnoreCase("4")) {
                        downloadLayout.setVisibility(View.GONE);
                        Snackbar.make(rootLayout, "An Error occurred while Downloading Video Status, Please check your Internet Connection...!!!", Snackbar.LENGTH_SHORT).show();
                    } else if (action.equalsIgnoreCase("1") || action.equalsIgnoreCase("2") || action.equalsIgnoreCase("3") || action.equalsIgnoreCase("5")) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Snackbar.make(rootLayout, "An Error occurred while Preparing Video Status, Please check your Internet Connection...!!!", Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onDownloadComplete() {
                    if (action.equalsIgnoreCase("1")) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        shareToWhatsapp(downloadedFile);
                    } else if (action.equalsIgnoreCase("2")) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        shareToInstagram(downloadedFile);
                    } else if (action.equalsIgnoreCase("3")) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        shareToFacebook(downloadedFile);
                    } else if (action.equalsIgnoreCase("4")) {
                        downloadProgressBar.setProgress(0);
                        downloadLayout.setVisibility(View.GONE);
                        Snackbar.make(rootLayout, "Download Completed Successfully...!!!", Snackbar.LENGTH_SHORT).show();
                    } else if (action.equalsIgnoreCase("5")) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        shareGeneric(downloadedFile);
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the UI changes below happen before
            // the download is started.
            super.onPreExecute();
            // Reads the content length used to compute the download progress; the size of an
            // earlier download is not carried over.
            totalSize = 0;
            // Reads the size on a separate thread and runs alongside the download; a positive
            // total from the progress listener overrides what it stores.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(videoUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        // Asking for identity encoding keeps the server from compressing the
                        // response, so Content-Length is the size of the bytes saved; otherwise
                        // getContentLength may return -1.
                        connection.setRequestProperty("Accept-Encoding", "identity");
                        totalSize = connection.getContentLength();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        connection.disconnect();
                    }
                }
            }).start();
            // Download-only shows the inline bar from zero; share actions use a modal dialog
            // instead.
            if (action.equalsIgnoreCase("4")) {
                downloadLayout.setVisibility(View.VISIBLE);
                downloadProgressBar.setProgress(0);
            } else if (action.equalsIgnoreCase("1") || action.equalsIgnoreCase("2") || action.equalsIgnoreCase("3") || action.equalsIgnoreCase("5")) {
                progressDialog = ProgressDialog.show(JassDroidVideoStatusPlayActivity.this, "",
                        "Preparing Video Status For Share, Please Wait a Second...!!!");
                progressDialog.show();
            }
        }
    }

    /**
     * Returns the File for fileName inside the app's "Video Status" folder, creating the folder if
     * needed, or null when it cannot be created. The file itself is not created, so callers use
     * exists() to tell whether an earlier download already left it there.
     */
    private File createVideoFile(String fileName) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) +
                "/Video Status");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName);
        return mediaFile;
    }

    /**
     * Shows the interstitial only when a network is connected and the ad has finished loading,
     * then always continues with the normal back behaviour; any exception from the ad is ignored.
     */
    @Override
    public void onBackPressed() {
        if (StatusUtils.isNetworkConnected(getBaseContext())) {
            try {
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
            } catch (Exception e) {

            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Animation animation;
        switch (view.getId()) {
            case R.id.ibWhats:
                animation = AnimationUtils.loadAnimation(JassDroidVideoStatusPlayActivity.this, R.anim.forbutton);
                whatsappButton.startAnimation(animation);
                // The file name is videoName plus the last path segment of videoUrl, trimmed; for
                // example videoName "Kite" with a URL ending in "/3.mp4" gives "Kite3.mp4". The
                // assignment inside the argument stores it in the field the download task reads.
                downloadedFile = createVideoFile(fileName = videoName + videoUrl.substring(videoUrl.lastIndexOf('/') + 1).trim());
                String strVideoStatusFilePath = "" + fileName;
                Log.e("strVideoStatusFilePath", strVideoStatusFilePath);
                if (downloadedFile.exists()) {
                    shareToWhatsapp(downloadedFile);
                } else {
                    new VideoDownloadTask("1").execute("");
                }
                break;
            case R.id.ibInsta:
                animation = AnimationUtils.loadAnimation(JassDroidVideoStatusPlayActivity.this, R.anim.forbutton);
                instaButton.startAnimation(animation);
                downloadedFile = createVideoFile(fileName = videoName + videoUrl.substring(videoUrl.lastIndexOf('/') + 1).trim());
                if (downloadedFile.exists()) {
                    shareToInstagram(downloadedFile);
                } else {
                    new VideoDownloadTask("2").execute("");
                }
                break;
            case R.id.ibFacebook:
                animation = AnimationUtils.loadAnimation(JassDroidVideoStatusPlayActivity.this, R.anim.forbutton);
                facebookButton.startAnimation(animation);
                downloadedFile = createVideoFile(fileName = videoName + videoUrl.substring(videoUrl.lastIndexOf('/') + 1).trim());
                if (downloadedFile.exists()) {
                    shareToFacebook(downloadedFile);
                } else {
                    new VideoDownloadTask("3").execute("");
                }
                break;
            case R.id.ibDownload:
                animation = AnimationUtils.loadAnimation(JassDroidVideoStatusPlayActivity.this, R.anim.forbutton);
                downloadButton.startAnimation(animation);
                AndroidNetworking.getCurrentBandwidth();
                ConnectionQuality connectionQuality = AndroidNetworking.getCurrentConnectionQuality();
                if (connectionQuality != ConnectionQuality.EXCELLENT && connectionQuality != ConnectionQuality.GOOD
                        && connectionQuality != ConnectionQuality.MODERATE && connectionQuality != ConnectionQuality.POOR) {
                    ConnectionQuality unknownQuality = ConnectionQuality.UNKNOWN;
                }
                downloadedFile = createVideoFile(fileName = videoName + videoUrl.substring(videoUrl.lastIndexOf('/') + 1).trim());
                // Any file already at that path counts as downloaded, so a second tap shows a
                // snackbar instead of starting another download.
                if (downloadedFile.exists()) {
                    Snackbar.make(rootLayout, "Video Status Already Downloaded...!!!", Snackbar.LENGTH_SHORT).show();
                } else {
                    new VideoDownloadTask("4").execute("");
                }
                break;
            case R.id.ibShare:
                animation = AnimationUtils.loadAnimation(JassDroidVideoStatusPlayActivity.this, R.anim.forbutton);
                shareButton.startAnimation(animation);
                downloadedFile = createVideoFile(fileName = videoName + videoUrl.substring(videoUrl.lastIndexOf('/') + 1).trim());
                if (downloadedFile.exists()) {
                    shareGeneric(downloadedFile);
                } else {
                    new VideoDownloadTask("5").execute("");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jassdroid_videostatus_activity_video_play);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AndroidNetworking.initialize(getApplicationContext());

        if (StatusUtils.isNetworkConnected(getBaseContext())) {
            loadBannerAd();
            loadInterstitialAd();
        }

        // Immediately replaced by the list from the extras on the next lines.
        videoItems = new ArrayList<>();
        Bundle arguments = getIntent().getExtras();
        position = arguments.getInt("position");
        videoItems = (ArrayList<VideoItem>) arguments.getSerializable("VIDEOSTATUSLIST");
        // The clip URL combines the base path, the item's display name and the 1-based position;
        // for example position 2 ends in "/3.mp4". The adapter builds related URLs the same way.
        videoUrl = JassDroidMainActivity.basePath + videoItems.get(position).getDisplayName() + "/" + (position + 1) + ".mp4";
        videoName = videoItems.get(position).getName().trim();

        getSupportActionBar().setTitle("Uttrayan Video Status");
        whatsappButton = (ImageButton) findViewById(R.id.ibWhats);
        instaButton = (ImageButton) findViewById(R.id.ibInsta);
        facebookButton = (ImageButton) findViewById(R.id.ibFacebook);
        downloadButton = (ImageButton) findViewById(R.id.ibDownload);
        shareButton = (ImageButton) findViewById(R.id.ibShare);
        relatedList = (RecyclerView) findViewById(R.id.rvRelatedVideoStatus);
        operationLayout = (LinearLayout) findViewById(R.id.llOprationVideoStatus);
        relatedLayout = (LinearLayout) findViewById(R.id.llRelatedVideostatus);
        rootLayout = (LinearLayout) findViewById(R.id.llRoot);
        downloadLayout = (LinearLayout) findViewById(R.id.llDownloadVideostatus);
        labelView = (TextView) findViewById(R.id.tvLabelVideoStatus);
        downloadProgressBar = (ProgressBar) findViewById(R.id.pbDownloadVideoStatus);

        operationLayout.setVisibility(View.VISIBLE);
        relatedLayout.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(JassDroidVideoStatusPlayActivity.this, LinearLayoutManager.VERTICAL, false);
        relatedList.setLayoutManager(linearLayoutManager);
        relatedList.setHasFixedSize(true);
        relatedList.setItemAnimator(new DefaultItemAnimator());
        VideoStatusAdapter videoStatusAdapter = new VideoStatusAdapter(JassDroidVideoStatusPlayActivity.this, videoItems);
        relatedList.setAdapter(videoStatusAdapter);
        // Scrolls the related list to the item that was launched.
        relatedList.getLayoutManager().scrollToPosition(position);

        whatsappButton.setOnClickListener(JassDroidVideoStatusPlayActivity.this);
        instaButton.setOnClickListener(JassDroidVideoStatusPlayActivity.this);
        facebookButton.setOnClickListener(JassDroidVideoStatusPlayActivity.this);
        downloadButton.setOnClickListener(JassDroidVideoStatusPlayActivity.this);
        shareButton.setOnClickListener(JassDroidVideoStatusPlayActivity.this);
        context = JassDroidVideoStatusPlayActivity.this;
        videoView = (VideoView) findViewById(R.id.videoStatusPlayer);
        playVideo(videoUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows each item's name with its 1-based number; tapping a title rebuilds videoUrl from that
     * row's position, then stops any current playback and calls playVideo on the main thread.
     * Downloads and shares after that use the new URL with the launched item's videoName.
     */
    public class VideoStatusAdapter extends RecyclerView.Adapter<VideoStatusAdapter.VideoStatusViewHolder> {

        private ArrayList<VideoItem> videos;

        public VideoStatusAdapter(Context context, ArrayList<VideoItem> videos) {
            this.videos = videos;
        }

        @Override
        public int getItemCount() {
            return this.videos.size();
        }

        @Override
        public void onBindViewHolder(VideoStatusViewHolder holder, final int position) {

            final VideoItem item = videos.get(position);

            // For example the item named "Kite" at position 0 is shown as "Kite 1".
            holder.titleView.setText(item.getName() + " " + (position + 1));
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoUrl = JassDroidMainActivity.basePath + item.getDisplayName() + "/" + (position + 1) + ".mp4";
                    // Posts through a Handler on the main looper, so the stop and restart run on
                    // the UI thread after the click handler returns.
                    Handler handler = new Handler(getApplicationContext().getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoView.isPlaying()) {
                                videoView.stopPlayback();
                            }
                            playVideo(videoUrl);
                        }
                    });
                }
            });
        }

        @Override
        public VideoStatusAdapter.VideoStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jassdroid_videostatus_list_item, parent, false);
            return new VideoStatusViewHolder(view);
        }

        /**
         * Holds the views that onBindViewHolder fills; the title view carries the click that
         * switches the playing clip.
         */
        public class VideoStatusViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            LinearLayout container;

            public VideoStatusViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tvVideoStatusTitle);
                container = (LinearLayout) itemView.findViewById(R.id.llVideoStatusAdapter);
            }
        }
    }
}
