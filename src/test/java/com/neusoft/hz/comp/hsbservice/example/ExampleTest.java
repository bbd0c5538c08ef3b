/*
 * Runs the sample request through XmlSaxReader with the example deal beans and checks the parsed
 * bean, the printed conditions and the reply XML. deal sends System.out into a per-test buffer
 * while parsing, so printed output can be asserted, and restores the real stream afterwards. Other
 * tests vary the request by string replacement: fifty copies with distinct source organs run on
 * two threads, and a heartbeat of 1 skips the deal beans.
 */
package com.neusoft.hz.comp.hsbservice.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;
import com.neusoft.hz.comp.hsbservice.common.service.XmlSaxReader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExampleTest {

	/**
	 * One reader serves every test, and the parallel test calls it from two threads at once.
	 */
	private static XmlSaxReader xmlSaxReader;

	/**
	 * JUnit creates one instance per test method, so each test gets an empty buffer.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeClass
	public static void start() {
		xmlSaxReader = Example.context().getBean(XmlSaxReader.class);
	}

	private ServiceContenBean deal(String xml) throws Exception {
		ServiceContenBean serviceContenBean = new ServiceContenBean();
		serviceContenBean.setXml(xml);
		PrintStream stdout = System.out;
		// Autoflush and UTF-8 let out.toString("UTF-8") read the printed Chinese condition values.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			xmlSaxReader.deal(serviceContenBean);
		} finally {
			// Restored in finally so a failing deal does not leave later output going into this
			// buffer.
			System.setOut(stdout);
		}
		return serviceContenBean;
	}

	private static String request() throws Exception {
		return new String(Files.readAllBytes(Paths.get("src/test/resources/request.xml")), "UTF-8");
	}

	@SuppressWarnings("unchecked")
	@Test
	public void requestIsParsedAndAnswered() throws Exception {
		ServiceContenBean bean = deal(request());
		assertEquals("0", bean.getHeartBeat());
		assertEquals("DEMO0001", bean.getSourceorgan());
		assertEquals("HIS", bean.getSourcedomain());
		assertEquals("QueryPatient", bean.getServiceCode());
		assertEquals("RHIN", bean.getTargetdomain());
		assertEquals("李晓明", bean.getConditionMap().get("name"));
		assertEquals(2, bean.getConditionMap().size());
		assertEquals(1, bean.getDatasetList().size());
		Map<String, Object> dataset = bean.getDatasetList().get(0);
		assertEquals("B01", dataset.get("setcode"));
		assertEquals("1", dataset.get("settype"));
		List<Map<String, Object>> setdetails = (List<Map<String, Object>>) dataset.get("setdetails");
		assertEquals(2, setdetails.size());
		assertEquals("外科", setdetails.get(1).get("dept"));

		// The example condition deal printed the map, which shows it ran.
		assertTrue(out.toString("UTF-8").contains("idcard=110101199001010011"));
		String response = bean.getReturnMessageBean().parseDocument();
		assertTrue(response.contains("<sourceorgan>DEMO0001</sourceorgan><sourcedomain>HIS</sourcedomain>"));
		assertTrue(response.contains("<servicecode>QueryPatient</servicecode>"));
		assertTrue(response.contains("<targetorgan>DEMO0001</targetorgan><targetdomain>RHIN</targetdomain>"));
		assertTrue(response.contains("<retcode>1</retcode>"));
		assertTrue(response.contains("<visitno>V002</visitno>"));
	}

	@Test
	public void parallelRequestsKeepTheirOwnData() throws Exception {
		List<Callable<ServiceContenBean>> calls = new ArrayList<Callable<ServiceContenBean>>();
		for (int i = 0; i < 50; i++) {
			ServiceContenBean bean = new ServiceContenBean();
			// Only the source organ differs, so each reply can be matched to its request by index.
			bean.setXml(request().replace("DEMO0001</sourceorgan>", "ORGAN" + i + "</sourceorgan>"));
			calls.add(() -> {
				xmlSaxReader.deal(bean);
				return bean;
			});
		}
		// Two threads for fifty calls make the calls overlap on the shared reader.
		ExecutorService pool = Executors.newFixedThreadPool(2);
		// invokeAll returns futures in the order of the calls, which the index checks below rely
		// on.
		List<Future<ServiceContenBean>> beans = pool.invokeAll(calls);
		pool.shutdown();
		for (int i = 0; i < 50; i++) {
			ServiceContenBean bean = beans.get(i).get();
			assertEquals("ORGAN" + i, bean.getSourceorgan());
			assertEquals(1, bean.getDatasetList().size());
			assertTrue(bean.getReturnMessageBean().parseDocument().contains("<sourceorgan>ORGAN" + i + "<"));
		}
	}

	@Test
	public void heartbeatRunsNoDeal() throws Exception {
		ServiceContenBean bean = deal(request().replace("<heartbeat>0</heartbeat>", "<heartbeat>1</heartbeat>"));
		String response = bean.getReturnMessageBean().parseDocument();
		assertTrue(response.contains("<heartbeat>1</heartbeat>"));
		// An empty retcode, no datasets and no printed conditions show that neither deal bean ran.
		assertTrue(response.contains("<retcode/>"));
		assertFalse(response.contains("<datasets>"));
		assertFalse(out.toString("UTF-8").contains("conditions"));
	}

}
