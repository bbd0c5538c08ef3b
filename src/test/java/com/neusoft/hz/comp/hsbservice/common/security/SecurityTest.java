/*
 * Tests encryption end to end. setdetails are encrypted and decrypted with the shared DES key
 * through ReturnMessageBean.SecurityQueryList. Certificate-based requests are built with
 * parseSecurityDocument and read back by XmlSaxReader from the Spring context made by
 * Example.context. In the last three tests, encryptedRequest builds an encrypted XML request from
 * DEMO0001 and deal parses it into a fresh ServiceContenBean.
 */
package com.neusoft.hz.comp.hsbservice.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.neusoft.hz.comp.hsbservice.common.model.ReturnMessageBean;
import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;
import com.neusoft.hz.comp.hsbservice.common.service.XmlSaxReader;
import com.neusoft.hz.comp.hsbservice.example.Example;

import java.util.Base64;

import org.dom4j.DocumentHelper;
import org.junit.Test;

public class SecurityTest {

	/**
	 * Built once for the class; the context scans the common and example packages, so the example
	 * deal beans answer these requests.
	 */
	private static final XmlSaxReader XML_SAX_READER = Example.context().getBean(XmlSaxReader.class);

	private static final String DETAILS = "<setdetails><visitno>V001</visitno><dept>内科</dept></setdetails>";

	@Test
	public void setdetailsAreDesEncryptedAndDecrypted() throws Exception {
		ReturnMessageBean sender = new ReturnMessageBean();
		sender.setReturnQueryList(DocumentHelper.parseText(DETAILS).getRootElement().elements());
		// After encrypt, setdetails hold a base element and none of the plain values.
		sender.SecurityQueryList("encrypt");
		String sent = sender.parseDocument();
		assertTrue(sent.contains("<setdetails><base"));
		assertFalse(sent.contains("V001"));

		ReturnMessageBean receiver = new ReturnMessageBean();
		// The receiver starts from the sent string, so decryption works on exactly what was
		// transmitted.
		receiver.setReturnQueryString(sent);
		receiver.SecurityQueryList("decrypt");
		assertTrue(receiver.parseDocument().contains(DETAILS));
	}

	private static final String VISIT = "[{\"visitno\":\"V001\"}]";

	private static String encryptedRequest(String targetorgan, String json) {
		ReturnMessageBean request = new ReturnMessageBean();
		request.setElementText("heartbeat", "0");
		request.setElementText("sourceorgan", "DEMO0001");
		request.setElementText("targetorgan", targetorgan);
		request.addJsonRes(JSONArray.parseArray(json));
		return request.parseSecurityDocument();
	}

	private static ServiceContenBean deal(String xml) throws Exception {
		ServiceContenBean bean = new ServiceContenBean();
		bean.setXml(xml);
		XML_SAX_READER.deal(bean);
		return bean;
	}

	@Test
	public void encryptedRequestIsDecryptedOnce() throws Exception {
		// Targeting DEMO0001 makes this test's own keystore both encrypt for and decrypt from that
		// organ.
		String xml = encryptedRequest("DEMO0001", "[{\"visitno\":\"V001\",\"extendset\":\"\"}]");
		assertFalse(xml.contains("V001"));
		ServiceContenBean bean = deal(xml);
		// A single dataset shows the payload was decrypted once, neither left encrypted nor
		// decrypted twice.
		assertEquals(1, bean.getDatasetList().size());
		String response = bean.getReturnMessageBean().parseDocument();
		assertTrue(response.contains("<retcode>1</retcode>"));
		assertTrue(response.contains("<visitno>V001</visitno>"));
	}

	@Test
	public void alteredSummaryIsRefused() throws Exception {
		// A well-formed Base64 value that is not a signature of the data replaces the summary, so
		// only verification can reject it.
		String forged = Base64.getEncoder().encodeToString(new byte[256]);
		ServiceContenBean bean = deal(encryptedRequest("DEMO0001", VISIT).replaceAll("<summary>[^<]*", "<summary>" + forged));
		assertTrue(bean.getDatasetList().isEmpty());
		assertTrue(bean.getReturnMessageBean().parseDocument()
				.contains("<retcode>-1</retcode><rettext>加密数据解析失败：数字证书验签失败"));
	}

	@Test
	public void unknownOrganIsNotEncrypted() {
		// NOORGAN has no certificate, so the reply carries retcode -1 and the encryption-failure
		// text instead of the data.
		String xml = encryptedRequest("NOORGAN", VISIT);
		assertTrue(xml.contains("<retcode>-1</retcode><rettext>返回结果加密失败"));
		assertFalse(xml.contains("V001"));
	}

}
