/*
 * Builds and edits one XML response message held in a dom4j document. The constructor parses a
 * fixed template whose elements sit in the NS namespace, and setters then fill the return code,
 * return text and businessdata section. Records enter as datasets/setdetails elements from beans,
 * from prebuilt elements or from JSON arrays; bean fields are chosen by @ReturnType, renamed by
 * @Column and translated through @Domain. setReturnQueryString can swap in received XML instead,
 * and SecurityQueryList or parseSecurityDocument encrypt the data part. Each instance keeps
 * mutable state, the document and a sticky error flag, so calls on one instance build the message
 * in order and serialization comes last.
 */
package com.neusoft.hz.comp.hsbservice.common.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.neusoft.hz.comp.hsbservice.common.annotation.ReturnType;
import com.neusoft.hz.comp.hsbservice.common.security.DESUtils;
import com.neusoft.hz.comp.hsbservice.common.security.Encryptor;
import com.neusoft.hz.comp.hsbservice.common.type.RETCODE;
import com.neusoft.hz.comp.hsbservice.common.util.Domain;

import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.stereotype.Service;

@Service
public class ReturnMessageBean {

    /**
     * Response skeleton in which every element starts empty and, through the default xmlns,
     * belongs to NS, so XPath lookups on it need the neusoft prefix.
     */
    private final String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><messages xmlns=\"http://www.neusoft.com/hit/rhin\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><heartbeat/><switchset><visitor><sourceorgan/><sourcedomain/></visitor><serviceinf><servicecode/></serviceinf><provider><targetorgan/><targetdomain/></provider><route/><process/><switchmessage><messagecode/><messagetext/></switchmessage></switchset><business><standardcode/><returnmessage><retcode/><rettext/></returnmessage><returnset><rettotal/><retpaging/><retpageindex/><retpageset/></returnset><datacompress/><businessdata></businessdata></business><extendset/></messages>";

    /**
     * Current message tree that every read and write goes through; setReturnQueryString replaces
     * it with a newly parsed one.
     */
    private Document document;

    private final String NS = "http://www.neusoft.com/hit/rhin";

    /**
     * Tracked result: it starts as SUCCESS and is only ever moved to ERROR, so once an error is
     * recorded a later SUCCESS call no longer overwrites the code.
     */
    private RETCODE retcode = RETCODE.SUCCESS;

    public ReturnMessageBean() {
        SAXReader reader = new SAXReader();
        try {
            // 生成document
            Map<String, String> map = new HashMap<String, String>();
            map.put("neusoft", this.NS);
            // Binding the neusoft prefix to NS lets every '//neusoft:x' XPath in this class match
            // the namespaced template elements.
            reader.getDocumentFactory().setXPathNamespaceURIs(map);
            this.document = reader.read(new ByteArrayInputStream(xml.getBytes()));
        }
        catch (DocumentException e) {
            e.printStackTrace();
        }

    }

    public void setElementText(String elementName, String text) {
        // Takes the first element with this local name in NS anywhere in the tree and replaces its
        // text; the name must exist in the current document, otherwise e is null.
        Element e = (Element) this.document.selectSingleNode("//neusoft:" + elementName);
        e.setText(text);
    }

    public void setRetcode(String retcode) {
        // Writes the code text directly and leaves the tracked retcode state unchanged.
        setElementText("retcode", retcode);
    }

    public void setRetcode(RETCODE retcode) {
        // Example: setRetcode(ERROR) followed by setRetcode(SUCCESS) leaves '-1', because the
        // SUCCESS branch writes '1' only while the tracked code is still SUCCESS.
        switch (retcode) {
            case SUCCESS:
                switch (this.retcode) {
                    case SUCCESS:
                        setElementText("retcode", "1");
                }
            break;
            case ERROR:
                this.retcode = RETCODE.ERROR;
                setElementText("retcode", "-1");
            break;
        }
    }

    public void setRettext(String rettext) {
        // The switch reads the tracked retcode field, not the parameter, so the text is written in
        // both the SUCCESS and the ERROR state, and each call replaces the previous text.
        switch (retcode) {
            case SUCCESS:
                switch (this.retcode) {
                    case SUCCESS:
                        setElementText("rettext", rettext);

                }
            break;
            case ERROR:
                setElementText("rettext", rettext);
            break;
        }

    }

