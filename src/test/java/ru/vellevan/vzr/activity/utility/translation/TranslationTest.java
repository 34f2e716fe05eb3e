/*
 * Drives the translator screen through Robolectric, reaching it from the home screen the way a
 * user would, and checks what it shows against fixed phrase pairs. Both tests begin with open(),
 * which returns only once the source-language spinner is filled. translate() then types a phrase,
 * taps translate and blocks until the progress bar is gone, so each assertion reads a finished
 * result. The history and favourites tabs are read through rows(), which waits for an exact row
 * count, or for the empty view when the count is zero, because those lists fill asynchronously.
 */
package ru.vellevan.vzr.activity.utility.translation;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.provider.VzrContentProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The translator from the home utility group, with the stand-in translation services. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    @Test
    public void phraseIsTranslatedShownSpokenSwappedAndKeptInHistory() {
        TranslationActivity a = open();
        // The codes are read from the source spinner's adapter and must appear in exactly this
        // order.
        assertEquals(Arrays.asList("ru", "en", "la", "es", "it", "de", "fr"), codes(a));

        translate(a, "Где находится больница?");
        assertEquals("Where is the hospital?", text(a, R.id.activity_translation_to_text));

        // English is marked available on the speech shadow before the click, and the shadow's last
        // instance then records what was spoken.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        a.findViewById(R.id.activity_translation_text_to_speech_button).performClick();
        assertEquals("Where is the hospital?",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Swapping exchanges both the languages and the texts, and the result view is refilled
        // asynchronously, hence the advance and the wait before comparing.
        a.findViewById(R.id.activity_translation_reverse_button).performClick();
        AppHost.advance(200);
        AppHost.waitFor(() -> "Где находится больница?".equals(text(a, R.id.activity_translation_to_text)));
        assertEquals("Where is the hospital?", text(a, R.id.activity_translation_from_edit_text));

        // en -> la goes to the other service; its answer is kept as it comes (a '%' in it crashed).
        spinner(a, R.id.activity_translation_to_spinner).setSelection(2);
        // Changing the target language empties the result view, and waiting for that keeps the
        // next check from reading the old English text.
        AppHost.waitFor(() -> text(a, R.id.activity_translation_to_text).isEmpty());
        translate(a, "Wine and bread: 100%");
        assertEquals("Vinum et panis: 100%", text(a, R.id.activity_translation_to_text));

        a.findViewById(R.id.activity_translation_fragment_history_button).performClick();
        // History is listed newest first, with four texts per row: source label, source text,
        // target label and target text. So three translations give twelve texts, including the
        // reversed pair made after the swap.
        assertEquals(Arrays.asList(
                "En", "Wine and bread: 100%", "La", "Vinum et panis: 100%",
                "En", "Where is the hospital?", "Ru", "Где находится больница?",
                "Ru", "Где находится больница?", "En", "Where is the hospital?"), rows(a, 3));

        // Back on the translate tab the languages are listed once, not appended again.
        a.findViewById(R.id.activity_translation_fragment_translate_button).performClick();
        // While the tab is rebuilt, the spinner can be briefly absent or empty, so both conditions
        // are checked before counting.
        AppHost.waitFor(() -> spinner(a, R.id.activity_translation_from_spinner) != null
                && spinner(a, R.id.activity_translation_from_spinner).getCount() > 0);
        assertEquals(Arrays.asList("ru", "en", "la", "es", "it", "de", "fr"), codes(a));

        EditText input = (EditText) a.findViewById(R.id.activity_translation_from_edit_text);
        // Typing and then clearing runs the text watcher both ways, so the disabled button
        // reflects the emptied text rather than the initial state. The click that follows must not
        // start a request.
        input.setText("да");
        input.setText("");
        View button = a.findViewById(R.id.activity_translation_translate_button);
        assertFalse(button.isEnabled());
        button.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.activity_translation_progress_bar).getVisibility());
    }

    @Test
    public void favouritesAreToggledAndListsCleared() {
        TranslationActivity a = open();
        translate(a, "спасибо");
        // On the translate tab the top-right button favours the last translation, so only
        // "спасибо" is a favourite at this point.
        rightButton(a);
        translate(a, "да");

        a.findViewById(R.id.activity_translation_fragment_history_button).performClick();
        assertEquals(Arrays.asList("Ru", "да", "En", "yes", "Ru", "спасибо", "En", "thank you"), rows(a, 2));
        // Tapping a history row toggles its favourite flag, and row 0 is the newest, "да", which
        // joins the favourites after "спасибо".
        listView(a).performItemClick(listView(a).getChildAt(0), 0, 0);
        // On the history tab the same button clears the history, and the favourites survive it, as
        // the next check shows.
        rightButton(a);
        assertEquals(0, rows(a, 0).size());

        a.findViewById(R.id.activity_translation_fragment_favorites_button).performClick();
        assertEquals(Arrays.asList("Ru", "спасибо", "En", "thank you", "Ru", "да", "En", "yes"), rows(a, 2));
        // Off and on again (it goes to the end): its translation row was dropped as unused in between.
        listView(a).performItemClick(listView(a).getChildAt(0), 0, 0);
        // The row just unfavoured stays on screen until the tab reloads, so the same index hits
        // "спасибо" again.
        listView(a).performItemClick(listView(a).getChildAt(0), 0, 0);
        a.findViewById(R.id.activity_translation_fragment_history_button).performClick();
        // Visiting history and returning reloads the favourites in their new order. rows(a, 0)
        // only waits for the emptied history to render.
        rows(a, 0);
        a.findViewById(R.id.activity_translation_fragment_favorites_button).performClick();
        assertEquals(Arrays.asList("Ru", "да", "En", "yes", "Ru", "спасибо", "En", "thank you"), rows(a, 2));

        // On the favourites tab the button clears the favourites. With the history already empty,
        // no translation row should remain in the provider.
        rightButton(a);
        assertEquals(0, rows(a, 0).size());
        Cursor c = a.getContentResolver().query(VzrContentProvider.translationsUri, null, null, null, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    /** Splash, home, the utility group, the translator button; waits for the languages. */
    private static TranslationActivity open() {
        AppHost.startDevice(55.7558, 37.6173);
        Activity home = AppHost.startHome();
        // The first catalogue title opens the utility group, and the one-second advance lets its
        // fragment appear before the translator button is looked up.
        home.findViewById(R.id.catalogue_view_layout_first_title).performClick();
        AppHost.advance(1000);
        home.findViewById(R.id.fragment_utility_translator_button).performClick();
        TranslationActivity a = AppHost.startNext(home);
        AppHost.waitFor(() -> spinner(a, R.id.activity_translation_from_spinner).getCount() > 0);
        return a;
    }

    private static void translate(TranslationActivity a, String phrase) {
        ((EditText) a.findViewById(R.id.activity_translation_from_edit_text)).setText(phrase);
        a.findViewById(R.id.activity_translation_translate_button).performClick();
        // Waiting on the progress bar rather than on the text lets the helper finish even when the
        // reply equals the text already shown.
        AppHost.waitFor(() -> a.findViewById(R.id.activity_translation_progress_bar).getVisibility() == View.GONE);
    }

    private static void rightButton(TranslationActivity a) {
        a.findViewById(R.id.top_menu_view_right_button_container).performClick();
    }

    /** The texts of the shown list rows, once the list shows the given number of rows. */
    private static List<String> rows(TranslationActivity a, int count) {
        // With zero rows the empty view is shown instead of the list, so that case waits on the
        // empty view. Otherwise the exact child count is awaited so that rows from an earlier tab
        // are not read.
        AppHost.waitFor(() -> listView(a) != null && (count == 0
                ? a.findViewById(R.id.activity_translation_list_empty_view).getVisibility() == View.VISIBLE
                : listView(a).getVisibility() == View.VISIBLE && listView(a).getChildCount() == count));
        return count == 0 ? new ArrayList<String>() : AppHost.texts(listView(a));
    }

    private static android.widget.ListView listView(TranslationActivity a) {
        return (android.widget.ListView) a.findViewById(R.id.activity_translation_list_view);
    }

    private static List<String> codes(TranslationActivity a) {
        Spinner spinner = spinner(a, R.id.activity_translation_from_spinner);
        List<String> codes = new ArrayList<String>();
        for (int i = 0; i < spinner.getCount(); i++) {
            // This adapter's items are language codes held as strings, which is what the cast
            // relies on.
            codes.add((String) spinner.getItemAtPosition(i));
        }
        return codes;
    }

    private static Spinner spinner(TranslationActivity a, int id) {
        return (Spinner) a.findViewById(id);
    }

    private static String text(TranslationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
