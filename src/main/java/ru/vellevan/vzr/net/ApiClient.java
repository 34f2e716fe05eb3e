/*
 * Builds HTTP requests for the app's remote services and adds each to the Volley queue owned by
 * VzrApplication, so results come back later through the caller's listener or error handler. The
 * SOAP calls take payload XML. ServiceUrlBuilder wraps it in an envelope and supplies a SOAPAction
 * header, and XmlRequest posts it and maps the reply onto a response class. The other calls
 * assemble a GET URL from string resources plus query parameters, then parse JSON with GsonRequest
 * or plain text with TextRequest. Two static maps, resources and flags, are shared by every
 * instance and seeded once by initCaches.
 */
package ru.vellevan.vzr.net;

import android.content.Context;
import android.location.Location;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import ru.vellevan.vzr.VzrApplication;
import ru.vellevan.vzr.models.response.bitly.BitlyShortenResponse;
import ru.vellevan.vzr.models.response.google.GoogleAutoCompleteResponse;
import ru.vellevan.vzr.models.response.google.GoogleCitiesResponse;
import ru.vellevan.vzr.models.response.google.GoogleDirectionsResponse;
import ru.vellevan.vzr.models.response.google.GooglePlaceDetailResponse;
import ru.vellevan.vzr.models.response.mymemory.MyMemoryTranslateResponse;
import ru.vellevan.vzr.models.response.office.FullOfficeListResponse;
import ru.vellevan.vzr.models.response.office.OfficeRegionsResponse;
import ru.vellevan.vzr.models.response.office.ProdListResponse;
import ru.vellevan.vzr.models.response.policy.trip.calculation.TripCountriesResponse;
import ru.vellevan.vzr.models.response.policy.trip.calculation.TripPolicyCalcResponse;
import ru.vellevan.vzr.models.response.policy.trip.purchase.TripPolicyPassWalletResponse;
import ru.vellevan.vzr.models.response.policy.trip.purchase.TripPolicyProcisnResponse;
import ru.vellevan.vzr.models.response.policy.trip.purchase.TripPolicyPurchaseResponse;
import ru.vellevan.vzr.models.response.weather.DailyResponse;
import ru.vellevan.vzr.models.response.weather.HourlyResponse;
import ru.vellevan.vzr.models.response.weather.SingleResponse;
import ru.vellevan.vzr.models.response.yahoo.CurrenciesResponse;
import ru.vellevan.vzr.models.response.yandex.GetLangsResponse;
import ru.vellevan.vzr.models.response.yandex.TranslateResponse;
import ru.vellevan.vzr.util.AssetReader;
import ru.ingos.travel.R;

/**
 * Gathers all API calls from services' URLs
 *
 */
@SuppressWarnings("unused")
public class ApiClient {

    /**
     * Static, so all ApiClient instances share it; the first time it is empty, initCaches puts the
     * application's trip countries holder under the key TRIP_COUNTRIES_RECEIVED.
     */
    public static final Map<String, Resource<?>> resources = new HashMap<String, Resource<?>>();
    /**
     * Boolean flags keyed like resources; initCaches starts TRIP_COUNTRIES_RECEIVED at false, and
     * setFlag changes it.
     */
    public static final Map<String, Boolean> flags = new HashMap<String, Boolean>();

    /**
     * Returns null for a key that was never put; because of the wildcard type, callers must cast
     * the value to use it as a specific type.
     */
    public static Resource<?> getResource(String key) {
        return resources.get(key);
    }

    public static boolean getFlag(String key) {
        // The stored Boolean is unboxed on return, so asking for a key that was never set throws
        // NullPointerException instead of returning false.
        return flags.get(key);
    }

    public static void setFlag(String key, boolean value) {
        // Overwrites any earlier value. If a key is set before the first ApiClient exists, flags
        // is no longer empty, and initCaches then skips seeding TRIP_COUNTRIES_RECEIVED.
        flags.put(key, value);
    }

    /**
     * Obtained by casting the application context in the constructor; it supplies the shared
     * request queue and the trip countries holder.
     */
    private VzrApplication app;
    private Context context;
    /**
     * Created per client; its constructor reads the envelope template asset used by every SOAP
     * call except requestTripCountries.
     */
    private ServiceUrlBuilder urlBuilder;