    /**
     * 生成document返回xml
     * @return
     */
    public String parseDocument() {
        // Serializes the tree as it stands, without encrypting anything.
        return this.document.asXML();
    }

    /**
     * 生成document返回xml,并加密查询列表
     * @return
     */
    public String parseSecurityDocument() {
        try {
            Element businessdata = (Element) this.document.selectSingleNode("//neusoft:businessdata");
            // The whole businessdata element, its own tag included, is captured as text before its
            // children are removed.
            String data = businessdata.asXML();
            // Content is cleared before encryption runs, so if encrypt throws, the returned XML
            // carries an empty businessdata together with the error code and text.
            businessdata.clearContent();
            Encryptor encryptor = new Encryptor();
            Element targetorganElement = (Element) this.document.selectSingleNode("//neusoft:targetorgan");
            // The current text of targetorgan from the provider section is passed to the encryptor
            // along with the data.
            String targetorgan = targetorganElement.getText();
            Map<String, String> securityMap = encryptor.encrypt(data, targetorgan);
            // The three results become NS-qualified children in a fixed order: summary, secretkey,
            // ciphertext.
            businessdata.addElement("summary", NS).addText(securityMap.get("summary"));
            businessdata.addElement("secretkey", NS).addText(securityMap.get("secretkey"));
            businessdata.addElement("ciphertext", NS).addText(securityMap.get("ciphertext"));
        }
        catch (Exception e) {
            // Any failure marks the message as an error and the XML below is still returned
            // instead of an exception being thrown.
            setRetcode(RETCODE.ERROR);
            setRettext("返回结果加密失败：" + e.getMessage());
        }
        return this.document.asXML();
    }

    /**
     * 设置返回查询列表,带returnType参数
     * @param queryList
     * @param returnType
     * @throws Exception
     */
    public void setReturnQueryList(List<? > queryList, String returnType) throws Exception {

        Element businessdata = (Element) this.document.selectSingleNode("//neusoft:businessdata");
        Element setdetailsContent = null;
        // Each call adds a new datasets with one setcode and one settype, then one setdetails per
        // bean; two beans give setcode, settype, setdetails, setdetails, and an empty list leaves
        // just setcode and settype.
        Element datasets = businessdata.addElement("datasets", NS);
        datasets.addElement("setcode", NS);
        datasets.addElement("settype", NS);
        for (int i = 0; i < queryList.size(); i++) {
            Object o = queryList.get(i);
            // BeantoElement returns elements with no namespace; copying only name and text
            // re-creates each field in NS inside the message.
            setdetailsContent = BeantoElement(o, "setdetails", returnType);
            Element setdetails = datasets.addElement("setdetails", NS);
            Iterator<Element> it = setdetailsContent.elementIterator();
            while (it.hasNext()) {
                Element e = it.next();
                setdetails.addElement(e.getName(), NS).addText(e.getText());
            }
        }

    }

    public void setReturnQueryList(List<? > queryList, String returnType, List<StringBuffer> base64List)
        throws Exception {

        Element businessdata = (Element) this.document.selectSingleNode("//neusoft:businessdata");
        Element setdetailsContent = null;
        Element datasets = businessdata.addElement("datasets", NS);
        for (int i = 0; i < queryList.size(); i++) {
            Object o = queryList.get(i);
            setdetailsContent = BeantoElement(o, "setdetails", returnType);

            // Here setcode and settype are repeated for every bean and each setdetails is followed
            // by its base64 element, so two beans give setcode, settype, setdetails, base64, twice
            // over.
            datasets.addElement("setcode", NS);
            datasets.addElement("settype", NS);
            Element setdetails = datasets.addElement("setdetails", NS);
            Iterator<Element> it = setdetailsContent.elementIterator();
            while (it.hasNext()) {
                Element e = it.next();
                setdetails.addElement(e.getName(), NS).addText(e.getText());
            }

            Element base64 = datasets.addElement("base64", NS);
            // base64List is read in step with queryList, so it needs at least as many entries or
            // get fails.
            base64.addText(base64List.get(i).toString());
        }

    }

