/*
 * Values of one quote: symbol, name, price, type, two time strings and an integer volume.
 */
package ru.vellevan.vzr.models.yahoo;

public class CurrencyFields {

	public String symbol;
	public String name;
	public double price;
	public String type;
	public String ts;
	public String utctime;
	public int volume;

}
