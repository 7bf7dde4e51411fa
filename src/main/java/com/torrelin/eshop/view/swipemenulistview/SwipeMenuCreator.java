/*
 * Declares one callback, create, which is handed a SwipeMenu.
 */
package com.torrelin.eshop.view.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
