/*
 * Stand-in for the cocos2d-x engine's platform SDK interface: the methods that the game calls on
 * the channel SDK's bridge.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public interface IQdSDKAbstract {
    String _QdgetError(String arg0);

    int _QdgetLoginState(String arg0);

    void _Qdinit(Activity activity);

    void _Qdlogin(String arg0, String arg1, String arg2, Object arg3);

    void _Qdlogout(String arg0);

    void _QdopenLogin();

    void _QdopenLogin(int type);

    void _QdopenPay(int chargeId, int amount, int price, int pid, int serverId, int entity,
            String platformUserId, String platformUserName, String serverName, String moneyName, float exchange,
            String roleName, String orderId, String callback, String ext2, String ext3);

    void _QdopenUserPanel();

    void _QdsetUserInfo(int pid, int zid, int roleId, String nickName, String extra, String subextra,
            String roleName, int roleLevel, String extraInfo);

    String _QdgetChannelId();

    void _QdSendStatistic(int arg0, String arg1);

    void _Qdexit();

    String _QdgetPlatformAppId();
}
