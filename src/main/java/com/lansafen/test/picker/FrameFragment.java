/*
 * Shows a horizontal list of frames inside the editor screen. onCreateView inflates the layout
 * first, and then setupRecyclerView looks up the list inside rootView and attaches a FrameAdapter,
 * so that lookup only works once rootView is set.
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
import com.lansafen.test.EditorActivity;
import com.lansafen.test.adapter.FrameAdapter;

public class FrameFragment extends Fragment
{
    private FrameAdapter frameAdapter;
    View rootView;
    private RecyclerView frameList;


    private void setupRecyclerView() {
        // The host activity is cast to EditorActivity, so this fragment can only sit in that
        // activity; any other host throws ClassCastException here.
        frameAdapter = new FrameAdapter((EditorActivity) getActivity());
        frameList = rootView.findViewById(R.id.RcFrames);
        // Horizontal, not reversed.
        frameList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        frameList.setItemAnimator(new DefaultItemAnimator());
        frameList.setAdapter(frameAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView= inflater.inflate(R.layout.hdbdnhjbdh, container, false);
        setupRecyclerView();
        return rootView;
    }
}
