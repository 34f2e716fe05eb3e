/*
 * Maps a SOAP reply that carries the pass wallet reference for a trip policy. It also reads the
 * optional header error message and code, which default to null and 0.
 */
package ru.vellevan.vzr.models.response.policy.trip.purchase;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
public class TripPolicyPassWalletResponse
{
	@Element(name = "error_message", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public String errorMessage = null;

	@Element(name = "error_code", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public int errorCode = 0;

	/**
	 * This value is required, so a reply without passbookref fails to deserialize instead of
	 * leaving the field null.
	 */
	@Element(name = "passbookref")
	@Path("s:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_data")
	public String passWalletUrl;
}
