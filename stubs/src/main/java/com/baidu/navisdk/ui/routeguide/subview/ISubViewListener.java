// Stand-in for com.baidu.navisdk.ui.routeguide.subview.ISubViewListener: the guidance page's sub-view listener
package com.baidu.navisdk.ui.routeguide.subview;

import android.os.Bundle;
import android.view.View;


public interface ISubViewListener {
    void onItemStateSet(int state, Bundle data);

    void onClose();

    void onExitDialogConfirm();

    void onExitDialogTimeOut();

    void onMenuSelectedRouteDetail();

    void onMenuSelectedRoutePlan();

    void onClickMainAuxiliary(View view);
}
