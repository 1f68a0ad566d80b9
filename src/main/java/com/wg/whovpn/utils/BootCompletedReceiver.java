/*
 * Opens the MainJava activity in a new task when this receiver fires, adding the extra "from_boot"
 * = "onboot" so the activity can tell this launch apart.
 */
package com.wg.whovpn.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wg.whovpn.MainJava;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startActivity(new Intent(context, MainJava.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("from_boot","onboot"));
    }
}