    /**
     * 设置返回字符串
     * @param returnXml
     * @throws Exception
     */
    public void setReturnQueryString(String returnXml) throws Exception {
        SAXReader reader = new SAXReader();
        // 禁止解析外部实体
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // The external DTD is not loaded either, so a DOCTYPE pointing at one does not make the
        // parser read it.
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        try {
            // 生成document
            Map<String, String> map = new HashMap<String, String>();
            map.put("neusoft", this.NS);
            reader.getDocumentFactory().setXPathNamespaceURIs(map);
            // Replaces the whole message, template included; the string is turned into UTF-8 bytes
            // for the parser, and the tracked retcode keeps its earlier value.
            this.document = reader.read(new ByteArrayInputStream(returnXml.getBytes("UTF-8")));
        }
        catch (DocumentException e) {
            e.printStackTrace();
            // Rethrown after printing, and document stays as it was, because the assignment never
            // ran.
            throw e;
        }

    }

    public void setReturnQueryList(List<Element> queryList) throws Exception {

        Element businessdata = (Element) this.document.selectSingleNode("//neusoft:businessdata");
        // One datasets per call, with all given elements flattened by name and text into a single
        // setdetails; child elements and attributes of the inputs are not copied.
        Element datasets = businessdata.addElement("datasets", NS);
        // TODO setcode setType需修改
        datasets.addElement("setcode", NS);
        datasets.addElement("settype", NS);
        Element setdetails = datasets.addElement("setdetails", NS);
        for (int i = 0; i < queryList.size(); i++) {
            Element e = queryList.get(i);
            setdetails.addElement(e.getName(), NS).addText(e.getText());
        }

    }

    public void addReturnQueryList(List<Element> queryList) throws Exception {
        Element businessdata = (Element) this.document.selectSingleNode("//neusoft:businessdata");
        // Only the first call creates datasets with setcode and settype; later calls reuse the
        // first datasets child, and each call appends one more setdetails.
        if (null == businessdata.element("datasets")) {
            Element datasets = businessdata.addElement("datasets", NS);
            datasets.addElement("setcode", NS);
            datasets.addElement("settype", NS);
        }
        Element datasets = businessdata.element("datasets");
        Element setdetails = datasets.addElement("setdetails", NS);
        for (int i = 0; i < queryList.size(); i++) {
            Element e = queryList.get(i);
            setdetails.addElement(e.getName(), NS).addText(e.getText());
        }

    }

    /**
     * 加密或解密查询列表
     * @param securitytype
     * @throws Exception
     */
    public void SecurityQueryList(String securitytype) throws Exception {
        SAXReader reader = new SAXReader();
        // 禁止解析外部实体
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Element businessdata = (Element) this.document.selectSingleNode("//neusoft:businessdata");
        // Works on the first datasets child of businessdata, which must exist, since with none
        // datasets is null.
        Element datasets = businessdata.element("datasets");
        List<Element> setdetails = datasets.elements("setdetails");

        // 加密
        if ("encrypt".equals(securitytype)) {
            for (Element setdetailselements : setdetails) {
                // Each setdetails is serialized with its own tag, encoded by DESUtils and replaced
                // by a single base child holding that text; base is created without NS.
                String base = DESUtils.encode(setdetailselements.asXML());
                setdetailselements.clearContent();
                setdetailselements.addElement("base").addText(base);
            }
            // 解密
        } else if ("decrypt".equals(securitytype)) {
            // Decoded records are collected first and added back only after the loop, because
            // clearing datasets earlier would drop setdetails that are still being read.
            List<Element> setdetaillist = new ArrayList<Element>();
            for (Element setdetailselements : setdetails) {
                Element baseElement = setdetailselements.element("base");
                // Each setdetails must hold a base child; its trimmed text decodes to the XML
                // written by the encrypt branch, whose root element is the original setdetails.
                String str = DESUtils.decode(baseElement.getText().trim());
                Document detailDocument = reader.read(new ByteArrayInputStream(str.getBytes("UTF-8")));
                Element detailElement = detailDocument.getRootElement();
                setdetaillist.add(detailElement);
            }
            // The rebuilt layout puts setcode and settype before every restored setdetails, so two
            // records come back as setcode, settype, setdetails, setcode, settype, setdetails.
            datasets.clearContent();
            for (Element e : setdetaillist) {
                datasets.addElement("setcode", NS);
                datasets.addElement("settype", NS);
                datasets.add(e);
            }
        }

    }

