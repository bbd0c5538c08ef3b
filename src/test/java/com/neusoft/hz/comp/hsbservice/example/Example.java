/*
 * Shows a caller of the framework. Two @Service beans implement ConditionDeal and
 * BusinessDataDeal, and context builds a Spring context that scans the common package and this one
 * so XmlSaxReader finds them. main reads a request file, runs it and prints the reply XML. The
 * business deal echoes every dataset's setdetails back as reply data and marks success.
 */
package com.neusoft.hz.comp.hsbservice.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;
import com.neusoft.hz.comp.hsbservice.common.service.XmlSaxReader;
import com.neusoft.hz.comp.hsbservice.common.service.deal.BusinessDataDeal;
import com.neusoft.hz.comp.hsbservice.common.service.deal.ConditionDeal;
import com.neusoft.hz.comp.hsbservice.common.type.RETCODE;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.stereotype.Service;

/**
 * 调用方示例：提供ConditionDeal、BusinessDataDeal，解析请求文件并打印返回XML
 */
public class Example {

	@Service
	public static class ExampleConditionDeal implements ConditionDeal {
		public void deal(ServiceContenBean serviceContenBean) {
			// ExampleTest looks for this printed text, and for its absence on heartbeats.
			System.out.println("conditions: " + serviceContenBean.getConditionMap());
		}
	}

	@Service
	public static class ExampleBusinessDataDeal implements BusinessDataDeal {
		public void deal(ServiceContenBean serviceContenBean) {
			JSONArray resArray = new JSONArray();
			for (Map<String, Object> dataset : serviceContenBean.getDatasetList()) {
				// setdetails holds a list of row maps; toJSON turns it into a JSONArray so every
				// row is appended in order.
				resArray.addAll((JSONArray) JSON.toJSON(dataset.get("setdetails")));
			}
			serviceContenBean.getReturnMessageBean().addJsonRes(resArray);
			// Set after the data is added; ReturnMessageBeanTest shows that an earlier ERROR would
			// still win over SUCCESS.
			serviceContenBean.getReturnMessageBean().setRetcode(RETCODE.SUCCESS);
		}
	}

	public static AnnotationConfigApplicationContext context() {
		// Each call creates a new context, so callers keep the one they build.
		return new AnnotationConfigApplicationContext("com.neusoft.hz.comp.hsbservice.common",
				Example.class.getPackage().getName());
	}

	public static void main(String[] args) throws Exception {
		ServiceContenBean serviceContenBean = new ServiceContenBean();
		serviceContenBean.setXml(new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8"));
		context().getBean(XmlSaxReader.class).deal(serviceContenBean);
		System.out.println(serviceContenBean.getReturnMessageBean().parseDocument());
	}

}
