/*
 * Click listener that starts CatalogueView's third-group animation, passing 400L as its argument.
 */
package ru.vellevan.travel.view;

import android.view.View;

class CatalogueToggleListener implements View.OnClickListener {

	CatalogueToggleListener(CatalogueView catalogue) {
		this.catalogueView = catalogue;
	}

	final CatalogueView catalogueView;

	@Override
	public void onClick(View view) {
		catalogueView.animateThirdGroup(400L);
	}

}
