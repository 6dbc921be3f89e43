// Stand-in for com.baidu.navisdk.model.datastruct.RoutePlanNode: a route plan node (built from latitude and longitude times 1E5, read back times 1E6)
package com.baidu.navisdk.model.datastruct;

public class RoutePlanNode {
    private final int mLatitudeE5;
    private final int mLongitudeE5;
    private int mFrom;
    private final String mName;
    private final String mDescription;

    public RoutePlanNode(int latitudeE5, int longitudeE5, int from, String name, String description) {
        mLatitudeE5 = latitudeE5;
        mLongitudeE5 = longitudeE5;
        mFrom = from;
        mName = name;
        mDescription = description;
    }

    public int getLatitudeE6() {
        return mLatitudeE5 * 10;
    }

    public int getLongitudeE6() {
        return mLongitudeE5 * 10;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }
}
