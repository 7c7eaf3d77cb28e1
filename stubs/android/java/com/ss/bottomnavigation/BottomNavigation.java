// Stand-in for com.ss.bottomnavigation (not served): a bar of the TabItems it holds in its
// layout; a tap or setDefaultItem selects one, and the listener hears of the selected tab's id.
package com.ss.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.bottomnavigation.events.OnSelectedItemChangeListener;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigation extends LinearLayout {

    private final List<TabItem> tabs = new ArrayList<>();
    private int selectedIndex = 0;
    private OnSelectedItemChangeListener listener;

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.bottom_navigation_min_width));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TabItem) {
                final int index = tabs.size();
                tabs.add((TabItem) child);
                child.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                child.setOnClickListener(v -> select(index, true));
            }
        }
        select(selectedIndex, false);
    }

    public void setDefaultItem(int index) {
        select(index, false);
    }

    public void setOnSelectedItemChangeListener(OnSelectedItemChangeListener listener) {
        this.listener = listener;
        if (listener != null && !tabs.isEmpty()) {
            listener.onSelectedItemChanged(tabs.get(selectedIndex).getId());
        }
    }

    private void select(int index, boolean notify) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        if (notify && listener != null) {
            listener.onSelectedItemChanged(tabs.get(index).getId());
        }
    }
}
