package com.daltavia.interfaces;

/**
 * A button of a member dialog was pressed: the action, two pieces of data that depend on it, and
 * the position of the item.
 */
public interface ButtonCallBack<T, V> {

    void onButton(ActionType type, T data1, V data2, int position);
}
