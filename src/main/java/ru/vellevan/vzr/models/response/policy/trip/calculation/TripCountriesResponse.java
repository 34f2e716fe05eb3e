/*
 * Maps a SOAP reply listing trip countries. It reads the optional header error message and code,
 * which default to null and 0, and the country rows from response_data.
 */
package ru.vellevan.vzr.models.response.policy.trip.calculation;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import ru.vellevan.vzr.models.policy.trip.TripCountry;

@Root
public class TripCountriesResponse
{
	@Element(name = "error_message", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public String errorMessage = null;

	@Element(name = "error_code", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public int errorCode = 0;

	/**
	 * The list is required, so a reply without a ROWSET element fails to deserialize rather than
	 * yielding a null list.
	 */
	@ElementList(name = "ROWSET")
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_data")
	public List<TripCountry> countries;
}
