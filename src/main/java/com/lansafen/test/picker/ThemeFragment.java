/*
 * Shows a horizontal, scrollable list of themes backed by ThemeAdapter. onCreateView inflates the
 * layout first, and setupRecyclerView then looks up the list inside rootView, so it must not run
 * before rootView is set.
 */
package com.lansafen.test.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.adapter.ThemeAdapter;

public class ThemeFragment extends Fragment {
    View rootView;
    private ThemeAdapter themeAdapter;
    private RecyclerView themeList;

    private void setupRecyclerView() {
        // Unlike the frame list, this adapter takes the activity as it is, with no cast to a
        // particular activity type.
        this.themeAdapter = new ThemeAdapter(getActivity());
        this.themeList = this.rootView.findViewById(R.id.RcView_Themes);
        // Horizontal, and false keeps the first item at the start.
        this.themeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.themeList.setItemAnimator(new DefaultItemAnimator());
        this.themeList.setAdapter(this.themeAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.sehbsbsn, container, false);
        setupRecyclerView();
        return this.rootView;
    }
}
