/*
 * Maps a SOAP reply to a trip policy purchase. It reads the optional header error fields,
 * defaulting to null and 0. It also reads the agreement id, the isn and the rouble premium from
 * the Param element of response_data.
 */
package ru.vellevan.vzr.models.response.policy.trip.purchase;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
public class TripPolicyPurchaseResponse
{
	@Element(name = "error_message", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public String errorMessage = null;

	@Element(name = "error_code", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public int errorCode = 0;

	/**
	 * AGRID, AGRISN and PremSumRUB are all required, so a reply missing any of them fails to
	 * deserialize.
	 */
	@Element(name = "AGRID")
	@Path("s:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_data/Param")
	public String id;

	@Element(name = "AGRISN")
	@Path("s:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_data/Param")
	public String isn;

	/**
	 * Unlike TripPolicyCalcResponse, this reads PremSumRUB as a String, so no numeric parsing or
	 * rounding happens here.
	 */
	@Element(name = "PremSumRUB")
	@Path("s:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_data/Param")
	public String sumRub;
}
