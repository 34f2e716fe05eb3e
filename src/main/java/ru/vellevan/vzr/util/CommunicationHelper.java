/*
 * Starts other apps for the user: the dialer, Skype, mail, SMS and several messengers, each
 * through an Intent built from the given address or contact. The mail, SMS and messenger methods
 * first ask the PackageManager whether any activity matches and show a not-supported toast instead
 * of starting one. dial catches ActivityNotFoundException for the same purpose. callSkype checks
 * for the installed package and offers the store page through a dialog. The messenger share
 * methods put the contact on the clipboard before launching, since their intents carry no text.
 * Instance methods use the constructor's context; dial is static and takes its own.
 */
package ru.vellevan.vzr.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.ClipboardManager;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import ru.ingos.travel.R;

/**
 * Helper for communication with user: telephony, email, skype
 */
public class CommunicationHelper {

    /**
     * Used by the instance methods to start activities, read string resources, and reach the
     * PackageManager and clipboard.
     */
    private Context context;

    public CommunicationHelper(Context context) {
        this.context = context;
    }

    /**
     * Opens the dialer with specified phone number
     */
    public static void dial(Context context, String phoneNumber) {
        // ACTION_DIAL only fills the number into the dialer; the user still presses call, so no
        // call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:".concat(phoneNumber)));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e("CommunicationHelper", "Calls aren't supported");
            Toast.makeText(context,
                    context.getString(R.string.communication_calls_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the dialer with specified phone number
     */
    public void call(String phoneNumber) {
        CommunicationHelper.dial(context, phoneNumber);
    }

    /**
     * Initiates call via Skype
     *
     * @param skypeName Skype login
     */
    public void callSkype(String skypeName) {
        if (!isSkypeInstalled()) {
            showSkypeInstallDialog();
        } else {
            // The call query on the skype: URI asks for a call to that login.
            Uri skypeUri = Uri.parse("skype:" + skypeName + "?call");
            Intent myIntent = new Intent(Intent.ACTION_VIEW, skypeUri);
            // The explicit component sends the intent straight to Skype's main activity instead of
            // letting the system choose a handler.
            myIntent.setComponent(
                    new ComponentName("com.skype.raider", "com.skype.raider.Main"));
            // NEW_TASK lets the activity start from a context that is not an Activity, such as an
            // application context.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        }
    }

    /**
     * Checks if skype is installed to device
     *
     * @return true if Skype is installed; false otherwise
     */
    public boolean isSkypeInstalled() {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // the only path on which this check reports false.
            pm.getPackageInfo("com.skype.raider", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Opens Skype in google play
     */
    public void openSkypeMarket() {
        // The market: scheme opens the package's page in an installed app store.
        String url = "market://details?id=" + "com.skype.raider";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Shows dialog to install Skype app
     */
    public void showSkypeInstallDialog() {
        // Only the positive button acts; it goes through SkypeInstallClickListener to
        // openSkypeMarket, while cancel passes a null listener and just dismisses.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.activity_home_install_skype_title))
                .setNegativeButton(context.getString(R.string.cancel), null)
                .setPositiveButton(context.getString(android.R.string.ok),
                        new SkypeInstallClickListener(this));
        alertDialog.show();
    }

    /**
     * Opens mail app with specified email address
     */
    public void sendEmail(String emailAddress) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + emailAddress));
        // Checking for matching activities first avoids ActivityNotFoundException from
        // startActivity and lets the method show a toast when no mail app is present.
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        if (matches.isEmpty()) {
            Log.e("CommunicationHelper", "Emails aren't supported");
            Toast.makeText(context,
                    context.getString(R.string.communication_emails_not_supported), Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens sms-messaging app with specified sms destination (phone number)
     */
    public void sendSms(String smsDestination) {
        Uri smsToUri = Uri.parse("smsto:" + smsDestination);
        // smsto: fills the number into the recipient field of the messaging app that handles it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        if (matches.isEmpty()) {
            Log.e("CommunicationHelper", "Sms aren't supported");
            Toast.makeText(context,
                    context.getString(R.string.communication_sms_not_supported), Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Starts viber app with specified viber number
     */
    public void sendViber(String viberNumber) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Restricting the package means only Viber can match; the number goes both in the sms: URI
        // and in an "address" extra.
        intent.setPackage("com.viber.voip");
        intent.setData(Uri.parse("sms:" + viberNumber));
        intent.putExtra("address", viberNumber);
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        if (matches.isEmpty()) {
            Log.e("CommunicationHelper", "Viber aren't supported");
            Toast.makeText(context,
                    context.getString(R.string.communication_viber_not_supported), Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * Copies specified contact to the clipboard and starts telegram app
     */
    public void shareViaTelegram(String telegramContact) {
        Intent telegram = new Intent(Intent.ACTION_SEND);
        telegram.setPackage("org.telegram.messenger");
        // text/plain matches the messenger's SEND filters, and with setPackage the query below can
        // only find that app's activities.
        telegram.setType("text/plain");

        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(telegram, 0);
        if (matches.isEmpty()) {
            Log.e("CommunicationHelper", "Telegram aren't supported");
            Toast.makeText(context,
                    context.getString(R.string.communication_telegram_not_supported), Toast.LENGTH_SHORT).show();
        } else {
            // Gets a handle to the clipboard service.
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the contact on the clipboard
            clipboard.setText(telegramContact);
            // The toast tells the user the contact is on the clipboard, since the SEND intent
            // carries no text and the user pastes it into the messenger.
            Toast.makeText(context,
                    context.getString(R.string.communication_contact_copied), Toast.LENGTH_SHORT).show();
            context.startActivity(telegram);
        }

    }

    /**
     * Copies specified contact to the clipboard and starts whatsapp
     */
    public void shareViaWhatsapp(String whatsappContact) {
        Intent whatsapp = new Intent(Intent.ACTION_SEND);
        whatsapp.setPackage("com.whatsapp");
        whatsapp.setType("text/plain");

        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(whatsapp, 0);
        if (matches.isEmpty()) {
            Log.e("CommunicationHelper", "Whatsapp aren't supported");
            Toast.makeText(context,
                    context.getString(R.string.communication_whatsapp_not_supported), Toast.LENGTH_SHORT).show();
        } else {
            // Same clipboard flow as the Telegram share: the legacy android.text ClipboardManager
            // holds the contact, then the app opens with no text attached.
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(whatsappContact);
            Toast.makeText(context,
                    context.getString(R.string.communication_contact_copied), Toast.LENGTH_SHORT).show();
            context.startActivity(whatsapp);
        }

    }

    /**
     * Copies specified contact to the clipboard and starts imo app
     */
    public void shareViaImo(String imoContact) {
        Intent imo = new Intent(Intent.ACTION_SEND);
        imo.setPackage("com.imo.android.imoim");
        imo.setType("text/plain");

        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(imo, 0);
        if (matches.isEmpty()) {
            Log.e("CommunicationHelper", "Imo aren't supported");
            Toast.makeText(context,
                    context.getString(R.string.communication_imo_not_supported), Toast.LENGTH_SHORT).show();
        } else {
            // As with the other shares, the contact goes to the clipboard before imo opens.
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(imoContact);
            Toast.makeText(context,
                    context.getString(R.string.communication_contact_copied), Toast.LENGTH_SHORT).show();
            context.startActivity(imo);
        }

    }
}
