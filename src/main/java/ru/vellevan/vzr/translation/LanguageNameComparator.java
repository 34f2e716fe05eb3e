/*
 * Sorts language titles alphabetically ignoring case; TranslateFragment.onLangsLoaded uses it to
 * order the non-priority language codes.
 */
package ru.vellevan.vzr.translation;

import java.util.Comparator;

class LanguageNameComparator implements Comparator<String> {
	final TranslateFragment owner;
	
	LanguageNameComparator(TranslateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public int compare(final String lhs, final String rhs) {
		return compareLanguageNames(lhs, rhs);
	}
	
	public int compareLanguageNames(final String left, final String right) {
		return left.compareToIgnoreCase(right);
	}
}
