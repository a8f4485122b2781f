/*
 * A callback that fills a new, empty SwipeMenu each time a row's menu opens.
 */
package com.galnelor.zeroner_pro.widgets.iosStyle;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
