/*
 * Backs a GridView whose item count is total, with each item's URL built by getItem from
 * JassDroidMainActivity.basePath. getView reuses a recycled ImageView when one is passed in and
 * has Glide load the item's URL into it. It also sets a tap listener that gathers all total URLs,
 * starting at the tapped one, and passes them in EXTRA_IMAGES to
 * JassDroidFavImageStatusCardActivity.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One image per item of a category: item i shows basePath + displayName + "/" + (i + 1) +
 * extension. A tap opens the image cards from the tapped image round to the ones before it.
 */
public class GridAdapter extends BaseAdapter {

    Context context;
    String displayName;
    String extension;
    int total;

    public GridAdapter(Context context, ArrayList<HashMap<String, String>> categories, String displayName, String extension, int total, String name) {
        this.context = context;
        this.displayName = displayName;
        this.extension = extension;
        this.total = total;
    }

    @Override
    public int getCount() {
        return total;
    }

    @Override
    public String getItem(int position) {
        return JassDroidMainActivity.basePath + displayName + "/" + (position + 1) + extension;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Converts 150 dp to pixels: at density 2 this is 300 px.
            int height = (int) (150 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(context).load(getItem(position)).placeholder(R.drawable.ic_launcher_background).into(imageView);
        // The listener is set on every bind, not only when the view is created, so a recycled view
        // opens from its new position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i < total; i++) {
                    // The modulo wraps past the last item: with total 4 and position 1 this adds
                    // items 2, 3, 4 and then 1.
                    images.add(getItem((position + i) % total));
                }
                Intent intent = new Intent(context, JassDroidFavImageStatusCardActivity.class);
                intent.putStringArrayListExtra(JassDroidFavImageStatusCardActivity.EXTRA_IMAGES, images);
                context.startActivity(intent);
            }
        });
        return imageView;
    }
}
