/*
 * Holds the quote entries of the currency reply as a list of CurrencyItem.
 */
package ru.vellevan.vzr.models.yahoo;

import java.util.List;

public class CurrencyList {
	public List<CurrencyItem> resources;
}
