package com.torrelin.eshop.base;

import android.support.v4.app.Fragment;

/**
 * The base of the old version's tab pages (cart and "me"): a support fragment, as MainActivity's
 * pager holds.
 */
public abstract class BaseFragment extends Fragment
{
}
