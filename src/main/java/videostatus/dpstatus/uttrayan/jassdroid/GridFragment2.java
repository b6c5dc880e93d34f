/*
 * Shows a grid for the second entry (index 1) of JassDroidMainActivity.categories. onCreateView
 * reads that entry's total, display_name and name, and gives them to a GridAdapter along with the
 * whole categories list and a ".jpg" suffix.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class GridFragment2 extends android.support.v4.app.Fragment {
    GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jassdroid_grid_fragment, container, false);
        // A total that is not an integer throws NumberFormatException here, before the grid is set
        // up.
        int total = Integer.parseInt(JassDroidMainActivity.categories.get(1).get("total"));
        this.gridView = (GridView) view.findViewById(R.id.grid_view);
        this.gridView.setAdapter(new GridAdapter(getActivity(), JassDroidMainActivity.categories, JassDroidMainActivity.categories.get(1).get("display_name"), ".jpg", total, JassDroidMainActivity.categories.get(1).get("name")));
        return view;
    }
}
