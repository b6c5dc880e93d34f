/*
 * Lists numbered video entries and opens a player for the tapped title. Each row shows the item's
 * name plus its 1-based position. A tap checks storage write permission. With it, the tap starts
 * JassDroidVideoStatusPlayActivity with the position and the whole list; without it, a toast
 * appears and the app's system settings page opens.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class VideoStatusAdapter extends RecyclerView.Adapter<VideoStatusAdapter.VideoStatusViewHolder> {

    private ArrayList<VideoItem> videos;
    private Context context;

    public VideoStatusAdapter(Context context, ArrayList<VideoItem> videos) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public VideoStatusViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jassdroid_videostatus_list_item, viewGroup, false);
        return new VideoStatusViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoStatusViewHolder videoViewHolder, final int position) {

        final VideoItem videoItem = videos.get(position);
        // Example: the name "clips" at position 0 shows "clips 1". Items from VideoStatusFragment
        // all share one name, so the number is what sets the rows apart.
        videoViewHolder.titleView.setText(videoItem.getName() + " " + (position + 1));

        // Opens the player, or the app settings when storage access is missing
        videoViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Checked on every tap, so a permission granted in settings takes effect on the
                // next tap.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "Storage Permission Required for Open Uttrayan Video Status...!!!", Toast.LENGTH_LONG).show();
                    intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package: URI with this app's package name makes the details screen open
                    // for this app.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else {
                    intent = new Intent(context, JassDroidVideoStatusPlayActivity.class);
                    intent.putExtra("position", position);
                    // The list can travel as an extra because ArrayList and VideoItem are both
                    // Serializable.
                    intent.putExtra("VIDEOSTATUSLIST", videos);
                }
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoStatusViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout itemLayout;

        public VideoStatusViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvVideoStatusTitle);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.llVideoStatusAdapter);
        }
    }

}
