/*
 * Shows quotes from the quotes.json asset in a vertical RecyclerView. onCreateView sets up the
 * list and calls loadQuotes. loadQuotes reads the asset into one string, parses it as a JSON
 * object and collects the "strlist" string of each element of its "StatusArray" array. The
 * resulting list goes to a StatusTextAdapter.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotesFragment extends android.support.v4.app.Fragment {

    ArrayList<String> quotes = new ArrayList<>();

    RecyclerView recyclerView;

    private ArrayList<String> loadQuotes() {

        ArrayList<String> items = new ArrayList<>();

        StringBuffer str = new StringBuffer();

        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open("quotes.json")));

            String temp;
            // Lines are joined without their line breaks, which JSON allows between tokens.
            while ((temp = reader.readLine()) != null)
                str.append(temp);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String data = str.toString();

        JSONObject jsonObject = null;
        // If reading failed, data is empty, so the JSONObject constructor throws and an empty list
        // is returned. A parse error part way through the array keeps the items already added.
        try {
            jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("StatusArray");
            for (int i = 0; i < jsonArray.length(); i++) {
                items.add(jsonArray.getJSONObject(i).getString("strlist"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jassdroid_list_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The asset is read and parsed on the main thread each time the view is created.
        quotes = loadQuotes();
        recyclerView.setAdapter(new StatusTextAdapter(getActivity(), quotes));

        return view;
    }
}
