/*
 * Tests how ReturnMessageBean turns query results into reply XML from annotated beans, from dom4j
 * elements and from fastjson arrays, and how return codes and a whole reply string are set. Each
 * test builds a bean, calls a setter or add method, then checks substrings of parseDocument output
 * or one element's XML. The nested Patient class supplies fixed values and the annotations those
 * conversions read.
 */
package com.neusoft.hz.comp.hsbservice.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.neusoft.hz.comp.hsbservice.common.annotation.ReturnType;
import com.neusoft.hz.comp.hsbservice.common.type.RETCODE;
import com.neusoft.hz.comp.hsbservice.common.util.Domain;

import java.util.Arrays;
import java.util.Collections;

import javax.persistence.Column;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class ReturnMessageBeanTest {

	/**
	 * Values are fixed so expected XML can be written out literally; name carries two return types
	 * and a column name, sex a domain code, phone only type B.
	 */
	public static class Patient {
		@ReturnType("A,B")
		@Column(name = "PATIENT_NAME")
		private String name = "Li";

		@ReturnType("0")
		@Domain("GB2261")
		private String sex = "1";

		@ReturnType("B")
		private String phone = "123";

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}

	@Test
	public void datasetsFromBeans() throws Exception {
		ReturnMessageBean all = new ReturnMessageBean();
		// With NONE every field is written under its field name, in declaration order.
		all.setReturnQueryList(Arrays.asList(new Patient()), "NONE");
		assertTrue(all.parseDocument().contains("<setdetails><name>Li</name><sex>1</sex><phone>123</phone></setdetails>"));

		ReturnMessageBean typed = new ReturnMessageBean();
		// With type A, phone is left out because its ReturnType lists only B, while sex, marked 0,
		// is kept.
		typed.setReturnQueryList(Arrays.asList(new Patient()), "A");
		assertTrue(typed.parseDocument().contains("<setdetails><name>Li</name><sex>1</sex></setdetails>"));

		ReturnMessageBean base64 = new ReturnMessageBean();
		// Two beans and two Base64 strings: each string is written right after the setdetails of
		// the bean at the same position.
		base64.setReturnQueryList(Arrays.asList(new Patient(), new Patient()), "B",
				Arrays.asList(new StringBuffer("QQ=="), new StringBuffer("Qg==")));
		String xml = base64.parseDocument();
		assertTrue(xml.contains("<phone>123</phone></setdetails><base64>QQ==</base64>"));
		assertTrue(xml.contains("<base64>Qg==</base64>"));

		// Called directly with a code map: the column name replaces the field name, and the key
		// GB2261,1, built from domain and value, swaps 1 for its text.
		Element mapped = all.BeantoElement(new Patient(), "setdetails", "A",
				Collections.singletonMap("GB2261,1", "男"));
		assertEquals("<setdetails><PATIENT_NAME>Li</PATIENT_NAME><sex>男</sex></setdetails>", mapped.asXML());
		// When no key matches the domain and value, the raw value stays.
		Element unmapped = all.BeantoElement(new Patient(), "setdetails", "A",
				Collections.singletonMap("GB2261,2", "女"));
		assertEquals("1", unmapped.elementText("sex"));
	}

	@Test
	public void datasetsFromElements() throws Exception {
		Element details = DocumentHelper.parseText("<d><visitno>V001</visitno><dept>内科</dept></d>").getRootElement();
		ReturnMessageBean bean = new ReturnMessageBean();
		// set and then add with the same elements give two identical setdetails in one datasets
		// block; setcode and settype come out empty.
		bean.setReturnQueryList(details.elements());
		bean.addReturnQueryList(details.elements());
		String xml = bean.parseDocument();
		assertTrue(xml.contains("<datasets><setcode/><settype/><setdetails><visitno>V001</visitno><dept>内科</dept></setdetails>"
				+ "<setdetails><visitno>V001</visitno><dept>内科</dept></setdetails></datasets>"));
	}

	@Test
	public void datasetsFromJson() {
		ReturnMessageBean bean = new ReturnMessageBean();
		// Nested object fields appear as elements, the array is written as its JSON text, and null
		// values become empty elements.
		bean.addJsonRes(JSONArray.parseArray("[{\"patient\":{\"name\":\"Li\",\"tags\":[\"A\"],\"memo\":null},\"phone\":null}]"));
		String xml = bean.parseDocument();
		assertTrue(xml.contains("<name>Li</name>"));
		assertTrue(xml.contains("<tags>[\"A\"]</tags>"));
		assertTrue(xml.contains("<memo></memo>"));
		assertTrue(xml.contains("<phone></phone>"));

		ReturnMessageBean empty = new ReturnMessageBean();
		// An empty array still yields one datasets block with empty setcode, settype and
		// setdetails.
		empty.addJsonRes(new JSONArray());
		assertTrue(empty.parseDocument().contains("<businessdata><datasets><setcode/><settype/><setdetails/></datasets></businessdata>"));
	}

	@Test
	public void returnCodeAndText() throws Exception {
		ReturnMessageBean bean = new ReturnMessageBean();
		// The given element goes inside rettext, and dom4j writes an empty xmlns on it.
		bean.setRet("-1", DocumentHelper.createElement("reason").addText("bad"));
		assertTrue(bean.parseDocument().contains("<retcode>-1</retcode><rettext><reason xmlns=\"\">bad</reason></rettext>"));

		ReturnMessageBean failed = new ReturnMessageBean();
		failed.setRetcode(RETCODE.ERROR);
		// ERROR set first survives the later SUCCESS, so the code stays -1.
		failed.setRetcode(RETCODE.SUCCESS);
		assertTrue(failed.parseDocument().contains("<retcode>-1</retcode>"));

		// A whole reply string replaces the built document: no business part is written and its
		// own retcode 9 is output; malformed XML throws DocumentException.
		failed.setReturnQueryString("<messages xmlns=\"http://www.neusoft.com/hit/rhin\"><retcode>9</retcode></messages>");
		assertFalse(failed.parseDocument().contains("<business>"));
		assertTrue(failed.parseDocument().contains("<retcode>9</retcode>"));
		assertThrows(DocumentException.class, () -> failed.setReturnQueryString("<messages>"));
	}

}
