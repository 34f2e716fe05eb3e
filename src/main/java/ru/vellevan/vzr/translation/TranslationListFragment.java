/*
 * Shared base for the history and favorites tabs; subclasses choose the layout and which list is
 * loaded. onCreateView creates the adapter before onViewCreated attaches it. Every onResume asks
 * the activity for the list, and onTranslationsLoaded feeds showTranslations, which switches
 * between list and empty view and enables the clear button only when there are items. A row tap
 * toggles that translation's favorite state.
 */
package ru.vellevan.vzr.translation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.utility.translation.TranslationListCallback;
import ru.vellevan.vzr.models.utility.translation.AbstractTranslationContainer;
import ru.vellevan.vzr.models.utility.translation.Translation;
import ru.ingos.travel.R;

public abstract class TranslationListFragment extends AbstractTranslationFragment
		implements TranslationListCallback {
	
	@InjectView(R.id.activity_translation_list_view) private ListView listView;
	@InjectView(R.id.activity_translation_list_empty_view) private View emptyView;
	protected TranslationAdapter adapter;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Created here, where the inflater is at hand, so the adapter exists when onViewCreated
		// attaches it.
		adapter = new TranslationAdapter(this, inflater);
		
		return inflater.inflate(getLayoutRes(), null);
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TranslationItemClickListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made in other tabs show up.
		getTranslationActivity().loadTranslationList(isFavoritesList(), this);
	}
	
	@Override
	public void onTranslationsLoaded(final List<AbstractTranslationContainer> items) {
		if (!isDetached()) {
			showTranslations(items);
		}
	}
	
	/**
	 * Null counts as an empty list; the clear handlers pass null to empty the screen.
	 */
	public void showTranslations(List<AbstractTranslationContainer> items) {
		if (items == null) {
			items = new ArrayList<AbstractTranslationContainer>();
		}
		setEmptyVisible(items.isEmpty());
		// The clear button works only when there is something to clear.
		updateAction(!items.isEmpty());
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}
	
	private void setEmptyVisible(final boolean visible) {
		if (visible) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateFavorite(final Translation translation, final boolean isFavorite) {
		if (isFavorite) {
			getTranslationActivity().saveTranslation(translation);
		} else {
			getTranslationActivity().deleteTranslation(translation);
		}
	}
	
	/**
	 * Flips the flag in place, then saves the translation if it is now a favorite and deletes it
	 * if not. In the favorites tab an unstarred row stays visible until the next reload.
	 */
	public void toggleFavorite(final int position) {
		final AbstractTranslationContainer container = (AbstractTranslationContainer) adapter.getItem(position);
		container.isFavorite = !container.isFavorite;
		updateFavorite(container.translation, container.isFavorite);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * A trash icon, because the action button of these tabs clears the list.
	 */
	@Override
	protected int getActiveIconRes() {
		return R.drawable.trash;
	}
	
	@Override
	protected int getInactiveIconRes() {
		return R.drawable.trash_inactive;
	}
	
	abstract int getLayoutRes();
	abstract boolean isFavoritesList();
}
