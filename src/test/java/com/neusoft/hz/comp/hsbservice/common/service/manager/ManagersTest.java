/*
 * Runs the three managers one after another on parts of the sample request, all filling one
 * ServiceContenBean, and checks what each writes. SwitchsetManager fills the routing fields and
 * mirrors them into the reply's visitor, servicecode and provider. BusinessManager reads the
 * standard code, conditions and datasets, and HeartBeatManager stores the heartbeat value.
 */
package com.neusoft.hz.comp.hsbservice.common.service.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;
import com.neusoft.hz.comp.hsbservice.example.Example;

import java.io.File;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

public class ManagersTest {

	@Test
	public void managersFillTheBeanFromARequest() throws Exception {
		ApplicationContext context = Example.context();
		// Parsed directly with SAXReader so each manager is handed its own element instead of
		// going through XmlSaxReader.
		Element messages = new SAXReader().read(new File("src/test/resources/request.xml")).getRootElement();
		ServiceContenBean bean = new ServiceContenBean();

		context.getBean(SwitchsetManager.class).deal(messages.element("switchset"), bean);
		assertEquals("HIS", bean.getSourcedomain());
		assertEquals("QueryPatient", bean.getServiceCode());
		String response = bean.getReturnMessageBean().parseDocument();
		assertTrue(response.contains("<visitor><sourceorgan>DEMO0001</sourceorgan><sourcedomain>HIS</sourcedomain></visitor>"));
		assertTrue(response.contains("<servicecode>QueryPatient</servicecode>"));
		assertTrue(response.contains("<provider><targetorgan>DEMO0001</targetorgan><targetdomain>RHIN</targetdomain></provider>"));

		context.getBean(BusinessManager.class).deal(messages.element("business"), bean);
		assertEquals("WS365", bean.getStandardcode());
		assertEquals(2, bean.getConditionMap().size());
		assertEquals("110101199001010011", bean.getConditionMap().get("idcard"));
		// Two entries are expected here, and the second is read by its visitno key directly.
		assertEquals(2, bean.getDatasetList().size());
		assertEquals("V002", bean.getDatasetList().get(1).get("visitno"));

		context.getBean(HeartBeatManager.class).deal(messages.element("heartbeat"), bean);
		assertEquals("0", bean.getHeartBeat());
	}

}
