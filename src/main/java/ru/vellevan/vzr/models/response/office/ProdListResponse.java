/*
 * Maps a SOAP reply listing mobile products. It holds the optional error message and code from the
 * header, defaulting to null and 0, and the product list from response_data.
 */
package ru.vellevan.vzr.models.response.office;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
public class ProdListResponse
{
	@Element(name = "error_message", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public String errorMessage = null;

	@Element(name="error_code", required = false)
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_header")
	public int errorCode = 0;

	/**
	 * This list is required, so a reply lacking mobile_products fails to deserialize. Each entry
	 * is read as a MobileProduct.
	 */
	@ElementList(name = "mobile_products")
	@Path("soap:Body/ExecuteResponse/ExecuteResult/aisgate_response/response_data")
	public List<MobileProduct> mobileProducts;
}
