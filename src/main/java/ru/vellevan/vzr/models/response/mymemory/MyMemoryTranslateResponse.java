/*
 * Holds a translation reply: its response data and an integer status, which callers can compare
 * with CODE_SUCCESS.
 */
package ru.vellevan.vzr.models.response.mymemory;

import ru.vellevan.vzr.models.mymemory.ResponseData;

public class MyMemoryTranslateResponse
{
	public static final int CODE_SUCCESS = 200;

	public ResponseData responseData;
	public int responseStatus;
}
