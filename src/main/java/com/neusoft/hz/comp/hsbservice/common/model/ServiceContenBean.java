/*
 * Holds one service request while it is processed: the raw XML, the header values, conditions,
 * datasets and security fields read from it, and the ReturnMessageBean that collects the reply.
 * The tests create it empty, give it XML through setXml and pass it to XmlSaxReader.deal, which
 * fills the other fields. Managers and deal beans then read and write this same instance. The
 * parallel test in ExampleTest gives each request its own bean.
 */
package com.neusoft.hz.comp.hsbservice.common.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务请求内容：请求XML、解析出的头信息、条件、业务数据、加密信息及返回消息
 */
public class ServiceContenBean {

	private String xml;

	/**
	 * Created with the bean so callers can add reply data and codes without a null check;
	 * setReturnMessageBean replaces it, and anything already added to the old one no longer
	 * reaches the reply.
	 */
	private ReturnMessageBean returnMessageBean = new ReturnMessageBean();

	private String heartBeat;

	private String sourceorgan;

	private String sourcedomain;

	private String serviceCode;

	private String targetorgan;

	private String targetdomain;

	private String standardcode;

	/**
	 * Condition name to value, e.g. idcard to 110101199001010011 in the sample request; starts
	 * empty, and setConditionMap replaces the map rather than merging into it.
	 */
	private Map<String, String> conditionMap = new HashMap<String, String>();

	/**
	 * One map per dataset; the tests read the keys setcode, settype and setdetails, the last
	 * holding a list of row maps.
	 */
	private List<Map<String, Object>> datasetList = new ArrayList<Map<String, Object>>();

	/**
	 * Starts empty; setSecurityMap replaces the whole map rather than adding entries.
	 */
	private Map<String, String> securityMap = new HashMap<String, String>();

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public ReturnMessageBean getReturnMessageBean() {
		return returnMessageBean;
	}

	public void setReturnMessageBean(ReturnMessageBean returnMessageBean) {
		this.returnMessageBean = returnMessageBean;
	}

	public String getHeartBeat() {
		return heartBeat;
	}

	public void setHeartBeat(String heartBeat) {
		this.heartBeat = heartBeat;
	}

	public String getSourceorgan() {
		return sourceorgan;
	}

	public void setSourceorgan(String sourceorgan) {
		this.sourceorgan = sourceorgan;
	}

	public String getSourcedomain() {
		return sourcedomain;
	}

	public void setSourcedomain(String sourcedomain) {
		this.sourcedomain = sourcedomain;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getTargetorgan() {
		return targetorgan;
	}

	public void setTargetorgan(String targetorgan) {
		this.targetorgan = targetorgan;
	}

	public String getTargetdomain() {
		return targetdomain;
	}

	public void setTargetdomain(String targetdomain) {
		this.targetdomain = targetdomain;
	}

	public String getStandardcode() {
		return standardcode;
	}

	public void setStandardcode(String standardcode) {
		this.standardcode = standardcode;
	}

	public Map<String, String> getConditionMap() {
		return conditionMap;
	}

	public void setConditionMap(Map<String, String> conditionMap) {
		this.conditionMap = conditionMap;
	}

	public List<Map<String, Object>> getDatasetList() {
		return datasetList;
	}

	public void setDatasetList(List<Map<String, Object>> datasetList) {
		this.datasetList = datasetList;
	}

	public Map<String, String> getSecurityMap() {
		return securityMap;
	}

	public void setSecurityMap(Map<String, String> securityMap) {
		this.securityMap = securityMap;
	}

}
