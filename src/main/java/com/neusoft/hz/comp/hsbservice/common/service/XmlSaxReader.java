/*
 * Fills a ServiceContenBean by parsing its XML text with a dom4j SAXReader that has external
 * entity loading turned off and uses an XmlHandler as its handler. After the parse, the heartbeat
 * value decides whether more work follows. For any other message, condition handling runs first
 * and business data handling second, both on the filled bean.
 */
package com.neusoft.hz.comp.hsbservice.common.service;

import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;
import com.neusoft.hz.comp.hsbservice.common.service.deal.BusinessDataDeal;
import com.neusoft.hz.comp.hsbservice.common.service.deal.ConditionDeal;

import java.io.ByteArrayInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class XmlSaxReader {
	
	private  Log logger = LogFactory.getLog(XmlSaxReader.class);
	
	/**
	 * An ObjectFactory is used instead of a plain field because XmlHandler is prototype-scoped, so
	 * each getObject call yields a separate handler.
	 */
	@Autowired
	private  ObjectFactory<XmlHandler> xmlHandlerFactory;
	
	@Autowired
	private ConditionDeal conditionDeal;
	
	@Autowired
	private BusinessDataDeal businessDataDeal;
	
	/**
	 * 使用SAX的方式解析初步解析
	 * 
	 * @param serviceContenBean
	 * @throws Exception 
	 */

	public void deal(ServiceContenBean serviceContenBean) throws Exception {
		// 使用DOM4j SAX的方式解析XML
		SAXReader sax = new SAXReader();// 创建一个SAXReader对象
		// 禁止加载外部实体
		sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// 获得自定义的处理类
		XmlHandler xmlHandler =this.xmlHandlerFactory.getObject(); // 给读取器添加处理类
		// Every call gets its own XmlHandler instance, so parallel reads keep their beans apart.
		sax.setDefaultHandler(xmlHandler);
		// The bean is attached before read, because the handler's onEnd dereferences it at the
		// first closing element.
		xmlHandler.setServiceContenBean(serviceContenBean);
		sax.setStripWhitespaceText(true);
		sax.setIgnoreComments(true);
		sax.setMergeAdjacentText(true);
		logger.info("开始解析数据");
		// The read drives the handler for every element; malformed XML or a handler exception
		// propagates to the caller as an Exception.
		sax.read(new ByteArrayInputStream(serviceContenBean.getXml().getBytes(
				"UTF-8")));

		/**
		 * 判断是否为心跳服务监测
		 */
		if ("1".equals(serviceContenBean.getHeartBeat())) {
			logger.info("心跳服务监测");
		} else {
			
			/**
			 * 解析conditionMap
			 */
			conditionDeal.deal(serviceContenBean);
			
			/**
			 * 业务数据配置
			 */
			businessDataDeal.deal(serviceContenBean);


		}
	}
}
