/*
 * Binds each ImageItem to an image card: Glide loads the picture (as an animated gif when the URL
 * contains ".gif"), and the like button shows and toggles whether the URL is in a JSON list kept
 * under the "list" key of the default shared preferences. The save button and the three share
 * buttons check connectivity, show one shared progress dialog and start a new AsyncTask. Each task
 * downloads the URL to a timestamped file in an app-named folder on external storage. Its
 * onPostExecute then dismisses the dialog and either shows a toast (save) or starts an ACTION_SEND
 * intent for the saved file (share). loadLikes and saveLikes must keep using the same key for the
 * like state to survive.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Items are added from outside through the ArrayAdapter API; resource 0 goes to the super
 * constructor because getView inflates its own card layout instead of the default one.
 */
public class ImageCardAdapter extends ArrayAdapter<ImageItem> {
    /**
     * context drives Glide, preferences, connectivity checks, dialogs and toasts; activity owns
     * the progress dialog and launches the share intents.
     */
    Context context;
    Activity activity;

    /**
     * One dialog serves every card and every task. Each button sets its message and shows it, and
     * each task's onPostExecute dismisses it. setCancelable(false) means it stays up until that
     * dismiss.
     */
    private ProgressDialog progressDialog;

    /**
     * Null when nothing has been saved yet, because loadLikes then returns null.
     */
    ArrayList<String> likes;

    public ImageCardAdapter(Context context, Activity activity) {
        super(context, 0);
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setCancelable(false);
        this.context = context;
        this.activity = activity;
    }


    /**
     * Views are looked up once per inflated row and stored as the row's tag, so a recycled row
     * skips findViewById on later binds.
     */
    private static class CardViewHolder {
        public ImageView image;
        public Button likeButton;
        public CardView card;
        public Button whatsappButton;

        public Button facebookButton;
        public Button shareButton;
        public Button saveButton;

        public ProgressBar progressBar;


