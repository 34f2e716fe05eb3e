/*
 * Pairs a currency code with an integer count and an integer id.
 */
package ru.vellevan.vzr.models.utility.currency;

public class CurrencyUsage {

	public int id;
	public String code;
	public int count;

}
