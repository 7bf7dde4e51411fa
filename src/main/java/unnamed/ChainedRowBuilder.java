/*
 * Builds a row of scene transitions by collecting head items, tail items and a padding value into
 * one RowParams. It also exposes the same operations under the generic RowBuilder names. Every
 * builder call changes that one RowParams instance and returns this, so calls can be chained.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ChainedRowBuilder extends TransitionCompat implements RowBuilder {
    /**
     * This field is initialized at its declaration, so it is already non-null when the constructor
     * hands it to startWithData.
     */
    private RowParams params = new RowParams();

    public ChainedRowBuilder(TransitionImpl transition) {
        startWithData(transition, params);
    }

    public ChainedRowBuilder addHeadItem(SceneTransition2 item) {
        // Only TransitionCompat items work here. Any other SceneTransition2 throws
        // ClassCastException before params changes.
        params.addHead(((TransitionCompat) item).impl);
        return this;
    }

    public ChainedRowBuilder addTailItem(SceneTransition2 item) {
        params.addTail(((TransitionCompat) item).impl);
        return this;
    }

    public ChainedRowBuilder setPadding(int padding) {
        params.setPadding(padding);
        return this;
    }

    @Override
    public RowBuilder appendItem(SceneTransition2 item) {
        return addTailItem(item);
    }

    @Override
    public RowBuilder setSpacing(int spacing) {
        return setPadding(spacing);
    }

    @Override
    public RowBuilder prependItem(SceneTransition2 item) {
        return addHeadItem(item);
    }

    @Override
    public int getCount() {
        // The count comes from params, so it reflects both head and tail additions.
        return params.count();
    }
}
