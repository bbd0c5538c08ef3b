/*
 * Single-method contract that XmlSaxReader calls after condition handling for non-heartbeat
 * messages.
 */
package com.neusoft.hz.comp.hsbservice.common.service.deal;

import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;

/**
 * 业务数据配置
 * 
 */
public interface BusinessDataDeal {
	public void deal(ServiceContenBean serviceContenBean);
}
