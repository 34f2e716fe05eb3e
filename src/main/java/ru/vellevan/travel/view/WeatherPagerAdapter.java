/*
 * Builds one page of hourly weather per date. For today's page with data, five slots show the
 * first five hourly entries, each titled with its time. Other pages, and today without data, hide
 * the fifth slot and label four slots night, morning, day and evening. Each of those four slots
 * takes the first entry whose hour falls in its six-hour span. bindInfo fills a slot from an entry
 * or, when there is none, shows a gray cloud and the not-available text.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.vellevan.vzr.models.weather.hourly.Info;
import ru.vellevan.vzr.store.WeatherIcons;
import ru.vellevan.vzr.util.UiUtils;
import ru.ingos.travel.R;

/**
 * Адаптер страниц почасовой погоды
 * 
 */
class WeatherPagerAdapter extends PagerAdapter {
    /** Лэйаут инфлэйтер */
    private LayoutInflater inflater;

    /** Календарь */
    private Calendar calendar;

    /** Значение для даты */
    private List<Date> dates;

    /** Значение для почасовой погоды */
    private Map<Date, List<Info>> hourlyInfos;

    /** Заголовок времени для группы "ночь" */
    private String nightTitle;

    /** Заголовок времени для группы "утро" */
    private String morningTitle;

    /** Заголовок времени для группы "день" */
    private String dayTitle;
    
    /** Заголовок времени для группы "вечер" */
    private String eveningTitle;

    /** Текст "температура не доступна" */
    private String notAvailableText;

    /**
     * @param context
     *            контекст
     */
    public WeatherPagerAdapter(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.inflater = inflater;
        // One Calendar is reused by every fillPage call, which resets its time before each use.
        this.calendar = Calendar.getInstance();
        // The period titles and placeholder text are loaded once, here, rather than on every page
        // build.
        this.nightTitle = context.getString(R.string.activity_weather_detail_night);
        this.morningTitle = context.getString(R.string.activity_weather_detail_morning);
        this.dayTitle = context.getString(R.string.activity_weather_detail_day);
        this.eveningTitle = context.getString(R.string.activity_weather_detail_evening);
        this.notAvailableText = context.getString(R.string.activity_weather_detail_not_available);
    }

    /**
     * Установить данные адаптеру
     * 
     * @param dates
     *            даты
     * @param hourlyInfos
     *            значения почасовой погоды
     */
    public void setData(List<Date> dates, Map<Date, List<Info>> hourlyInfos) {
        this.dates = dates;
        this.hourlyInfos = hourlyInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There are no pages before setData, so fillPage never indexes a null list.
        return dates != null ? dates.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page after
        // notifyDataSetChanged, so new data always shows, at the cost of rebuilding each page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // The key returned by instantiateItem is the page view itself, so this identity check is
        // enough.
        return v.equals(obj);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;

        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated unattached, filled, and then added by hand. That lets the same view
        // be returned as the page key.
        View view = inflater.inflate(R.layout.weather_page_layout, container, false);

        fillPage(view, position);

        container.addView(view);

        return view;
    }

    /**
     * Заполнение страницы
     * 
     * @param view
     *            айтем страницы
     * @param position
     *            позиция
     */
    public void fillPage(View view, int position) {
        RelativeLayout fifthContainer = (RelativeLayout) view.findViewById(R.id.weather_page_layout_fifth_container);

        TextView firstTitle = (TextView) view.findViewById(R.id.weather_page_layout_first_title);
        TextView secondTitle = (TextView) view.findViewById(R.id.weather_page_layout_second_title);
        TextView thirdTitle = (TextView) view.findViewById(R.id.weather_page_layout_third_title);
        TextView fourthTitle = (TextView) view.findViewById(R.id.weather_page_layout_fourth_title);
        TextView fifthTitle = (TextView) view.findViewById(R.id.weather_page_layout_fifth_title);

        ImageView firstImage = (ImageView) view.findViewById(R.id.weather_page_layout_first_image);
        ImageView secondImage = (ImageView) view.findViewById(R.id.weather_page_layout_second_image);
        ImageView thirdImage = (ImageView) view.findViewById(R.id.weather_page_layout_third_image);
        ImageView fourthImage = (ImageView) view.findViewById(R.id.weather_page_layout_fourth_image);
        ImageView fifthImage = (ImageView) view.findViewById(R.id.weather_page_layout_fifth_image);

        TextView firstTemperature = (TextView) view.findViewById(R.id.weather_page_layout_first_temperature);
        TextView secondTemperature = (TextView) view.findViewById(R.id.weather_page_layout_second_temperature);
        TextView thirdTemperature = (TextView) view.findViewById(R.id.weather_page_layout_third_temperature);
        TextView fourthTemperature = (TextView) view.findViewById(R.id.weather_page_layout_fourth_temperature);
        TextView fifthTemperature = (TextView) view.findViewById(R.id.weather_page_layout_fifth_temperature);

        // A date missing from the map yields a null list, which the branches below handle.
        Date date = dates.get(position);
        List<Info> hourInfos = hourlyInfos.get(date);

        Info firstInfo = null;
        Info secondInfo = null;
        Info thirdInfo = null;
        Info fourthInfo = null;
        Info fifthInfo = null;

        String first = null;
        String second = null;
        String third = null;
        String fourth = null;

        boolean isToday = false;

        // The current day is read first and then the same calendar is set to the page date. Both
        // are compared by day, month and year in the default time zone.
        calendar.setTimeInMillis(System.currentTimeMillis());

        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);

