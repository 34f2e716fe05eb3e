/*
 * Sits between CurrencyItem and the quote values, wrapping the CurrencyFields of one quote.
 */
package ru.vellevan.vzr.models.yahoo;

public class CurrencyResource {
	public CurrencyFields fields;
}
