/*
 * Translator tab. onViewCreated wires the listeners and asks the activity for the language map,
 * and onLangsLoaded orders the codes (ru, en, la first) and fills both spinners with ru to en
 * selected. fromIndex and toIndex index languageCodes and are kept in step by the spinner
 * listeners and the swap button. translateInput hands the text to the activity, which answers
 * through onTranslated; that shows the result and enables saving it. The TextToSpeech engine lives
 * from onAttach to onDetach.
 */
package ru.vellevan.vzr.translation;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.utility.translation.LangsCallback;
import ru.vellevan.vzr.activity.utility.translation.TranslationCallback;
import ru.vellevan.vzr.models.utility.translation.Translation;
import ru.vellevan.travel.view.TranslateSpinnerView;
import ru.ingos.travel.R;

public class TranslateFragment extends AbstractTranslationFragment
		implements TextToSpeech.OnInitListener, TranslationCallback, LangsCallback {
	
	private static final String TAG = TranslateFragment.class.getSimpleName();
	
	/**
	 * Package-private so the listener classes in this package can read and change them.
	 */
	@InjectView (R.id.activity_translation_from_spinner)	TranslateSpinnerView fromSpinner;
	@InjectView (R.id.activity_translation_to_spinner)		TranslateSpinnerView toSpinner;
	@InjectView (R.id.activity_translation_from_edit_text)	EditText sourceEdit;
	@InjectView (R.id.activity_translation_to_text)			TextView resultView;
	@InjectView(R.id.activity_translation_reverse_button)	private ImageView reverseButton;
	@InjectView(R.id.activity_translation_translate_button)	private Button translateButton;
	@InjectView(R.id.activity_translation_text_to_speech_button)	private ImageView speakButton;
	@InjectView(R.id.activity_translation_progress_bar)	private ProgressBar progressBar;
	@InjectView(R.id.activity_translation_service_link_title) private TextView serviceLinkView;
	@InjectResource(R.string.activity_translation_service_link_title) private String serviceLinkTitle;
	
	private TextToSpeech tts;
	
	/**
	 * Index into languageCodes, not a language id. After onLangsLoaded, ru is at 0 and en at 1.
	 */
	int fromIndex;
	int toIndex;
	/**
	 * Result of the last onTranslated call, possibly null; saveTranslation stores it.
	 */
	private Translation lastTranslation;
	/**
	 * Language code to display title, replaced by each onLangsLoaded.
	 */
	private Map<String, String> languageTitles = new HashMap<String, String>();
	private List<String> languageCodes = new ArrayList<String>();
	/**
	 * Codes forced to the front of languageCodes, in this order.
	 */
	private List<String> priorityCodes = new ArrayList<String>();

	public static TranslateFragment newInstance() {
		return new TranslateFragment();
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_translation_translate, null);
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		actionClickListener = new TranslateSaveClickListener(this);
		bindListeners();
		
		setupLanguages();
	}
	
	private void setupLanguages() {
		// onViewCreated runs again when the view is re-created, and these checks keep the codes
		// from being added twice.
		if (!priorityCodes.contains("ru")) {
			priorityCodes.add("ru");
		}
		if (!priorityCodes.contains("en")) {
			priorityCodes.add("en");
		}
		if (!priorityCodes.contains("la")) {
			priorityCodes.add("la");
		}
		
		getTranslationActivity().loadLangs(this);
	}
	
	private void bindListeners() {
		translateButton.setOnClickListener(new TranslateButtonClickListener(this));
		speakButton.setOnClickListener(new SpeakButtonClickListener(this));
		reverseButton.setOnClickListener(new SwapButtonClickListener(this));
		
		fromSpinner.setOnItemSelectedListener(new FromLanguageSelectedListener(this));
		toSpinner.setOnItemSelectedListener(new ToLanguageSelectedListener(this));
		
		sourceEdit.setOnEditorActionListener(new SearchActionListener(this));
		sourceEdit.addTextChangedListener(new SearchTextWatcher(this));

		SpannableString spannableString = new SpannableString(serviceLinkTitle);
		int highlightColor = getResources().getColor(R.color.translator_section_color);
		// Colors from the 21st character to the end; serviceLinkTitle must be at least 20
		// characters long or setSpan throws.
		spannableString.setSpan(new ForegroundColorSpan(highlightColor), 20, serviceLinkTitle.length(), 0); 
		serviceLinkView.setText(spannableString);
		serviceLinkView.setOnClickListener(new ServiceLinkClickListener(this));
	}
	
	private void applyLanguages() {
		fromSpinner.setLanguagesTitles(languageTitles);
		toSpinner.setLanguagesTitles(languageTitles);
		fromSpinner.setLanguagesList(languageCodes);
		toSpinner.setLanguagesList(languageCodes);
		
		// The priority codes are prepended in onLangsLoaded, so both lookups always find an index.
		fromIndex = languageCodes.indexOf("ru");
		fromSpinner.setSelection(fromIndex);
		toIndex = languageCodes.indexOf("en");
		toSpinner.setSelection(toIndex);
	}
	
	/**
	 * Runs on every edit of the source text. The shown result belongs to the text before the edit,
	 * so it can no longer be saved; translating needs some text.
	 */
	final void updateButtonsState() {
		disableAction();
		translateButton.setEnabled(!sourceEdit.getText().toString().trim().isEmpty());
	}
	
	/**
	 * Called by FromLanguageSelectedListener, because text in the old source language no longer
	 * fits.
	 */
	final void clearInputs() {
		sourceEdit.setText("");
		resultView.setText("");
	}
	
	/**
	 * Does nothing until languages have loaded or while the source is empty; whitespace-only text
	 * is still sent. A pair involving "la" goes to translateMyMemory, so ru to la uses it, while
	 * ru to en uses translateYandex. The progress bar stays visible until onTranslated hides it.
	 */
	final void translateInput() {
		if (languageCodes.isEmpty()) {
			return;
		}
		String source = sourceEdit.getText().toString();
		
		if (!source.isEmpty()) {
			progressBar.setVisibility(View.VISIBLE);
			
			String codeFrom = languageCodes.get(fromIndex);
			String codeTo = languageCodes.get(toIndex);
			
			if (codeFrom.equals("la") || codeTo.equals("la")) {
				getTranslationActivity().translateMyMemory(codeFrom, codeTo, source, this);
			} else {
				getTranslationActivity().translateYandex(codeFrom, codeTo, source, this);
			}
		}
	}

	/**
	 * Speaks the shown result in the target language's locale. If the engine lacks data for it or
	 * does not support it, the error is only logged and nothing is spoken.
	 */
	final void speakResult() {
		String result = resultView.getText().toString();
		if (!result.isEmpty()) {
			String langCode = languageCodes.get(toIndex);
			int ttsResult = tts.setLanguage(new Locale(langCode));
			if (ttsResult == TextToSpeech.LANG_MISSING_DATA
					|| ttsResult == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			} else {
				tts.speak(result, TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}
	
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// Created with the activity as context, and stopped and shut down in onDetach.
		tts = new TextToSpeech(activity, this);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
	}
	
	@Override
	public void onInit(final int status) {
		// A failure is only logged; speakResult still tries the engine later.
		if (status != TextToSpeech.SUCCESS){
			Log.e("TTS", "Initilization Failed!");
		}
	}
	
	@Override
	public void onLangsLoaded(final Map<String, String> languages) {
		// The callback can arrive after the fragment is detached, and is then ignored.
		if (!isDetached()) {
			languageTitles = languages;
			// The tab's view is re-created on each tab switch, so the list is built anew.
			languageCodes.clear();
			
			List<String> namesList = new ArrayList<String>(languageTitles.values());	// list of title
			Collections.sort(namesList, new LanguageNameComparator(this));
			for (String title : namesList) {
				for (Map.Entry<String, String> entry : languageTitles.entrySet()) {
					if (entry.getValue().equals(title)) {
						String code = entry.getKey();
						if (!priorityCodes.contains(code)) {
							languageCodes.add(code);
						}
						break;
					}
				}
			}
			// Priority codes go in front even if the loaded map lacks them, which is why "la" gets
			// its title by hand below.
			languageCodes.addAll(0, priorityCodes);
			
			// add the Latin language title by hand
			languageTitles.put("la", "Латинский");
			
			applyLanguages();
		}
	}
	
	@Override
	public void onTranslated(final Translation result) {
		// A null result hides the progress bar and disables saving but leaves the previous result
		// text shown.
		if (!isDetached()) {
			progressBar.setVisibility(View.GONE);
			lastTranslation = result;
			
			if (result != null) {
				resultView.setText(result.textTo);
				enableAction();
			} else {
				disableAction();
			}
		}
	}
	
	@Override
	protected int getActiveIconRes() {
		return R.drawable.favorite_add;
	}
	
	@Override
	protected int getInactiveIconRes() {
		return R.drawable.favorite_add_inactive;
	}
	
	/**
	 * Disables the button after saving, so a second tap cannot store the same translation again.
	 */
	final void saveTranslation() {
		getTranslationActivity().saveTranslation(lastTranslation);
		disableAction();
	}
}