    public ApiClient(Context context) {
        this.context = context;
        // The application object must be a VzrApplication, or this cast throws ClassCastException.
        app = (VzrApplication)context.getApplicationContext();
        urlBuilder = new ServiceUrlBuilder(context);

        // Must run after app is assigned, because seeding resources reads the holder from app.
        initCaches();
    }

    public void initCaches() {
        // Seeding only while the maps are empty stops a second client from replacing the holder or
        // resetting a flag that was already set to true through setFlag.
        if (resources.isEmpty()) {
            resources.put("TRIP_COUNTRIES_RECEIVED", app.getTripCountriesHolder());
        }

        if (flags.isEmpty()) {
            flags.put("TRIP_COUNTRIES_RECEIVED", false);
        }
    }

    /**
     * See {@link TripCountriesResponse} for more details
     *
     * @param l -listener
     * @param e -error handler
     */
    public void requestTripCountries(Response.Listener<TripCountriesResponse> l, Response.ErrorListener e) {
        // Unlike the other SOAP calls, this one does not use urlBuilder. The SOAPAction value is
        // fixed, the body comes straight from an asset file instead of buildSoapBody, and the URL
        // comes from getApiBaseUrl, so the builder's test mode has no effect on this request.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("SOAPAction", "http://tempuri.org/Execute");

        String soapBody = AssetReader.readAsset(context, "policy/trip/ETRPayloadCountries.xml");

        // 1 = POST
        XmlRequest<TripCountriesResponse> r =
                new XmlRequest<>(1, getApiBaseUrl(), TripCountriesResponse.class, headers, soapBody, l, e);
        // Nothing is returned here; the mapped TripCountriesResponse arrives later in l, and
        // network or XML mapping failures arrive in e.
        app.getRequestQueue().add(r);
    }

