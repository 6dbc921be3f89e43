// Stand-in for com.baidu.navisdk.util.verify.BNKeyVerifyListener: the navigation key check's listener
package com.baidu.navisdk.util.verify;

public interface BNKeyVerifyListener {
    void onVerifySucc();

    void onVerifyFailed(int code, String reason);
}
