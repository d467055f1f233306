/*
 * Lets the user pick one of three scale values (3, 4 or 5) with radio buttons and passes the
 * choice to the editor. onCreateView inflates and binds the views, and then initRadioGroup checks
 * the button that matches the value stored in MainApplication and installs the change listener;
 * onDestroyView releases the bindings.
 */
package com.lansafen.test.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.EditorActivity;
import com.lansafen.test.MainApplication;

public class RatingFragment extends Fragment
{
    private MainApplication mainApp;
    private Unbinder unbinder;

    @BindView(R.id.rad1)
    RadioButton rad1;
    @BindView(R.id.rad2)
    RadioButton rad2;
    @BindView(R.id.rad3)
    RadioButton rad3;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    View rootView;


    private void initRadioGroup() {
        mainApp = MainApplication.getInstance();
        // The stored value is compared as text, so only a value printed exactly as "3.0", "4.0" or
        // "5.0" checks a button; a value such as 3.5 leaves all three unchecked.
        String txt=String.valueOf(mainApp.getScaleFactor());
        switch (txt) {
            case "3.0":
                rad1.setChecked(true);
                break;
            case "4.0":
                rad2.setChecked(true);
                break;
            case "5.0":
                rad3.setChecked(true);
                break;
        }
        // The listener is added after the initial check, so restoring the saved value does not
        // call onValueSelected.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to a float that is sent to the host, for example rad2 sends
                // 4.0f; the host must be an EditorActivity, or the cast throws.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rad1:
                        ((EditorActivity) RatingFragment.this.getActivity()).onValueSelected(3.0f);
                        return;
                    case R.id.rad2:
                        ((EditorActivity) RatingFragment.this.getActivity()).onValueSelected(4.0f);
                        return;
                    case R.id.rad3:
                        ((EditorActivity) RatingFragment.this.getActivity()).onValueSelected(5.0f);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView= inflater.inflate(R.layout.bhrnnrns, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        initRadioGroup();
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }
}