    /**
     * Wraps payloadXml as the aisGateBody of the envelope template and posts it. The header, the
     * body namespace and the target URL all follow the same testMode in urlBuilder, so they stay
     * consistent with each other.
     */
    public void requestTripCalculation(String payloadXml, Response.Listener<TripPolicyCalcResponse> l, Response.ErrorListener e) {
        Map<String, String> headers = new HashMap<>();

        Map.Entry<String, String> action = urlBuilder.getSoapAction();
        // getSoapAction returns the header as a single entry whose key is SOAPAction.
        headers.put(action.getKey(), action.getValue());

        String soapBody = urlBuilder.buildSoapBody(payloadXml);

        // XmlRequest sends the envelope as text/xml and maps the reply onto
        // TripPolicyCalcResponse; a reply that does not fit that class reaches e instead of l.
        XmlRequest<TripPolicyCalcResponse> r =
                new XmlRequest<>(1, // POST
                        urlBuilder.getBaseUrl(),
                        TripPolicyCalcResponse.class,
                        headers,
                        soapBody,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }


    /**
     * Same header and envelope steps as requestTripCalculation; only the payload and the class the
     * reply is mapped to differ.
     */
    public void requestTripPurchase(String payloadXml, Response.Listener<TripPolicyPurchaseResponse> l, Response.ErrorListener e) {
        Map<String, String> headers = new HashMap<>();

        Map.Entry<String, String> action = urlBuilder.getSoapAction();
        headers.put(action.getKey(), action.getValue());

        String soapBody = urlBuilder.buildSoapBody(payloadXml);

        XmlRequest<TripPolicyPurchaseResponse> r = new XmlRequest<>(
                1, // POST
                urlBuilder.getBaseUrl(),
                TripPolicyPurchaseResponse.class,
                headers,
                soapBody,
                l,
                e);

        app.getRequestQueue().add(r);
    }


    /**
     * Same SOAP steps as the calculation call, with the reply mapped to TripPolicyProcisnResponse.
     */
    public void requestTripProcisn(String payloadXml, Response.Listener<TripPolicyProcisnResponse> l, Response.ErrorListener e) {
        Map<String, String> headers = new HashMap<>();

        Map.Entry<String, String> action = urlBuilder.getSoapAction();
        headers.put(action.getKey(), action.getValue());

        String soapBody = urlBuilder.buildSoapBody(payloadXml);

        XmlRequest<TripPolicyProcisnResponse> r = new XmlRequest<>(
                1, // POST
                urlBuilder.getBaseUrl(),
                TripPolicyProcisnResponse.class,
                headers,
                soapBody,
                l,
                e);
        app.getRequestQueue().add(r);
    }


    /**
     * Same SOAP steps again; the reply is mapped to TripPolicyPassWalletResponse.
     */
    public void requestTripPassWallet(String payloadXml, Response.Listener<TripPolicyPassWalletResponse> l, Response.ErrorListener e) {
        Map<String, String> headers = new HashMap<>();

        Map.Entry<String, String> action = urlBuilder.getSoapAction();
        headers.put(action.getKey(), action.getValue());

        String soapBody = urlBuilder.buildSoapBody(payloadXml);

        XmlRequest<TripPolicyPassWalletResponse> r = new XmlRequest<>(
                1, // POST
                urlBuilder.getBaseUrl(),
                TripPolicyPassWalletResponse.class,
                headers,
                soapBody,
                l,
                e);
        app.getRequestQueue().add(r);
    }


    /**
     * Office regions use the shared SOAP path; the caller's payload decides what is asked for.
     */
    public void requestOfficeRegions(String payloadXml, Response.Listener<OfficeRegionsResponse> l, Response.ErrorListener e) {
        Map<String, String> headers = new HashMap<>();

        Map.Entry<String, String> action = urlBuilder.getSoapAction();
        headers.put(action.getKey(), action.getValue());

        String soapBody = urlBuilder.buildSoapBody(payloadXml);

        XmlRequest<OfficeRegionsResponse> r =
                new XmlRequest<>(1, // POST
                        urlBuilder.getBaseUrl(),
                        OfficeRegionsResponse.class,
                        headers,
                        soapBody,
                        l,
                        e);
        app.getRequestQueue().add(r);
    }


    /**
     * Same shared SOAP path, with the reply mapped to FullOfficeListResponse.
     */
    public void requestFullOfficeList(String payloadXml, Response.Listener<FullOfficeListResponse> l, Response.ErrorListener e) {
        Map<String, String> headers = new HashMap<>();

        Map.Entry<String, String> action = urlBuilder.getSoapAction();
        headers.put(action.getKey(), action.getValue());

        String soapBody = urlBuilder.buildSoapBody(payloadXml);

        XmlRequest<FullOfficeListResponse> r =
                new XmlRequest<>(1, // POST
                        urlBuilder.getBaseUrl(),
                        FullOfficeListResponse.class,
                        headers,
                        soapBody,
                        l,
                        e);
        app.getRequestQueue().add(r);
    }

    /**
     * Same shared SOAP path, with the reply mapped to ProdListResponse.
     */
    public void requestProdList(String payloadXml, Response.Listener<ProdListResponse> l, Response.ErrorListener e) {
        Map<String, String> headers = new HashMap<>();

        Map.Entry<String, String> action = urlBuilder.getSoapAction();
        headers.put(action.getKey(), action.getValue());

        String soapBody = urlBuilder.buildSoapBody(payloadXml);

        XmlRequest<ProdListResponse> r =
                new XmlRequest<>(1, // POST
                        urlBuilder.getBaseUrl(),
                        ProdListResponse.class,
                        headers,
                        soapBody,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }


    /**
     * The location's coordinates are joined as latitude,longitude right after the geocode command
     * string. For example, 55.75 and 37.62 give 55.75,37.62&sensor=false&language=ru, because the
     * boolean concatenates as the text false. No API key is appended, unlike the other map calls.
     * location must not be null.
     */
    public void requestGoogleGeocode(Location location, Response.Listener<GoogleCitiesResponse> l, Response.ErrorListener e) {

        String res = context.getString(R.string.api_google_maps) +
                context.getString(R.string.google_maps_command_geocode) +
                location.getLatitude() + "," + location.getLongitude()
                + "&sensor=" + false + "&language=ru";

        // Method 0 is GET; null headers make GsonRequest start from an empty map and add the IP
        // header to it.
        GsonRequest<GoogleCitiesResponse> r =
                new GsonRequest<>(0, // GET
                        res,
                        GoogleCitiesResponse.class,
                        null,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }


    public void requestGoogleAutocomplete(String query, Response.Listener<GoogleAutoCompleteResponse> l, Response.ErrorListener e) {

        try {
            // Encoding stops characters such as spaces and ampersands in the query from splitting
            // the URL; for example, New York becomes New+York.
            query = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException ignored) {
            // кодировка utf-8 поддерживается всегда
        }

        // Results are limited with types=(regions), and the request carries the browser key from
        // resources.
        String res = context.getString(R.string.api_google_maps) +
                context.getString(R.string.google_maps_command_autocomplete) +
                query + "&types=(regions)" +
                "&sensor=" + false +
                "&language=ru" + "&key=" +
                context.getString(R.string.api_google_browser_key);

        GsonRequest<GoogleAutoCompleteResponse> r =
                new GsonRequest<>(0, // GET
                        res,
                        GoogleAutoCompleteResponse.class,
                        null,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }


    public void requestGooglePlaceDetails(String placeId, Response.Listener<GooglePlaceDetailResponse> l, Response.ErrorListener e) {

        // placeId is appended exactly as passed, with no encoding.
        String res = context.getString(R.string.api_google_maps) +
                context.getString(R.string.google_maps_command_details) +
                placeId + "&sensor=" + false + "&language=ru" + "&key=" +
                context.getString(R.string.api_google_browser_key);

        GsonRequest<GooglePlaceDetailResponse> r =
                new GsonRequest<>(0, // GET
                        res,
                        GooglePlaceDetailResponse.class,
                        null,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }

    public void requestGoogleDirections(String originPlaceId, String destinationPlaceId, String waypointsPlaceId, Response.Listener<GoogleDirectionsResponse> l, Response.ErrorListener e) {

        // An empty waypoints argument adds nothing to the URL; a non-empty one such as abc becomes
        // &waypoints=abc. The argument must not be null, since isEmpty is called on it.
        if (!waypointsPlaceId.isEmpty())
            waypointsPlaceId = "&waypoints=" + waypointsPlaceId;

        // Directions use the server key, not the browser key used by autocomplete and place
        // details, and the mode is fixed to driving.
        String res =
                context.getString(R.string.api_google_maps) +
                context.getString(R.string.google_maps_command_directions) +
                "origin=" + originPlaceId +
                "&destination=" + destinationPlaceId + waypointsPlaceId +
                "&mode=driving" + "&sensor=" + false + "&language=ru" + "&key=" +
                context.getString(R.string.api_google_server_key);

        GsonRequest<GoogleDirectionsResponse> r =
                new GsonRequest<>(0, // GET
                        res,
                        GoogleDirectionsResponse.class,
                        null,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }

    public void requestCurrentWeather(Location location, Response.Listener<SingleResponse> l, Response.ErrorListener e) {

        // Coordinates go in as separate lat and lon parameters; units=metric and lang=ru are fixed
        // for every call.
        String res =
                context.getString(R.string.api_openweathermap) +
                        context.getString(R.string.weather_command_main) +
                        "lat=" + location.getLatitude() + "&lon=" + location.getLongitude() +
                        "&units=metric" + "&lang=ru" + "&APPID=" +
                        context.getString(R.string.api_openweather_key);

        GsonRequest<SingleResponse> r =
                new GsonRequest<>(0, // GET
                        res,
                        SingleResponse.class,
                        null,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }

    public void requestDailyWeather(Location location, Response.Listener<DailyResponse> l, Response.ErrorListener e) {

        // Same as the current weather URL except for the daily command and cnt=5, which caps the
        // number of entries requested.
        String res =
                context.getString(R.string.api_openweathermap) +
                        context.getString(R.string.weather_command_daily) +
                        "lat=" + location.getLatitude() + "&lon=" + location.getLongitude() +
                        "&cnt=5" + "&units=metric" + "&lang=ru" + "&APPID=" +
                        context.getString(R.string.api_openweather_key);

        GsonRequest<DailyResponse> r =
                new GsonRequest<>(0, // GET
                        res,
                        DailyResponse.class,
                        null,
                        l,
                        e);
        app.getRequestQueue().add(r);
    }

    public void requestHourlyWeather(Location location, Response.Listener<HourlyResponse> l, Response.ErrorListener e) {

        // Built like requestCurrentWeather but with the hourly command; no count limit is passed.
        String res =
                context.getString(R.string.api_openweathermap) +
                        context.getString(R.string.weather_command_hourly) +
                        "lat=" + location.getLatitude() + "&lon=" + location.getLongitude() +
                        "&units=metric" + "&lang=ru" + "&APPID=" +
                        context.getString(R.string.api_openweather_key);

        GsonRequest<HourlyResponse> r =
                new GsonRequest<>(0, // GET
                        res,
                        HourlyResponse.class,
                        null,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }

    public void requestCurrencies(Response.Listener<CurrenciesResponse> l, Response.ErrorListener e) {

        // The whole URL, including any query it needs, comes from a single string resource.
        String res = context.getString(R.string.api_yahoo_finance);

        GsonRequest<CurrenciesResponse> r =
                new GsonRequest<>(0, // GET
                        res,
                        CurrenciesResponse.class,
                        null,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }

    public void requestYandexLangs(Response.Listener<GetLangsResponse> l, Response.ErrorListener e) {

        // Only the key and ui=ru are sent with the language list command.
        String res = context.getString(R.string.api_yandex_translate) +
                context.getString(R.string.translate_command_get_langs) +
                "key=" + context.getString(R.string.yandex_translate_api_key) +
                "&ui=ru";

        GsonRequest<GetLangsResponse> r =
                new GsonRequest<>(0, // GET
                        res,
                        GetLangsResponse.class,
                        null,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }

    public void requestYandexTranslate(String text, String lang, Response.Listener<TranslateResponse> l, Response.ErrorListener e) {

        // text and lang are appended exactly as passed; unlike requestGoogleAutocomplete, no
        // encoding step runs here.
        String res = context.getString(R.string.api_yandex_translate) +
                context.getString(R.string.translate_command_translate) +
                "key=" + context.getString(R.string.yandex_translate_api_key) +
                "&text=" + text +
                "&lang=" + lang;

        GsonRequest<TranslateResponse> r =
                new GsonRequest<>(0, // GET
                        res,
                        TranslateResponse.class,
                        null,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }

    public void requestMyMemoryTranslate(String text, String lang, Response.Listener<MyMemoryTranslateResponse> l, Response.ErrorListener e) {

        // text goes in as q and lang as langpair, both appended without encoding.
        String res = context.getString(R.string.api_mymemory_translate) +
                "q=" + text + "&langpair=" + lang;

        GsonRequest<MyMemoryTranslateResponse> r =
                new GsonRequest<>(0, // GET
                        res,
                        MyMemoryTranslateResponse.class,
                        null,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }

    public void requestBitlyShorten(String longUrl, Response.Listener<BitlyShortenResponse> l, Response.ErrorListener e) {

        try {
            // The long URL holds characters such as ?, = and & that would otherwise end or split
            // the longUrl parameter; for example, a?x=1&y=2 becomes a%3Fx%3D1%26y%3D2.
            longUrl = URLEncoder.encode(longUrl, "utf-8");
        } catch (UnsupportedEncodingException ignored) {
            // кодировка utf-8 поддерживается всегда
        }

        String res = context.getString(R.string.bitly_shorten_url) +
                "access_token=" + context.getString(R.string.bitly_access_token) +
                "&longUrl=" + longUrl;

        GsonRequest<BitlyShortenResponse> r =
                new GsonRequest<>(0, // GET
                        res,
                        BitlyShortenResponse.class,
                        null,
                        l,
                        e);

        app.getRequestQueue().add(r);
    }


    /**
     * @return base API url from string resources
     */
    private String getApiBaseUrl() {
        // Reads api_base_url directly, so it ignores ServiceUrlBuilder's test mode; within this
        // class, only requestTripCountries calls it.
        return context.getString(R.string.api_base_url);
    }


    /**
     * Obtains your device's public IP address
     *
     * @param l -listener
     * @param e -error handler
     */
    public void requestPublicIp(Response.Listener<String> l, Response.ErrorListener e) {
        // GET with null headers, so Volley's default headers are sent. Unlike GsonRequest and
        // XmlRequest, TextRequest adds no IP header, and the listener receives the body as decoded
        // text.
        TextRequest r = new TextRequest(0, context.getString(R.string.api_ip_check), null, l, e);
        app.getRequestQueue().add(r);
    }

}
