/*
 * Handles broadcasts from the JPush SDK. It matches the intent action against fixed action strings
 * and logs each event. When a notification is tapped, it parses the JSON extra into a PushMessage
 * and opens the chat or system-message screen that the payload names. onReceive dispatches to
 * private helpers, and isAppRun decides whether the launched screen is told it was started by a
 * push. Exceptions in onReceive and in the click handler are printed, not rethrown.
 */
package com.velbevo.sns.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.activity.FriendChatActivity;
import com.velbevo.sns.activity.SystemMessageActivity;
import com.velbevo.sns.bean.PushMessage;
import com.velbevo.sns.utils.LogUtil;

import java.util.List;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras() can return null, which makes the bundle reads below throw; the catch at the
        // end prints the exception so it does not escape onReceive.
        try {
            Bundle bundle = intent.getExtras();
            // Each constant sits on the left of equals, so a null action matches no branch and
            // falls through to the final else.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.debug(TAG, "[JPushReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.debug(TAG, "[MyReceiver] 接收到推送下来的通知, id为： " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                receiveNotifaction(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.debug(TAG, "[MyReceiver] 用户点击打开了通知");
                onNotifactionClick(context, bundle);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.debug(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Reads false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.warn(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.debug(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onNotifactionClick(Context context, Bundle bundle) {
        try {
            //获取自定义数据
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            // Gson returns null for a null extra string, so message is then null and the next line
            // throws into the catch below.
            PushMessage message = new Gson().fromJson(extras, new TypeToken<PushMessage>() {
            }.getType());

            // This type string picks the target screen; a null type makes the string switch throw,
            // which the catch absorbs.
            String type = message.getPushData().getType();
            Intent intent = new Intent();
            //设置启动模式
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // 关闭应用需要打开系统启动页
            if (!isAppRun(context)){
                // Added only when isAppRun finds no task whose top and base activities both belong
                // to this package.
                intent.putExtra("isStartByPush", true);
            }
            // "message.send" opens FriendChatActivity with the sender's uid and nickname as the
            // toUid and to_nickname extras, and "system.msg" opens SystemMessageActivity; any
            // other type leaves the intent with no target class.
            switch (type) {
                case "message.send":
                    String toUid = message.getPushData().getData().getFromUser().getUid();
                    String nickname = message.getPushData().getData().getFromUser().getNickname();
                    message.getPushData().getData().getFromUser().getLevel();
                    intent.setClass(context, FriendChatActivity.class);
                    intent.putExtra("toUid", toUid);
                    intent.putExtra("to_nickname", nickname);
                    break;
                case "system.msg":
                    intent.setClass(context, SystemMessageActivity.class);
                    break;
            }
            // A receiver's context is not an Activity, which is why FLAG_ACTIVITY_NEW_TASK is set
            // above; any launch failure lands in the catch.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断App是否正在运行
     */
    private boolean isAppRun(final Context context) {
        // 当前App包名
        String packageName = context.getPackageName();
        // 获取ActivityManager
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取正在运行的任务
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);

        // 遍历任务
        for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
            // 栈顶和根Activity都属于本App
            if (taskInfo.topActivity.getPackageName().equals(packageName)
                    && taskInfo.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        // Also reached when the running-task list is empty, so the launched screen then gets
        // isStartByPush.
        return false;
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    private void receiveNotifaction(Context context, Bundle bundle) {
    }
}
