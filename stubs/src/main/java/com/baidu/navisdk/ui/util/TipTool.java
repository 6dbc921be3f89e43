// Stand-in for com.baidu.navisdk.ui.util.TipTool: the SDK's toast helper
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.widget.Toast;


public class TipTool {
    public static void onCreateToastDialog(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
