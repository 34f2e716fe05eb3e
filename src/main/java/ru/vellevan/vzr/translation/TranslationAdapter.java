/*
 * List adapter for history and favorites rows. It holds translation containers and inflates
 * translate_list_item rows. Each row's child views are cached in a TranslationViewHolder tag so
 * reused rows skip the lookups. Rows show both texts, capitalized language names, and a filled or
 * empty star by the favorite flag.
 */
package ru.vellevan.vzr.translation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.vellevan.vzr.models.utility.translation.AbstractTranslationContainer;
import ru.ingos.travel.R;

public class TranslationAdapter extends BaseAdapter {
	final TranslationListFragment owner;
	/**
	 * Never null: setItems swaps null for an empty list.
	 */
	private List<AbstractTranslationContainer> items;
	private LayoutInflater inflater;
	
	public TranslationAdapter(TranslationListFragment owner, LayoutInflater inflater) {
		this.owner = owner;
		this.inflater = inflater;
		
		// Makes getCount and getView work before the first list has loaded.
		setItems(null);
	}
	
	/**
	 * The list is kept by reference, so favorite flags that toggleFavorite flips on its containers
	 * show on the next redraw.
	 */
	public void setItems(List<AbstractTranslationContainer> items) {
		this.items = items != null ? items : new ArrayList<AbstractTranslationContainer>();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		AbstractTranslationContainer container = (AbstractTranslationContainer) getItem(position);
		TranslationViewHolder holder;
		View view;
		// A recycled view without a holder tag is not trusted and a new row is inflated.
		if (convertView == null || convertView.getTag() == null) {
			view = inflater.inflate(R.layout.translate_list_item, parent, false);
			holder = new TranslationViewHolder(this);
			
			holder.favoriteIcon = (ImageView) view.findViewById(R.id.favorite_image);
			holder.textFrom = (TextView) view.findViewById(R.id.text_from);
			holder.textTo = (TextView) view.findViewById(R.id.text_to);
			holder.langFrom = (TextView) view.findViewById(R.id.lang_from);
			holder.langTo = (TextView) view.findViewById(R.id.lang_to);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (TranslationViewHolder) view.getTag();
		}
		holder.textFrom.setText(container.translation.textFrom);
		holder.textTo.setText(container.translation.textTo);
		// Upper-cases only the first character, so "english" shows as "English". The language
		// names must be non-empty or charAt throws.
		holder.langFrom.setText(Character.toUpperCase(container.translation.langFrom.charAt(0)) + container.translation.langFrom.substring(1));
		holder.langTo.setText(Character.toUpperCase(container.translation.langTo.charAt(0)) + container.translation.langTo.substring(1));
		
		if (container.isFavorite) {
			holder.favoriteIcon.setImageResource(R.drawable.favorite_item);
		} else {
			holder.favoriteIcon.setImageResource(R.drawable.favorite_item_empty);
		}
		
		return view;
	}
}
