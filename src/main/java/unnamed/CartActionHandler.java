/*
 * Contract for setting primary and secondary Action0 callbacks, binding actions to a view or text,
 * and reporting a count.
 */
package unnamed;

import android.view.View;

import rx.functions.Action0;

public interface CartActionHandler {
    void setAction(Action0 action);

    void setSecondaryAction(Action0 action);

    int getCount();

    void bindAction(View view, Action0 action);

    void bindTextAction(String str, Action0 action);
}
