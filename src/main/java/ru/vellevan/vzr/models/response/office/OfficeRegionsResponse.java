/*
 * Maps a SOAP reply listing office regions with Simple XML annotations. The optional error message
 * and code come from the response header; absent values stay null and 0. The region list comes
 * from response_data.
 */
package ru.vellevan.vzr.models.response.office;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
public class OfficeRegionsResponse
{
	@Element(name = "error_message", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public String errorMessage = null;

	@Element(name = "error_code", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public int errorCode = 0;

	/**
	 * The element type is the OfficeRegion model from the officies package, not the one in this
	 * package, which is why the name is fully qualified.
	 */
	@ElementList(name = "regionlist")
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_data")
	public List<ru.vellevan.vzr.models.officies.OfficeRegion> regions;
}
