// Stand-in for the outside OQL integration API's ModelInfo (not served by any registry): a model's packages and their classes.
package com.objectfrontier.integration.api;

public class ModelInfo {

    private String modelName;

    ModelInfo(String modelName) {
        this.modelName = modelName;
    }

    /** The model's one package, named as the model. */
    public String[] getpackageNames() {
        return new String[] { modelName };
    }

    /** No deployed model here, so no classes. */
    public String[] getClassNames(String packageName) {
        return new String[0];
    }
}
