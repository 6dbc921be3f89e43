// Stand-in for com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer: the navigator's speech output (keeps the listener)
package com.baidu.navisdk.comapi.tts;

public class BNavigatorTTSPlayer {
    private static IBNTTSPlayerListener sListener;

    public static void setTTSPlayerListener(IBNTTSPlayerListener listener) {
        sListener = listener;
    }
}
