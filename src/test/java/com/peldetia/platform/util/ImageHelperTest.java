/*
 * Reflection finds each public static ImageHelper method that returns ImageIcon and calls it with
 * no arguments. The image must have finished loading, and the method's name is the failure
 * message.
 */
package com.peldetia.platform.util;

import static org.junit.Assert.assertEquals;

import java.awt.MediaTracker;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.swing.ImageIcon;

import org.junit.Test;

/** Every icon ImageHelper hands out loads from the home's images folder. */
public class ImageHelperTest {

	@Test
	public void everyIconLoads() throws Exception {
		Method[] methods = ImageHelper.class.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i];
			// invoke passes no arguments, so a matching method with parameters would throw
			// IllegalArgumentException here.
			if (m.getReturnType() == ImageIcon.class && Modifier.isStatic(m.getModifiers())) {
				ImageIcon icon = (ImageIcon) m.invoke(null);
				assertEquals(m.getName(), MediaTracker.COMPLETE, icon.getImageLoadStatus());
			}
		}
	}
}