    /**
     * 将bean转换为xml的setdetails
     * @param bean
     * @param parentElementName
     * @param returnType
     * @return
     * @throws Exception
     */
    private Element BeantoElement(Object bean, String parentElementName, String returnType) throws Exception {
        Class<? > beanClass = bean.getClass();
        // Only fields declared on the bean's own class are read, not inherited ones; each included
        // field needs a getter and a setter, or the PropertyDescriptor constructor throws
        // IntrospectionException.
        Field fields[] = beanClass.getDeclaredFields();
        Element element = null;
        Element parentElement = DocumentHelper.createElement(parentElementName);
        String fieldName = "";
        for (Field field : fields) {
            // 'NONE' includes every declared field without checking annotations.
            if ("NONE".equals(returnType)) {
                fieldName = field.getName();
                element = DocumentHelper.createElement(fieldName);
                PropertyDescriptor descriptor = new PropertyDescriptor(fieldName, beanClass);
                Method method = descriptor.getReadMethod();
                Object value = method.invoke(bean);
                if (null != value) {
                    // A null property value still yields an empty element rather than being
                    // skipped.
                    element.addText(value.toString());
                }
                parentElement.add(element);
            } else if (field.isAnnotationPresent(ReturnType.class)) {
                ReturnType r = field.getAnnotation(ReturnType.class);
                // In every other mode only @ReturnType fields are considered, and 'NO_USE' takes
                // all of them.
                if ("NO_USE".equals(returnType)) {
                    fieldName = field.getName();
                    element = DocumentHelper.createElement(fieldName);
                    PropertyDescriptor descriptor = new PropertyDescriptor(fieldName, beanClass);
                    Method method = descriptor.getReadMethod();
                    Object value = method.invoke(bean);
                    if (null != value) {
                        element.addText(value.toString());
                    }
                    parentElement.add(element);
                } else {
                    // A field is kept when its annotation value contains returnType as a substring
                    // or equals '0'; e.g. value '1,3' matches '3' but not '2', and value '12' also
                    // matches '1'.
                    if (r.value().indexOf(returnType) != -1
                        || r.value().equals("0")) {
                        fieldName = field.getName();
                        element = DocumentHelper.createElement(fieldName);
                        PropertyDescriptor descriptor = new PropertyDescriptor(fieldName, beanClass);
                        Method method = descriptor.getReadMethod();
                        Object value = method.invoke(bean);
                        if (null != value) {
                            element.addText(value.toString());
                        }
                        parentElement.add(element);
                    }
                }
            }
        }
        // The child elements carry no namespace, so callers re-create them in NS.
        return parentElement;
    }

