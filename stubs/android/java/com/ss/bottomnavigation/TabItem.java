// Stand-in for com.ss.bottomnavigation (not served): one tab of BottomNavigation, an icon over a
// text, with its attributes read through the committed R.styleable.TabItem.
package com.ss.bottomnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabItem extends LinearLayout {

    private final ImageView icon;
    private final TextView text;
    private final Drawable selectedIcon;
    private final Drawable unselectedIcon;
    private final int selectedTextColor;
    private final int unselectedTextColor;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        selectedIcon = a.getDrawable(R.styleable.TabItem_tab_icon);
        Drawable unselected = a.getDrawable(R.styleable.TabItem_unselected_tab_icon);
        unselectedIcon = unselected != null ? unselected : selectedIcon;
        int defaultColor = context.getResources().getColor(R.color.default_text_color);
        selectedTextColor = a.getColor(R.styleable.TabItem_tab_text_color, defaultColor);
        unselectedTextColor = a.getColor(R.styleable.TabItem_unselected_tab_text_color, defaultColor);
        CharSequence label = a.getText(R.styleable.TabItem_tab_text);
        a.recycle();

        int iconSize = getResources().getDimensionPixelSize(R.dimen.tab_item_icon_size);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(iconSize, iconSize));
        text = new TextView(context);
        text.setText(label);
        text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.tab_item_text_size));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setForeground(getResources().getDrawable(R.drawable.tab_forground));
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setImageDrawable(selected ? selectedIcon : unselectedIcon);
        text.setTextColor(selected ? selectedTextColor : unselectedTextColor);
    }
}
