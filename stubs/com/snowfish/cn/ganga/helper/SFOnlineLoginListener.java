/* Stand-in for the channel SDK's login callback. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {
    void onLogout(Object extras);

    void onLoginSuccess(SFOnlineUser user, Object extras);

    void onLoginFailed(String message, Object extras);
}
