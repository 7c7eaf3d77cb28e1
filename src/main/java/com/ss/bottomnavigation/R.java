package com.ss.bottomnavigation;

public final class R {
  private R() {}

  public static final class attr {
    public static final int mode = 2130903627;

    public static final int tab_icon = 2130903823;

    public static final int tab_text = 2130903824;

    public static final int tab_text_color = 2130903825;

    public static final int unselected_tab_icon = 2130903926;

    public static final int unselected_tab_text_color = 2130903927;

    private attr() {}
  }

  public static final class color {
    public static final int default_text_color = 2131034159;

    private color() {}
  }

  public static final class dimen {
    public static final int bottom_navigation_min_width = 2131099737;

    public static final int tab_item_icon_size = 2131100039;

    public static final int tab_item_text_size = 2131100040;

    private dimen() {}
  }

  public static final class drawable {
    public static final int tab_forground = 2131165402;

    private drawable() {}
  }

  public static final class id {
    public static final int phone = 2131231121;

    public static final int tablet = 2131231222;

    private id() {}
  }

  public static final class string {
    public static final int app_name = 2131623967;

    private string() {}
  }

  public static final class styleable {
    public static final int[] BottomNavigation = {
      R.attr.mode
    };

    public static final int BottomNavigation_mode = 0;

    public static final int[] TabItem = {
      android.R.attr.icon,
      android.R.attr.layout,
      android.R.attr.text,
      R.attr.tab_icon,
      R.attr.tab_text,
      R.attr.tab_text_color,
      R.attr.unselected_tab_icon,
      R.attr.unselected_tab_text_color
    };

    public static final int TabItem_android_icon = 0;

    public static final int TabItem_android_layout = 1;

    public static final int TabItem_android_text = 2;

    public static final int TabItem_tab_icon = 3;

    public static final int TabItem_tab_text = 4;

    public static final int TabItem_tab_text_color = 5;

    public static final int TabItem_unselected_tab_icon = 6;

    public static final int TabItem_unselected_tab_text_color = 7;

    private styleable() {}
  }
}
