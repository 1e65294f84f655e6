/*
 * Empty subclass of JPush's WakedResultReceiver that adds nothing and keeps the library's
 * inherited behaviour.
 */
package com.jalrevia.jiuxinyun.BroadcastReceivers;

import cn.jpush.android.service.WakedResultReceiver;

public class MyWakedResultReceiver extends WakedResultReceiver {
}
