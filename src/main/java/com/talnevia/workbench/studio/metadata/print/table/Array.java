/*
 * Holds a growable list of ints in which every position not yet written reads as a fixed default
 * value, so callers can set, read, copy out or total the first count entries without sizing the
 * store ahead.
 */
package com.talnevia.workbench.studio.metadata.print.table;

class Array {

	private int[]           values          = new int[0];
	private int             defaultValue;




	Array(int defaultValue) {
		this.defaultValue = defaultValue;
	}




	public void arrayCopy(int index, int value) {
		if (index<0 || index>=1024){
			throw new IllegalArgumentException("index must be >= 0 and < 1024, current value = " + index);
		}
		// Grows the store to exactly index + 1 and fills the new slots with the default; e.g.
		// length 2 and index 4 give length 5, with slots 2 to 4 set to default before slot 4 gets
		// the value.
		if (index>=values.length) {
			int[] v = new int[index + 1];
			System.arraycopy(values, 0, v, 0, values.length);
			for (int k = values.length; k < v.length; k++) {
				v[k] = defaultValue;
			}
			values = v;
		}
		values[index] = value;
	}




	public int get(int index) {
		if (index>=values.length) {
			return defaultValue;
		} else {
			return values[index];
		}
	}




	public int[] toArray(int count) {
		int[] retVal = new int[count];
		if (values.length>=count) {
			System.arraycopy(values, 0, retVal, 0, count);
		} else {
			System.arraycopy(values, 0, retVal, 0, values.length);
			for (int k = values.length; k < count; k++) {
				retVal[k] = defaultValue;
			}
		}
		return retVal;
	}




	public int sum(int count) {
		int sum = 0;
		if (values.length>=count) {
			for (int k = 0; k < count; k++) {
				sum += values[k];
			}
		} else {
			for (int k = 0; k < values.length; k++) {
				sum += values[k];
			}
			// Positions past the stored ones count as the default: values {4,6}, default 10 and
			// count 4 give 4 + 6 + 2*10 = 30.
			sum += (count - values.length) * defaultValue;
		}
		return sum;
	}




}
