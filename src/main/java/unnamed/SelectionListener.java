/*
 * Declares a callback that tells a listener the new selected or unselected state.
 */
package unnamed;

interface SelectionListener {
    void onSelectionChanged(boolean isSelected);
}
