/*
 * Copies an element's text into the bean's heartbeat field, which XmlSaxReader compares with "1"
 * to skip later processing.
 */
package com.neusoft.hz.comp.hsbservice.common.service.manager;

import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;

import org.dom4j.Element;
import org.springframework.stereotype.Service;

@Service
public class HeartBeatManager  implements ElementManager{

	@Override
	public Element deal(Element element,
			ServiceContenBean serviceContenBean) {
		// A null text leaves any earlier heartbeat value in place.
		if(null != element.getText()){
			serviceContenBean.setHeartBeat(element.getText());
		}
		return null;
	}

}
