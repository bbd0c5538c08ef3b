/*
 * Walks the direct children of an element and copies their content into a ServiceContenBean. The
 * standardcode text goes into the bean. Values under requestset/reqcondition/condition go into the
 * condition map. Each setdetails block under businessdata/datasets becomes its own map, appended
 * to the dataset list. At the requestset, reqcondition and businessdata levels only the first
 * child is examined, and the method always returns null.
 */
package com.neusoft.hz.comp.hsbservice.common.service.manager;

import com.neusoft.hz.comp.hsbservice.common.model.ServiceContenBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.springframework.stereotype.Service;

@Service
public class BusinessManager implements ElementManager{

	@SuppressWarnings("unchecked")
	@Override
	public Element deal(Element element,
			ServiceContenBean serviceContenBean) {
		Iterator<Element> elIterator = element.elementIterator();
		while (elIterator.hasNext()) {

			Element e = elIterator.next();
			if (e.getName().equals("standardcode")) {
				serviceContenBean.setStandardcode(e.getText());	
			} else if(e.getName().equals("requestset")){
				 Iterator<Element> elIterator1= e.elementIterator();
				 // An empty requestset adds no condition.
				 Element eReqcondition = elIterator1.hasNext() ? elIterator1.next() : null;
				 // Only the first child of requestset is checked; if it is not reqcondition, no
				 // condition is added.
				 if(null != eReqcondition && eReqcondition.getName().equals("reqcondition")){
					 Iterator<Element> elIterator2 = eReqcondition.elementIterator();
					 if(elIterator2.hasNext()){
						
						 Element eCondition = elIterator2.next();
						 if(eCondition.getName().equals("condition")){
							 Iterator<Element> elIterator3 = eCondition.elementIterator();
							 // The loop is bounded by the child list's size but reads from the
							 // iterator, and both walk the same children in the same order; a
							 // repeated name keeps the last text.
							 List<Element>	list = eCondition.elements();
							 if(null != list){
									for (int i = 0; i < list.size(); i++) {
										Element eDetail = elIterator3.next();
										serviceContenBean.getConditionMap().put(eDetail.getName(),
												 eDetail.getText());
									}
								}
								
						 }
					 }	 
				 }		
			}else if(e.getName().equals("businessdata")){
				Iterator<Element> elIterator1= e.elementIterator();
				if(elIterator1.hasNext()){
					Element eBussinessData = elIterator1.next();
					// Only the first child of businessdata is checked, and it must be named
					// datasets.
					if(eBussinessData.getName().equals("datasets")){
						Iterator<Element> elIterator2= eBussinessData.elementIterator();
						while (elIterator2.hasNext()) {
							Element eBussiness = elIterator2.next();
							// Unlike XmlHandler, each setdetails block is added to the dataset
							// list as its own flat map, with no setcode, settype or grouping key.
							if(eBussiness.getName().equals("setdetails")){
								Iterator<Element> elIterator3 = eBussiness.elementIterator();
								List<Element>	list = eBussiness.elements();
								Map<String,Object> datasetMap = new HashMap<String,Object>();
								if(null != list){
									for (int i = 0; i < list.size(); i++) {
										Element eDetail = elIterator3.next();
										datasetMap.put(eDetail.getName(),eDetail.getText());
									}
									serviceContenBean.getDatasetList().add(datasetMap);
								}
							}
						}
					}
				}
				
			}
		}
		return null;
	}

}
