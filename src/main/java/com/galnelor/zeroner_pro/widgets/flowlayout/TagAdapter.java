/*
 * Wraps a fixed array of items. TagFlowLayout reads getCount and getItem and asks the subclass's
 * getView for one view per item.
 */
package com.galnelor.zeroner_pro.widgets.flowlayout;

import android.view.View;

public abstract class TagAdapter<T> {
    private final T[] datas;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