        calendar.setTime(date);

        int pageDay = calendar.get(Calendar.DAY_OF_MONTH);
        int pageMonth = calendar.get(Calendar.MONTH);
        int pageYear = calendar.get(Calendar.YEAR);

        isToday = currentYear == pageYear && currentMonth == pageMonth && currentDay == pageDay;

        // A non-empty list for today must hold at least five entries, because indices 0 to 4 are
        // read directly.
        if (isToday && hourInfos != null && !hourInfos.isEmpty()) {
            firstInfo = hourInfos.get(0);
            secondInfo = hourInfos.get(1);
            thirdInfo = hourInfos.get(2);
            fourthInfo = hourInfos.get(3);
            fifthInfo = hourInfos.get(4);
        } else {
            // The fifth slot is hidden only in this branch. The today branch needs no matching
            // reset, because each page is freshly inflated.
            fifthContainer.setVisibility(View.GONE);

            first = nightTitle;
            second = morningTitle;
            third = dayTitle;
            fourth = eveningTitle;
            
            if (hourInfos != null) {
                // первое значение в каждом шестичасовом интервале суток
                for (Info info : hourInfos) {
                    // dt is treated as seconds and scaled to milliseconds; 1000L keeps the product
                    // in long arithmetic.
                    long millis = info.dt * 1000L;

                    calendar.setTimeInMillis(millis);

                    int hour = calendar.get(Calendar.HOUR_OF_DAY);

                    // Each span keeps only its first entry. With entries at 03:00, 04:00 and
                    // 09:00, 03:00 fills night and 09:00 fills morning; 04:00 matches no free span
                    // and is skipped.
                    if (hour >= 0 && hour < 6 && firstInfo == null) {
                        firstInfo = info;
                    } else if (hour >= 6 && hour < 12 && secondInfo == null) {
                        secondInfo = info;
                    } else if (hour >= 12 && hour < 18 && thirdInfo == null) {
                        thirdInfo = info;
                    } else if (hour >= 18 && hour < 24 && fourthInfo == null) {
                        fourthInfo = info;
                    }
                }
            }
        }

        // A slot with no entry still gets its period title, alongside the placeholder icon and
        // text.
        bindInfo(firstInfo, first, firstTitle, firstImage, firstTemperature);
        bindInfo(secondInfo, second, secondTitle, secondImage, secondTemperature);
        bindInfo(thirdInfo, third, thirdTitle, thirdImage, thirdTemperature);
        bindInfo(fourthInfo, fourth, fourthTitle, fourthImage, fourthTemperature);
        // The fifth slot gets no title, so it shows its entry's time or an empty title. Off today
        // it is hidden and receives only the placeholder.
        bindInfo(fifthInfo, null, fifthTitle, fifthImage, fifthTemperature);
    }

    /**
     * Заполнение вью данными за временной период
     * 
     * @param info
     *            информация
     * @param title
     *            заголовок
     * @param titleView
     *            вью заголовка
     * @param imageView
     *            вью иконки
     * @param temperatureView
     *            вью температуры
     */
    private void bindInfo(Info info, String title, TextView titleView, ImageView imageView, TextView temperatureView) {
        if (info != null) {
            long millis = info.dt * 1000L;

            Date date = new Date(millis);

            // A null title means a today slot, which is titled with the entry's time; the named
            // periods keep their label.
            String formattedTitle = title != null ? title : UiUtils.formatDate("kk:mm", date);

            titleView.setText(formattedTitle);
            // The icon comes from the id of the entry's first weather condition, so that list must
            // not be empty.
            imageView.setImageResource(WeatherIcons.getIconResource(info.weather.get(0).id));

            // The temperature is rounded to a whole degree, and a plus sign is added only for
            // results of zero or more. For example, 3.6 gives "+4°", -0.4 gives "+0°", and -2.5
            // rounds to -2 and gives "-2°".
            String temperature = String.format("%s%d\u00B0", (Math.round(info.main.temp) >= 0 ? "+" : ""), Integer.valueOf((int) Math.round(info.main.temp)));

            temperatureView.setText(temperature);
        } else {
            String formattedTitle = title != null ? title : "";

            titleView.setText(formattedTitle);
            // Without an entry, the slot shows the gray cloud icon and the not-available text in
            // place of a temperature.
            imageView.setImageResource(R.drawable.clouds_gray);
            temperatureView.setText(notAvailableText);
        }
    }
}
