// Stand-in for com.baidu.nplatform.comapi.basestruct.MapStatus: the navigation map's view state
package com.baidu.nplatform.comapi.basestruct;

public class MapStatus {
    public float _Level = 15f;
    public int _Rotation;
    public int _Overlooking;
    public int _CenterPtX;
    public int _CenterPtY;
    public long _Xoffset;
    public long _Yoffset;
}
