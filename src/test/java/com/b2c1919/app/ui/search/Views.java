package com.b2c1919.app.ui.search;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.biz.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * What the search, category and cart tests do on screen: find a view by its text, read the texts
 * shown, click a view as a user would, and let a drawer open.
 */
public final class Views {
    private Views() {
    }

    /** The texts the user sees under a view, in order, blank ones left out. */
    public static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A view in the tree whose text is this. */
    public static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(View root, String label) {
        Wait.until(() -> text(root, label) != null);
        View view = text(root, label);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        if (!view.hasOnClickListeners()) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        Wait.until(() -> true);
        try {
            Thread.sleep(RxUtil.CLICK_MS);   // a view takes one click in this time
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the drawer opens at its end (its slide runs in draw passes, stood in for here). */
    public static boolean drawerOpens(DrawerLayout drawer) {
        Wait.until(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END);
        });
        return true;
    }
}