    /**
     * 将bean转换为xml的setdetails
     * @param bean
     * @param parentElementName
     * @param returnType
     * @param domainMap 码值映射map
     * @return
     * @throws Exception
     */
    public Element BeantoElement(Object bean, String parentElementName, String returnType,
        Map<String, String> domainMap) throws Exception {
        Class<? > beanClass = bean.getClass();
        Field fields[] = beanClass.getDeclaredFields();
        Element element = null;
        Element parentElement = DocumentHelper.createElement(parentElementName);
        String fieldName = "";
        for (Field field : fields) {
            // 'NONE' uses the Java field names and does no code translation, unlike the branches
            // below.
            if ("NONE".equals(returnType)) {
                fieldName = field.getName();
                element = DocumentHelper.createElement(fieldName);
                PropertyDescriptor descriptor = new PropertyDescriptor(fieldName, beanClass);
                Method method = descriptor.getReadMethod();
                Object value = method.invoke(bean);
                if (null != value) {
                    element.addText(value.toString());
                }
                parentElement.add(element);
            } else if (field.isAnnotationPresent(ReturnType.class)) {
                ReturnType r = field.getAnnotation(ReturnType.class);
                // 转码
                if ("NO_USE".equals(returnType)) {
                    fieldName = field.getName();
                    // 处理@Column中字段名取值
                    if (null != field.getAnnotation(Column.class)) {
                        // The @Column name replaces only the element name; fieldName is reset
                        // afterward because the getter lookup needs the Java property name.
                        fieldName = field.getAnnotation(Column.class).name();
                    }
                    element = DocumentHelper.createElement(fieldName);
                    fieldName = field.getName();
                    PropertyDescriptor descriptor = new PropertyDescriptor(fieldName, beanClass);
                    Method method = descriptor.getReadMethod();
                    Object value = method.invoke(bean);
                    // Translation runs only for a non-null value on a @Domain field when a map is
                    // given; the key is the domain value, a comma, then the value text.
                    if (null != value && null != domainMap && field.isAnnotationPresent(Domain.class)) {
                        Domain domain = field.getAnnotation(Domain.class);
                        String domainValue = domain.value();
                        String temp = null;
                        if (null != domainValue) {
                            temp = value.toString();
                            // Example: domain 'SEX' with value 1 looks up 'SEX,1'; when there is
                            // no entry, the original value is restored from temp.
                            value = domainMap.get(domainValue + "," + value.toString());
                            if (null == value) {
                                value = temp;
                            }
                        }

                    }
                    if (null != value) {
                        element.addText(value.toString());
                    }
                    parentElement.add(element);
                } else {
                    // Same substring-or-'0' test on the @ReturnType value as in the private
                    // overload.
                    if (r.value().indexOf(returnType) != -1
                        || r.value().equals("0")) {
                        fieldName = field.getName();
                        // 处理@Column中字段名取值
                        if (null != field.getAnnotation(Column.class)) {
                            fieldName = field.getAnnotation(Column.class).name();
                        }
                        element = DocumentHelper.createElement(fieldName);
                        fieldName = field.getName();
                        PropertyDescriptor descriptor = new PropertyDescriptor(fieldName, beanClass);
                        Method method = descriptor.getReadMethod();
                        Object value = method.invoke(bean);
                        if (null != value && null != domainMap && field.isAnnotationPresent(Domain.class)) {
                            Domain domain = field.getAnnotation(Domain.class);
                            String domainValue = domain.value();
                            String temp = null;
                            if (null != domainValue) {
                                temp = value.toString();
                                value = domainMap.get(domainValue + "," + value.toString());
                                if (null == value) {
                                    value = temp;
                                }
                            }

                        }
                        if (null != value) {
                            element.addText(value.toString());
                        }
                        parentElement.add(element);
                    }
                }
            }
        }

        return parentElement;
    }

    /**
     * 设置返回异常信息
     * @param retcode
     * @param element
     */
    public void setRet(String retcode, Element element) {
        // Marks the message as an error first, writing '-1' and turning later SUCCESS codes into
        // no-ops.
        setRetcode(RETCODE.ERROR);
        // The unprefixed path matches only a rettext with no namespace, such as one in XML loaded
        // without it; the template's rettext needs the neusoft fallback.
        Element rettextElement = (Element) this.document.selectSingleNode("//rettext");
        if (null == rettextElement) {
            rettextElement = (Element) this.document.selectSingleNode("//neusoft:rettext");
        }
        // The element is appended as a child of rettext, beside any existing text, rather than
        // converted to text.
        rettextElement.add(element);
    }

    /**
     * json转xml
     * @param resArray json数据
     */
    public void addJsonRes(JSONArray resArray) {
        Element businessdata = (Element) this.document.selectSingleNode("//businessdata");
        if (null == businessdata) {
            businessdata = (Element) this.document.selectSingleNode("//neusoft:businessdata");
        }

        // An empty array still yields one datasets with empty setcode, settype and setdetails.
        if (resArray.isEmpty()) {
            Element datasets = businessdata.addElement("datasets", NS);
            // TODO setcode setType需修改
            datasets.addElement("setcode", NS);
            datasets.addElement("settype", NS);
            datasets.addElement("setdetails", NS);
        } else {
            Iterator<Object> resIter = resArray.iterator();
            while (resIter.hasNext()) {
                // Each JSON object gets its own datasets; main's five objects give five datasets,
                // each with eight children in setdetails.
                Element datasets = businessdata.addElement("datasets", NS);
                // TODO setcode setType需修改
                datasets.addElement("setcode", NS);
                datasets.addElement("settype", NS);
                Element setdetails = datasets.addElement("setdetails", NS);
                // Array entries must be JSON objects; anything else fails this cast with
                // ClassCastException.
                JSONObject o = (JSONObject) resIter.next();
                for (String key : o.keySet()) {
                    if (o.get(key) instanceof JSONArray) {
                        // Arrays are written as their JSON text, nested objects become child
                        // elements, and a null value becomes an empty element.
                        setdetails.addElement(key, NS).addText(o.getString(key));
                    } else if (o.get(key) instanceof JSONObject) {
                        Element childElement = setdetails.addElement(key, NS);
                        JsonToXml(childElement, o.getJSONObject(key));
                    } else {
                        if (null != o.getString(key)) {
                            setdetails.addElement(key, NS).addText(o.getString(key));
                        } else {
                            setdetails.addElement(key, NS).addText("");
                        }

                    }
                }

            }
        }
    }

