/*
 * Parses a fixed inline XML snippet with dom4j and prints the root element's text, or the stack
 * trace if parsing fails.
 */
package com.neusoft.hz.comp.hsbservice.common.service;

import java.io.ByteArrayInputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class Test {

	public static void main(String[] args) {
		String str = "<setdetails xmlns=\"http://www.vendor.example/hit/rhin\"><WS04_10_918_02>08:05-08:1135</WS04_10_918_02><WS04_10_918_01>08:05-08:35</WS04_10_918_01></setdetails>";
	    SAXReader reader = new SAXReader();
	    try {
	      Document document = reader.read(new ByteArrayInputStream(str.getBytes()));
	      Element e = document.getRootElement();
	      // getText returns only text sitting directly under the root, so the child elements'
	      // values do not appear in the output.
	      System.out.println(e.getText());
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
		
	}

}
