package ru.vellevan.vzr.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.util.Date;

import ru.vellevan.vzr.models.response.google.GoogleAutoCompleteResponse;

/** Набор утилит для Андроида */
public class UiUtils {

    public static String publicIpAddress = "undefined.ip.address";


    /**
     * Форматирует дату в строку согласно заданному формату. Например, "2015/12/19".
     * @param dateFormat Строка формата.
     * @param date Дата, которую надо отформатировать.
     * <li></li>
     * @Return Строка, представляющая дату.
     * */
    public static String formatDate(String dateFormat, Date date) {
        // Returns an empty string, not null, when the format is null or empty or the date is null.
        String result = "";
        if (dateFormat != null && dateFormat.length() > 0 && date != null) {
            result = DateFormat.format(dateFormat, date).toString();
        }

        return result;
    }

    /**
     * Возвращает размеры экрана в виде точки.
     * @param activity То Activity, размеры окна которого будут получены.
     * <li></li>
     * @return Размеры окна; поле x представляет ширину, поле y - высоту.
     * */
    public static Point getScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();

        // Display.getSize exists from API 13 (HONEYCOMB_MR2). Older devices use the separate width
        // and height getters.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }

        return size;
    }

    /**
     * Извлекает имя хоста из url вида "протоко://имя_хоста:номер_порта#remain_props".
     *
     * @param url Исходный URL, из которого будет извлечено имя хоста.
     *            <li/>
     * @return Имя хоста назначения, <i>номер порта и остальные свойства отсутствуют</i>.
     */
    public static String extractHost(String url) {
        String result = "";
        if (url != null && url.length() != 0) {
            int startIndex = url.indexOf("//");
            startIndex = startIndex == -1 ? 0 : startIndex + 2;

            int endIndex = url.indexOf('/', startIndex);
            endIndex = endIndex < 0 ? url.length() : endIndex;

            int endIndex2 = url.indexOf(':', startIndex); // check for port specification
            endIndex = endIndex2 > 0 && endIndex2 < endIndex ? endIndex2 : endIndex;

            result = url.substring(startIndex, endIndex);
        }

        return result;
    }

    /**
     * Возвращает значение, преобразованное в пиксельные размеры.
     * @param dp Значение, преобразуемое в пиксельные размеры.
     * @param context Контекст приложения.
     * <li></li>
     * @return Пиксельные размеры.
     */
    public static float dpToPx(float dp, Context context) {
        // Multiplies dp by the display density, e.g. 10dp at density 1.5 is 15.0px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Проверяет, есть-ли соединение у мобильного устройства с сетью интернет на текущий момент.
     * @param context Контекст приложения. <li></li>
     * @return true, если на данный момент устройство подключено к сети интернет; иначе - false.
     * */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        // With no active network the result is null, which counts as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Скрывает (возможно, если была вызвана клавиатура) виртуальную клавиатуру с экрана мобильного устройства.
     * @param activity Текущий Activity Андроида.
     * */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (activity != null && activity.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Возвращает слово в надлежащем падеже в зависимости от заданного числа.
     * Пример таких слов - день, дня, дней.
     *
     * @param count   Число, для которого будет получено слово в надлежащем падеже. Например, "день", "дня" или "дней"
     *                в зависимости от введенного на вход числа.
     *                <li>></li>
     * @return соответствующее слово в нужном падеже; для отрицательных чисел – null;
     * примеры:
     * <p/>
     * pluralDayWord(1)  // день
     * pluralDayWord(3)  // дня
     * pluralDayWord(34) // дня
     */
    public static String pluralDayWord(int count) {
        String result = null;
        // Same rule as pluralCountryWord: 34 behaves like 4 ("дня") and 112 like 12 ("дней").
        // Negative counts give null.
        count %= 100;
        if (count >= 11 && count <= 19) {
            result = "дней";
        } else {
            int i = count % 10;
            switch (i) {
                case 1:
                    result = "день";
                    break;
                case 2:
                case 3:
                case 4:
                    result = "дня";
                    break;
                case 0:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    result = "дней";
                    break;
            }
        }
        return result;
    }

    /**
     * Округляет число с плавающей точкой.
     * @param value Округляемое число.
     * @param scale Количество знаков после запятой.
     * @return Округленное число.
     * */
    public static double roundDouble(double value, int scale) {
        // new BigDecimal(double) takes the exact binary value, so a half that is not exact in
        // binary can round down: 1.005 to 2 places gives 1.0.
        // A negative scale rounds left of the point: (1234, -2) gives 1200.0.
        BigDecimal d = new BigDecimal(value);
        return d.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Проверяет включены ли в настройках приложения геолокационные сервисы.
     * @param context.
     * @return возвращает значение true, если геолокация включена в настройках приложения и false, если выключена.
     * */
    public static boolean isLocationEnabled(Context context) {
        // LOCATION_PROVIDERS_ALLOWED holds the enabled location providers as a comma-separated
        // list.
        String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        return org.apache.commons.lang3.StringUtils.isNotEmpty(locationProviders);
    }

    public static boolean isAddressPrediction(GoogleAutoCompleteResponse.GooglePredication prediction) {
        boolean result = false;
        // && binds tighter than ||. The result is true for postal_code or country, or when the
        // types contain neither political nor geocode. For example, ["locality","political"] gives
        // false and ["establishment"] gives true.
        if (prediction.types.contains("postal_code") || prediction.types.contains("country")
                || !prediction.types.contains("political") && !prediction.types.contains("geocode")) {
            result = true;
        }

        return result;
    }

}