        public CardViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_tourist_spot_card_image);
            likeButton = (Button) view.findViewById(R.id.like);
            card = (CardView) view.findViewById(R.id.card);
            whatsappButton = (Button) view.findViewById(R.id.what);
            facebookButton = (Button) view.findViewById(R.id.fb);
            shareButton = (Button) view.findViewById(R.id.share);
            saveButton = (Button) view.findViewById(R.id.save);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);


        }
    }

    /**
     * Builds a path in the app-named folder on external storage, or returns null if that folder is
     * missing and cannot be made. The name is "img_-", a ddMMyyyy_HHmmssSSS timestamp and ".png",
     * so each save gets a path of its own.
     */
    private File createImageFile(String file_name) {
        // External sdcard location
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + getContext().getResources().getString(R.string.app_name));

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmssSSS")
                .format(new Date());
        String mImageName = "img_-" + timeStamp + ".png";


        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + mImageName);
        return mediaFile;
    }

    /**
     * Uses the same folder rule as createImageFile. The name is the app_name1 string, the
     * timestamp and ".gif", again to the millisecond.
     */
    private File createGifFile() {

        // External sdcard location
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + getContext().getResources().getString(R.string.app_name));

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmssSSS")
                .format(new Date());
        String mImageName = getContext().getString(R.string.app_name1) + timeStamp + ".gif";


        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + mImageName);
        return mediaFile;

    }

    /**
     * Reads the whole body into memory, then writes it to a new gif file. Returns null when no
     * file can be created or the download or write fails; a partial file is deleted.
     */
    private String downloadGif(String url) {
        File mFile = createGifFile();
        if (mFile == null) {
            return null;
        }
        try {
            //create the new connection
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();

            //Define InputStreams to read from the URLConnection.
            InputStream is = urlConnection.getInputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            int current = 0;
            // read() returns one byte at a time and -1 at end of stream; the BufferedInputStream
            // keeps those single-byte reads from each going to the connection.
            while ((current = bufferedInputStream.read()) != -1) {
                byteArrayOutputStream.write(current);
            }

            // createGifFile only builds a File object, so nothing exists on disk until this point,
            // after the whole body has been read into memory.
            FileOutputStream fos = new FileOutputStream(mFile);
            fos.write(byteArrayOutputStream.toByteArray());

            fos.flush();
            fos.close();

            is.close();
        } catch (
                Exception e) {
            e.printStackTrace();
            // Removes a partly written file; if the failure came before the file was opened,
            // delete simply returns false.
            mFile.delete();
            return null;
        }
        return mFile.getPath();

    }


    /**
     * Writes the bitmap as PNG at quality 100 to a timestamped file. Returns null when there is no
     * bitmap or no file could be created; write errors are logged and the path is still returned.
     */
    private String saveBitmap(Bitmap bmp, String path) {
        if (bmp == null) {
            return null;
        }

        // Takes the last path segment of the URL, for example "a/b/c.png" gives "c.png"; with no
        // '/', lastIndexOf is -1 and the whole string is passed.
        File pictureFile = createImageFile(path.substring(path.lastIndexOf('/') + 1));


        if (pictureFile == null) {
            Log.e("save", "Error creating media file, check storage permissions: ");

            return null;
        }

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so the quality argument has no effect here; non-gif images are
            // always stored re-encoded as PNG whatever format they were downloaded in.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("save1", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e("save2", "Error accessing file: " + e.getMessage());
        }


        return pictureFile.toString();
    }

    /**
     * Reads the JSON array stored under "list". getString returns null when the key was never
     * written, and Gson returns null for null input, so callers must handle a null list. The
     * anonymous TypeToken subclass keeps the generic type so Gson builds an ArrayList<String>.
     */
    ArrayList<String> loadLikes(Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = mPrefs.getString("list", null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> obj = gson.fromJson(json, type);


        return obj;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CardViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new card is inflated and its
        // holder attached; otherwise the holder from an earlier bind is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.jassdroid_item_image_card, parent, false);

            viewHolder = new CardViewHolder(convertView);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (CardViewHolder) convertView.getTag();
        }

        // Set on every bind, so recycled rows always get the same card background.
        viewHolder.card.setBackgroundResource(R.drawable.second);


        final ImageItem item = getItem(position);
//Load the image with Glide


        viewHolder.progressBar.setVisibility(View.VISIBLE);

        // The substring test matches ".gif" anywhere in the URL, including a query string; the
        // download tasks use the same test, so display and saving always take the same branch.
        if (item.url.contains(".gif")) {
            GifTypeRequest<String> gif = Glide.with(context).load(item.url).asGif();
            // SOURCE caches the original downloaded bytes on disk, so an animated gif is not
            // fetched again when the row is shown later.
            gif.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            gif.placeholder(R.drawable.ic_launcher_background);
            // Anonymous classes can only capture final locals, hence the final copy of the holder.
            final CardViewHolder finalViewHolder = viewHolder;
            gif.listener(new RequestListener<String, GifDrawable>() {
                @Override
                public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    finalViewHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }
            });


            gif.into(viewHolder.image);

        } else {
            DrawableTypeRequest<String> thumbnailRequest = Glide.with(context).load(item.url);
            final CardViewHolder finalViewHolder1 = viewHolder;
            thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    finalViewHolder1.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }
            });

            thumbnailRequest.into(viewHolder.image);
        }

        Glide.get(context);
        // The field is replaced on each bind and each like tap, so it holds the preferences as
        // last read.
        likes = loadLikes(context);
        // Reset first because a recycled row may still show the previous item's liked state; the
        // loop below switches it to liked when any stored URL equals this item's URL.
        viewHolder.likeButton.setBackgroundResource(R.drawable.unlike);

        if (likes != null) {
            if (likes.size() != 0) {
                for (int i = 0; i < likes.size(); i++) {
                    Log.e("list" + i, "" + likes.get(i));
                    if (likes.get(i).equals(item.url)) {
                        viewHolder.likeButton.setBackgroundResource(R.drawable.like);

                    }

                }
            }

        }
        final CardViewHolder cardViewHolder = viewHolder;

        // Toggles the like for this card. The list is read again from preferences on each tap, so
        // likes saved by other cards are kept. Null list gives a new one-element list. A matching
        // URL is removed, saved and the handler returns. Otherwise the URL is appended and saved.
        // For example, stored ["u1","u2"]: tapping u2 saves ["u1"] and shows unlike; tapping u3
        // saves ["u1","u2","u3"] and shows like.
        viewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time, so the tap acts on the item this card
                // was last bound to.
                String imgId = getItem(position).url;
                // list and likes refer to the same object, so removals from list also change the
                // field.
                ArrayList<String> list = likes = loadLikes(context);

                if (likes == null) {
                    Log.e("if1", "" + "null");
                    list = new ArrayList<String>();

                    list.add(imgId);
                    saveLikes(context, list);
                    cardViewHolder.likeButton.setBackgroundResource(R.drawable.like);


                } else {

                    if (likes.size() != 0) {

                        Log.e("else1", "" + likes.size());

                        boolean removed = false;
                        for (int i = 0; i < list.size(); i++) {

                            if (list.get(i).equals(imgId)) {
                                list.remove(i);
                                cardViewHolder.likeButton.setBackgroundResource(R.drawable.unlike);
                                removed = true;
                                saveLikes(context, list);
                            }


                        }
                        // Returning here is what makes the button a toggle; without it the URL
                        // just removed would be appended again below.
                        if (removed) {
                            return;
                        }
                    } else {
                        Log.e("else if1", "" + likes.size());

                        // An empty stored list is replaced by a fresh one before the URL is
                        // appended.
                        list = new ArrayList<String>();
                    }

                    list.add(imgId);
                    cardViewHolder.likeButton.setBackgroundResource(R.drawable.like);

                    saveLikes(context, list);


                }


            }
        });


        /////////////////////////////////////////////////////////////////////////////////////////share


        viewHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getActiveNetworkInfo returns null when there is no active network, so the null
                // check must come first. Only a connected network starts the task; otherwise an
                // alert is shown, and pressing Retry just closes that alert without starting the
                // task.
                String url = getItem(position).url;
                progressDialog.setMessage("Sharing, please wait.");
                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
                    progressDialog.show();
                    // A new task is built on each tap because an AsyncTask instance can be
                    // executed only once.
                    new WhatsAppShareTask().execute(url);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setTitle(context.getString(R.string.app_name1));
                    builder.setMessage(context.getString(R.string.internet_error));
                    builder.setCancelable(true);
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {


                        }
                    });
                    builder.show();
                }
            }

        });

        // Same connectivity check as the first share button, but starts FacebookShareTask.
        viewHolder.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = getItem(position).url;
                progressDialog.setMessage("Sharing, please wait.");

                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
                    progressDialog.show();
                    new FacebookShareTask().execute(url);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setTitle(context.getString(R.string.app_name1));
                    builder.setMessage(context.getString(R.string.internet_error));
                    builder.setCancelable(true);
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {


                        }
                    });
                    builder.show();
                }


            }
        });
        // Same pattern, starting ShareTask, which lets the user pick the receiving app.
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = getItem(position).url;
                progressDialog.setMessage("Sharing, please wait.");

                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {

                    progressDialog.show();
                    new ShareTask().execute(url);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setTitle(context.getString(R.string.app_name1));
                    builder.setMessage(context.getString(R.string.internet_error));
                    builder.setCancelable(true);
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {


                        }
                    });
                    builder.show();
                }


            }
        });

        // Same pattern with a "Downloading" message; SaveTask reports the result in a toast
        // instead of sharing.
        viewHolder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = getItem(position).url;
                progressDialog.setMessage("Downloading, please wait.");
                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
                    progressDialog.show();
                    new SaveTask().execute(url);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setTitle(context.getString(R.string.app_name1));
                    builder.setMessage(context.getString(R.string.internet_error));
                    builder.setCancelable(true);
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {


                        }
                    });
                    builder.show();
                }

            }
        });


        return convertView;
    }

    /**
     * Writes the whole list as JSON under the key loadLikes reads. commit() writes synchronously
     * on the calling thread, here the UI thread, and its boolean result is not checked.
     */
    void saveLikes(Context context, ArrayList<String> list) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        prefsEditor.putString("list", json);
        prefsEditor.commit();
    }

    /**
     * Inner (non-static) task, so it uses the adapter's progressDialog, context, downloadGif and
     * saveBitmap; doInBackground runs on a worker thread and onPostExecute on the UI thread.
     */
    class SaveTask extends AsyncTask<String, Void, String> {

        String url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * decodeStream returns null for data it cannot decode, and any exception is caught, so
         * failures of any kind come back as null and make saveBitmap return null.
         */
        private Bitmap downloadBitmap(String url) {

            Bitmap bitmap = null;

            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
                if (bitmap != null) {
                    return bitmap;
                }

            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        protected String doInBackground(String... params) {


            url = params[0];
            String path = null;

            // Gifs are saved byte for byte so they keep their animation; everything else is
            // decoded and re-encoded as PNG.
            if (params[0].contains(".gif")) {
                path = downloadGif(url);

            } else {

                Bitmap bitmap = downloadBitmap(url);
                path = saveBitmap(bitmap, url);
            }

            return path;


        }

        @Override
        protected void onPostExecute(String output) {
            // Runs on the UI thread after doInBackground. output is null when the image could not
            // be downloaded or no file could be created.
            progressDialog.dismiss();
            Toast.makeText(context, output == null ? "Unable to Save this Image, Please try again later...!!!" : "Your amazing choice save to" + output, Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Downloads exactly as SaveTask does, then offers the saved file to any app that accepts an
     * image through a chooser.
     */
    class ShareTask extends AsyncTask<String, Void, String> {

        String url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Same behaviour as SaveTask.downloadBitmap: null on any failure.
         */
        private Bitmap downloadBitmap(String url) {

            Bitmap bitmap = null;

            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
                if (bitmap != null) {
                    return bitmap;
                }

            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        protected String doInBackground(String... params) {


            url = params[0];
            String path = null;

            if (params[0].contains(".gif")) {
                path = downloadGif(url);

            } else {

                Bitmap bitmap = downloadBitmap(url);
                path = saveBitmap(bitmap, url);
            }

            return path;


        }

        @Override
        protected void onPostExecute(String output) {
            progressDialog.dismiss();
            Log.e("save", "" + output);


            Uri imageUri = Uri.parse("file://" + output);
            // The intent carries the file as EXTRA_STREAM plus a text with a store link built from
            // this app's package name; FLAG_ACTIVITY_NEW_TASK is added on the chooser's inner
            // intent.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nFind Amazing Uttarayan Status App From Here \n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(shareIntent, "Share Image File"));


        }
    }

    /**
     * Same download steps as ShareTask, but the intent is bound with setPackage to one fixed app
     * package, so no chooser appears.
     */
    class FacebookShareTask extends AsyncTask<String, Void, String> {

        String url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        private Bitmap downloadBitmap(String url) {

            Bitmap bitmap = null;

            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
                if (bitmap != null) {
                    return bitmap;
                }

            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        protected String doInBackground(String... params) {


            url = params[0];
            String path = null;

            if (params[0].contains(".gif")) {
                path = downloadGif(url);

            } else {

                Bitmap bitmap = downloadBitmap(url);
                path = saveBitmap(bitmap, url);
            }

            return path;


        }

        @Override
        protected void onPostExecute(String output) {
            progressDialog.dismiss();


            Uri imageUri = Uri.parse("file://" + output);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.facebook.katana");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nFind Amazing Uttarayan Status App From Here \n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // With setPackage set, startActivity throws ActivityNotFoundException when that
            // package is not installed; the catch turns this into a toast.
            try {
                activity.startActivity(shareIntent);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(context, "Facebook not found.Please Install first to share.", Toast.LENGTH_LONG).show();
            }


        }
    }

    /**
     * Same as FacebookShareTask except for the target package and the toast text.
     */
    class WhatsAppShareTask extends AsyncTask<String, Void, String> {

        String url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        private Bitmap downloadBitmap(String url) {

            Bitmap bitmap = null;

            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
                if (bitmap != null) {
                    return bitmap;
                }

            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        protected String doInBackground(String... params) {


            url = params[0];
            String path = null;

            if (params[0].contains(".gif")) {
                path = downloadGif(url);

            } else {

                Bitmap bitmap = downloadBitmap(url);
                path = saveBitmap(bitmap, url);
            }

            return path;


        }

        @Override
        protected void onPostExecute(String output) {
            progressDialog.dismiss();


            Uri imageUri = Uri.parse("file://" + output);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nFind Amazing Uttarayan Status App From Here \n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A missing target package surfaces here as ActivityNotFoundException and is reported
            // with a toast.
            try {
                activity.startActivity(shareIntent);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(context, "Whatsapp not found.Please Install first to share.", Toast.LENGTH_LONG).show();
            }


        }
    }


}
