/*
 * Single-method contract that XmlSaxReader calls on the parsed bean for non-heartbeat messages,
 * before business data handling.
 */
package com.neusoft.hz.comp.hsbservice.common.service.deal;

import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;

/**
 * condition 具体控制条件处理
 * 
 *
 */
public interface ConditionDeal {
	public void deal(ServiceContenBean serviceContenBean);
}
