/*
 * One entry in the currency reply's list; it holds a single CurrencyResource.
 */
package ru.vellevan.vzr.models.yahoo;

public class CurrencyItem {
	public CurrencyResource resource;
}
