/*
 * Connects RatingFragment's three radio buttons and their group to views found in the inflated
 * layout, and fails at bind time if any of the four ids is missing or names a view of another
 * type. unbind sets all four fields and the target to null, so the fragment holds no views after
 * its view is gone.
 */
package com.lansafen.test.picker;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.photovideomaker.slideshow.videostatusmaker.R;

public class RatingFragment_ViewBinding implements Unbinder
{
    private RatingFragment target;

    public RatingFragment_ViewBinding(RatingFragment ratingFragment, View obj) {
        target = ratingFragment;
        ratingFragment.rad1 = Utils.findRequiredViewAsType(obj, R.id.rad1, "field 'rad1'", RadioButton.class);
        ratingFragment.rad2 = Utils.findRequiredViewAsType(obj, R.id.rad2, "field 'rad2'", RadioButton.class);
        ratingFragment.rad3 = Utils.findRequiredViewAsType(obj, R.id.rad3, "field 'rad3'", RadioButton.class);
        ratingFragment.radioGroup1 = Utils.findRequiredViewAsType(obj, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        RatingFragment ratingFragment = target;
        if (ratingFragment != null) {
            target = null;
            ratingFragment.rad1 = null;
            ratingFragment.rad2 = null;
            ratingFragment.rad3 = null;
            ratingFragment.radioGroup1 = null;
            return;
        }
        // Reached only when unbind is called again after the target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
