package com.torrelin.eshop.xml;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * The base of the SAX handlers for the XML answers of outside services: a handler reads an answer
 * (parse) and can write a request (create).
 */
public abstract class BaseHandler extends DefaultHandler
{
	/** Reads the XML into this handler's fields; false if it is no readable XML. */
	public abstract boolean parse(String xmlString);

	/** The params as an XML document under the root node. */
	public abstract String create(HashMap<String, Object> params, String rootNodeName);

	protected void parseXML(DefaultHandler handler, String xmlString) throws Exception
	{
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xmlString)), handler);
	}

	/** "<root><name>value</name>...</root>", the values' characters escaped. */
	protected String createXML(HashMap<String, Object> params, String rootNodeName)
	{
		StringBuilder xml = new StringBuilder("<").append(rootNodeName).append('>');
		for (Map.Entry<String, Object> param : params.entrySet())
		{
			xml.append('<').append(param.getKey()).append('>')
					.append(String.valueOf(param.getValue()).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(param.getKey()).append('>');
		}
		return xml.append("</").append(rootNodeName).append('>').toString();
	}
}
