/*
 * Inflates a grid layout and fills its GridView with a GridAdapter built from the first entry of
 * the activity's static categories list.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class GridFragment extends android.support.v4.app.Fragment{

    GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jassdroid_grid_fragment, container, false);


         // get(0) needs at least one loaded category, and parseInt throws NumberFormatException
         // when that entry's "total" is missing or not a number.
         int total=Integer.parseInt(JassDroidMainActivity.categories.get(0).get("total"));


        gridView = (GridView)view.findViewById(R.id.grid_view);
        // Only the first category is used; its display_name, name and parsed total go to the
        // adapter together with the whole list and the ".png" suffix.
        gridView.setAdapter(new GridAdapter(getActivity(),JassDroidMainActivity.categories,JassDroidMainActivity.categories.get(0).get("display_name") , ".png", total,JassDroidMainActivity.categories.get(0).get("name")));




        return view;
    }
}
