/*
 * Maps a SOAP reply to a trip policy premium calculation. It reads the optional header error
 * fields and three values from the Param element of response_data. Two of them are required
 * numbers, and one is an optional string.
 */
package ru.vellevan.vzr.models.response.policy.trip.calculation;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
public class TripPolicyCalcResponse
{
	@Element(name = "error_message", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public String errorMessage = null;

	@Element(name="error_code", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public int errorCode = 0;

	/**
	 * This value is required and parsed as a double, so a missing or non-numeric PremSum makes
	 * deserialization fail.
	 */
	@Element(name = "PremSum")
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_data/Param")
	public double sum;

	@Element(name = "PremSumRUB")
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_data/Param")
	public double sumRub;

	/**
	 * This value is optional and kept as raw text, so no numeric parsing happens; it stays null
	 * when absent.
	 */
	@Element(name = "PremSumRUBFull", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_data/Param")
	public String sumRubFull;
}
