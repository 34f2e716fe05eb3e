/*
 * Builds and posts the reminder notifications that alarms raise. In onHandleIntent, the ALARM_TYPE
 * extra picks the bundle, budget or policy builder. Each builder prepares a title, a text and a
 * PendingIntent for the screen to open, then hands them to showNotification to post. A type other
 * than 0, 1 or 2, including a missing extra read as -1, posts nothing.
 */
package ru.vellevan.vzr.alarm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ru.vellevan.vzr.activity.profile.PolicyFormActivity;
import ru.vellevan.vzr.activity.utility.budget.BudgetItemActivity;
import ru.vellevan.vzr.activity.utility.bundle.BundleSettingsActivity;
import ru.ingos.travel.R;

public class AlarmNotificationService extends IntentService {

    public AlarmNotificationService() {
        // The simple class name becomes the name of the worker thread that IntentService runs on.
        super(AlarmNotificationService.class.getSimpleName());
    }

    private NotificationManager notificationManager;

    @Override
    protected void onHandleIntent(Intent intent) {
        int type = intent.getIntExtra("ALARM_TYPE", -1);
        switch (type) {
            case 0:
                showBundleNotification(intent);
                break;
            case 1:
                showBudgetNotification();
                break;
            case 2:
                showPolicyNotification(intent.getIntExtra("UNIT_ID", -1));
                break;
        }
    }

    private void showBundleNotification(Intent intent) {
        Intent resultIntent = new Intent(this, BundleSettingsActivity.class);
        // Every extra from the alarm is forwarded, so the settings screen receives the same data
        // the alarm was scheduled with.
        resultIntent.putExtras(intent.getExtras());
        String bundleName = intent.getStringExtra("BUNDLE_NAME");
        String title = getString(R.string.fragment_utility_bundle_title);
        if (bundleName != null) {
            // For a bundle named Summer, the title becomes the base title followed by ". Summer";
            // with no name the base title stays as it is.
            title += ". " + bundleName;
        }
        String text = intent.getStringExtra("UNIT_NAME");
        if (text == null) {
            text = "";
        }
        // The low 32 bits of the current time, made non-negative, serve as both request code and
        // notification id; a cast value of -5 gives 5. Different ids keep earlier notifications on
        // screen, and FLAG_CANCEL_CURRENT replaces any pending intent already holding that code.
        int id = Math.abs((int)System.currentTimeMillis());
        PendingIntent pIntent = PendingIntent.getActivity(this, id, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        showNotification(id, title, text, pIntent);
    }

    private void showBudgetNotification() {
        String title = getString(R.string.budget_notification_title);
        String text = getString(R.string.budget_notification_text);
        Intent resultIntent = new Intent(this, BudgetItemActivity.class);
        int id = Math.abs((int)System.currentTimeMillis());
        PendingIntent pIntent = PendingIntent.getActivity(this, id, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        showNotification(id, title, text, pIntent);
    }

    private void showPolicyNotification(int policyId) {
        String title = getString(R.string.my_policy_title);
        String text = getString(R.string.activity_add_policy_remind_notification_title);
        Intent intentNew = PolicyFormActivity.newIntent(this, policyId);
        // The policy id is passed to newIntent and is also stored under its own extra key.
        intentNew.putExtra("KEY_FOR_DATA_SENDING_ID", policyId);
        int id = Math.abs((int)System.currentTimeMillis());
        PendingIntent pIntent = PendingIntent.getActivity(this, id, intentNew, PendingIntent.FLAG_CANCEL_CURRENT);
        showNotification(id, title, text, pIntent);
    }

    /**
     * Auto-cancel dismisses the notification when it is tapped, BigTextStyle lets long text
     * expand, and sound and vibration are added to the defaults after build. Posting again with an
     * id that is already shown replaces that notification.
     */
    private void showNotification(int id, String title, String text, PendingIntent pIntent) {
        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification =  new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pIntent).build();

        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        notificationManager.notify(id, notification);
    }
}
