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

/**
 * Shows StatusItem cards with like, send, SMS, share and copy buttons. Liked statuses are stored
 * in the default preferences under "status_list" as a JSON array of texts. A like is matched by
 * text, not by position.
 */
public class StatusArrayAdapter extends ArrayAdapter<StatusItem> {
    ArrayList<String> likedStatuses;
    Activity activity;
    Context context;

    /**
     * Looked up once per inflated row and kept in the row's tag for reuse.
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

    public StatusArrayAdapter(Context context2, Activity activity2) {
        // Resource 0 because getView inflates its own layout.
        super(context2, 0);
        this.context = context2;
        this.activity = activity2;
    }

    // Returns the liked statuses stored as JSON, or null when none were saved
    ArrayList<String> loadLikedStatuses(Context context2) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context2);
        com.google.gson.Gson eVar = new com.google.gson.Gson();
        String string = defaultSharedPreferences.getString("status_list", null);
        return (ArrayList) eVar.fromJson(string, new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * commit() writes synchronously, so the next load sees this list.
     */
    void saveLikedStatuses(Context context2, ArrayList<String> arrayList) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context2).edit();
        edit.putString("status_list", new com.google.gson.Gson().toJson(arrayList));
        edit.commit();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        int i2 = i;
        int i3 = 0;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.jassdroid_item_text_card, viewGroup, false);
            // A recycled view already carries its holder, so only fresh views get one.
            view.setTag(new StatusViewHolder(view));
        }
        StatusViewHolder statusViewHolder = (StatusViewHolder) view.getTag();
        final StatusItem statusItem = (StatusItem) getItem(i2);
        statusViewHolder.statusText.setText(statusItem.text);
        statusViewHolder.cardView.setBackgroundResource(R.drawable.second);
        final String str = statusItem.text;
        this.likedStatuses = new ArrayList<>();
        // Loaded from preferences on every bind, and again by the like handler before it picks
        // its branch.
        this.likedStatuses = loadLikedStatuses(this.context);
        // Reset first so that a recycled row from a liked status does not stay marked.
        statusViewHolder.likeButton.setBackgroundResource(R.drawable.unlike);
        if (this.likedStatuses == null) {
            Log.e("if", "null");
        } else if (this.likedStatuses.size() == 0) {
            Log.e("else if", "" + this.likedStatuses.size());
        } else {
            Log.e("else", "" + this.likedStatuses.size());
            // Any equal text marks the row as liked. Duplicate stored texts just set the same
            // background again.
            while (i3 < this.likedStatuses.size()) {
                Log.e("list" + i3, "" + this.likedStatuses.get(i3));
                if (this.likedStatuses.get(i3).equals(statusItem.text)) {
                    statusViewHolder.likeButton.setBackgroundResource(R.drawable.like);
                }
                i3++;
            }
        }
        final StatusViewHolder statusViewHolder2 = statusViewHolder;
        // Toggles the status in the stored list of liked statuses
        statusViewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handlers capture the position and call getItem at tap time, so they act on
                // whatever item is at that position when tapped.
                String str = ((StatusItem) StatusArrayAdapter.this.getItem(i)).text;
                new ArrayList();
                // This fresh copy from storage picks the branch, and is the list that gets edited
                // and saved in the last branch.
                ArrayList loadLikedStatuses = StatusArrayAdapter.this.likedStatuses = StatusArrayAdapter.this.loadLikedStatuses(StatusArrayAdapter.this.context);
                // No saved list yet, so a new list holding only this status is saved.
                if (StatusArrayAdapter.this.likedStatuses == null) {
                    Log.e("if1", "null");
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(str);
                    StatusArrayAdapter statusArrayAdapter = StatusArrayAdapter.this;
                    statusArrayAdapter.saveLikedStatuses(statusArrayAdapter.context, arrayList);
                    statusViewHolder2.likeButton.setBackgroundResource(R.drawable.like);
                } else if (StatusArrayAdapter.this.likedStatuses.size() == 0) {
                    Log.e("else if1", "" + StatusArrayAdapter.this.likedStatuses.size());
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(str);
                    statusViewHolder2.likeButton.setBackgroundResource(R.drawable.like);
                    StatusArrayAdapter statusArrayAdapter2 = StatusArrayAdapter.this;
                    statusArrayAdapter2.saveLikedStatuses(statusArrayAdapter2.context, arrayList2);
                } else {
                    Log.e("else1", "" + StatusArrayAdapter.this.likedStatuses.size());
                    boolean z = false;
                    // Matching entries are removed and saved, and z stops the add below, so
                    // tapping a liked status unlikes it.
                    for (int i = 0; i < loadLikedStatuses.size(); i++) {
                        if (((String) loadLikedStatuses.get(i)).equals(str)) {
                            loadLikedStatuses.remove(i);
                            statusViewHolder2.likeButton.setBackgroundResource(R.drawable.unlike);
                            StatusArrayAdapter statusArrayAdapter3 = StatusArrayAdapter.this;
                            statusArrayAdapter3.saveLikedStatuses(statusArrayAdapter3.context, loadLikedStatuses);
                            z = true;
                        }
                    }
                    // Not found, so the text is appended and saved, and the row is marked as
                    // liked.
                    if (!z) {
                        loadLikedStatuses.add(str);
                        statusViewHolder2.likeButton.setBackgroundResource(R.drawable.like);
                        StatusArrayAdapter statusArrayAdapter4 = StatusArrayAdapter.this;
                        statusArrayAdapter4.saveLikedStatuses(statusArrayAdapter4.context, loadLikedStatuses);
                    }
                }
            }
        });
        statusViewHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatusItem statusItem = (StatusItem) StatusArrayAdapter.this.getItem(i);
                // The sent text appends a link built from the running package name, so it follows
                // the installed application id.
                String str = statusItem.text + "\n\n\nFind Amazing Uttarayan Status App From Here \nhttps://play.google.com/store/apps/details?id=" + StatusArrayAdapter.this.context.getPackageName();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // Restricted to one package. The chooser title is the whole message.
                intent.setPackage("com.whatsapp");
                intent.putExtra("android.intent.extra.TEXT", str);
                StatusArrayAdapter.this.activity.startActivity(Intent.createChooser(intent, str));
            }
        });
        statusViewHolder.smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatusItem statusItem = (StatusItem) StatusArrayAdapter.this.getItem(i);
                // The "sms:" URI has no number, so the user picks the recipient. The sms_body
                // extra fills in the message.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("sms:"));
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
                StatusItem statusItem = (StatusItem) StatusArrayAdapter.this.getItem(i);
                // No package is set, so any app that handles plain-text sends can take it.
                Intent intent = new Intent("android.intent.action.SEND");
                StringBuilder sb = new StringBuilder();
                sb.append(statusItem.text);
                sb.append("\n\n\nFind Amazing Uttarayan Status App From Here \nhttps://play.google.com/store/apps/details?id=");
                sb.append(StatusArrayAdapter.this.context.getPackageName());
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                intent.setType("text/plain");
                StatusArrayAdapter.this.activity.startActivity(intent);
            }
        });
        statusViewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatusItem statusItem = (StatusItem) StatusArrayAdapter.this.getItem(i);
                ((ClipboardManager) StatusArrayAdapter.this.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Copied", statusItem.text));
                // 1 is Toast.LENGTH_LONG.
                Toast.makeText(StatusArrayAdapter.this.context, "Uttarayan Status has been Copied", 1).show();
            }
        });
        return view;
    }
}