    /**
     * json 嵌套转换成 xml
     * @param setdetails
     *            元素
     * @param object
     *            json对象
     */
    private void JsonToXml(Element setdetails, Object object) {
        // Both checks run independently: an array becomes JSON text on this element, and an object
        // adds one child per key.
        if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;
            setdetails.addText(array.toJSONString());
        }
        if (object instanceof JSONObject) {
            JSONObject o = (JSONObject) object;
            for (String key : o.keySet()) {
                if (o.get(key) instanceof JSONArray) {
                    Element childElement = setdetails.addElement(key, NS);
                    // A nested array gets its own child element, then the recursive call writes
                    // the array's JSON text inside it.
                    JsonToXml(childElement, o.getJSONArray(key));
                } else if (o.get(key) instanceof JSONObject) {
                    Element childElement = setdetails.addElement(key, NS);
                    JsonToXml(childElement, o.getJSONObject(key));
                } else {
                    // Scalars become text, and a null value turns into an empty string so the
                    // element is still written.
                    setdetails.addElement(key, NS).addText(null != o.getString(key) ? o.getString(key) : "");
                }
            }
        }
    }

    public static void main(String[] args) {
        // Sample records that exercise the JSON-to-XML path end to end.
        String jsonStr = "[{\"applyCardNumber\":\"110101199001010011\",\"projName\":\"（并）出生登记“一站式”办理\",\"projNo\":\"3301060001907197007944\",\"handleStateName\":\"办结\",\"applyName\":\"李晓明\",\"serviceName\":\"出生登记“一站式”办理\",\"type\":\"1\",\"handleStateCode\":\"0501\"},{\"applyCardNumber\":\"110101199001010011\",\"projName\":\"（子）新生儿医保\",\"projNo\":\"330106161907208125002\",\"handleStateName\":\"办结\",\"applyName\":\"李晓明\",\"serviceName\":\"新生儿医保\",\"type\":\"2\",\"handleStateCode\":\"0501\"},{\"applyCardNumber\":\"110101199001010011\",\"projName\":\"（子）市民卡申领\",\"projNo\":\"330106581907228104201\",\"handleStateName\":\"办结\",\"applyName\":\"李晓明\",\"serviceName\":\"市民卡申领\",\"type\":\"2\",\"handleStateCode\":\"0501\"},{\"applyCardNumber\":\"110101199001010011\",\"projName\":\"（子）出生医学证明\",\"projNo\":\"330106261907198124885\",\"handleStateName\":\"办结\",\"applyName\":\"李晓明\",\"serviceName\":\"出生医学证明\",\"type\":\"2\",\"handleStateCode\":\"0501\"},{\"applyCardNumber\":\"110101199001010011\",\"projName\":\"（子）户口申报（医院入口）\",\"projNo\":\"330106111907198124890\",\"handleStateName\":\"办结\",\"applyName\":\"李晓明\",\"serviceName\":\"户口申报\",\"type\":\"2\",\"handleStateCode\":\"0501\"}]";
        JSONArray obj = JSONArray.parseArray(jsonStr);
        ReturnMessageBean r = new ReturnMessageBean();
        r.addJsonRes(obj);
        // Prints the template with businessdata filled from the sample array.
        System.out.println(r.parseDocument());
    }

}
