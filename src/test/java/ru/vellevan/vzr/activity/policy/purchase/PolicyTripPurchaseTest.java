/*
 * Drives the trip-policy purchase under Robolectric from a priced calculation to the payment page,
 * then to the saved policy, and checks the purchase form's validation. It reuses
 * PolicyTripCalcTest's screen helpers (open, launched, close, returned) to move between
 * activities. The static steps must run in order, each taking the controller the one before
 * returned: agreement() prices a calculation and opens the agreement screen, purchase() opens the
 * purchase screen, item() with fill() or fillHolder() completes each person, and pay() presses
 * ready and reads the payment URL. Results are checked on views, on StubServer's agreement ids and
 * paid marks, on download requests and on content provider rows.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.activity.policy.calculation.PolicyTripCalcActivity;
import ru.vellevan.vzr.activity.policy.calculation.PolicyTripCalcTest;
import ru.vellevan.vzr.models.profile.PolicyAdditionalItem;
import ru.vellevan.vzr.provider.VzrContentProvider;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.vellevan.vzr.activity.policy.calculation.PolicyTripCalcTest.close;
import static ru.vellevan.vzr.activity.policy.calculation.PolicyTripCalcTest.launched;
import static ru.vellevan.vzr.activity.policy.calculation.PolicyTripCalcTest.open;
import static ru.vellevan.vzr.activity.policy.calculation.PolicyTripCalcTest.returned;

/**
 * A priced trip (PolicyTripCalcTest: Germany, 7 days, 6,30 EUR a traveller) bought through the
 * agreement, the personal data and the stand-in gateway up to the payment page's URL; the paid
 * return saving the policy and fetching the pass; the form's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyTripPurchaseTest {

    @Test
    public void twoTravellersReachThePaymentPage() {
        // true adds a second traveller in the calculation's insured list, so the purchase screen
        // shows two travellers, the holder among them.
        ActivityController<Activity> agreement = agreement(true);
        WebView page = agreement.get().findViewById(R.id.activity_trip_policy_agreement_webview);
        // The agreement text reaches the WebView through loadDataWithBaseURL, so its HTML is read
        // from the shadow rather than from a loaded URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Условия оформления полиса"));
        View next = agreement.get().findViewById(R.id.activity_trip_policy_agreement_ready_button);
        // Ready stays disabled while the agreement box is unticked; purchase() ticks the box
        // before pressing ready.
        assertFalse(next.isEnabled());
        ActivityController<Activity> purchase = purchase(agreement);
        Activity p = purchase.get();
        // two adults at 6,30 EUR: 12,60 EUR x 90.25 / 0.92 = 1 236,03 руб.
        assertEquals("ГЕРМАНИЯ", text(p, R.id.activity_trip_policy_purchase_info_name_text));
        // The trip runs from tomorrow, day(1), to day(7); both are formatted dd.MM.yyyy, the form
        // the screen shows.
        assertEquals(day(1) + " " + day(7), text(p, R.id.activity_trip_policy_purchase_info_start_date_text)
                + " " + text(p, R.id.activity_trip_policy_purchase_info_end_date_text));
        assertEquals("1 236,03 руб.", text(p, R.id.activity_trip_policy_purchase_price_text));
        // the added traveller first, the holder (also travelling) last
        assertEquals("ANNA IVANOVA IVAN IVANOV", names(p, 0) + " " + names(p, 1));
        // back from a traveller's screen: no result, the list as it was
        ActivityController<Activity> left = item(purchase, 0);
        // Back finishes the traveller screen without a result; the host work (handing a CANCELED
        // result to the list, then resuming it) is done by hand below.
        left.get().onBackPressed();
        assertTrue(left.get().isFinishing());
        shadowOf(p).receiveResult(left.get().getIntent(), Activity.RESULT_CANCELED, null);
        purchase.resume();
        // Advances the clock so posted UI work runs before the names are read again.
        AppHost.advance(300);
        assertEquals("ANNA IVANOVA IVAN IVANOV", names(p, 0) + " " + names(p, 1));

        ActivityController<Activity> holder = item(purchase, 1);
        fill(holder, "Ivanov", "Ivan", "ivanov@example.com", "9161234567");
        close(purchase, holder, R.id.activity_trip_policy_purchase_insured_ready_button);
        ActivityController<Activity> other = item(purchase, 0);
        // A traveller who is not the holder has no phone field, which is why fill() is given null
        // e-mail and phone for this one.
        assertEquals(View.GONE, other.get().findViewById(R.id.activity_trip_policy_purchase_insured_phone_container).getVisibility());
        fill(other, "Ivanova", "Anna", null, null);
        close(purchase, other, R.id.activity_trip_policy_purchase_insured_ready_button);

        // pay() presses ready, waits for the payment screen's intent and returns its PAYMENT_URL
        // extra.
        Uri url = Uri.parse(pay(purchase));
        assertEquals("pay.insurer.example", url.getHost());
        String id = url.getQueryParameter("id");
        // The URL's id equals the agreement id StubServer recorded last, that is, the agreement
        // this purchase just saved.
        assertEquals(StubServer.agreementIds().get(StubServer.agreementIds().size() - 1), id);
        // The query amount uses a dot and no grouping, unlike the screen's "1 236,03 руб." for the
        // same sum.
        assertEquals("1236.03", url.getQueryParameter("amount"));
        // The sig parameter is rebuilt as the MD5 of ten fields joined by ";" in this fixed order,
        // taking amount, id, isn, procisn and salt from the URL; any other order or separator
        // gives a different hex string.
        assertEquals(md5("{PAYMENT_SIGNATURE_SECRET};1236.03;IGS;Mobile;" + id + ";" + url.getQueryParameter("isn") + ";"
                + url.getQueryParameter("procisn") + ";RSB;" + url.getQueryParameter("salt") + ";Agreement"),
                url.getQueryParameter("sig"));
        // pay() only peeked at the intent, so it is still queued and launched() can start the
        // payment screen from it.
        ActivityController<Activity> payment = launched(purchase);
        WebView billing = payment.get().findViewById(R.id.activity_trip_policy_payment_webview);
        // The billing WebView loads exactly the URL that pay() returned.
        assertEquals(url.toString(), shadowOf(billing).getLastLoadedUrl());
        // nothing pays here: no return from the billing page, nothing saved
        assertEquals(0, count(VzrContentProvider.myPoliciesUri));
    }

    @Test
    public void paidReturnSavesPolicyAndFetchesPass() {
        // Registers a launcher activity for the wallet app's package, so the package manager
        // reports that app as installed; formChecksEveryPerson, with no such entry, shows the box
        // refusing to tick.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.attidomobile.passwallet");
        ResolveInfo wallet = new ResolveInfo();
        wallet.activityInfo = new ActivityInfo();
        wallet.activityInfo.packageName = "com.attidomobile.passwallet";
        wallet.activityInfo.name = "com.attidomobile.passwallet.Main";
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(launcher, wallet);

        // another buyer, who does not travel: the insurer entry opens the holder's own screen
        ActivityController<Activity> purchase = purchase(agreement(false));
        Activity p = purchase.get();
        assertEquals(p.getString(R.string.activity_trip_policy_purchase_insurer_item_title),
                ((TextView) entry(p, 1).findViewById(R.id.item_trip_purchase_insured_layout_title)).getText().toString());
        ActivityController<Activity> traveller = item(purchase, 0);
        fill(traveller, "Ivanov", "Ivan", null, null);
        close(purchase, traveller, R.id.activity_trip_policy_purchase_insured_ready_button);
        ActivityController<Activity> holder = item(purchase, 1);
        // The insurer entry opens PolicyTripInsurerActivity, whose fields are filled by
        // fillHolder, not by fill.
        assertTrue(holder.get() instanceof PolicyTripInsurerActivity);
        fillHolder(holder.get(), "Smirnov", "Sergey", "05081980", "smirnov@example.com", "9031112233");
        close(purchase, holder, R.id.activity_trip_policy_purchase_insurer_ready_button);
        ((CheckBox) p.findViewById(R.id.activity_trip_policy_passwallet_checkbox)).setChecked(true);

        String id = Uri.parse(pay(purchase)).getQueryParameter("id");
        ActivityController<PolicyTripPaymentActivity> payment = launched(purchase);
        // Marks the agreement paid on StubServer before the page reports success, so the result
        // handling finds it paid.
        assertTrue(StubServer.markPaid(id));
        WebView billing = payment.get().findViewById(R.id.activity_trip_policy_payment_webview);
        // The WebView client intercepts the result URL (returns true) instead of loading it; that
        // closes the payment screen, and returned() passes its result back.
        assertTrue(shadowOf(billing).getWebViewClient().shouldOverrideUrlLoading(billing,
                "https://www.insurer.example/payment/result?result=ok"));
        returned(purchase, payment);

        DownloadManager downloads = (DownloadManager) p.getSystemService(Context.DOWNLOAD_SERVICE);
        // Waits until exactly one download is queued: the pass, requested because the wallet box
        // was ticked.
        AppHost.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        DownloadManager.Request pass = shadowOf(downloads).getRequest(0);
        assertTrue(shadowOf(pass).getUri().toString().matches("https://pass\\.insurer\\.example/get/\\w+/android"));
        // The pass file is named after the agreement id with the .pkpass extension.
        assertTrue(shadowOf(pass).getDestination().toString().endsWith("/" + id + ".pkpass"));

        // The saved policy is found by its number, which is the agreement id from the payment URL.
        Cursor c = AppHost.app().getContentResolver().query(VzrContentProvider.myPoliciesUri,
                new String[]{"_id", "territory", "date_of_begin", "date_of_ending"}, "number_of_policy = ?", new String[]{id}, null);
        assertTrue(c.moveToFirst());
        long policyId = c.getLong(0);
        assertEquals("ГЕРМАНИЯ", c.getString(1));
        // The saved begin and end dates, stored as millis, format back to the trip's day(1) and
        // day(7).
        assertEquals(day(1), format(c.getLong(2)));
        assertEquals(day(7), format(c.getLong(3)));
        c.close();
        // The extra row shares its _id with the policy row and holds the policy details as a
        // serialized blob.
        c = AppHost.app().getContentResolver().query(VzrContentProvider.myPoliciesAdditionalUri,
                new String[]{"serialised_info_about_policy"}, "_id = ?", new String[]{String.valueOf(policyId)}, null);
        assertTrue(c.moveToFirst());
        PolicyAdditionalItem additional = new PolicyAdditionalItem();
        additional.additionalInfo = c.getBlob(0);
        c.close();
        PolicyAdditionalItem.PolicySerializableInfo info = additional.deSerialize();
        assertEquals("EUR", info.currency);
        assertEquals(1000, info.accidentSum);
        // Persons are stored traveller first, holder second: Ivanov, then Smirnov.
        assertEquals("Ivanov Smirnov", info.insuredPersonList.get(0).lastName + " " + info.insuredPersonList.get(1).lastName);

        // the purchase ends at home, and My policies lists the bought policy
        HomeActivity home = AppHost.startNext(p);
        // getNextStartedActivity removes one queued intent per call, so the empty loop discards
        // all queued screens.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the new-version guide, not this job's
        }
        AppHost.advance(300);
        ArrayList<View> found = new ArrayList<View>();
        // The home tile is found by its content description, not by visible text.
        home.getWindow().getDecorView().findViewsWithText(found, "Мои полисы", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        Activity policies = AppHost.startNext(home);
        // Waits until some text on the My policies screen equals the bought policy's number.
        AppHost.waitFor(() -> AppHost.texts(policies.getWindow().getDecorView()).contains(id));
    }

    @Test
    public void formChecksEveryPerson() {
        ActivityController<Activity> purchase = purchase(agreement(false));
        Activity p = purchase.get();
        View ready = p.findViewById(R.id.activity_trip_policy_purchase_ready_button);
        ActivityController<Activity> holder = item(purchase, 1);
        Activity h = holder.get();
        View done = h.findViewById(R.id.activity_trip_policy_purchase_insurer_ready_button);
        // Latin names only; a phone of ten digits; a holder of 18 at least; a real e-mail address
        type(h, R.id.activity_trip_policy_purchase_insurer_last_name_edit_text, "Смирнов");
        assertEquals(h.getString(R.string.activity_trip_policy_insured_detail_not_valid_name_dialog_title), alert());
        // A nine-digit phone is masked as "(903) 111-22-3", shows the phone alert and keeps done
        // disabled.
        fillHolder(h, "Smirnov", "Sergey", "05081980", "smirnov@example.com", "903111223");
        assertEquals("(903) 111-22-3", text(h, R.id.activity_trip_policy_purchase_insurer_phone_edit_text));
        assertEquals(View.VISIBLE, h.findViewById(R.id.activity_trip_policy_purchase_insurer_phone_alert).getVisibility());
        assertFalse(done.isEnabled());
        // 18 x 365 = 6570 days ago is four or five days short of an 18th birthday because of leap
        // days, so the date alert shows; "smirnov@mail" has no top-level domain and shows the
        // e-mail alert.
        fillHolder(h, "Smirnov", "Sergey", day(-18 * 365), "smirnov@mail", "9031112233");
        assertEquals(View.VISIBLE, h.findViewById(R.id.activity_trip_policy_insured_detail_date_birth_alert).getVisibility());
        assertEquals(View.VISIBLE, h.findViewById(R.id.activity_trip_policy_purchase_insurer_email_alert).getVisibility());
        assertFalse(done.isEnabled());
        // a top-level domain of more than four letters
        fillHolder(h, "Smirnov", "Sergey", "05081980", "smirnov@example.travel", "9031112233");
        assertTrue(done.isEnabled());
        close(purchase, holder, R.id.activity_trip_policy_purchase_insurer_ready_button);
        // the holder complete, the traveller still without a name: not ready
        assertEquals(View.VISIBLE, entry(p, 0).findViewById(R.id.item_trip_purchase_insured_layout_alert).getVisibility());
        assertFalse(ready.isEnabled());

        ActivityController<Activity> traveller = item(purchase, 0);
        type(traveller.get(), R.id.activity_trip_policy_purchase_insured_first_name_edit_text, "Иван");
        // The traveller's first-name field drops Cyrillic input and stays empty.
        assertEquals("", text(traveller.get(), R.id.activity_trip_policy_purchase_insured_first_name_edit_text));
        // a blank first name: the form lets it through, the gateway refuses it
        fill(traveller, "Ivanov", " ", null, null);
        close(purchase, traveller, R.id.activity_trip_policy_purchase_insured_ready_button);
        assertTrue(ready.isEnabled());
        // Ready passes the form's checks; the refusal comes back from the gateway as a dialog, so
        // the test polls for that message.
        ready.performClick();
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && alert().equals("Имя и фамилию застрахованного нужно указать латиницей, как в паспорте"));
        // After the refusal the progress dialog is gone and no payment screen was started.
        assertFalse(((PolicyTripPurchaseActivity) p).purchaseProgressDialog.isShowing());
        assertEquals(null, shadowOf(p).getNextStartedActivity());

        // no PassWallet app: the box stays clear and the store is offered
        ((CheckBox) p.findViewById(R.id.activity_trip_policy_passwallet_checkbox)).setChecked(true);
        // With no wallet app registered, ticking is reverted and a dialog offers the app instead.
        assertFalse(((CheckBox) p.findViewById(R.id.activity_trip_policy_passwallet_checkbox)).isChecked());
        assertEquals(p.getString(R.string.passwallet_not_installed_dialog_message), alert());
    }

    // --- the user's steps ---

    /**
     * The priced calculation, then in its insured list either a second traveller (born 02.02.1990)
     * or the only traveller no longer the holder; the new price; the ready button: the agreement.
     */
    static ActivityController<Activity> agreement(boolean secondTraveller) {
        // Starts from PolicyTripCalcTest's priced calculation; the insured list opens from its
        // insured container.
        ActivityController<PolicyTripCalcActivity> calc = PolicyTripCalcTest.pricedCalculation();
        ActivityController<Activity> list = open(calc, R.id.activity_trip_policy_calc_insured_container);
        if (secondTraveller) {
            // The top bar's right button adds a traveller, who becomes row 1; without it, row 0 is
            // the only traveller.
            list.get().findViewById(R.id.top_menu_view_right_button_container).performClick();
        }
        ((ListView) list.get().findViewById(R.id.activity_trip_policy_insured_list_view))
                .performItemClick(null, secondTraveller ? 1 : 0, 0);
        ActivityController<Activity> person = launched(list);
        if (secondTraveller) {
            // The new traveller needs only a birth date; the date 02.02.1990 is typed as digits
            // without separators.
            type(person.get(), R.id.activity_trip_policy_insured_detail_date_birth_edit_text, "02021990");
        } else {
            // Answering "no" to the insurer-type question makes the only traveller not the holder.
            person.get().findViewById(R.id.activity_trip_policy_insured_detail_insurer_type_no_button).performClick();
        }
        close(list, person, R.id.activity_trip_policy_insured_detail_ready_button);
        close(calc, list, R.id.activity_trip_policy_insured_list_ready_button);
        // Closing the list reprices the trip; ready is enabled only once the new price has
        // arrived.
        AppHost.waitFor(() -> calc.get().findViewById(R.id.activity_trip_policy_calc_ready_button).isEnabled());
        return open(calc, R.id.activity_trip_policy_calc_ready_button);
    }

    /** The agreement's box ticked, its ready button: the purchase screen. */
    static ActivityController<Activity> purchase(ActivityController<Activity> agreement) {
        ((CheckBox) agreement.get().findViewById(R.id.activity_trip_policy_agreement_checkbox)).setChecked(true);
        // The ready button opens the purchase screen only after the agreement box is ticked.
        return open(agreement, R.id.activity_trip_policy_agreement_ready_button);
    }

    static View entry(Activity purchase, int index) {
        // Entries are children of the insured container in list order: travellers first, the
        // holder's or insurer's entry last.
        return ((ViewGroup) purchase.findViewById(R.id.activity_trip_policy_purchase_insured_container)).getChildAt(index);
    }

    static ActivityController<Activity> item(ActivityController<Activity> purchase, int index) {
        // Tapping an entry starts that person's screen; launched() builds it from the queued
        // intent.
        entry(purchase.get(), index).performClick();
        return launched(purchase);
    }

    static String names(Activity purchase, int index) {
        View v = entry(purchase, index);
        // Joins first and last name as shown, for example "ANNA IVANOVA".
        return text(v, R.id.item_trip_purchase_insured_layout_first_name_text) + " "
                + text(v, R.id.item_trip_purchase_insured_layout_last_name_text);
    }

    /** A traveller's screen; e-mail and phone only for the holder. */
    static void fill(ActivityController<Activity> person, String lastName, String firstName, String email, String phone) {
        Activity a = person.get();
        type(a, R.id.activity_trip_policy_purchase_insured_last_name_edit_text, lastName);
        type(a, R.id.activity_trip_policy_purchase_insured_first_name_edit_text, firstName);
        // Phone is typed only together with e-mail, so a null e-mail skips both, as needed for a
        // non-holder screen that hides them.
        if (email != null) {
            type(a, R.id.activity_trip_policy_purchase_insured_email_edit_text, email);
            type(a, R.id.activity_trip_policy_purchase_insured_phone_edit_text, phone);
        }
        // Every call requires the screen's ready button to be enabled once the fields are set.
        assertTrue(a.findViewById(R.id.activity_trip_policy_purchase_insured_ready_button).isEnabled());
    }

    /** The holder's screen, each field left with the keyboard's "done". */
    static void fillHolder(Activity h, String lastName, String firstName, String birth, String email, String phone) {
        type(h, R.id.activity_trip_policy_purchase_insurer_last_name_edit_text, lastName);
        type(h, R.id.activity_trip_policy_purchase_insurer_first_name_edit_text, firstName);
        // Name fields get only setText; birth date, e-mail and phone, in that order, each also
        // receive IME_ACTION_DONE after their text is set.
        for (Object[] field : new Object[][]{{R.id.activity_trip_policy_purchase_insurer_date_birth_edit_text, birth},
                {R.id.activity_trip_policy_purchase_insurer_email_edit_text, email},
                {R.id.activity_trip_policy_purchase_insurer_phone_edit_text, phone}}) {
            type(h, (Integer) field[0], (String) field[1]);
            ((EditText) h.findViewById((Integer) field[0])).onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    /** The purchase's ready button: SAVEAGR, the payment process; the payment page's URL. */
    static String pay(ActivityController<Activity> purchase) {
        View ready = purchase.get().findViewById(R.id.activity_trip_policy_purchase_ready_button);
        assertTrue(ready.isEnabled());
        ready.performClick();
        // The click saves the agreement over the network first, so the test polls until an
        // activity start is queued; peek leaves the intent in the queue for launched().
        AppHost.waitFor(() -> shadowOf(purchase.get()).peekNextStartedActivity() != null);
        Intent payment = shadowOf(purchase.get()).peekNextStartedActivity();
        // Fails unless the started screen is PolicyTripPaymentActivity and a PAYMENT_URL extra is
        // present.
        assertEquals(PolicyTripPaymentActivity.class.getName(), payment.getComponent().getClassName());
        String url = payment.getStringExtra("PAYMENT_URL");
        assertNotNull(url);
        return url;
    }

    static void type(Activity screen, int editId, String text) {
        ((EditText) screen.findViewById(editId)).setText(text);
    }

    static String text(Object root, int viewId) {
        // root is either an Activity or a View such as a list entry; anything else fails the cast.
        View v = root instanceof Activity ? ((Activity) root).findViewById(viewId) : ((View) root).findViewById(viewId);
        return ((TextView) v).getText().toString();
    }

    static String alert() {
        // Returns the latest AlertDialog's message as a string ("null" if it has no message).
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static int count(Uri uri) {
        // A null projection and selection count every row at the URI.
        Cursor c = AppHost.app().getContentResolver().query(uri, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    static String day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls months and years, for example day(7) on the 28th lands in the next
        // month.
        day.add(Calendar.DATE, daysFromToday);
        return format(day.getTimeInMillis());
    }

    static String format(long millis) {
        // The pattern and Locale.US give a fixed form such as 05.08.1980, the form the screens and
        // the database checks compare against.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(millis);
    }

    static String md5(String s) {
        try {
            // Signum 1 keeps the digest positive, and %032x pads it to 32 hex digits, so a digest
            // starting with a zero byte keeps its leading zeros.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
