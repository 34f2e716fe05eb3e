/*
 * Hosts the translator screen: three tab buttons swap a translate, history or favorites fragment
 * into one container, and the activity acts as those fragments' data source. Translation requests
 * go through the inherited apiClient with listener objects that, on success, write the result to
 * history via translationStore and then call back. History and favorites lists come from the
 * content provider through two cursor loaders, whose results go to the most recently registered
 * list callback. Each tab switch removes currentFragment, adds the new one and hides the top
 * menu's right button, which fragments can set again through setRightButton since each receives
 * this activity as its action bar.
 */
package ru.vellevan.vzr.activity.utility.translation;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.fragment.BaseFragment;
import ru.vellevan.vzr.translation.FavoritesFragment;
import ru.vellevan.vzr.translation.HistoryFragment;
import ru.vellevan.vzr.translation.TranslateFragment;
import ru.vellevan.vzr.models.response.mymemory.MyMemoryTranslateResponse;
import ru.vellevan.vzr.models.response.yandex.GetLangsResponse;
import ru.vellevan.vzr.models.response.yandex.TranslateResponse;
import ru.vellevan.vzr.models.utility.translation.AbstractTranslationContainer;
import ru.vellevan.vzr.models.utility.translation.Translation;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.store.TranslationRepository;
import ru.vellevan.vzr.util.ButtonPosition;
import ru.vellevan.vzr.util.ButtonStyler;
import ru.vellevan.vzr.util.StringUtils;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.ActionBarView;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class TranslationActivity extends AbstractActivity implements LoaderManager.LoaderCallbacks<Cursor>, ActionBarView {

    /**
     * Log tag shared by the request listeners in this package.
     */
    static final String TAG = TranslationActivity.class.getSimpleName();

    /**
     * Package-visible so the success listeners can save each translation to history; it is created
     * in onCreate and is null before that.
     */
    TranslationRepository translationStore;

    @InjectView(R.id.activity_translation_top_menu_view)
    private TopMenuView topMenuView;
    @InjectView(R.id.activity_translation_fragment_translate_button)
    private TextView translateButton;
    @InjectView(R.id.activity_translation_fragment_history_button)
    private TextView historyButton;
    @InjectView(R.id.activity_translation_fragment_favorites_button)
    private TextView favoritesButton;

    private int sectionColor;
    /**
     * The single container every tab fragment is added to, and where onCreate looks for a fragment
     * already present.
     */
    private int fragmentContainerId = R.id.activity_translation_fragment_container;

    /**
     * Each tab fragment is created once in onCreate and re-added on every switch to its tab.
     */
    private TranslateFragment translateFragment;
    private HistoryFragment historyFragment;
    private FavoritesFragment favoritesFragment;

    /**
     * The fragment now in the container, or null; removeCurrentFragment removes it before the next
     * one is added.
     */
    private BaseFragment currentFragment;

    /**
     * Only the latest callback passed to loadHistory or loadFavorites is kept, so results from the
     * matching loader reach it and earlier callbacks are no longer called.
     */
    private TranslationListCallback historyListener = null;
    private TranslationListCallback favoritesListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenName = getString(R.string.ga_screen_translator);

        translationStore = new TranslationRepository(this);

        sectionColor = getResources().getColor(R.color.translator_section_color);

        initFragments();
        // Picks up a fragment already in the container, for example one the fragment manager
        // restored when the activity was recreated, so the first tab switch removes it instead of
        // stacking a second fragment.
        currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(fragmentContainerId);

        initTabs();
    }

    private void initTabs() {
        resetTopMenu();

        // Listeners must be bound before the click below, because performClick runs the translate
        // listener, which shows the first fragment.
        bindTabClicks();

        translateButton.performClick();
    }

    private void resetTopMenu() {
        topMenuView.setRightButtonVisibility(View.GONE);
        topMenuView.setRightButtonListener(null);
    }

    private void bindTabClicks() {
        translateButton.setOnClickListener(new TranslateTabClickListener(this));
        historyButton.setOnClickListener(new HistoryTabClickListener(this));
        favoritesButton.setOnClickListener(new FavoritesTabClickListener(this));
    }

    /**
     * The active tab is made non-clickable so that tapping the visible tab does not run its
     * transaction again. Each button is styled by its position and by whether it is active.
     */
    private void updateTabStates(TextView activeButton) {
        translateButton.setClickable(translateButton != activeButton);
        historyButton.setClickable(historyButton != activeButton);
        favoritesButton.setClickable(favoritesButton != activeButton);

        ButtonStyler.applyButtonStyle(getActivity(), translateButton, ButtonPosition.LEFT, sectionColor, translateButton == activeButton);
        ButtonStyler.applyButtonStyle(getActivity(), historyButton, ButtonPosition.CENTER, sectionColor, historyButton == activeButton);
        ButtonStyler.applyButtonStyle(getActivity(), favoritesButton, ButtonPosition.RIGHT, sectionColor, favoritesButton == activeButton);
    }

    private void initFragments() {
        translateFragment = TranslateFragment.newInstance();
        translateFragment.setActionBar(this);

        historyFragment = HistoryFragment.newInstance();
        historyFragment.setActionBar(this);

        favoritesFragment = FavoritesFragment.newInstance();
        favoritesFragment.setActionBar(this);
    }

    /**
     * Queues removal of the shown fragment in the caller's transaction and hides the top-right
     * button, so a button set by one fragment does not stay for the next.
     */
    private void removeCurrentFragment(FragmentTransaction fragmentTransaction) {
        if (currentFragment != null) {
            fragmentTransaction.remove(currentFragment);
            currentFragment = null;
        }

        setRightButton(0, null);
    }

    /**
     * Replaces the container's fragment with translateFragment in one transaction, then restyles
     * the tabs; the history and favorites methods below follow the same steps.
     */
    final void showTranslateFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        removeCurrentFragment(fragmentTransaction);
        fragmentTransaction.add(fragmentContainerId, translateFragment);
        currentFragment = translateFragment;

        fragmentTransaction.commit();

        updateTabStates(translateButton);
    }

    final void showHistoryFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        removeCurrentFragment(fragmentTransaction);
        fragmentTransaction.add(fragmentContainerId, historyFragment);
        currentFragment = historyFragment;

        fragmentTransaction.commit();

        updateTabStates(historyButton);
    }

    final void showFavoritesFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        removeCurrentFragment(fragmentTransaction);
        fragmentTransaction.add(fragmentContainerId, favoritesFragment);
        currentFragment = favoritesFragment;

        fragmentTransaction.commit();

        updateTabStates(favoritesButton);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_translation;
    }

    @Override
    public void setRightButton(int resId, View.OnClickListener listener) {
        if (resId == 0) {
            topMenuView.setRightButtonVisibility(View.GONE);
            topMenuView.setRightButtonListener(null);
        } else {
            topMenuView.setRightButtonVisibility(View.VISIBLE);
            topMenuView.setRightButtonListener(listener);
            topMenuView.setRightButtonImageId(resId);
        }
    }

    /**
     * Without a network connection only an alert is shown and the callback is not called; pressing
     * the alert's button switches to the history tab.
     */
    public void loadLangs(LangsCallback callback) {
        if (!UiUtils.isNetworkConnected(getActivity())) {
            showAlert(getString(R.string.activity_translation_no_connection),
                    null, new NoConnectionDialogListener(this));
        } else {
            Response.Listener<GetLangsResponse> listener = new LangsResponseListener(this, callback);

            Response.ErrorListener errorListener = new LangsErrorListener(this);

            apiClient.requestYandexLangs(listener, errorListener);
        }
    }

    public void translateYandex(String source, String target, String text, TranslationCallback callback) {
        // The language pair is joined with a hyphen, e.g. source en and target ru give "en-ru".
        String direction = String.format("%s-%s", source, target);
        String encodedText;
        try {
            // URL-encodes the text as UTF-8, e.g. "hello world" becomes "hello+world"; if UTF-8 is
            // reported as unsupported, the raw text is sent instead.
            encodedText = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            encodedText = text;
        }

        // The listener receives the encoded text, so that is what it stores as the translation's
        // source text.
        Response.Listener<TranslateResponse> listener = new YandexTranslateListener(
                this, source, target, encodedText, callback);

        Response.ErrorListener errorListener = new YandexTranslateErrorListener(this, callback);

        apiClient.requestYandexTranslate(encodedText, direction, listener, errorListener);
    }

    public void translateMyMemory(String source, String target, String text, TranslationCallback callback) {
        // The pair is joined with a pipe here, e.g. en and ru give "en|ru"; the text is encoded
        // through StringUtils.
        String direction = String.format("%s|%s", source, target);
        String encodedText = StringUtils.encodeUrlUtf8(text);

        Response.Listener<MyMemoryTranslateResponse> listener = new MyMemoryTranslateListener(
                this, source, target, encodedText, callback);

        Response.ErrorListener errorListener = new MyMemoryErrorListener(this, callback);

        apiClient.requestMyMemoryTranslate(encodedText, direction, listener, errorListener);
    }

    /**
     * Routes to loader 1 for favorites or loader 0 for history.
     */
    public void loadTranslationList(boolean isFavorites, TranslationListCallback callback) {
        if (isFavorites) {
            loadFavorites(callback);
        } else {
            loadHistory(callback);
        }
    }

    public void loadHistory(TranslationListCallback callback) {
        historyListener = callback;

        // restartLoader discards any existing loader with this id and starts a fresh query, so
        // each call reloads the rows; id 0 means history in both onCreateLoader and
        // onLoadFinished.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    public void loadFavorites(TranslationListCallback callback) {
        favoritesListener = callback;

        getSupportLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle loaderArgs) {
        String sortOrder = null;
        String[] projection = null;
        Uri uri = null;

        switch (loaderId) {
            case 0:
                uri = VzrContentProvider.translationHistoryFullUri;
                projection = TranslationRepository.historyJoinProjection();
                sortOrder = "date_translation DESC";
                break;
            case 1:
                uri = VzrContentProvider.translationFavoritesFullUri;
                projection = TranslationRepository.favoritesJoinProjection();
                break;
        }

        return new CursorLoader(getActivity(), uri, projection, null, null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            List<AbstractTranslationContainer> translationList = new ArrayList<>();
            // Rewinds before reading, because a loader can deliver the same cursor again (for
            // example after a configuration change) with its position left at the end.
            data.moveToPosition(-1);

            switch (loader.getId()) {
                case 0:
                    while (data.moveToNext()) {
                        // Each row becomes one container through translationStore, so an empty
                        // cursor gives an empty list, which is still delivered.
                        translationList.add(translationStore.historyFromCursor(data));
                    }

                    // If no callback was registered, the rows are read and then dropped.
                    if (historyListener != null) {
                        historyListener.onTranslationsLoaded(translationList);
                    }
                    break;
                case 1:
                    while (data.moveToNext()) {
                        translationList.add(translationStore.favoriteFromCursor(data));
                    }

                    if (favoritesListener != null) {
                        favoritesListener.onTranslationsLoaded(translationList);
                    }
                    break;
            }

            // The cursor stays open after its rows are copied into the list; the loader owns it.
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Saving, deleting and clearing go straight to translationStore; these methods do not reload
     * the lists themselves.
     */
    public void saveTranslation(Translation translation) {
        translationStore.saveToFavorites(translation);
    }

    public void deleteTranslation(Translation translation) {
        translationStore.removeFromFavorites(translation);
    }

    public void clearHistory() {
        translationStore.clearHistory();
    }

    public void clearFavorites() {
        translationStore.clearFavorites();
    }
}
