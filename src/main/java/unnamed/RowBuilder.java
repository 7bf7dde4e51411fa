/*
 * A fluent contract for building a row of SceneTransition2 items.
 */
package unnamed;

interface RowBuilder {
    RowBuilder appendItem(SceneTransition2 item);

    RowBuilder setSpacing(int spacing);

    RowBuilder prependItem(SceneTransition2 item);

    int getCount();
}
