/*
 * Builds the sublevel list for the activity's current task type and level. Statistics come from
 * Tools, are shown through a SublevelsAdapter, and a tapped row is passed back to
 * MainActivity.showTasks. The list height is then fixed from the display size before the view is
 * returned.
 */
package com.misatix.mathforchildren.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.misatix.mathforchildren.MainActivity;
import com.misatix.mathforchildren.R;
import com.misatix.mathforchildren.Sublevel;
import com.misatix.mathforchildren.Task;
import com.misatix.mathforchildren.Tools;
import com.misatix.mathforchildren.adapters.SublevelsAdapter;

import java.util.ArrayList;

public class SublevelsFragment extends Fragment{

    /**
     * Held as a field so the click listener reads the same list the adapter shows. A tapped
     * position then maps straight to its Sublevel.
     */
    private ArrayList<Sublevel> sublevels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.sublevels_view, null);
        ListView list = (ListView) v.findViewById(R.id.list);
        // The host must be a MainActivity; this cast and the one in the listener throw otherwise.
        Task.Type type = ((MainActivity) getActivity()).getType();
        MainActivity.Level level = ((MainActivity) getActivity()).getLevel();
        sublevels = Tools.getSublevelsStatistics(type, level, getActivity());
        SublevelsAdapter adapter = new SublevelsAdapter(getActivity(), sublevels);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MainActivity) getActivity()).showTasks(sublevels.get(position));

            }
        });
        android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        LinearLayout.LayoutParams listParams;
        if ((width/height) < 0) {
            listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    width-(48*width/360));
        } else {
            // Leaves a 48-unit strip on a 640-unit reference height. For a 1280 px display that is
            // 1280 - 48*1280/640 = 1280 - 96 = 1184 px.
            listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    height-(48*height/640));
        }

        list.setLayoutParams(listParams);
        return v;
    }
}
