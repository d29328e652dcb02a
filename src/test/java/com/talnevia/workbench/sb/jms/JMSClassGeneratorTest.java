/*
 * Checks the source JMSClassGenerator builds, reaching its private constructor and methods by
 * reflection. setClassDetails is called before createJMS, and toString returns the generated text.
 * A topic and a queue get the same details with durable true, so only the messaging type differs
 * between them.
 */
package com.talnevia.workbench.sb.jms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;

import org.junit.Test;

/** JMSClassGenerator writes a messaging subclass; only a topic gets the durable entries. */
public class JMSClassGeneratorTest {

	@Test
	public void mainGeneratesTheSampleQueueClass() {
		// Runs the generator's own main with no arguments; the test fails only if it throws.
		JMSClassGenerator.main(new String[0]);
	}

	@Test
	public void topicSourceHasDurableEntriesAndQueueSourceNot() throws Exception {
		assertTrue(generate(JMSMessaging.TOPIC).contains("ht.put(\"Durable\",true);"));
		String queue = generate(JMSMessaging.QUEUE);
		assertTrue(queue, queue.startsWith("package test;") && queue.contains("public class MyJMSClass extends QueueMessaging"));
		assertFalse(queue.contains("Durable\""));
	}

	private String generate(int type) throws Exception {
		Constructor c = JMSClassGenerator.class.getDeclaredConstructor(String.class, String.class, String.class);
		c.setAccessible(true);
		// Package test, class MyJMSClass and superclass QueueMessaging, as the queue assertions
		// show in the output.
		Object generator = c.newInstance("test", "MyJMSClass", "QueueMessaging");
		Hashtable ht = new Hashtable();
		ht.put("cat-messaging-type", new Integer(type));
		ht.put("cat-durable", Boolean.TRUE);
		call(generator, "setClassDetails", ht);
		call(generator, "createJMS", null);
		return generator.toString();
	}

	private void call(Object target, String name, Object arg) throws Exception {
		// A null arg selects the no-argument method; any other arg selects the overload taking a
		// Hashtable.
		Method m = arg == null ? JMSClassGenerator.class.getDeclaredMethod(name) : JMSClassGenerator.class.getDeclaredMethod(name, Hashtable.class);
		m.setAccessible(true);
		if (arg == null)
			m.invoke(target);
		else
			m.invoke(target, arg);
	}
}
