/*
 * Reads a fragment Class and a toolbar flag from the launching intent and instantiates that
 * fragment by class name. It places the fragment either in the toolbar layout's frame_holder or
 * directly in the window's content view. The fragment is kept in currentFragment only when it is a
 * BaseFragment, and onActivityResult forwards each result to it after the activity's own handling.
 */
package com.b2c1919.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseFragment;
import com.torrelin.eshop.R;

//打开带fragment的activity，可选是否带toolbar
public class FragmentParentActivity extends BaseActivity {

    /**
     * Extra key for the fragment Class. It is required, since onCreate calls getName on the value
     * and a missing extra makes that throw.
     */
    public static final String fragmentKey = "KEY_FRAGMENT";

    /**
     * Extra key for the toolbar flag; when it is absent, onCreate treats it as true.
     */
    public static final String toolbarKey = "KEY_TOOLBAR";

    private BaseFragment currentFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != currentFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final boolean mShowToolbar = getIntent().getBooleanExtra(toolbarKey, true);

        final Class pendingClass = (Class) getIntent().getSerializableExtra(fragmentKey);

        // The class name serves both to instantiate the fragment and as its tag in the
        // transaction.
        final String fragmentName = pendingClass.getName();

        if (mShowToolbar) {

            // 设置 content view
            setContentView(R.layout.activity_with_toolbar_layout);

            // 加入现有的frangment
            final Fragment fragment = Fragment.instantiate(getActivity(), fragmentName);

            if (fragment instanceof BaseFragment) {

                currentFragment = (BaseFragment) fragment;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // replace removes any fragment already in frame_holder, including one restored after
            // recreation, before adding the new instance.
            transaction.replace(R.id.frame_holder, fragment, fragmentName);

            // commitAllowingStateLoss lets the commit go through even after state has been saved;
            // the cost is that the transaction is not part of that saved state.
            transaction.commitAllowingStateLoss();

        } else {

            // 加入现有的frangment
            final Fragment fragment = Fragment.instantiate(getActivity(), fragmentName);

            if (fragment instanceof BaseFragment) {

                currentFragment = (BaseFragment) fragment;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Without the toolbar layout no setContentView is made, and the fragment fills the
            // window's root content view.
            transaction.replace(android.R.id.content, fragment, fragmentName);

            transaction.commitAllowingStateLoss();
        }
    }
}
