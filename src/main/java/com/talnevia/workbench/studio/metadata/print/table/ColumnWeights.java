/*
 * Stores one float weight per column in an array that only grows, and treats any column past its
 * end as having the fixed default weight. setWeight is the only method that grows the array.
 * getWeight, getWeights and sum read columns past the end as the default without storing anything.
 */
package com.talnevia.workbench.studio.metadata.print.table;

class ColumnWeights {
    ColumnWeights(float defaultWeight) {
	weights = new float[0];
	this.defaultWeight = defaultWeight;
    }
    
    public void setWeight(int column, float weight) {
	if (column < 0 || column >= 1024) {
	    throw new IllegalArgumentException("index must be >= 0 and < 1024, current value = " + column);
	}
	// Growing to column + 1 and filling the new slots with the default keeps skipped columns at
	// the default; e.g. from length 2, setWeight(4, 3f) gives [w0, w1, d, d, 3].
	if (column >= weights.length) {
	    float[] newWeights = new float[column + 1];
	    System.arraycopy(weights, 0, newWeights, 0, weights.length);
	    for (int i = weights.length; i < newWeights.length; i++) {
		newWeights[i] = defaultWeight;
	    }
	    weights = newWeights;
	}
	weights[column] = weight;
    }
    
    public float getWeight(int column) {
	if (column >= weights.length) {
	    return defaultWeight;
	}
	return weights[column];
    }
    
    public float[] getWeights(int nrOfCols) {
	float[] weights = new float[nrOfCols];
	if (this.weights.length >= nrOfCols) {
	    System.arraycopy(this.weights, 0, weights, 0, nrOfCols);
	} else {
	    System.arraycopy(this.weights, 0, weights, 0, this.weights.length);
	    for (int i = this.weights.length; i < nrOfCols; i++) {
		weights[i] = defaultWeight;
	    }
	}
	return weights;
    }
    
    public float sum(int nrOfCols) {
	float sum = 0.0f;
	if (weights.length >= nrOfCols) {
	    for (int i = 0; i < nrOfCols; i++) {
		sum += weights[i];
	    }
	} else {
	    for (int i = 0; i < weights.length; i++) {
		sum += weights[i];
	    }
	    // Unstored columns each add the default; e.g. sum(5) with stored [2, 3] and default 1
	    // gives 5 + 3 * 1 = 8.
	    int missingColumns = nrOfCols - weights.length;
	    sum += missingColumns * defaultWeight;
	}
	return sum;
    }
    
    
    private float[] weights;
    private float defaultWeight;
}
