/*
 * Shows the stored liked statuses in a RecyclerView and, on a tap, opens the text-card activity at
 * that entry. The list and the tapped position do not go in the intent. They are written to
 * StatusTextAdapter's static fields just before the activity starts.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

/**
 * Lists the liked statuses. A tap opens the text cards over the favourites from the tapped one.
 */
public class JassDroidFavListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jassdroid_list_fragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);

        ArrayList<String> favourites = new StatusArrayAdapter(this, this).loadLikedStatuses(this);
        // A null result from loadLikedStatuses becomes an empty list, so the row adapter and the
        // click handler share one non-null list.
        final ArrayList<String> statuses = favourites != null ? favourites : new ArrayList<String>();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TextListAdapter(this, statuses));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The same list instance that the rows show is handed over, so the clicked
                // position indexes the entry that was tapped.
                StatusTextAdapter.statusTexts = statuses;
                StatusTextAdapter.clickedPosition = position;
                startActivity(new Intent(JassDroidFavListActivity.this, JassDroidTextStatusCardActivity.class));
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
