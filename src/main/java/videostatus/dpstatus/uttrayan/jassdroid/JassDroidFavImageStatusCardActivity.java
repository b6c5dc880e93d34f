/*
 * Fills a card stack with one ImageItem per URL. It takes the list from the intent's EXTRA_IMAGES
 * when that is present and otherwise from the adapter's stored likes. The up arrow acts as back.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.yuyakaido.android.cardstackview.CardStackView;

import java.util.ArrayList;

/**
 * Image cards over the liked images, or over the images passed in EXTRA_IMAGES when a grid opens
 * it.
 */
public class JassDroidFavImageStatusCardActivity extends AppCompatActivity {

    /**
     * Key shared with GridAdapter for the list of image URLs that the cards show.
     */
    public static final String EXTRA_IMAGES = "IMAGESTATUSLIST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jassdroid_image_status_cardview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);

        ImageCardAdapter cardAdapter = new ImageCardAdapter(this, this);
        ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // Only an absent extra falls back to the likes; an empty list passed in gives no cards.
        if (images == null) {
            images = cardAdapter.loadLikes(this);
        }
        // The null check leaves the stack with an empty adapter when no list is found.
        if (images != null) {
            for (String url : images) {
                cardAdapter.add(new ImageItem(url));
            }
        }
        ((CardStackView) findViewById(R.id.activity_main_card_stack_view)).setAdapter(cardAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
