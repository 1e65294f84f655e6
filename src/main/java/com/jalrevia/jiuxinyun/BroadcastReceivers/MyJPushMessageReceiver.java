/*
 * Empty subclass of the JPush message receiver that inherits all of the library's callback
 * handling unchanged.
 */
package com.jalrevia.jiuxinyun.BroadcastReceivers;

public class MyJPushMessageReceiver extends cn.jpush.android.service.JPushMessageReceiver {
}
