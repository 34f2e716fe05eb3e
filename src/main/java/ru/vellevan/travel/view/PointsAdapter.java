package ru.vellevan.travel.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.models.officies.PointContainer;
import ru.vellevan.vzr.models.officies.SubwayStation;
import ru.ingos.travel.R;

/**
 * Office list rows: section headers with their office count, and offices with their kind,
 * address, nearby stations and distance. Positions are those of the containers list, which the
 * click listeners index.
 */
class PointsAdapter extends BaseAdapter {

	public PointsAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Same format as the office detail screen, e.g. 1234.567 km is shown as "1 234.6".
		distanceFormat = new DecimalFormat("##.#");
		final DecimalFormatSymbols symbols = distanceFormat.getDecimalFormatSymbols();
		symbols.setGroupingSeparator(' ');
		distanceFormat.setGroupingUsed(true);
		distanceFormat.setGroupingSize(3);
		distanceFormat.setDecimalFormatSymbols(symbols);
	}

	private Context context;
	private LayoutInflater inflater;
	private DecimalFormat distanceFormat;
	private List<PointContainer> containers;
	private Map<Point, List<SubwayStation>> stationsByPoint;
	/**
	 * Station isn to station name.
	 */
	private HashMap<String, String> subwayLabels;

	public void setData(List<PointContainer> containers, Map<Point, List<SubwayStation>> stationsByPoint,
						HashMap<String, String> subwayLabels) {
		this.containers = containers;
		this.stationsByPoint = stationsByPoint;
		this.subwayLabels = subwayLabels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (containers != null ? containers.size() : 0);
	}

	public PointContainer getContainerAt(int position) {
		return containers.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getContainerAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Office rows are type 0, section headers type 1.
	 */
	@Override
	public int getItemViewType(int position) {
		return getContainerAt(position).section ? 1 : 0;
	}

	/**
	 * Headers carry no point and cannot be clicked.
	 */
	@Override
	public boolean isEnabled(int position) {
		return !getContainerAt(position).section;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final int type = getItemViewType(position);
		final PointViewHolder holder;
		if (view == null || view.getTag() == null) {
			holder = new PointViewHolder();
			switch (type) {
				case 0:
					view = inflater.inflate(R.layout.item_office_points_row, parent, false);
					holder.icon = (ImageView) view.findViewById(R.id.item_office_points_row_icon);
					holder.address = (TextView) view.findViewById(R.id.item_office_points_row_address);
					holder.subway = (TextView) view.findViewById(R.id.item_office_points_row_subway);
					holder.distance = (TextView) view.findViewById(R.id.item_office_points_row_distance);
					break;
				case 1:
					view = inflater.inflate(R.layout.item_office_points_header, parent, false);
					holder.headerTitle = (TextView) view.findViewById(R.id.item_office_points_header_title);
					holder.headerCount = (TextView) view.findViewById(R.id.item_office_points_header_count);
					break;
			}
			view.setTag(holder);
		} else {
			holder = (PointViewHolder) view.getTag();
		}

		final PointContainer container = getContainerAt(position);
		switch (type) {
			case 0:
				bindPoint(holder, container);
				break;
			case 1:
				holder.headerTitle.setText(container.name);
				holder.headerCount.setText(String.valueOf(container.pointsCount));
				break;
		}
		return view;
	}

	private void bindPoint(PointViewHolder holder, PointContainer container) {
		final Point point = container.point;

		// -1 sells and settles claims, 0 only sells, 1 only settles claims; as the map pins.
		int iconResId = 0;
		switch (container.type) {
			case -1:
				iconResId = R.drawable.icon_office_map_pin_both;
				break;
			case 0:
				iconResId = R.drawable.icon_office_map_pin_sales;
				break;
			case 1:
				iconResId = R.drawable.icon_office_map_pin_claim;
				break;
		}
		holder.icon.setImageResource(iconResId);

		// The address may carry HTML markup, as on the detail screen.
		holder.address.setText(point.address != null ? Html.fromHtml(point.address) : "");

		// Station names in the order of the point's station list; stations without a name are
		// left out.
		StringBuilder names = new StringBuilder();
		List<SubwayStation> stations = stationsByPoint != null ? stationsByPoint.get(point) : null;
		if (stations != null && subwayLabels != null) {
			for (SubwayStation station : stations) {
				String name = subwayLabels.get(station.title);
				if (name != null) {
					if (names.length() > 0) {
						names.append(", ");
					}
					names.append(name);
				}
			}
		}
		holder.subway.setText(names);
		holder.subway.setVisibility(names.length() > 0 ? View.VISIBLE : View.GONE);

		// The distance is in metres and stays 0 when the current location is unknown.
		if (container.distance > 0) {
			holder.distance.setText(context.getString(R.string.item_office_points_row_distance,
					distanceFormat.format(container.distance / 1000.0f)));
			holder.distance.setVisibility(View.VISIBLE);
		} else {
			holder.distance.setVisibility(View.GONE);
		}
	}

}
