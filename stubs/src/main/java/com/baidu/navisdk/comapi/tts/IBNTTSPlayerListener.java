// Stand-in for com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener: the navigator's speech output listener
package com.baidu.navisdk.comapi.tts;

public interface IBNTTSPlayerListener {
    int playTTSText(String text, int type);

    void phoneCalling();

    void phoneHangUp();

    int getTTSState();
}
