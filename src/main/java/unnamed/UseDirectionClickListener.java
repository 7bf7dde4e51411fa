/*
 * Click listener for one page of UseDirectionActivity. It keeps the activity and a position given
 * to create, and each click passes both, with the view, to UseDirectionActivity.onPageTap.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.UseDirectionActivity;

public final class UseDirectionClickListener implements View.OnClickListener {
    private final UseDirectionActivity activity;
    /**
     * Fixed at creation, so a listener created with 2 reports position 2 on every click.
     */
    private final int position;

    private UseDirectionClickListener(UseDirectionActivity useDirectionActivity, int n) {
        this.activity = useDirectionActivity;
        this.position = n;
    }

    public static View.OnClickListener create(UseDirectionActivity useDirectionActivity, int n) {
        return new UseDirectionClickListener(useDirectionActivity, n);
    }

    private static View.OnClickListener newInstance(UseDirectionActivity useDirectionActivity, int n) {
        return new UseDirectionClickListener(useDirectionActivity, n);
    }

    @Override
    public void onClick(View view) {
        UseDirectionActivity.onPageTap(this.activity, this.position, view);
    }
}
