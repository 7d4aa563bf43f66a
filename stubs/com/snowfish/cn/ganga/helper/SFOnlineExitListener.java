/* Stand-in for the channel SDK's exit callback. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
    void onSDKExit(boolean confirmed);

    void onNoExiterProvide();
}
