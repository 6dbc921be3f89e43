// Stand-in for com.baidu.navisdk.ui.routeguide.subview.RGLocationPanel: the guidance page's locate-mode panel (holds its mode values)
package com.baidu.navisdk.ui.routeguide.subview;

public class RGLocationPanel {
    public static final int RG_CAR_3D_MODE = 1;
    public static final int RG_NORTH_2D_MODE = 2;
    public static final int RG_MAP_MODE = 3;
}
