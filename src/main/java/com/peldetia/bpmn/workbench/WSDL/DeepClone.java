/*
 * Copies an object by Java serialization. The object is written to an in-memory byte array and
 * read back, so the result is a new graph rebuilt from that serialized form.
 */
package com.peldetia.bpmn.workbench.WSDL;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DeepClone implements Serializable{
	public  static Object deepClone(Object objClone) {
		ByteArrayOutputStream b = null;
		ObjectOutputStream out = null;
		ByteArrayInputStream bIn = null;
		ObjectInputStream oi = null;
		Object obj = null;
		try {
			b = new ByteArrayOutputStream();
			out = new ObjectOutputStream(b);
			out.writeObject(objClone);
			out.close();

			bIn = new ByteArrayInputStream(b.toByteArray());
			oi = new ObjectInputStream(bIn);
			obj = oi.readObject();
			oi.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		}
		return obj;
	}

}
