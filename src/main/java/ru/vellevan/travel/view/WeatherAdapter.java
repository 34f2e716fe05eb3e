/*
 * Shows weather entries in a drag-sort list. Each row is a WeatherItemView built in code rather
 * than inflated from a layout. setWeathers and setEditButtonsVisible redraw every row. Each bind
 * hands the row its presenter, the current edit-button visibility and a remove listener for that
 * position.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import ru.vellevan.vzr.weather.WeatherPresenter;

class WeatherAdapter extends BaseAdapter {
    /** Контекст */
    private Context context;

    /** Список погоды */
    private List<WeatherPresenter> weathers;

    /** Реордер листа погоды */
    DragSortListView listView;
    
    /** Видимость кнопок редактирования */
    private boolean editButtonsVisible;

    public WeatherAdapter(Context context, DragSortListView listView) {
        this.context = context;
        this.listView = listView;
    }

    /**
     * Установить список погоды
     * 
     * @param weathers
     */
    public void setWeathers(List<WeatherPresenter> weathers) {
        this.weathers = weathers;
        notifyDataSetChanged();
    }
    
    /**
     * Показать/скрыть кнопки редактирования
     *
     * @param visible
     */
    public void setEditButtonsVisible(boolean visible) {
        editButtonsVisible = visible;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There are no rows before setWeathers, so getWeather is not reached while the list is
        // null.
        return (weathers != null ? weathers.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return getWeather(position);
    }

    /**
     * Вернуть погоду по индексу
     */
    public WeatherPresenter getWeather(int position) {
        return weathers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so rows cannot be tracked by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WeatherViewHolder holder;

        // The widget and its holder are created once per untagged row; later binds reuse the
        // widget through the tag.
        if (convertView == null || convertView.getTag() == null) {
            WeatherItemView view = new WeatherItemView(context);

            holder = new WeatherViewHolder();
            holder.view = view;

            convertView = holder.view;
            convertView.setTag(holder);
        } else {
            holder = (WeatherViewHolder) convertView.getTag();
        }

        WeatherPresenter weather = getWeather(position);
        
        // The presenter, visibility and listener are all reset on each bind, because the widget
        // may be showing another entry.
        holder.view.setWeatherController(weather);
        holder.view.setEditButtonsVisibility(editButtonsVisible);
        // A fresh listener captures the current position, so a removal always targets the row as
        // it is bound now.
        holder.view.setRemoveListener(new WeatherRemoveListener(this, position));
        
        return convertView;
    }
}
