/*
 * Builds the video list for the third entry (index 2) of JassDroidMainActivity.categories.
 * onCreateView stores that entry's total, name and display_name, trimmed, in fields, then calls
 * setupVideoList. setupVideoList relies on those fields and on recyclerView already being set: it
 * creates total identical VideoItems and attaches a VideoStatusAdapter.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class VideoStatusFragment extends android.support.v4.app.Fragment {

    RecyclerView recyclerView;

    private ArrayList<VideoItem> videoItems;
    private VideoStatusAdapter adapter;
    String totalCount;
    String folderName;
    String displayName;

    public void setupVideoList() {


        videoItems = new ArrayList<VideoItem>();

        // Integer.valueOf runs on every loop test. Example: a total of "3" yields three items,
        // which the adapter shows numbered 1 to 3. A total of 0 or less gives an empty list.
        for (int i=0; i < Integer.valueOf(totalCount); i++){
            final VideoItem videoItem = new VideoItem();

            videoItem.setName(folderName);
            videoItem.setTotal(totalCount);
            videoItem.setDisplayName(displayName);
            videoItems.add(videoItem);
        }

        adapter = new VideoStatusAdapter(getActivity(), videoItems);

        // stopScroll halts any fling in progress before the layout manager and adapter are
        // replaced.
        recyclerView.stopScroll();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.jassdroid_videostatus_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvVideoStatusFragment);

        // Parses the trimmed value and discards the result, so a value that is not a number
        // throws NumberFormatException here, while one like " 5" passes.
        Integer.parseInt(JassDroidMainActivity.categories.get(2).get("total").trim());
        // Index 2 is fixed, so categories needs at least three entries, each with these three
        // keys.
        totalCount = JassDroidMainActivity.categories.get(2).get("total").trim();
        folderName = JassDroidMainActivity.categories.get(2).get("name").trim();
        displayName = JassDroidMainActivity.categories.get(2).get("display_name").trim();

        setupVideoList();

        return view;
    }

}
