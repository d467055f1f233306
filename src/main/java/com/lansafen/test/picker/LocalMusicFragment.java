/*
 * Offers two tappable text views, and each one opens a music picker activity for a result.
 * onCreateView inflates the layout, binds txtLocal and txtMusic through ButterKnife, and then
 * wires the press animation and the click handling; onDestroyView releases the bindings. Both
 * pickers are started from the host activity with request code 100, so their result goes to the
 * activity's onActivityResult, not to this fragment.
 */
package com.lansafen.test.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.thekhaeng.pushdownanim.PushDownAnim;
import com.thekhaeng.pushdownanim.PushDownAnimList;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.MusicSelectActivity;
import com.lansafen.test.MusicSelectActivity2;

public class LocalMusicFragment extends Fragment
{
    private Unbinder unbinder;

    @BindView(R.id.txt_local)
    TextView txtLocal;
    @BindView(R.id.txt_music)
    TextView txtMusic;


    private void setupButtons() {
        // Both views share one animation: they shrink to 80% while pressed, taking 50 ms to go
        // down and 50 ms to come back.
        PushDownAnimList buttonAnimation = PushDownAnim.setPushDownAnimTo(txtLocal, txtMusic);
        buttonAnimation.setScale(0.8f);
        buttonAnimation.setDurationPush(50L);
        buttonAnimation.setDurationRelease(50L);
        buttonAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The tapped view's id picks the picker: txt_local opens MusicSelectActivity2 and
                // txt_music opens MusicSelectActivity, while any other id does nothing.
                switch (v.getId()) {
                    case R.id.txt_local:
                        intent = new Intent(LocalMusicFragment.this.getActivity(), MusicSelectActivity2.class);
                        LocalMusicFragment.this.getActivity().startActivityForResult(intent, 100);
                        return;
                    case R.id.txt_music:
                        intent = new Intent(LocalMusicFragment.this.getActivity(), MusicSelectActivity.class);
                        LocalMusicFragment.this.getActivity().startActivityForResult(intent, 100);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
         rootView=inflater.inflate(R.layout.jfmfnmkfn, container, false);
         // Binding must come before setupButtons, which reads txtLocal and txtMusic; the Unbinder
         // is kept so that onDestroyView can clear them.
         unbinder = ButterKnife.bind(this,rootView);
        setupButtons();
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }
}
