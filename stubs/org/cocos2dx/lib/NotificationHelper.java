/*
 * Stand-in for the cocos2d-x engine's NotificationHelper: keeps the push service's component name
 * and binder and the foreground process name; unbindService drops the binder.
 */
package org.cocos2dx.lib;

import android.content.ComponentName;
import android.os.IBinder;

public class NotificationHelper {
    private static ComponentName serviceName;
    private static IBinder service;
    private static String forgroundProcName;

    public static void setNotificationService(ComponentName name, IBinder binder) {
        serviceName = name;
        service = binder;
    }

    public static void setForgroundProcName(String name) {
        forgroundProcName = name;
    }

    public static void unbindService() {
        service = null;
    }

    public static ComponentName getServiceName() {
        return serviceName;
    }

    public static IBinder getService() {
        return service;
    }

    public static String getForgroundProcName() {
        return forgroundProcName;
    }
}
