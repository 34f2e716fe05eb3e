/*
 * Shows one office passed in the launching intent: its address, remarks, distance from the
 * caller's location, a map, working hours and tappable phone numbers. onCreate reads the Point and
 * location from the intent, binds the views in showOffice, then fills the title, schedule and
 * phones for the current section in showSection. Section 0 is sales and 1 is claims; -1 shows a
 * claim/sale toggle that starts on claims. The shared section field drives showSection,
 * shareOffice and the subway query. When the office has subway data, two loaders run, and station
 * names appear only after both return non-empty results.
 */
package ru.vellevan.vzr.activity.offices;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.store.OfficeSettings;
import ru.vellevan.vzr.util.CommunicationHelper;
import ru.vellevan.travel.view.TopMenuView;
import ru.vellevan.vzr.view.map.TouchableMapFragment;
import ru.ingos.travel.R;

public class OfficeDetailActivity extends AbstractOfficesActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    View sectionButtonDivider;
    LinearLayout sectionButton;
    CommunicationHelper communicationHelper;
    TopMenuView topMenu;
    RelativeLayout mapContainer;

    private RelativeLayout subwayContainer;
    RelativeLayout fieldsContainer;
    ImageView mapSizeButton;
    private DecimalFormat distanceFormat;
    private LinearLayout phonesContainer;
    /**
     * Filled by loader 1 from its isn and name columns and never cleared, so a redelivered cursor
     * just overwrites the same keys; showSubwayNames looks up each entry of subwayNames here.
     */
    private Map<String, String> subwayNamesByIsn = new HashMap<>();
    private RelativeLayout addressContainer;

    ru.vellevan.vzr.models.officies.Point officePoint;
    private TextView scheduleText;

    String openMapAppDialogText;
    private TextView holidayScheduleText;
    private TextView scheduleRemarkText;
    private TextView addressRemarkText;
    boolean mapFullSize;
    ScrollView scrollView;

    int mapHeight;
    private LayoutInflater inflater;
    private TextView subwayText;
    private TextView distanceText;
    private ImageView topRightButton;
    com.google.android.gms.maps.GoogleMap googleMap;
    private TextView addressText;
    /**
     * Set only when loader 1 returns at least one row; together with subwayListLoaded it gates
     * showSubwayNames.
     */
    private boolean subwayMapLoaded = false;
    private Location currentLocation;
    private View addressRemarkContainer;
    private View scheduleRemarkContainer;
    private View holidayScheduleContainer;
    private boolean subwayListLoaded = false;
    private List<String> subwayNames;
    private TextView saleButton;
    /**
     * Holds -1, 0 or 1 as described above; selectClaim and selectSale overwrite it when activated.
     */
    private int section;
    private TextView claimButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_office_detail;
    }

    /**
     * Order matters: readOffice sets officePoint, section and distanceFormat, which
     * showOffice reads, and that in turn binds topMenu, inflater and phonesContainer,
     * which showSection needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readOffice();
        showOffice();
        showSection();
    }

    private void readOffice() {
        openMapAppDialogText = getString(R.string.activity_office_detail_open_map_app_dialog_text);

        // A missing CURRENT_LOCATION leaves currentLocation null, and showOffice then skips the
        // distance.
        Point point = getIntent().getParcelableExtra("OFFICE_POINT");
        currentLocation = getIntent().getParcelableExtra("CURRENT_LOCATION");
        this.officePoint = point;
        // getPointType comes from the parent class; a result of -1 makes showOffice offer both
        // sections through the toggle.
        section = getPointType(point);
        communicationHelper = new CommunicationHelper(getActivity());


        // With grouping forced on in groups of 3 and a space separator, 1234.56 km formats as "1
        // 234.6", and the decimal separator comes from the default locale.
        distanceFormat = new DecimalFormat("##.#");
        final DecimalFormatSymbols symbols = distanceFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        distanceFormat.setGroupingUsed(true);
        distanceFormat.setGroupingSize(3);
        distanceFormat.setDecimalFormatSymbols(symbols);

        final LoaderManager supportLoaderManager = getSupportLoaderManager();
        // The subway loaders start only when the office has subway data, matching showOffice
        // hiding the subway row otherwise. restartLoader builds the loader at once, so loader 0's
        // query reads section here, before showOffice can turn a -1 into 1; Math.abs also maps -1
        // to 1.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(point.subway)) {
            supportLoaderManager.restartLoader(0, null, this);
            supportLoaderManager.restartLoader(1, null, this);
        }
    }

    protected void showOffice() {
        topMenu = (TopMenuView) findViewById(R.id.activity_office_detail_top_menu_view);
        topRightButton = (ImageView) findViewById(R.id.activity_office_detail_top_right_button);
        sectionButtonDivider = findViewById(R.id.activity_office_detail_section_button_divider);
        sectionButton = (LinearLayout) findViewById(R.id.activity_office_detail_section_button);
        claimButton = (TextView) findViewById(R.id.activity_office_detail_claim_button);
        saleButton = (TextView) findViewById(R.id.activity_office_detail_sale_button);
        scrollView = (ScrollView) findViewById(R.id.activity_office_detail_scroll_view);
        mapContainer = (RelativeLayout) findViewById(R.id.activity_office_detail_map_container);
        mapSizeButton = (ImageView) findViewById(R.id.activity_office_detail_map_size_button);
        fieldsContainer = (RelativeLayout) findViewById(R.id.activity_office_detail_fields_container);
        addressContainer = (RelativeLayout) findViewById(R.id.activity_office_detail_address_container);
        addressText = (TextView) findViewById(R.id.activity_office_detail_address_text);
        distanceText = (TextView) findViewById(R.id.activity_office_detail_distance_text);
        subwayContainer = (RelativeLayout) findViewById(R.id.activity_office_detail_subway_container);
        subwayText = (TextView) findViewById(R.id.activity_office_detail_subway_text);
        scheduleText = (TextView) findViewById(R.id.activity_office_detail_schedule_text);
        phonesContainer = (LinearLayout) findViewById(R.id.activity_office_detail_phones_container);
        addressRemarkContainer = findViewById(R.id.activity_office_detail_address_remark_container);
        scheduleRemarkContainer = findViewById(R.id.activity_office_detail_schedule_remark_container);
        holidayScheduleContainer = findViewById(R.id.activity_office_detail_holiday_schedule_container);
        addressRemarkText = (TextView) findViewById(R.id.activity_office_detail_address_remark_text);
        scheduleRemarkText = (TextView) findViewById(R.id.activity_office_detail_schedule_remark_text);
        holidayScheduleText = (TextView) findViewById(R.id.activity_office_detail_holiday_schedule_text);


        final Point point = officePoint;

        if (org.apache.commons.lang3.StringUtils.isEmpty(point.subway)) {
           subwayContainer.setVisibility(View.GONE);
        }
        topRightButton.setOnClickListener(new OfficeDetailEditListener(this));

        // Must be set before showSection runs, because showSection inflates every phone button
        // with it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TouchableMapFragment mapFragment =
                (TouchableMapFragment) getSupportFragmentManager().findFragmentById(R.id.activity_office_detail_map_fragment);
        mapFragment.setTouchListener(new MapDisallowInterceptor(this));
        // The cast requires mapContainer's parent to be a LinearLayout. The height is taken from
        // the layout before any resize and kept in a field that the listeners built with this
        // activity can read.
        mapHeight = ((LinearLayout.LayoutParams) mapContainer.getLayoutParams()).height;
        mapSizeButton.setOnClickListener(new MapExpandClickListener(this));
        // The full address is parsed as HTML, so tags in it render as formatting rather than as
        // text.
        addressText.setText(Html.fromHtml(point.getFullAddress()));

        if (!TextUtils.isEmpty(point.addressRemark)) {
            addressRemarkContainer.setVisibility(View.VISIBLE);
            addressRemarkText.setText(point.addressRemark);
        } else {
            addressRemarkContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(point.scheduleRemark)) {
            scheduleRemarkContainer.setVisibility(View.VISIBLE);
            scheduleRemarkText.setText(point.scheduleRemark);
        } else {
            scheduleRemarkContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(point.holiday_claim_work_hours)) {
            holidayScheduleContainer.setVisibility(View.VISIBLE);
            holidayScheduleText.setText(point.holiday_claim_work_hours);
        } else {
            holidayScheduleContainer.setVisibility(View.GONE);
        }

        // Without a location the distance text keeps the visibility it has in the layout. Example:
        // 2460 m from the office gives 2.46 km, shown as "2.5 км".
        if (currentLocation != null) {
            Location finish = new Location("");
            finish.setLatitude(point.lat);
            finish.setLongitude(point.lng);
            final float meters = currentLocation.distanceTo(finish);
            final float distanceInKm = meters / 1000.0f;
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(String.format("%s км", distanceFormat.format(distanceInKm)));
        }

        addressContainer.setOnClickListener(new DirectionsClickListener(this));

        // Guarded below because getMap can return null when the map is not available.
        googleMap = mapFragment.getMap();

        if (this.googleMap != null) {
            googleMap.getUiSettings().b(false);
            // Posted to the view's message queue, so the marker work runs after onCreate has
            // returned rather than inside it.
            mapContainer.post(new MapMarkerRunnable(this));
        }
        // Only -1 shows the toggle; selectClaim(true) sets section to 1 and fills the claim data,
        // while selectSale(false) just restyles the sale button.
        if (section == -1) {
            sectionButton.setVisibility(View.VISIBLE);
            sectionButtonDivider.setVisibility(View.VISIBLE);
            claimButton.setOnClickListener(new EditEnableClickListener(this));
            saleButton.setOnClickListener(new EditDisableClickListener(this));
            selectClaim(true);
            selectSale(false);
        } else {
            showSection();
            sectionButton.setVisibility(View.GONE);
            sectionButtonDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Expects section to be 0 (sale) or 1 (claim). When the screen opens with -1,
     * selectClaim(true) in showOffice has already set it to 1 before onCreate calls
     * this.
     */
    private void showSection() {
        final Point point = officePoint;
        String phones = point.phone;
        String schedule = "";
        int title = 0;
        // Sales keep point.phone as the phone source; claims switch to claim_phone and the claim
        // work hours.
        switch (section) {
            case 0:
                title = R.string.activity_office_detail_sale_title;
                schedule = point.sales_work_hours;
                break;
            case 1:
                title = R.string.activity_office_detail_claim_title;
                phones = point.claim_phone;
                schedule = point.claim_settlements_work_hours;
                break;
        }
        topMenu.setTitle(getString(title));
        if (schedule != null) {
            // Each "<br>" becomes a line break, so "9-18<br>Sat 10-15" shows on two lines.
            scheduleText.setText(schedule.replaceAll("<br>", "\n").trim());
        } else {
            scheduleText.setText("");
        }
        // This runs several times (from onCreate, from showOffice and on every section
        // switch), so old phone buttons are cleared first to avoid duplicates.
        phonesContainer.removeAllViews();
        if (phones != null) {
            // Splitting before every "+" separates numbers. Example: "+7 1, +7 2" becomes "@+7 1,
            // @+7 2", which splits into "", "+7 1, " and "+7 2". After ", " becomes " " and
            // trimming, the empty first piece is skipped and two buttons are made.
            phones = phones.replace("+", "@+");
            final String[] phoneNumbers = phones.split("@");
            for (int i = 0; i < phoneNumbers.length; i++) {
                String phoneNumber = phoneNumbers[i].replace(", ", " ").trim();
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(phoneNumber)) {
                    final View view = inflater.inflate(R.layout.item_office_detail_phone_layout, null, false);
                    final Button button = (Button) view.findViewById(R.id.item_office_detail_phone_layout_button);
                    button.setText(phoneNumber);
                    button.setOnClickListener(new PhoneCallClickListener(this, phoneNumber));
                    phonesContainer.addView(view);
                }
            }
        }
    }

    void selectClaim(final boolean activate) {
        final int backgroundDrawable;
        final int textColor;

        // API 14 and newer get the standard border drawables; older releases get the less4_0
        // variants.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            backgroundDrawable = activate ?
                    R.drawable.section_left_button_active_border :
                    R.drawable.section_left_button_border;
        } else {
            backgroundDrawable = activate ?
                    R.drawable.section_left_button_active_border_less4_0 :
                    R.drawable.section_left_button_border_less4_0;
        }
        textColor = activate ?
                Color.WHITE : getResources().getColor(R.color.section_view_color);
        this.claimButton.setBackgroundResource(backgroundDrawable);
        this.claimButton.setTextColor(textColor);
        // Deactivating only restyles the button, so a switch pairs one selectX(true) with the
        // other selectX(false); activating also reloads the phones and schedule for the new
        // section.
        if (activate) {
            section = 1;
            showSection();
        }
    }

    final void selectSale(final boolean activate) {
        final int backgroundDrawable;
        final int textColor;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            backgroundDrawable = activate ?
                    R.drawable.section_right_button_active_border :
                    R.drawable.section_right_button_border;
        } else {
            backgroundDrawable = activate ?
                    R.drawable.section_right_button_active_border_less4_0 :
                    R.drawable.section_right_button_border_less4_0;

        }

        textColor = activate ?
                Color.WHITE : getResources().getColor(R.color.section_view_color);
        this.saleButton.setBackgroundResource(backgroundDrawable);
        this.saleButton.setTextColor(textColor);
        if (activate) {
            section = 0;
            showSection();
        }
    }

    final void shareOffice() {
        final Point point = officePoint;
        String result;
        String phones = "";
        final String address = point.address;
        // A section other than 0 or 1 leaves phones empty, and only the address is shared.
        switch (section) {
            case 0:
                phones = point.phone;
                break;
            case 1:
                phones = point.claim_phone;
                break;
        }
        // "<br>" is dropped and each ", " starts a new line. Example: address "Main St 1" with
        // claim phones "+1, +2" shares "Main St 1\n+1\n+2".
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(phones)) {
            phones = phones.replace("<br>", "");
            phones = phones.replace(", ", "\n");
            result = address + "\n" + phones;
        } else {
            result = address;
        }

        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, result);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share)));
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        Uri targetUri = null;
        String[] projection = null;
        String where = null;
        String[] selectArgs = null;
        switch (id) {
            // Loader 0 lists station name values filtered by the office's cityId, the stored city
            // value and the section; for section 1 and cityId 5 the arguments are "5", the stored
            // value and "1".
            case 0:
                targetUri = VzrContentProvider.subwayStationsUri;
                projection = new String[]{"name"};
                where = "city_id = ? AND remote_id = ? AND point_type = ?";
                final OfficeSettings settings = new OfficeSettings(this);
                selectArgs = new String[]{
                        String.valueOf(officePoint.cityId),
                        String.valueOf(settings.getCityIsn()),
                        String.valueOf(Math.abs(section))};
                break;
            case 1:
                // Loader 1 reads the whole isn-to-name table with no projection or filter.
                targetUri = VzrContentProvider.stationNameIsnUri;
                break;
        }
        return new CursorLoader(this, targetUri, projection, where, selectArgs, null);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        // Rewinds first, because a loader can deliver the same cursor again after it has already
        // been read to the end.
        cursor.moveToPosition(-1);
        switch (loader.getId()) {
            case 0:
                // The list is rebuilt on every delivery, so repeated results replace rather than
                // append.
                subwayNames = new ArrayList<>();
                while (cursor.moveToNext()) {
                    final String name = cursor.getString(cursor.getColumnIndex("name"));
                    subwayNames.add(name);
                }
                if (!subwayNames.isEmpty()) {
                    subwayListLoaded = true;
                }
                break;
            case 1:
                while (cursor.moveToNext()) {
                    final String isn = cursor.getString(cursor.getColumnIndex("isn"));
                    final String name = cursor.getString(cursor.getColumnIndex("name"));
                    subwayNamesByIsn.put(isn, name);
                }
                if (!subwayNamesByIsn.isEmpty()) {
                    subwayMapLoaded = true;
                }
                break;
        }
        // The two loaders can finish in either order, so each delivery checks both flags. If
        // either query returns no rows, its flag stays false and the subway text is never set.
        if (subwayMapLoaded && subwayListLoaded) {
            showSubwayNames();
        }
    }

    private void showSubwayNames() {
        final StringBuilder builder = new StringBuilder();
        // Each loaded name value is used as a key into the isn map. Example: entries "a" and "b"
        // mapping to "Arbat" and "Bor" give "Arbat, Bor".
        for (String subwayIsn : subwayNames) {
            builder.append(builder.length() > 0 ? ", " : "");
            builder.append(subwayNamesByIsn.get(subwayIsn));
        }
        subwayText.setText(builder.toString());
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        // empty
    }
}
