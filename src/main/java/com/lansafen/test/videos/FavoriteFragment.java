/*
 * Inflates the favourites screen and binds its video list, scroll-to-top button, container and
 * error views with ButterKnife. Nothing in this class fills the list or reacts to those views.
 */
package com.lansafen.test.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.NetworkAdFragment;

import java.util.ArrayList;

public class FavoriteFragment extends NetworkAdFragment {
    @BindView(R.id.fb_btn)
    FloatingActionButton fbBtn;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;

    public FavoriteFragment() {
        new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_favorite, viewGroup, false);
        // Binding runs after inflation because the five views are looked up in the inflated tree;
        // if any id is missing or has the wrong type, it throws here.
        ButterKnife.bind(this, inflate);
        return inflate;
    }
}
