/* Stand-in for the channel SDK's init callback. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {
    void onResponse(String status, String msg);
}
