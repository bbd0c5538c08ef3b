/*
 * Contract for handling one dom4j element by writing its content into a ServiceContenBean and
 * returning an Element.
 */
package com.neusoft.hz.comp.hsbservice.common.service.manager;

import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;

import org.dom4j.Element;

public interface ElementManager {
	public Element deal(Element element, ServiceContenBean serviceContenBean) ;
		
}
