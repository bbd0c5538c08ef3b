/*
 * Loads Java properties files either from the context class loader's classpath or from the
 * filesystem beside the running code. getPros caches the fixed config.properties in a static
 * field, while the other two loaders build a fresh Properties on each call. Load errors are
 * printed rather than thrown, and the caller gets back an unset or partly filled result.
 */
package com.neusoft.hz.comp.hsbservice.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Properties;

public class ProsUtil {
	private static final String PATH = "config.properties";
	/**
	 * Null until the first successful getPros load; a failed load leaves it null, so the next call
	 * tries again.
	 */
	private static Properties prop;

	/**
	 * 读取配置文件
	 * @return Properties
	 */
	public static Properties getPros() {
		if (null == prop) {
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(PATH);
			Properties vprop = new Properties();
			try {

				vprop.load(in);
				in.close();
				prop = vprop;
			} catch (IOException e) {

				e.printStackTrace();
			}
		}

		return prop;
	}
	
	public static Properties getPros(String proFileName) {
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(proFileName);
			Properties vprop = new Properties();
			try {
				vprop.load(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return vprop;
	}
	
	public static Properties getProsLocal(String proFileName) {
			String path = ProsUtil.class.getProtectionDomain().getCodeSource().getLocation().getFile();
			try {
				// Undo URL escaping such as %20 so that FileInputStream gets a real filesystem
				// path.
				path = URLDecoder.decode(path,"UTF-8"); 
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			
			// inside a jar the file sits next to the jar, otherwise in the classes directory
			if(path.contains(".jar")){
				// Matches the last path segment, so /app/lib/x.jar becomes
				// /app/lib/config.properties.
				String regex = "[^/]+(?!.*/)";
				path = path.replaceAll(regex, proFileName);
			}else{
				path = path + proFileName;
			}
			
			Properties properties = new Properties();
			InputStream in = null;
			try {
				in= new FileInputStream(new File(path));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			
			try {
				properties.load(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return properties;
	}
	public static void main(String[] args) {
		getProsLocal("config.properties");
	}

	
}
