/*
 * Top level of the currency quote reply: holds one CurrencyList, whose resources carry the
 * individual quotes.
 */
package ru.vellevan.vzr.models.response.yahoo;

import ru.vellevan.vzr.models.yahoo.CurrencyList;

public class CurrenciesResponse {
    public CurrencyList list;
}
