/*
 * Spinner adapter for currency codes; the closed view and the dropdown rows are both built by
 * buildView. The closed view shows the code and flag only. Dropdown rows also show the
 * CurrencyLookup label, a divider, image margins and a selector background. setTopCurrencyCount
 * marks where the leading top currencies end, and that row's divider is drawn heavier.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import ru.vellevan.vzr.store.CurrencyLookup;
import ru.vellevan.vzr.store.SortEntry;
import ru.ingos.travel.R;

/**
 * Adapter for spinner with currencies
 */
class CurrencySpinnerAdapter extends BaseAdapter {

	public CurrencySpinnerAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Set by setTopCurrencyCount, which does not notify the list, so a new count shows on the next
	 * bind.
	 */
	private int topCurrencyCount;
	private List<String> items;

	/**
	 * Items are currency codes, and null counts as an empty list; topCurrencyCount is not reset.
	 */
	public void setItems(List<String> data) {
		items = data;
		notifyDataSetChanged();
	}

	public void setTopCurrencyCount(int count) {
		topCurrencyCount = count;
	}

	@Override
	public int getCount() {
		return (items != null ? items.size() : 0);
	}

	public String getCurrencyAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getCurrencyAt(position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		final View view = buildView(position, convertView, parent, true);
		view.setBackgroundResource(R.drawable.list_view_item_selector);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view = buildView(position, convertView, parent, false);
		return view;
	}

	/**
	 * Shared by getView and getDropDownView. showDivider is true only for dropdown rows and turns
	 * on the label, divider and margins.
	 */
	public View buildView(int position, View convertView, ViewGroup parent, boolean showDivider) {
		final String code = getCurrencyAt(position);
		final CurrencyViewHolder holder;
		View view = convertView;
		if (convertView == null || convertView.getTag() == null) {
			// Inflated with a null parent. The holder also remembers the divider's height from the
			// layout so later binds can restore it.
			view = inflater.inflate(R.layout.currency_spinner_layout, null);
			holder = new CurrencyViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.currency_spinner_layout_image);
			holder.text = (TextView) view.findViewById(R.id.currency_spinner_layout_text);
			holder.divider = view.findViewById(R.id.currency_spinner_layout_divider);
			holder.dividerHeight = ((RelativeLayout.LayoutParams)holder.divider.getLayoutParams()).height;
			view.setTag(holder);
		} else {
			holder = (CurrencyViewHolder) view.getTag();
		}
		holder.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
		final RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
		final int margin = showDivider ? context.getResources().getDimensionPixelSize(R.dimen.currency_image_margin) : 0;
		imageParams.topMargin = margin;
		imageParams.bottomMargin = margin;
		final RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
		// Reset on every bind, since a recycled view may still carry the doubled height.
		dividerParams.height = holder.dividerHeight;
		int dividerColor = R.color.weather_item_layout_divider_color;
		// The divider under the last top currency is black and twice as tall; e.g.
		// topCurrencyCount 3 marks row 2, and 0 marks none.
		if (showDivider && topCurrencyCount > 0 && position == topCurrencyCount - 1) {
			dividerColor = android.R.color.black;
			dividerParams.height = holder.dividerHeight * 2;
		}
		holder.divider.setBackgroundColor(context.getResources().getColor(dividerColor));
		// The lookup supplies both the label and the flag drawable id. A code with no entry shows
		// only the code, with image resource 0.
		final SortEntry entry = CurrencyLookup.find(code);
		String name = "";
		// The label appears only in dropdown rows, joined with a dash: code EUR with label Euro
		// reads EUR - Euro. An empty label leaves the bare code.
		if (showDivider && entry != null) {
			name = entry.label;
			if (!name.isEmpty())
				name = " - " + name;
		}
		holder.text.setText(code + name);
		int flagResId = entry != null ? entry.order : 0;
		holder.image.setImageResource(flagResId);
		return view;
	}

}
