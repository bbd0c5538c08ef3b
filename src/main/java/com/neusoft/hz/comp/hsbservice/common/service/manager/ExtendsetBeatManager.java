/*
 * Handler that XmlHandler calls for each extendset element; it leaves the bean unchanged and
 * returns null, so extendset content is not kept.
 */
package com.neusoft.hz.comp.hsbservice.common.service.manager;

import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;

import org.dom4j.Element;
import org.springframework.stereotype.Service;

@Service
public class ExtendsetBeatManager implements ElementManager{

	@Override
	public Element deal(Element element,
			ServiceContenBean serviceContenBean) {
		return null;
	}

}
