/*
 * Builds the trip policy purchase summary from the launching intent: places, dates, price and one
 * card per insured person, with the policyholder card always placed last. The ready button is
 * enabled only while every person passes the same name, birth date, phone and email checks that
 * drive each card's alert. Edited persons come back through onActivityResult, which swaps the
 * person into the list, refreshes the shared request builder and redraws the screen. A payment
 * result saves the policy through the content provider and may then request a PassWallet pass.
 * Listener classes in this package hold this activity and call its package-private methods.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;

import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.activity.policy.AbstractPolicyTripActivity;
import ru.vellevan.vzr.activity.policy.PlaceType;
import ru.vellevan.vzr.models.policy.trip.InsuredPerson;
import ru.vellevan.vzr.models.policy.trip.TripPerson;
import ru.vellevan.vzr.models.profile.PolicyAdditionalItem;
import ru.vellevan.vzr.net.ServiceUrlBuilder;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.store.PolicyDocumentBuilder;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class PolicyTripPurchaseActivity extends AbstractPolicyTripActivity {

	RelativeLayout contentView;
	View topDivider;
	ScrollView scrollView;
	private LinearLayout insuredContainer;
	TextView readyButton;
	/**
	 * Top margin of the ready button as inflated, read in bindViews before any layout listener
	 * changes it, so later margin math always starts from this baseline.
	 */
	int readyButtonTopMargin;
	CheckBox passwalletCheckBox;
	private TopMenuView topMenuView;
	private TextView nameText;
	private TextView startDateText;
	private TextView endDateText;
	private TextView priceText;

	private LayoutInflater inflater;
	private PolicyDocumentBuilder requestBuilder;

	private int policyLimitType;
	private ArrayList<TripPerson> tripPersons;
	private ArrayList<InsuredPerson> insuredPersons;
	private PlaceType placeType;
	private ArrayList<String> chosenPlaces;
	private ArrayList<String> schengenPlaces;
	private long placeStartDate;
	private long placeEndDate;
	private String currency;
	private long medSum;
	private long accidentSum;
	private long luggageSum;
	private long responsibilitySum;

	private String promoCode;
	private double policyPrice;

	private String insurerItemTitle;
	private String insuredInsurerItemTitle;
	private String phonePrefix;
	private String insuredDetailTitle;

	// storing insuranceSessionId on orientation change
	String insuranceSessionId;

	// storing policyNumber for future saving of policy data
	String policyNumber;

	ProgressDialog purchaseProgressDialog;
	ServiceUrlBuilder policyStorage;

	String progressDialogText;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// readExtras must run first, because setupViews reads insuredPersons, placeType and the
		// sums it fills; bindViews must precede setupViews, which writes into the bound views.
		readExtras();

		bindViews();

		setupViews();
	}

	// sends the "policy details" analytics event
	final void trackPolicyDetails() {
		// The event value is the price cut to an int and sent as text, so 1234.99 becomes "1234".
		this.tracker.send(new com.google.analytics.tracking.android.MapBuilder().set("&t", "event")
				.set("&cd", "Оформление Полиса Поездки")
				.set("&ea", "Интернет запрос")
				.set("&el", "Детали полиса")
				.set("&ec", "Купить полис - Поездки")
				.set("&ev", (int) policyPrice+"")
				.build());
	}

	// sends the "policy payment" analytics event
	private void trackPolicyPayment() {
		this.tracker.send(
				new com.google.analytics.tracking.android.MapBuilder()
						.set("&t", "event")
								.set("&cd",
										"Оформление Полиса Поездки")
								.set("&ea",
										"Интернет запрос")
								.set("&el",
										"Оплата полиса")
								.set("&ec",
										"Купить полис - Поездки")
								.set("&ev", (int) policyPrice+"").build());
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Sends the details event on every stop while a price is known; a missing POLICY_PRICE
		// extra leaves 0 and nothing is sent.
		if (policyPrice > 0d) {
			trackPolicyDetails();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The PassWallet app may have been removed while this screen was in the background, so a
		// stale check is cleared on return.
		if (passwalletCheckBox.isChecked() && !isPasswalletInstalled()) {
			passwalletCheckBox.setChecked(false);
		}
	}

	private void readExtras(){
		insuredDetailTitle = getString(R.string.activity_trip_policy_insured_detail_title);
		insuredInsurerItemTitle = getString(R.string.activity_trip_policy_purchase_insured_insurer_item_title);
		insurerItemTitle = getString(R.string.activity_trip_policy_purchase_insurer_item_title);
		phonePrefix = getString(R.string.activity_request_policy_phone_prefix);
		progressDialogText = getString(R.string.activity_trip_policy_purchase_progress_dialog_text);

		// The inflater and both builders are created here because later steps use them; readExtras
		// runs before any view work.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		requestBuilder = new PolicyDocumentBuilder(getActivity());
		policyStorage = new ServiceUrlBuilder(getActivity());

		Intent intent = getIntent();
		int placeTypeCode = intent.getIntExtra("PLACE_TYPE", 0);
		// The int extra indexes the enum constants; a missing extra gives 0, the first constant,
		// and a code outside the range throws.
		placeType = PlaceType.values()[placeTypeCode];
		chosenPlaces = intent.getStringArrayListExtra("CHOSEN_PLACE_LIST");
		schengenPlaces = getIntent().getStringArrayListExtra("SCHENGEN_PLACE_LIST");
		placeStartDate = intent.getLongExtra("PLACE_START_DATE", 0L);
		placeEndDate = intent.getLongExtra("PLACE_END_DATE", 0L);
		policyLimitType = intent.getIntExtra("POLICY_LIMIT_TYPE", 0);
		currency = intent.getStringExtra("CURRENCY");
		medSum = intent.getLongExtra("MED_SUM", 0L);
		accidentSum = intent.getLongExtra("ACCIDENT_SUM", 0L);
		luggageSum = intent.getLongExtra("LUGGAGE_SUM", 0L);
		responsibilitySum = intent.getLongExtra("RESPONSIBILITY_SUM", 0L);
		promoCode = intent.getStringExtra("PARAM_PROMOCODE");

		tripPersons = intent.getParcelableArrayListExtra("TRIP_PERSON_LIST");
		insuredPersons = intent.getParcelableArrayListExtra("INSURED_PERSON_LIST");
		// Defaults to 0 when absent, which disables the onStop tracking.
		policyPrice = intent.getDoubleExtra("POLICY_PRICE", 0d);

		// insurer hints are taken from the last trip person
		TripPerson insurer = tripPersons.get(Math.min(tripPersons.size()-1, tripPersons.size()));
		InsuredPerson insuredInsurer = new InsuredPerson();
		insuredInsurer.firstNameHint = insurer.firstName;
		insuredInsurer.lastNameHint = insurer.lastName;
		insuredInsurer.birthDateHint = insurer.birthDate;
		insuredInsurer.emailHint = insurer.email;
		insuredInsurer.phoneHint = insurer.phone;

		// A fresh entry carries only hints and is marked as policyholder but not as insured.
		insuredInsurer.insured = false;
		insuredInsurer.insurer = true;

		// remove insured duplication if exists
		for (int i = 0; i < insuredPersons.size(); i++) {
			if (insuredPersons.get(i).insurer) {
				insuredInsurer = insuredPersons.remove(i);
				break;
			}
		}

		// place insurer at the end of the list
		insuredPersons.add(insuredInsurer);
	}

	/**
	 * Copies the current trip, rate, person and promo state into the shared request builder; it is
	 * private and called only from onActivityResult, so later renders use the state as of the last
	 * result.
	 */
	private void updateRequestBuilder(){
		requestBuilder.setTripOptions(placeType, placeStartDate, placeEndDate, chosenPlaces, schengenPlaces, policyLimitType);
		requestBuilder.setRates(currency, medSum, accidentSum, luggageSum, responsibilitySum);
		requestBuilder.setInsuredPersons(insuredPersons);
		requestBuilder.setPromoCode(promoCode);
	}

	private void bindViews(){
		scrollView = (ScrollView) findViewById(R.id.activity_trip_policy_purchase_scroll);
		topMenuView = (TopMenuView) findViewById(R.id.activity_trip_policy_purchase_top_menu_view);
		passwalletCheckBox = (CheckBox) findViewById(R.id.activity_trip_policy_passwallet_checkbox);
		topDivider = findViewById(R.id.activity_trip_policy_purchase_top_divider);
		contentView = (RelativeLayout) findViewById(R.id.activity_trip_policy_purchase_content_view);
		nameText = (TextView) findViewById(R.id.activity_trip_policy_purchase_info_name_text);
		startDateText = (TextView) findViewById(R.id.activity_trip_policy_purchase_info_start_date_text);
		endDateText = (TextView) findViewById(R.id.activity_trip_policy_purchase_info_end_date_text);
		insuredContainer = (LinearLayout) findViewById(R.id.activity_trip_policy_purchase_insured_container);
		priceText = (TextView) findViewById(R.id.activity_trip_policy_purchase_price_text);
		readyButton = (TextView) findViewById(R.id.activity_trip_policy_purchase_ready_button);
		readyButton.setOnClickListener(new PurchaseClickListener(this));
		// Cast is valid only while the button's parent is a RelativeLayout in the layout file.
		this.readyButtonTopMargin = ((RelativeLayout.LayoutParams)readyButton.getLayoutParams()).topMargin;

		this.passwalletCheckBox.setOnCheckedChangeListener(new PassWalletCheckListener(this));
	}

	private void setupViews() {
		// Runs from onCreate and again after every activity result; each run re-renders all cards
		// and registers another layout listener.
		bindPlaceInfo();
		bindPrice();
		renderInsuredPersons();
		updateReadyButton();
		observeContentLayout();
	}

	private void bindPlaceInfo(){
		String placeTypeTitle = null;
		switch (placeType) {
			case ALL:
				placeTypeTitle = getString(R.string.activity_trip_policy_calc_all_place_type_title);
				break;
			case CHOSEN:
				placeTypeTitle = getString(R.string.activity_trip_policy_calc_chosen_place_type_title);

				// A null list keeps the generic title; otherwise the joined country names replace
				// it.
				if (chosenPlaces != null) {
					placeTypeTitle = joinCountryNames(chosenPlaces);
				}
				break;
			case SCHENGEN:
				placeTypeTitle = getString(R.string.activity_trip_policy_calc_schengen_place_type_title);

				if (schengenPlaces != null) {
					placeTypeTitle = joinCountryNames(schengenPlaces);
				}
				break;
		}

		nameText.setText(placeTypeTitle);

		// Dates are stored as epoch millis; a missing extra reads as 0, the epoch itself.
		startDateText.setText(UiUtils.formatDate("dd.MM.yyyy", new Date(placeStartDate)));
		endDateText.setText(UiUtils.formatDate("dd.MM.yyyy", new Date(placeEndDate)));
	}

	private void bindPrice(){
		String rubPostfix = getString(R.string.activity_trip_policy_purchase_price_rub_postfix);
		// priceFormat comes from the base class; the rouble postfix is appended after a space.
		priceText.setText(priceFormat.format(policyPrice) + " " + rubPostfix);
	}

	private void renderInsuredPersons(){
		// Clearing first matters because this runs again after each edit; without it every person
		// would appear twice.
		insuredContainer.removeAllViews();

		for (int i = 0; i < insuredPersons.size(); i++) {
			InsuredPerson insuredPerson = insuredPersons.get(i);
			addInsuredView(insuredPerson, i);
		}
	}

	private void addInsuredView(InsuredPerson insuredPerson, int index){
		View itemView = inflater.inflate(R.layout.item_trip_purchase_insured_layout, null, false);

		TextView titleText = (TextView) itemView.findViewById(R.id.item_trip_purchase_insured_layout_title);

		TextView lastNameText = (TextView) itemView.findViewById(R.id.item_trip_purchase_insured_layout_last_name_text);
		TextView firstNameText = (TextView) itemView.findViewById(R.id.item_trip_purchase_insured_layout_first_name_text);
		TextView birthDateText = (TextView) itemView.findViewById(R.id.item_trip_purchase_insured_layout_date_birth_text);
		RelativeLayout phoneTextContainer = (RelativeLayout) itemView.findViewById(R.id.item_trip_purchase_insured_layout_phone_container);
		TextView phoneText = (TextView) itemView.findViewById(R.id.item_trip_purchase_insured_layout_phone_text);
		RelativeLayout emailTextContainer = (RelativeLayout) itemView.findViewById(R.id.item_trip_purchase_insured_layout_email_container);
		TextView emailText = (TextView) itemView.findViewById(R.id.item_trip_purchase_insured_layout_email_text);

		TextView alertText = (TextView) itemView.findViewById(R.id.item_trip_purchase_insured_layout_alert);

		// A filled value is shown in black; an empty one falls back to the hint, shown in the
		// disabled colour.
		boolean lastNameFilled = insuredPerson.lastName != null && !insuredPerson.lastName.isEmpty();
		String lastName = lastNameFilled ? insuredPerson.lastName : insuredPerson.lastNameHint;
		lastNameText.setText(lastName);
		lastNameText.setTextColor(textColorFor(lastNameFilled));

		boolean firstNameFilled = insuredPerson.firstName != null && !insuredPerson.firstName.isEmpty();
		String firstName = firstNameFilled ? insuredPerson.firstName : insuredPerson.firstNameHint;
		firstNameText.setText(firstName);
		firstNameText.setTextColor(textColorFor(firstNameFilled));

		// Any non-null birth date counts as filled; no range is checked.
		boolean birthDateFilled = insuredPerson.birthDate != null;
		Date birthDate = birthDateFilled ? insuredPerson.birthDate : insuredPerson.birthDateHint;
		birthDateText.setText(UiUtils.formatDate("dd.MM.yyyy", birthDate));
		birthDateText.setTextColor(textColorFor(birthDateFilled));

		// Ordinary insured persons need only both names to be valid; birth date, phone and email
		// are checked just for the policyholder.
		boolean itemValid = lastNameFilled && firstNameFilled;

		String itemTitle = insuredDetailTitle;

		// Title choice: policyholder who is also insured gets the combined title, policyholder
		// only gets the insurer title, everyone else keeps the detail title.
		if (insuredPerson.insurer) {
			itemTitle = insuredPerson.insured ?
					insuredInsurerItemTitle :
					this.insurerItemTitle;

			phoneTextContainer.setVisibility(View.VISIBLE);
			// Only the length is checked: the mask is 15 characters, so "(495) 123-45-67" passes
			// and any other length fails, whatever the characters.
			boolean phoneFilled = insuredPerson.phone != null && insuredPerson.phone.length() == "(xxx) xxx-xx-xx".length();
			// The hint is used only when phone is null; an empty string is shown as is, after the
			// prefix.
			String phone = insuredPerson.phone != null ? insuredPerson.phone : insuredPerson.phoneHint;
			phoneText.setText(String.format("%s %s", phonePrefix, phone));
			phoneText.setTextColor(textColorFor(phoneFilled));

			emailTextContainer.setVisibility(View.VISIBLE);
			boolean emailFilled = insuredPerson.email != null && insuredPerson.email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
			String email = insuredPerson.email != null ? insuredPerson.email : insuredPerson.emailHint;
			emailText.setText(email);
			emailText.setTextColor(textColorFor(emailFilled));

			itemValid = itemValid && phoneFilled && emailFilled && birthDateFilled;
		}

		titleText.setText(itemTitle);
		// The alert is shown for an invalid card and hidden otherwise, so each card reflects the
		// same rules updateReadyButton applies.
		alertText.setVisibility(itemValid ? View.GONE : View.VISIBLE);

		// The list index is handed to the click listener along with the person.
		itemView.setOnClickListener(new InsuredPersonClickListener(this, insuredPerson, index));

		insuredContainer.addView(itemView);
	}

	/**
	 * One-tap guard for the buttons that leave this screen: passes once per resume, so a double
	 * tap neither opens an editor twice nor sends the purchase twice.
	 */
	final boolean acceptClick() {
		if (areClicksEnabled()) {
			// Disabling before returning true makes every further tap return false until clicks
			// are enabled again elsewhere.
			disableClicks();
			return true;
		}
		return false;
	}

	final void hideKeyboard() {
		UiUtils.hideKeyboard(this);
	}

	final void fetchAgreement(){
		// The builder renders a request for the SAVEAGR operation from whatever state
		// updateRequestBuilder last copied in; the reply goes to the purchase listeners, which
		// hold this activity.
		String agrLetter = requestBuilder.renderPolicy("SAVEAGR");

		PurchaseResponseListener responseListener = new PurchaseResponseListener(this);
		PurchaseErrorListener errorListener = new PurchaseErrorListener(this);
		apiClient.requestTripPurchase(agrLetter, responseListener, errorListener);
	}

	void requestPolicyDocument(String policyNumber, String pstate, String sum){
		String requestString = requestBuilder.renderInsurerDocument(policyNumber);
		// pstate and sum are not used here; they are only passed on to the response listener
		// together with the policy number.
		ProcisnResponseListener responseListener = new ProcisnResponseListener(this, policyNumber, pstate, sum);
		PurchaseSilentErrorListener errorListener = new PurchaseSilentErrorListener(this);
		this.apiClient.requestTripProcisn(requestString, responseListener, errorListener);
	}

	private void savePolicy(){
		// -1 stays as the marker for "no id" if the returned URI segment cannot be parsed.
		long policyID = -1;
		//save policy in "my policies"

		//create content values
		ContentValues values = new ContentValues();

		//set data:
		//policy number
		values.put("number_of_policy", this.policyNumber);

		//end date
		values.put("date_of_ending", placeEndDate);

		//start date
		values.put("date_of_begin", placeStartDate);

		//sort order
		values.put("sort_order", -1);

		//reminder status (not reminding)
		values.put("remind_is_active", 0);

		//territory
		values.put("territory", nameText.getText().toString());


		//save policy
		Uri insertedPolicyUri = getContentResolver().insert(VzrContentProvider.myPoliciesUri, values);
		// The new row's id is expected as the last segment of the URI returned by the insert.
		String pathSegment = insertedPolicyUri.getLastPathSegment();

		//get policy id from inserted uri and save it
		try {
			policyID = Long.valueOf(pathSegment);
		} catch (Exception e) {
			// A non-numeric segment is only logged; policyID stays -1 and the block below is
			// skipped.
			Log.e("savePolicy", Log.getStackTraceString(e));
		}

		// Extra info and the toast happen only when a numeric id was obtained.
		if (policyID > -1) {

			// additional info: insured persons, places and limits
			PolicyAdditionalItem additionalItem = new PolicyAdditionalItem();
			additionalItem.editable = false;
			// Links the extra info to the policy row just inserted.
			additionalItem.parentPolicyId = policyID;

			PolicyAdditionalItem.PolicySerializableInfo
					additionalPolicyInfo =
					new PolicyAdditionalItem.PolicySerializableInfo();
			additionalPolicyInfo.policyLimitType = policyLimitType;
			additionalPolicyInfo.placeType = placeType;
			additionalPolicyInfo.medSum = medSum;
			additionalPolicyInfo.currency = currency;
			additionalPolicyInfo.luggageSum = luggageSum;
			additionalPolicyInfo.accidentSum = accidentSum;
			additionalPolicyInfo.responsibilitySum = responsibilitySum;
			// The stored list includes the policyholder, added last in readExtras.
			additionalPolicyInfo.insuredPersonList = this.insuredPersons;
			additionalPolicyInfo.chosenPlaceList = chosenPlaces;
			additionalPolicyInfo.schengenPlaceList = schengenPlaces;

            /*Serialize info*/
			additionalItem.serialize(additionalPolicyInfo);

            /*Save additional info*/
			ContentValues additionalInfoValues = new ContentValues();
			additionalInfoValues.put(
					"is_editable_row",
					additionalItem.editable);
			// The extra-info row reuses the parent policy's id as its own key.
			additionalInfoValues
			.put("_id", additionalItem.parentPolicyId);
			additionalInfoValues.put(
					"serialised_info_about_policy",
					additionalItem.additionalInfo);

			getContentResolver().insert(
					VzrContentProvider.myPoliciesAdditionalUri, additionalInfoValues);

			Toast.makeText(this, R.string.policy_saved, Toast.LENGTH_LONG).show();
		}
	}

	private void updateReadyButton(){
		// Applies the same rules as addInsuredView, so the button is enabled exactly when no card
		// shows its alert.
		boolean allFilled = true;
		for (InsuredPerson insuredPerson : insuredPersons) {
			boolean lastNameFilled = insuredPerson.lastName != null && !insuredPerson.lastName.isEmpty();
			boolean firstNameFilled = insuredPerson.firstName != null && !insuredPerson.firstName.isEmpty();

			allFilled = allFilled && lastNameFilled && firstNameFilled;

			if (insuredPerson.insurer) {
				boolean birthDateFilled = insuredPerson.birthDate != null;
				boolean phoneFilled = insuredPerson.phone != null && insuredPerson.phone.length() == "(xxx) xxx-xx-xx".length();
				boolean emailFilled = insuredPerson.email != null && insuredPerson.email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

				allFilled = allFilled && birthDateFilled && phoneFilled && emailFilled;
			}
		}

		if (allFilled) {
			// Scrolls on every call where all persons are complete, including each re-render after
			// an edit.
			scrollToBottom();
		}

		readyButton.setEnabled(allFilled);
	}

	private void scrollToBottom(){
		// Posting to the view's queue delays the scroll until already queued work such as layout
		// has run, so the new bottom is reached.
		scrollView.post(new ScrollToBottomRunnable(this));
	}

	private void observeContentLayout(){
		// Forcing a layout ensures a global layout pass follows, so the listener just added gets
		// called.
		contentView.requestLayout();
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new PurchaseLayoutListener(this));
	}

	private int textColorFor(boolean filled) {
		// Black marks a real value; the resource colour marks a hint.
		return filled ?
				Color.BLACK :
				getResources().getColor(R.color.activity_calc_field_disabled_text_color);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 2 with RESULT_OK tracks the payment and then saves the policy and optionally
		// requests the pass; any other result code does neither.
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				trackPolicyPayment();
				purchaseWithPasswallet();
			}
			break;
		case 1:
			// A null intent, such as after a cancel, leaves the list as it is.
			if (data == null) {
				break;
			}
			// A missing position defaults to 0, which would replace the first person.
			int position = data.getIntExtra("POSITION_IN_LIST", 0);
			InsuredPerson insuredPerson = data.getParcelableExtra("INSURED_PERSON");

			// Removing then inserting at the same index swaps in the edited person while every
			// other person keeps its place.
			insuredPersons.remove(position);
			insuredPersons.add(position, insuredPerson);
			break;
		}

		// Runs for every request and result code, even cancelled ones, so the builder and screen
		// always reflect the current list.
		updateRequestBuilder();
		setupViews();
	}

	private void purchaseWithPasswallet() {
		savePolicy();

		// The policy is saved first in every case; the pass request needs both a non-empty session
		// id and a ticked checkbox.
		if (!TextUtils.isEmpty(insuranceSessionId) && passwalletCheckBox.isChecked()) {
			// The indeterminate dialog is handed to both listeners along with this activity.
			ProgressDialog dialog = ProgressDialog.show(
				getActivity(),
				null,
				getString(R.string.result_processing),
				true);
			dialog.show();

			String request = requestBuilder.renderPassWallet(insuranceSessionId);
			apiClient.requestTripPassWallet(request,
					new PassWalletResponseListener(this, dialog),
					new PassWalletErrorListener(this, dialog));
		}
	}

	final void openHomeScreen(){
		final Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
		// With CLEAR_TOP an existing home activity in the task is brought forward and the
		// activities above it are finished.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_trip_policy_purchase;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The session id is saved across recreation; policyNumber is not saved here.
		outState.putString("key_isn", insuranceSessionId);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		insuranceSessionId = savedInstanceState.getString("key_isn");
	}


	final boolean isPasswalletInstalled() {
		PackageManager pm = getPackageManager();
		// Any non-null launch intent for the package is taken to mean the app is installed.
		return pm != null && pm.getLaunchIntentForPackage("com.attidomobile.passwallet") != null;
	}

	final void openPasswalletInStore() {
		Intent intent = new Intent();
		// The activity is started from the application context, not an activity, so a new task
		// flag is set.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		try {
			intent.setData(Uri.parse("market://details?id=com.attidomobile.passwallet"));
			getApplicationContext().startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.attidomobile.passwallet"));
			getApplicationContext().startActivity(intent);
		}
	}

}
