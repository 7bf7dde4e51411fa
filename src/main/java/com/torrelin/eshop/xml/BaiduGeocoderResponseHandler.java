/*
 * Parses a geocoder XML reply with SAX and keeps the trimmed text of the status,
 * formatted_address, province, city and district elements in fields that the getters expose.
 * parseResponse creates a handler and calls parse, which passes the string and this handler to the
 * inherited parseXML. During parsing, startElement, characters and endElement fill and read
 * tempContent. Each field ends up with the text of the last element of that name, or null if none
 * appeared.
 */
package com.torrelin.eshop.xml;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BaiduGeocoderResponseHandler extends BaseHandler  {
	private transient String tempContent;// 缓存xml的node内容
	//返回状态
	private String status;
	//结果集
	private String formatedAddr; // XML->formatted_address
	private String formateprovince;
	private String formatecity;
	private String formatedistract;
	@Override
	public boolean parse(String xmlString) {
		// Any exception, including a malformed document, is printed and reported as false, and
		// fields set before the failure keep their values.
		try {
			parseXML(this, xmlString);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public String create(HashMap<String, Object> params, String rootNodeName) {
		// Delegates to the inherited createXML; this handler adds nothing of its own to building
		// XML.
		return createXML(params, rootNodeName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Appends each text run since the latest opening tag, with line breaks removed; the text
		// is trimmed when the closing tag is reached.
		this.tempContent = (this.tempContent == null ? "" : this.tempContent)
				+ new String(ch, start, length).replaceAll("[\r\n]", "");
	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Trimming removes the spaces left once line breaks are stripped, so "\n  Beijing\n" is
		// stored as "Beijing".
		tempContent = (tempContent == null) ? null : tempContent.trim();
		// Names are compared exactly, so a prefixed qName such as x:city would not match.
		if (qName.equals("formatted_address")){
			setFormatedAddr(tempContent);
		}
		if (qName.equals("province")){
			setFormateprovince(tempContent);
		}
		if (qName.equals("city")){
			setFormatecity(tempContent);
		}
		if (qName.equals("district")){
			setFormatedistract(tempContent);
		}
		if (qName.equals("status")){
			setStatus(tempContent);
		}
	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.tempContent = "";
	}

	public static BaiduGeocoderResponseHandler parseResponse(String xmlString) {
		BaiduGeocoderResponseHandler response = new BaiduGeocoderResponseHandler();
		// Gives null rather than a partly filled handler when parse fails.
		return ((response.parse(xmlString)) ? response : null);
	}

	public String getFormatedAddr() {
		return formatedAddr;
	}

	private void setFormatedAddr(String formatedAddr) {
		this.formatedAddr = formatedAddr;
	}
	public String getFormateprovince() {
		return formateprovince;
	}
	public void setFormateprovince(String formateprovince) {
		this.formateprovince = formateprovince;
	}
	public String getFormatecity() {
		return formatecity;
	}
	public void setFormatecity(String formatecity) {
		this.formatecity = formatecity;
	}
	public String getFormatedistract() {
		return formatedistract;
	}
	public void setFormatedistract(String formatedistract) {
		this.formatedistract = formatedistract;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}


}
