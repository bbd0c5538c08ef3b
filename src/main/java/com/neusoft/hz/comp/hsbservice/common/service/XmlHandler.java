/*
 * Handles each element as a dom4j SAX read closes it, writing into the shared ServiceContenBean.
 * Header fields such as sourceorgan and servicecode go into both the bean and its
 * ReturnMessageBean. Children of condition go into the condition map, datasets blocks go into the
 * dataset list, and extendset elements are passed to ExtendsetBeatManager. The summary, secretkey
 * and ciphertext elements are collected into the security map. When messages then closes, the
 * collected parts are decrypted, and a fresh handler sharing the same bean and manager reads the
 * plaintext recursively.
 */
package com.neusoft.hz.comp.hsbservice.common.service;

import com.neusoft.hz.comp.hsbservice.common.exception.BusinessException;
import com.neusoft.hz.comp.hsbservice.common.model.ReturnMessageBean;
import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;
import com.neusoft.hz.comp.hsbservice.common.security.Encryptor;
import com.neusoft.hz.comp.hsbservice.common.service.manager.ExtendsetBeatManager;
import com.neusoft.hz.comp.hsbservice.common.type.RETCODE;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Prototype scope gives each container lookup, such as XmlSaxReader's ObjectFactory call, a fresh
 * instance with its own bean and flag.
 */
@Service
@Scope("prototype")
public class XmlHandler implements ElementHandler {

	/**
	 * Must be set before reading starts, because onEnd calls getReturnMessageBean on it at once.
	 */
	private ServiceContenBean serviceContenBean;

	public ServiceContenBean getServiceContenBean() {
		return serviceContenBean;
	}

	public void setServiceContenBean(ServiceContenBean serviceContenBean) {
		this.serviceContenBean = serviceContenBean;
	}

	/**
	 * Only container-built instances receive this; the nested handler built in onEnd has it copied
	 * by hand, because `new` skips injection.
	 */
	@Autowired
	private ExtendsetBeatManager extendsetBeatManager;

	/**
	 * Set by summary, secretkey or ciphertext and cleared when messages closes, so each group of
	 * encrypted parts is decrypted by the next messages element only.
	 */
	private boolean isSecurity = false;

