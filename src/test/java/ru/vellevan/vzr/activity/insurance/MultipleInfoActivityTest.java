/*
 * Opens the insured-event group on home and walks its four case buttons, checking the screen that
 * each one starts. For each screen it checks the title and image taken from the button, the page's
 * heading colour and content, the rules link, and the switch between the work and documents pages.
 * openHomeGroup is shared with other tests and returns home's controller, so callers can pause and
 * resume home. page reads the HTML last loaded into the info screen's web view.
 */
package ru.vellevan.vzr.activity.insurance;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What to do in an insured event, from the home screen's "insured event" group. */
@RunWith(RobolectricTestRunner.class)
public class MultipleInfoActivityTest {

    /** Starts the app, reaches home and opens the catalogue group with the given title. */
    public static ActivityController<HomeActivity> openHomeGroup(int titleId, int contentViewId) {
        AppHost.startDevice(55.7558, 37.6173);
        Intent intent = AppHost.passSplash();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        final HomeActivity home = controller.get();
        home.findViewById(titleId).performClick();
        // The first advance runs the delayed expand; waitFor then runs the looper until the
        // requested view exists, and the last advance lets work posted after that run.
        AppHost.advance(600);
        AppHost.waitFor(() -> home.findViewById(contentViewId) != null);
        AppHost.advance(300);
        return controller;
    }

    private static String page(Activity info) {
        // Reads what loadDataWithBaseURL last received, so after a page switch it returns the new
        // page's HTML.
        return shadowOf((WebView) info.findViewById(R.id.activity_multiple_info_webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void caseButtonsShowWorkAndDocumentsWithRulesLink() {
        ActivityController<HomeActivity> controller =
                openHomeGroup(R.id.catalogue_view_layout_second_title, R.id.fragment_case_med_expense_button);
        HomeActivity home = controller.get();
        int[] buttons = {R.id.fragment_case_med_expense_button, R.id.fragment_case_accident_button,
                R.id.fragment_case_luggage_button, R.id.fragment_case_trip_cancel_button};
        int[] images = {R.drawable.case_med_expense, R.drawable.case_accident, R.drawable.case_luggage,
                R.drawable.case_trip_cancel};
        // Arrays indexed in button order: the heading colour in hex, the rule file suffix and the
        // ending of the rule name.
        String[] colors = {"e0533f", "f08c1e", "3b8ed0", "8d5fb5"};
        String[] rules = {"medic", "accident", "luggage", "charges"};
        String[] ruleNames = {"медицинских расходов", "от несчастного случая", "багажа", "расходов при отмене поездки"};
        for (int i = 0; i < 4; i++) {
            TextView button = (TextView) home.findViewById(buttons[i]);
            button.performClick();
            Activity info = AppHost.startNext(home);
            assertTrue(info instanceof MultipleInfoActivity);

            TextView title = (TextView) info.findViewById(R.id.top_menu_view_title_text);
            assertEquals(button.getText().toString(), title.getText().toString());
            ImageView image = (ImageView) info.findViewById(R.id.top_menu_view_title_image);
            // getCreatedFromResId checks that the drawable came from that exact resource.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertTrue(page(info).contains("h1, h2, h3 { color: #" + colors[i] + ";"));
            assertTrue(page(info).contains("<h1>Что делать"));

            TextView rulesLine = (TextView) info.findViewById(R.id.ativity_multiple_info_additional_text_view);
            assertEquals("Правила страхования " + ruleNames[i], rulesLine.getText().toString());
            // Calling the URLSpan's onClick directly starts its view intent from the info screen
            // without a touch event.
            URLSpan[] links = ((Spanned) rulesLine.getText()).getSpans(0, rulesLine.length(), URLSpan.class);
            links[0].onClick(rulesLine);
            Intent browser = shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // The rules page address is built from the case's suffix, for example
            // "rules-medic.html" for the first button.
            assertEquals("http://127.0.0.1:18089/docs/rules-" + rules[i] + ".html", browser.getDataString());

            info.findViewById(R.id.activity_multiple_info_documents_button).performClick();
            assertTrue(page(info).contains("<h1>Документы"));
            // On the documents page the rules line is not visible; texts skips views that are not
            // VISIBLE, so the line drops out of the list.
            assertFalse(AppHost.texts(info.getWindow().getDecorView()).contains(rulesLine.getText().toString()));
            info.findViewById(R.id.activity_multiple_info_work_button).performClick();
            assertTrue(page(info).contains("<h1>Что делать"));
            // Switching back to the work page shows the rules line again.
            assertTrue(AppHost.texts(info.getWindow().getDecorView()).contains(rulesLine.getText().toString()));

            // Home goes through pause and resume, as it would on returning from the info screen,
            // before the next button is clicked.
            controller.pause().resume();
        }
    }
}
