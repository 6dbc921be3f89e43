// Stand-in for com.baidu.navisdk.model.RoutePlanModel: the planned route's model (holds the nodes it was planned from)
package com.baidu.navisdk.model;

import java.util.ArrayList;


import android.content.Context;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class RoutePlanModel {
    /** The nodes of the route being guided, start first. */
    public static ArrayList<RoutePlanNode> sNavNodeList = new ArrayList<RoutePlanNode>();
    private final ArrayList<RoutePlanNode> mNodes;
    private final RoutePlanNode mPointSelectNode = new RoutePlanNode(0, 0, 0, "", "");

    public RoutePlanModel(ArrayList<RoutePlanNode> nodes) {
        mNodes = new ArrayList<RoutePlanNode>(nodes);
    }

    public RoutePlanNode getStartNode() {
        return mNodes.isEmpty() ? null : mNodes.get(0);
    }

    public RoutePlanNode getEndNode() {
        return mNodes.size() < 2 ? null : mNodes.get(mNodes.size() - 1);
    }

    public String getStartName(Context context, boolean withDesc) {
        return getNodeName(context, getStartNode(), withDesc);
    }

    public String getEndName(Context context, boolean withDesc) {
        return getNodeName(context, getEndNode(), withDesc);
    }

    public String getNodeName(Context context, RoutePlanNode node, boolean withDesc) {
        if (node == null) {
            return null;
        }
        if (withDesc && node.getDescription() != null && node.getDescription().length() > 0) {
            return node.getDescription();
        }
        return node.getName();
    }

    public ArrayList<RoutePlanNode> getRouteInput() {
        return new ArrayList<RoutePlanNode>(mNodes);
    }

    public RoutePlanNode getPointSelectNode() {
        return mPointSelectNode;
    }
}
