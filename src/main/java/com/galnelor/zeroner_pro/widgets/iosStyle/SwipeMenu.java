/*
 * An ordered list of menu items, filled by a SwipeMenuCreator and read directly by
 * SwipeMenuListView.
 */
package com.galnelor.zeroner_pro.widgets.iosStyle;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
