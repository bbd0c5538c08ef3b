/*
 * Reads the visitor, serviceinf and provider children of an element and copies their routing
 * values into the bean's ReturnMessageBean. The sourcedomain and servicecode values are also
 * stored on the bean itself. Null texts are skipped, and the method always returns null.
 */
package com.neusoft.hz.comp.hsbservice.common.service.manager;

import com.neusoft.hz.comp.hsbservice.common.model.ReturnMessageBean;
import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;

import java.util.Iterator;

import org.dom4j.Element;
import org.springframework.stereotype.Service;

@Service
public class SwitchsetManager implements ElementManager{

	@SuppressWarnings("unchecked")
	@Override
	public Element deal(Element element,
			ServiceContenBean serviceContenBean) {
		Iterator<Element> elIterator = element.elementIterator();
			ReturnMessageBean returnMessageBean = serviceContenBean.getReturnMessageBean();
			while(elIterator.hasNext()){
					
					Element e  = elIterator.next();
					if("visitor".equals(e.getName())){
						Iterator<Element> e_elIterator = e.elementIterator();
						while(e_elIterator.hasNext()){
							Element e_next = e_elIterator.next();
							// sourceorgan is written only to the return message here, not to the
							// bean.
							if("sourceorgan".equals(e_next.getName())){
								if(null != e_next.getText()){
									returnMessageBean.setElementText("sourceorgan", e_next.getText());
								}
							}else if("sourcedomain".equals(e_next.getName())){
								if(null != e_next.getText()){
									serviceContenBean.setSourcedomain(e_next.getText());
									returnMessageBean.setElementText("sourcedomain", e_next.getText());
								}
							}
						}
					} else  if("serviceinf".equals(e.getName())){
						// Only the first child of serviceinf is read, without a hasNext check, so
						// an empty serviceinf makes next throw NoSuchElementException.
						Iterator<Element> e_elIterator = e.elementIterator();
							Element e_next = e_elIterator.next();
							if("servicecode".equals(e_next.getName())){
								if(null != e_next.getText()){
									serviceContenBean.setServiceCode(e_next.getText());
									returnMessageBean.setElementText("servicecode", e_next.getText());
								}
							}
					} else if("provider".equals(e.getName())){
						// Provider values go only to the return message; the bean's targetorgan
						// and targetdomain are left untouched.
						Iterator<Element> e_elIterator = e.elementIterator();
						while(e_elIterator.hasNext()){
							Element e_next = e_elIterator.next();
							if("targetorgan".equals(e_next.getName())){
								if(null != e_next.getText()){
									returnMessageBean.setElementText("targetorgan", e_next.getText());
								}
							}else if("targetdomain".equals(e_next.getName())){
								if(null != e_next.getText()){
									returnMessageBean.setElementText("targetdomain", e_next.getText());
								}
							}
						}
					}
				
			}
		return null;
	}

}
