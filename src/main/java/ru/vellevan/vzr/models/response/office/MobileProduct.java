/*
 * Maps one item of a mobile product list (name and isn) and tells whether that item is the fixed
 * trip product.
 */
package ru.vellevan.vzr.models.response.office;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "item")
public class MobileProduct
{
	private final String VZR_PRODUCT_NAME = "Страхование путешествующих";

	@Element(name = "name", required = false)
	public String name;

	@Element(name = "isn", required = false)
	public String isn;

	/**
	 * This is an exact, case-sensitive match of name against the constant. Calling equals on the
	 * constant means a missing name simply gives false.
	 */
	public boolean isVzr()
	{
		return VZR_PRODUCT_NAME.equals(name);
	}
}
