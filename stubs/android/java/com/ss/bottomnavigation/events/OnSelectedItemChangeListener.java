// Stand-in for com.ss.bottomnavigation (not served): the listener MainActivity gives the bar.
package com.ss.bottomnavigation.events;

public interface OnSelectedItemChangeListener {
    void onSelectedItemChanged(int itemId);
}
