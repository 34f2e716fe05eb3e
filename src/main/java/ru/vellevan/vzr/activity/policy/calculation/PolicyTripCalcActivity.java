/*
 * Runs the trip policy calculator screen. It sets default trip dates and a first insured person.
 * Whenever the form changes with all three sections enabled, it pushes the form state into a
 * PolicyDocumentBuilder, renders a CALC payload and sends it through apiClient. While a request is
 * in flight, calculating is true and the promo field and the ready, share and promo buttons are
 * held off; the listeners later clear it and restore the views. A positive policyPrice unlocks
 * sharing, the ready button and stop-time tracking.
 */
package ru.vellevan.vzr.activity.policy.calculation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.Calendar;

import ru.vellevan.vzr.activity.policy.AbstractPolicyFormActivity;
import ru.vellevan.vzr.models.policy.trip.InsuredPerson;
import ru.vellevan.vzr.models.policy.trip.TripPerson;
import ru.vellevan.vzr.models.response.policy.trip.calculation.TripPolicyCalcResponse;
import ru.vellevan.vzr.store.PolicyDocumentBuilder;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class PolicyTripCalcActivity extends AbstractPolicyFormActivity {
	
	ScrollView scrollView;
	EditText promoEdit;
	private View promoButton;
	ProgressBar priceProgressBar;
	TextView priceTitle;
	TextView priceText;
	TextView discountText;
	View discountContainer;
	private ImageView priceInfoIcon;
	private RelativeLayout priceContainer;
	
	private final int zero = 0;
	/**
	 * A policyPrice of zero means no usable price yet; sharing, the ready button and stop-time
	 * tracking all require it to be above zero.
	 */
	double policyPrice = zero;
	String rubPostfix;
	int priceColor;
	/**
	 * True from requestPolicyPrice until a listener restores the views; while it is true the
	 * promo, share and ready checks all fail.
	 */
	boolean calculating;
	/**
	 * Holds the full ruble price from the response; a value that differs from policyPrice is what
	 * marks a promo discount.
	 */
	double discountedPrice = zero;
	/**
	 * Set only by a successful response: the promo text when a discount applied, otherwise empty.
	 */
	String promoCode;
	
	private TopMenuView topMenu;
	private PolicyDocumentBuilder calculator;
	
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		screenName = getString(R.string.ga_screen_cal_trip);
	}
	
	@Override
    protected void onStop() {
		super.onStop();
		// Tracks a calculation on leaving the screen only when a price was obtained.
		if (policyPrice > 0) {
			trackCalculation();
		}
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Builds a share message from places, period, sums, insured names and price, then offers it
	 * through a chooser as both plain and HTML text.
	 */
	final void shareCalculation() {
		ArrayList<String> message = new ArrayList<String>();
		message.add(getString(R.string.activity_trip_policy_share_benefitial_offer));
		message.add(getString(R.string.activity_trip_policy_share_places, getPlaceSummary()));
		message.add(getString(R.string.activity_trip_policy_share_period, formatDateMillis(placeStartDate),
				formatDateMillis(placeEndDate)));
		StringBuilder sumsBuilder = new StringBuilder();
		String template = "%s %s";
		// The medical sum is always listed; the accident, luggage and responsibility sums below
		// are appended only when positive, each after a comma.
		sumsBuilder.append(getString(R.string.activity_trip_policy_calc_sum_med_title) + " - " +
				String.format(template, sumFormat.format(medSum), currency));
		if (accidentSum > zero) {
			sumsBuilder.append(", " + getString(R.string.activity_trip_policy_calc_sum_accident_title) + " - " +
					String.format(template, sumFormat.format(accidentSum), currency));
		}
		if (luggageSum > zero) {
			sumsBuilder.append(", " + getString(R.string.activity_trip_policy_calc_sum_luggage_title) + " - " +
					String.format(template, sumFormat.format(luggageSum), currency));
		}
		if (responsibilitySum > zero) {
			sumsBuilder.append(", " + getString(R.string.activity_trip_policy_calc_sum_responsibility_title) + " - " +
					String.format(template, sumFormat.format(responsibilitySum), currency));
		}
		message.add(getString(R.string.activity_trip_policy_share_policy_sums, sumsBuilder.toString()));
		message.add(getString(R.string.activity_trip_policy_share_insurer, insurerName(insuredPersons)));
		String others = otherInsuredNames(insuredPersons);
		if (others.length() > 0) {
			message.add(getString(R.string.activity_trip_policy_share_other_insured, others));
		}
		// A discount exists when the full price differs from the charged one, and the benefit line
		// shows their difference.
		if (discountedPrice != policyPrice) {
			message.add(getString(R.string.activity_trip_policy_share_promo, promoCode));
			message.add(getString(R.string.activity_trip_policy_share_benefit,
					priceFormat.format(discountedPrice - policyPrice) + " " + rubPostfix));
			message.add(getString(R.string.activity_trip_policy_share_sum_with_discount,
					policyPrice, rubPostfix));
		} else {
			// Here the two prices are equal, so the full price is the charged one.
			message.add(getString(R.string.activity_trip_policy_share_sum_without_discount,
					priceFormat.format(discountedPrice) + " " + rubPostfix));
		}
		
		StringBuilder builder = new StringBuilder();
		for (String msg : message) {
			builder.append(msg);
			builder.append("\n");
		}
		// The plain text puts the link in brackets after the download label, while the HTML form
		// makes the label itself the link.
		String plainMessage = builder.toString()
				+ getString(R.string.activity_trip_policy_share_download) + " ("
				+ getString(R.string.activity_trip_policy_share_app_link) + ")";
		String htmlMessage = builder.toString()
				+ "<a href=\"" + getString(R.string.activity_trip_policy_share_app_link) + "\">"
				+ getString(R.string.activity_trip_policy_share_download) + "</a>";

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/html");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.activity_trip_policy_share_subject));
		sendIntent.putExtra(Intent.EXTRA_TEXT, plainMessage);
		// Newlines become <br /> tags because Html.fromHtml collapses plain line breaks.
		sendIntent.putExtra(Intent.EXTRA_HTML_TEXT, Html.fromHtml(htmlMessage.replace("\n", "<br />\n")));
		startActivity(Intent.createChooser(sendIntent, getString(R.string.activity_trip_policy_share_chooser_title)));
	}
	
	/**
	 * Returns the name of the first person flagged as insurer, or an empty string when there is
	 * none.
	 */
	protected String insurerName(ArrayList<InsuredPerson> persons) {
		for (InsuredPerson person : persons) {
			if (person.insurer) {
				return personName(person);
			}
		}
		return "";
	}
	
	/**
	 * Joins the names of every non-insurer with single spaces; the result is empty when all are
	 * insurers or the list is empty.
	 */
	protected String otherInsuredNames(ArrayList<InsuredPerson> persons) {
		StringBuilder names = new StringBuilder();
		for (InsuredPerson person : persons) {
			if (!person.insurer) {
				names.append(names.length() > 0 ? " " : "").append(personName(person));
			}
		}
		return names.toString();
	}
	
	/**
	 * Builds "first last date" and skips a null or empty name part; with both names missing, only
	 * the formatted birth date remains.
	 */
	protected String personName(InsuredPerson person) {
		if (person == null) {
			return "";
		}
		StringBuilder name = new StringBuilder();
		if (person.firstName != null && person.firstName.length() > 0) {
			name.append(person.firstName);
		}
		if (person.lastName != null && person.lastName.length() > 0) {
			name.append(name.length() > 0 ? " " : "").append(person.lastName);
		}
		name.append(name.length() > 0 ? " " : "").append(formatDate(person.birthDate));
		return name.toString();
	}
	
	@Override
	protected void initDefaults() {
		rubPostfix = getString(R.string.activity_trip_policy_purchase_price_rub_postfix);
		priceColor = getResources().getColor(R.color.policy_trip_section_color);
		
		Calendar dateCalendar = Calendar.getInstance();
		// The default trip starts tomorrow and ends ten days after that, e.g. created on the 1st
		// it runs from the 2nd to the 12th.
		dateCalendar.add(Calendar.DAY_OF_MONTH, 1);
		placeStartDate = dateCalendar.getTimeInMillis();
		dateCalendar.add(Calendar.DAY_OF_MONTH, 10);
		placeEndDate = dateCalendar.getTimeInMillis();
		
		calculator = new PolicyDocumentBuilder(getActivity());
		insuredPersons = new ArrayList<InsuredPerson>();
		// tripPersons and tripRisks must already hold at least one element here, since get(0)
		// throws on an empty list. The first trip person only supplies hints for the insurer.
		TripPerson tripPerson = tripPersons.get(0);
		InsuredPerson insuredPerson = new InsuredPerson();
		insuredPerson.firstNameHint = tripPerson.firstName;
		insuredPerson.lastNameHint = tripPerson.lastName;
		insuredPerson.birthDateHint = tripPerson.birthDate;
		insuredPerson.emailHint = tripPerson.email;
		insuredPerson.phoneHint = tripPerson.phone;
		insuredPerson.insurer = true;
		insuredPerson.tripRisk = tripRisks.get(0);
		insuredPersons.add(insuredPerson);
	}
	
	/**
	 * onFormUpdated calls this before requestPolicyPrice renders the payload, so each request
	 * reflects the current form and typed promo text.
	 */
	private void updateCalculator() {
		calculator.setTripOptions(placeType, placeStartDate, placeEndDate, chosenPlaces, schengenPlaces, policyLimitType);
		calculator.setRates(currency, medSum, accidentSum, luggageSum, responsibilitySum);
		calculator.setInsuredPersons(insuredPersons);
		calculator.setPromoCode(promoEdit.getText().toString());
	}
	
	@Override
	protected void setUpViews() {
		scrollView = (ScrollView) findViewById(R.id.activity_trip_policy_calc_scroll);
		priceContainer = (RelativeLayout) findViewById(R.id.activity_trip_policy_calc_price_container);
		priceProgressBar = (ProgressBar) findViewById(R.id.activity_trip_policy_calc_price_progress_bar);
		priceText = (TextView) findViewById(R.id.activity_trip_policy_calc_price_text);
		priceInfoIcon = (ImageView) findViewById(R.id.activity_trip_policy_calc_price_info_icon);
		promoEdit = (EditText) findViewById(R.id.activity_trip_policy_calc_promo_edittext);
		promoButton = findViewById(R.id.activity_trip_policy_calc_promo_button);
		priceTitle = (TextView) findViewById(R.id.activity_trip_policy_calc_price_title);
		discountText = (TextView) findViewById(R.id.activity_trip_policy_calc_price_text_discount);
		discountContainer = findViewById(R.id.activity_trip_policy_calc_price_discount_container);
		// The discount row stays hidden until a response reports a full price that differs from
		// the charged one.
		discountContainer.setVisibility(View.GONE);
		
		topMenu = (TopMenuView) findViewById(R.id.activity_trip_policy_calc_top_menu_view);
		
		// The price area starts hidden; onFormUpdated shows it only once all three sections are
		// enabled.
		setPriceVisible(false);
		priceInfoIcon.setOnClickListener(new PriceInfoClickListener(this));
		promoButton.setVisibility(promoEdit.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
		promoButton.setOnClickListener(new CalcClickListener(this));
		promoEdit.addTextChangedListener(new PromoTextWatcher(this));
		readyButton.setOnClickListener(new AgreementClickListener(this));
		topMenu.setRightButtonListener(new ShareClickListener(this));
		updateShareButton();
	}
	
	/**
	 * The event value is the price truncated to an int, e.g. 1999.99 is sent as "1999".
	 */
	final void trackCalculation() {
		tracker.send(new MapBuilder().set("&t", "event")
				.set("&cd", "Калькулятор Полиса Поездки")
				.set("&ea", "Интернет запрос")
				.set("&el", "Калькуляция полиса")
				.set("&ec", "Купить полис - Поездки")
				.set("&ev", "" + (int) policyPrice)
				.build());
	}
	
	private void setPriceVisible(boolean visible) {
		priceContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	final void updateShareButton() {
		// Same condition as isFormComplete: all sections enabled, no request running, and a
		// positive price.
		boolean enabled = placeSectionEnabled
				&& sumSectionEnabled
				&& insuredSectionEnabled
				&& !calculating
				&& policyPrice > 0;
		topMenu.setRightButtonVisibility(enabled ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected boolean isFormComplete() {
		boolean ready = placeSectionEnabled
				&& sumSectionEnabled
				&& insuredSectionEnabled
				&& !calculating
				&& policyPrice > 0;
		if (ready) {
			scrollToBottom();
		}
		return ready;
	}
	
	private void scrollToBottom() {
		// Posting defers the scroll to the view's message queue, so it runs after the current work
		// instead of during it.
		scrollView.post(new ScrollRunnable(this));
	}
	
	private void requestPolicyPrice() {
		// calculating is set first so the ready, promo and share button updates below all see a
		// request in progress.
		calculating = true;
		refreshReadyButton();
		updatePromoButton();
		promoButton.setVisibility(View.INVISIBLE);
		promoEdit.setEnabled(false);
		priceText.setVisibility(View.GONE);
		priceProgressBar.setVisibility(View.VISIBLE);
		discountContainer.setVisibility(View.GONE);
		updateShareButton();
		observeLayout();
		// The request is asynchronous. The two listeners finish it, either restoring the views and
		// clearing calculating or starting a fresh request without the promo code.
		String payload = calculator.renderPolicy("CALC");
		Response.Listener<TripPolicyCalcResponse> responseListener = new PolicyCalcResponseListener(this);
		Response.ErrorListener errorListener = new PolicyCalcErrorListener(this);
		apiClient.requestTripCalculation(payload, responseListener, errorListener);
	}

	void showPromoCodeError(String message) {
		// A null or empty server message falls back to the generic wrong-promocode string.
		showAlert((message == null || message.isEmpty() ? getString(R.string.wrong_promocode) : message), "Ошибка", null);
	}
	
	/**
	 * Leaves the form usable after a failed calculation: re-enables the promo field, shows the
	 * unavailable text and clears calculating.
	 */
	void showPriceUnavailable() {
		promoEdit.setEnabled(true);
		updatePromoButton();
		priceText.setText(R.string.activity_trip_policy_calc_price_unavailable_text);
		priceText.setTextColor(Color.BLACK);
		priceProgressBar.setVisibility(View.GONE);
		priceText.setVisibility(View.VISIBLE);
		calculating = false;
		observeLayout();
		refreshReadyButton();
	}

	final void updatePromoButton() {
		// The promo button shows only when the promo text is non-empty, no request is running and
		// all three sections are enabled.
		boolean visible = promoEdit.getText().length() > 0
				&& !calculating && placeSectionEnabled && sumSectionEnabled && insuredSectionEnabled;
		promoButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
	
	@Override
	protected void onFormUpdated() {
		// The builder is updated even for an invalid form, but the price area stays hidden and no
		// request is sent until all three sections are enabled.
		boolean validState = placeSectionEnabled && sumSectionEnabled && insuredSectionEnabled;
		updateCalculator();
		setPriceVisible(validState);
		if (validState) {
			requestPolicyPrice();
		}
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_trip_policy_calc;
	}
}
