/*
 * Screen for setting a new gesture pattern. It puts the shared lock view into its
 * record-and-confirm mode with a five-point minimum, shows the pattern preview, and hands the
 * drawing callbacks to GestureSetFragmentListener. The activity result starts as cancelled and
 * only becomes OK once the listener saves the pattern.
 */
package com.b2c1919.app.ui.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import unnamed.GestureSetPresenter;

public class GestureSetFragment extends GestureBaseFragment {
    GestureSetPresenter presenter;
    private boolean isChangeMode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach so it already exists when onViewCreated loads the login config.
        presenter = new GestureSetPresenter(this);
        initViewModel(presenter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The KEY_BOOLEAN extra of the starting intent selects change mode, in which the drawn
        // path is not shown.
        isChangeMode = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN", false);
        lockView.setShowPath(!isChangeMode);
        // The result is cancelled by default, so leaving early reports no change;
        // GestureSetFragmentListener sets OK only after saving.
        getActivity().setResult(Activity.RESULT_CANCELED);

        // Reverses the base class, which hides the preview, so the first pattern can be shown
        // while the user redraws it.
        displayView.setVisibility(View.VISIBLE);
        lockView.setInitMode(true);
        // Patterns shorter than 5 points are rejected through onLimitSelect.
        lockView.setLimitSelect(5);
        lockView.setOnGestureLockViewInitModeListener(new GestureSetFragmentListener(this));

        presenter.loadLoginUserName();
    }


}
