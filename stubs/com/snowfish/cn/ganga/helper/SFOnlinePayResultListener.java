/* Stand-in for the channel SDK's pay callback. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
    void onSuccess(String result);

    void onOderNo(String str);

    void onFailed(String str);
}