	/**
	 * Runs after an element's whole content is parsed, so its children are available to
	 * elementIterator here; each if block below tests one exact element name.
	 */
	public void onEnd(ElementPath elementPath) {

		ReturnMessageBean returnMessageBean = serviceContenBean
				.getReturnMessageBean();

		// 处理一行XML
		Element element = elementPath.getCurrent();

		/**
		 * heartbeat
		 */

		if ("heartbeat".equals(element.getName())) {
			serviceContenBean.setHeartBeat(element.getText());
			returnMessageBean.setElementText("heartbeat", element.getText());
		}
		/**
		 * sourceorgan
		 */

		if ("sourceorgan".equals(element.getName())) {
			serviceContenBean.setSourceorgan(element.getText());
			returnMessageBean.setElementText("sourceorgan", element.getText());
		}

		/**
		 * sourcedomain
		 */
		if ("sourcedomain".equals(element.getName())) {
			serviceContenBean.setSourcedomain(element.getText());
			returnMessageBean.setElementText("sourcedomain", element.getText());
		}

		/**
		 * servicecode
		 */
		if ("servicecode".equals(element.getName())) {
			serviceContenBean.setServiceCode(element.getText());
			returnMessageBean.setElementText("servicecode", element.getText());
		}

		/**
		 * targetorgan
		 */
		if ("targetorgan".equals(element.getName())) {
			serviceContenBean.setTargetorgan(element.getText());
			returnMessageBean.setElementText("targetorgan", element.getText());
		}

		/**
		 * targetdomain
		 */
		if ("targetdomain".equals(element.getName())) {
			serviceContenBean.setTargetdomain(element.getText());
			returnMessageBean.setElementText("targetdomain", element.getText());
		}

		/**
		 * condition
		 */
		if ("condition".equals(element.getName())) {
			// Each direct child becomes one map entry; a repeated child name, even across several
			// condition elements, keeps the last text.
			Iterator<Element> eIter = element.elementIterator();
			while (eIter.hasNext()) {
				Element eDetail = eIter.next();
				serviceContenBean.getConditionMap().put(eDetail.getName(),
						eDetail.getText());
			}

		}

		/**
		 * datasets
		 */

		if ("datasets".equals(element.getName())) {
			// One map is built per datasets element and appended to the bean's list; a repeated
			// setcode or settype keeps the last value.
			Iterator<Element> eIter = element.elementIterator();
			Map<String, Object> datasetMap = new HashMap<String, Object>();
			while (eIter.hasNext()) {
				Element eDatasets = eIter.next();
				if ("setcode".equals(eDatasets.getName())) {
					datasetMap.put("setcode", eDatasets.getText());
				}
				if ("settype".equals(eDatasets.getName())) {
					datasetMap.put("settype", eDatasets.getText());
				}
				if ("setdetails".equals(eDatasets.getName())) {
					Iterator<Element> eSetdetails = eDatasets.elementIterator();
					List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
					// Each setdetails block becomes one map; duplicate child names inside it keep
					// the last text.
					Map<String, Object> detailsMap = new HashMap<String, Object>();
					while (eSetdetails.hasNext()) {
						Element eData = eSetdetails.next();
						detailsMap.put(eData.getName(), eData.getText());
					}
					dataList.add(detailsMap);
					// Two setdetails blocks under one datasets give a "setdetails" list of two
					// maps: the first block creates the list and the second is added to it.
					if (datasetMap.containsKey("setdetails")) {
						List<Map<String, Object>> dataListTemp = (List<Map<String, Object>>) datasetMap
								.get("setdetails");
						dataListTemp.addAll(dataList);
					} else
						datasetMap.put("setdetails", dataList);
				}
			}
			serviceContenBean.getDatasetList().add(datasetMap);
		}

		/**
		 * extendset
		 */
		if ("extendset".equals(element.getName())) {
			extendsetBeatManager.deal(element, serviceContenBean);
		}

		/***************************** 加密交换 ******************************/

		if ("summary".equals(element.getName())) {
			isSecurity = true;
			serviceContenBean.getSecurityMap().put("summary", element.getText());
		}

		if ("secretkey".equals(element.getName())) {
			isSecurity = true;
			serviceContenBean.getSecurityMap().put("secretkey",
					element.getText());
		}

		if ("ciphertext".equals(element.getName())) {
			isSecurity = true;
			serviceContenBean.getSecurityMap().put("ciphertext",
					element.getText());
		}

		if ("messages".equals(element.getName())) {
			if (isSecurity) {
				try {
					Encryptor encryptor = new Encryptor();
					// Uses whatever sourceorgan has been captured so far, so that element must
					// close before messages does.
					String xml = encryptor.decrypt(
							serviceContenBean.getSecurityMap(),
							serviceContenBean.getSourceorgan());
					// The sentinel value means signature verification failed; the thrown exception
					// is caught below and turned into an error reply.
					if (Encryptor.VERIFY_FAULT.equals(xml)) {
						throw new BusinessException("数字证书验签失败，拒绝接收此数据！");
					}
					SAXReader reader = new SAXReader();
					// 禁止加载外部实体
					reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					Document document = reader.read(new ByteArrayInputStream(xml
							.getBytes("UTF-8")));

					// The plaintext is parsed once and then re-serialised, and the second reader
					// below processes that re-serialised text.
					String data = document.asXML();
					System.out.println(data);

					SAXReader sax = new SAXReader();// 创建一个SAXReader对象
					sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
					sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					// The nested handler starts with its flag cleared and writes into the same
					// bean, so header values inside the plaintext overwrite the outer ones.
					XmlHandler xmlHandler = new XmlHandler();// 获得自定义的处理类
					xmlHandler.extendsetBeatManager = extendsetBeatManager;
					sax.setDefaultHandler(xmlHandler);// 给读取器添加处理类
					xmlHandler.setServiceContenBean(serviceContenBean);
					sax.setStripWhitespaceText(true);
					sax.setIgnoreComments(true);
					sax.setMergeAdjacentText(true);
					sax.read(new ByteArrayInputStream(data.getBytes("UTF-8")));

				} catch (Exception e) {
					// Any failure, including the verification exception, is recorded as
					// RETCODE.ERROR with its message rather than rethrown, so the outer parse
					// continues.
					returnMessageBean.setRetcode(RETCODE.ERROR);
					returnMessageBean.setRettext("加密数据解析失败：" + e.getMessage());
				}
			}
			// Cleared whether or not decryption ran, so a messages element without preceding
			// encrypted parts is not decrypted.
			isSecurity = false;
		}

	}

	public void onStart(ElementPath elementPath) {
	}

}
