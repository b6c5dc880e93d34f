/*
 * Shows a swipeable card stack of text statuses taken from StatusTextAdapter's static list,
 * beginning at the status that was tapped. onCreate loads ads only when a network is present, then
 * wires the swipe listener and fills the stack after a one-second delay. Swipes are counted toward
 * an interstitial prompt. Each time the top card nears the end, another full rotation of the
 * statuses is appended, so the stack never runs out. Leaving the screen shows an interstitial if
 * one is loaded.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.SwipeDirection;

import java.util.ArrayList;
import java.util.List;

public class JassDroidTextStatusCardActivity extends AppCompatActivity {

    private ProgressBar loadingBar;
    private CardStackView cardStackView;
    private StatusArrayAdapter cardAdapter;
    private InterstitialAd interstitialAd;
    /**
     * Swipes counted since the last ad prompt; it is reset to 0 when a prompt fires.
     */
    int swipeCount = 0;
    /**
     * The prompt fires on the swipe that finds swipeCount equal to this value. Starting from 0,
     * that is the 11th swipe, then the 22nd, and so on.
     */
    int swipeLimit = 10;

    /**
     * Same banner setup as the main screen: the container shows only after an ad loads, and setup
     * errors are swallowed.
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
     * Creates a new interstitial on each call and starts loading it. It is called only with a
     * network present, so otherwise interstitialAd stays null, and the show methods' catch blocks
     * absorb the resulting exception.
     */
    private void loadInterstitialAd() {
        try {
            final AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admobinter));
            interstitialAd.loadAd(adRequest2);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the ad only when a network is present and the ad has loaded, then starts loading a
     * fresh one for the next prompt.
     */
    private void showInterstitialIfReady() {
        if (StatusUtils.isNetworkConnected(getBaseContext())) {
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    loadInterstitialAd();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows a loaded ad without loading another one, since the screen is closing.
     */
    private void showInterstitialOnExit() {
        if (StatusUtils.isNetworkConnected(getBaseContext())) {
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } catch (Exception e) {
            }
        }
    }

    private StatusArrayAdapter createCardAdapter() {
        StatusArrayAdapter statusArrayAdapter = new StatusArrayAdapter(getApplicationContext(), this);
        statusArrayAdapter.addAll(buildCardItems());
        return statusArrayAdapter;
    }

    // Starts at the tapped status and wraps around to the ones before it
    private List<StatusItem> buildCardItems() {
        List<StatusItem> items = new ArrayList<>();
        // For example, with 5 statuses and clickedPosition 3 the order is 3, 4, 0, 1, 2. An empty
        // list gives no cards.
        for (int i = StatusTextAdapter.clickedPosition; i < StatusTextAdapter.statusTexts.size(); i++) {
            StatusItem statusItem = new StatusItem(StatusTextAdapter.statusTexts.get(i));
            items.add(statusItem);
        }
        for (int i = 0; i < StatusTextAdapter.clickedPosition; i++) {
            StatusItem statusItem = new StatusItem(StatusTextAdapter.statusTexts.get(i));
            items.add(statusItem);
        }
        return items;
    }

    /**
     * Appends another full rotation in the same order as the first. The view is marked for
     * pagination before the items are added and the adapter is notified.
     */
    private void loadMoreCards() {
        cardStackView.setPaginationReserved();
        cardAdapter.addAll(buildCardItems());
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the stack and shows the progress bar for one second, then builds the adapter.
     * cardAdapter stays null until that runnable runs, but the stack is hidden meanwhile, so no
     * swipe can reach it. The Handler is created on the main thread, so the runnable runs there.
     */
    private void loadCardsWithDelay() {
        cardStackView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cardAdapter = createCardAdapter();
                cardStackView.setAdapter(cardAdapter);
                cardStackView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
            }
        }, 1000L);
    }

    private void setupCardStack() {
        loadingBar = (ProgressBar) findViewById(R.id.activity_main_progress_bar);
        cardStackView = (CardStackView) findViewById(R.id.activity_main_card_stack_view);
        cardStackView.setCardEventListener(new CardStackView.CardEventListener() {
            @Override
            public void onCardDragging(float percentX, float percentY) {
                Log.d("CardStackView", "onCardDragging");
            }

            @Override
            public void onCardSwiped(SwipeDirection card) {
                if (swipeCount == swipeLimit) {
                    swipeCount = 0;
                    // Without a network the counter is still reset, so that prompt is skipped
                    // rather than deferred.
                    if (StatusUtils.isNetworkConnected(getBaseContext())) {
                        final ProgressDialog dialog = new ProgressDialog(JassDroidTextStatusCardActivity.this);
                        dialog.setMessage("Fetching Ads, Please Wait...!!!");
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // The non-cancelable dialog stays up for two seconds; after that the ad is
                        // shown only if it has finished loading.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                showInterstitialIfReady();
                            }
                        }, 2000L);
                    }
                } else {
                    swipeCount++;
                }
                Log.d("CardStackView", "onCardSwiped: " + card.toString());
                Log.d("CardStackView", "topIndex: " + cardStackView.getTopIndex());
                // The check is for exact equality, so it fires once per threshold. For example,
                // with 20 cards it fires at top index 15 and grows the stack to 40, and the next
                // trigger is at index 35.
                if (cardStackView.getTopIndex() == cardAdapter.getCount() - 5) {
                    Log.d("CardStackView", "Paginate: " + cardStackView.getTopIndex());
                    loadMoreCards();
                }
            }

            @Override
            public void onCardMovedToOrigin() {
                Log.d("CardStackView", "onCardMovedToOrigin");
            }

            @Override
            public void onCardClicked(int index) {
                Log.d("CardStackView", "onCardClicked: " + index);
            }
        });
    }

    @Override
    public void onBackPressed() {
        showInterstitialOnExit();
        super.onBackPressed();
    }

    /**
     * setupCardStack must run before loadCardsWithDelay, because the delayed runnable uses
     * cardStackView and loadingBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jassdroid_image_status_cardview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        if (StatusUtils.isNetworkConnected(getBaseContext())) {
            loadBannerAd();
            loadInterstitialAd();
        }
        setupCardStack();
        loadCardsWithDelay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow goes through onBackPressed, which shows any loaded ad and closes the
        // screen, and then calls finish.
        if (id == android.R.id.home) {
            onBackPressed();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
