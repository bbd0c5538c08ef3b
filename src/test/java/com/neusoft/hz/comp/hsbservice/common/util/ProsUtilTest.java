/*
 * Checks that the shipped settings load: the keystore path is read, and getPros() and getPros with
 * config.properties give the same des.key.
 */
package com.neusoft.hz.comp.hsbservice.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProsUtilTest {

	@Test
	public void shippedSettingsAreRead() {
		assertEquals("demo-keystore.p12", ProsUtil.getPros().getProperty("keystore.path"));
		assertEquals(ProsUtil.getPros().getProperty("des.key"),
				ProsUtil.getPros("config.properties").getProperty("des.key"));
	}

}
