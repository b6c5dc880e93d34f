/*
 * Binds StatusItem texts into cards with like, WhatsApp, SMS, share and copy buttons. Liked
 * statuses are a list of texts stored as JSON under "status_list" in the default
 * SharedPreferences. loadLikedStatuses and saveLikedStatuses read and write that list with Gson.
 * getView reloads it on each bind to pick the like or unlike icon, and the like handler reloads it
 * again, toggles the tapped text and saves the whole list.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;

public class StatusArrayAdapter extends ArrayAdapter<StatusItem> {
    /**
     * Holds whichever list was read last by getView or the like handler; each of them reloads it
     * before use.
     */
    ArrayList<String> likedStatuses;
    Activity activity;
    Context context;

    /**
     * Keeps the card's child views as the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private static class StatusViewHolder {
        public CardView cardView;
        public JassDroidTextViewWithFont statusText;
        public Button likeButton;
        public Button whatsappButton;
        public Button smsButton;
        public Button shareButton;
        public Button copyButton;

        public StatusViewHolder(View view) {
            this.statusText = (JassDroidTextViewWithFont) view.findViewById(R.id.sms);
            this.cardView = (CardView) view.findViewById(R.id.card);
            this.likeButton = (Button) view.findViewById(R.id.like);
            this.whatsappButton = (Button) view.findViewById(R.id.what);
            this.smsButton = (Button) view.findViewById(R.id.msg);
            this.shareButton = (Button) view.findViewById(R.id.share);
            this.copyButton = (Button) view.findViewById(R.id.copy);
        }
    }

    /**
     * Passes 0 as the layout resource because getView inflates its own card layout. The adapter
     * starts with no items.
     */
    public StatusArrayAdapter(Context context, Activity activity) {
        super(context, 0);
        this.context = context;
        this.activity = activity;
    }

    // Returns the liked statuses stored as JSON, or null when none were saved
    ArrayList<String> loadLikedStatuses(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = defaultSharedPreferences.getString("status_list", null);
        // The anonymous TypeToken subclass carries the generic type ArrayList<String> to Gson,
        // which a plain class literal cannot do.
        return gson.fromJson(json, new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
        }.getType());
    }

    void saveLikedStatuses(Context context, ArrayList<String> list) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("status_list", new com.google.gson.Gson().toJson(list));
        // commit writes synchronously, so the next loadLikedStatuses, in a bind or a tap, sees the
        // saved list.
        edit.commit();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        int i = 0;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.jassdroid_item_text_card, viewGroup, false);
            // The holder is created only with a freshly inflated view. A recycled view keeps its
            // tag, so the cast below relies on every row having been inflated here.
            view.setTag(new StatusViewHolder(view));
        }
        StatusViewHolder statusViewHolder = (StatusViewHolder) view.getTag();
        final StatusItem statusItem = getItem(position);
        statusViewHolder.statusText.setText(statusItem.text);
        statusViewHolder.cardView.setBackgroundResource(R.drawable.second);
        // Loaded from preferences on every bind, and again by the like handler before it picks
        // its branch.
        this.likedStatuses = loadLikedStatuses(this.context);
        // The unlike icon is set before the scan because a recycled view may still show the like
        // icon from an earlier row.
        statusViewHolder.likeButton.setBackgroundResource(R.drawable.unlike);
        if (this.likedStatuses == null) {
            Log.e("if", "null");
        } else if (this.likedStatuses.size() == 0) {
            Log.e("else if", "" + this.likedStatuses.size());
        } else {
            Log.e("else", "" + this.likedStatuses.size());
            // Every entry is compared and the scan does not stop at the first match. Example:
            // stored ["a","b"] and text "b" set the like icon at i = 1.
            while (i < this.likedStatuses.size()) {
                Log.e("list" + i, "" + this.likedStatuses.get(i));
                if (this.likedStatuses.get(i).equals(statusItem.text)) {
                    statusViewHolder.likeButton.setBackgroundResource(R.drawable.like);
                }
                i++;
            }
        }
        // Toggles the status in the stored list of liked statuses
        statusViewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is fetched again by the position captured at bind time. Each bind sets
                // new listeners, so that position belongs to the row's current item.
                String text = StatusArrayAdapter.this.getItem(position).text;
                // This fresh copy from storage picks the branch, and is the list that gets edited
                // and saved in the last branch.
                ArrayList<String> stored = StatusArrayAdapter.this.likedStatuses = StatusArrayAdapter.this.loadLikedStatuses(StatusArrayAdapter.this.context);
                if (StatusArrayAdapter.this.likedStatuses == null) {
                    Log.e("if1", "null");
                    // Both a never-saved list (null) and an empty one start a new one-element
                    // list, so the first like saves [text].
                    ArrayList<String> newList = new ArrayList<>();
                    newList.add(text);
                    StatusArrayAdapter.this.saveLikedStatuses(StatusArrayAdapter.this.context, newList);
                    statusViewHolder.likeButton.setBackgroundResource(R.drawable.like);
                } else if (StatusArrayAdapter.this.likedStatuses.size() == 0) {
                    Log.e("else if1", "" + StatusArrayAdapter.this.likedStatuses.size());
                    ArrayList<String> newList = new ArrayList<>();
                    newList.add(text);
                    statusViewHolder.likeButton.setBackgroundResource(R.drawable.like);
                    StatusArrayAdapter.this.saveLikedStatuses(StatusArrayAdapter.this.context, newList);
                } else {
                    Log.e("else1", "" + StatusArrayAdapter.this.likedStatuses.size());
                    boolean removed = false;
                    // Matching entries are removed and saved, and removed stops the add below, so
                    // tapping a liked status unlikes it.
                    for (int i = 0; i < stored.size(); i++) {
                        if (stored.get(i).equals(text)) {
                            // A match is removed and saved at once. Because a text is added only
                            // when no match exists, this code keeps each text in the list at most
                            // once.
                            stored.remove(i);
                            statusViewHolder.likeButton.setBackgroundResource(R.drawable.unlike);
                            StatusArrayAdapter.this.saveLikedStatuses(StatusArrayAdapter.this.context, stored);
                            removed = true;
                        }
                    }
                    if (!removed) {
                        stored.add(text);
                        statusViewHolder.likeButton.setBackgroundResource(R.drawable.like);
                        StatusArrayAdapter.this.saveLikedStatuses(StatusArrayAdapter.this.context, stored);
                    }
                }
            }
        });
        statusViewHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatusItem statusItem = StatusArrayAdapter.this.getItem(position);
                // The message is the status followed by a store link built from this app's package
                // name. The SMS and share handlers append the same suffix. setPackage limits the
                // send to com.whatsapp, and the chooser uses the full message as its title.
                String message = statusItem.text + "\n\n\nFind Amazing Uttarayan Status App From Here \nhttps://play.google.com/store/apps/details?id=" + StatusArrayAdapter.this.context.getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                StatusArrayAdapter.this.activity.startActivity(Intent.createChooser(intent, message));
            }
        });
        statusViewHolder.smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatusItem statusItem = StatusArrayAdapter.this.getItem(position);
                // An sms: URI with no number opens a message composer, and the text goes in the
                // sms_body extra.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
                StringBuilder sb = new StringBuilder();
                sb.append(statusItem.text);
                sb.append("\n\n\nFind Amazing Uttarayan Status App From Here \nhttps://play.google.com/store/apps/details?id=");
                sb.append(StatusArrayAdapter.this.context.getPackageName());
                intent.putExtra("sms_body", sb.toString());
                StatusArrayAdapter.this.activity.startActivity(intent);
            }
        });
        statusViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatusItem statusItem = StatusArrayAdapter.this.getItem(position);
                // No package or chooser is set, so the system resolves any app that accepts
                // text/plain.
                Intent intent = new Intent(Intent.ACTION_SEND);
                StringBuilder sb = new StringBuilder();
                sb.append(statusItem.text);
                sb.append("\n\n\nFind Amazing Uttarayan Status App From Here \nhttps://play.google.com/store/apps/details?id=");
                sb.append(StatusArrayAdapter.this.context.getPackageName());
                intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                intent.setType("text/plain");
                StatusArrayAdapter.this.activity.startActivity(intent);
            }
        });
        statusViewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatusItem statusItem = StatusArrayAdapter.this.getItem(position);
                ((ClipboardManager) StatusArrayAdapter.this.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied", statusItem.text));
                Toast.makeText(StatusArrayAdapter.this.context, "Uttarayan Status has been Copied", Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }
}
