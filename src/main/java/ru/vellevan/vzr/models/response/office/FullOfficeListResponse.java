/*
 * Maps a SOAP reply listing offices with Simple XML annotations. The error message and code come
 * from the response header, and the office list comes from response_data/root. Both header fields
 * are optional, so when the header omits them they keep their defaults of null and 0.
 */
package ru.vellevan.vzr.models.response.office;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import ru.vellevan.vzr.models.officies.OfficeResponse;

@Root
public class FullOfficeListResponse
{
	@Element(name = "error_message", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public String errorMessage = null;

	@Element(name = "error_code", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public int errorCode = 0;

	/**
	 * This list is required by default, so a reply without filiallist fails to deserialize instead
	 * of leaving the list null.
	 */
	@ElementList(name = "filiallist")
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_data/root")
	public List<OfficeResponse> officeList;
}
