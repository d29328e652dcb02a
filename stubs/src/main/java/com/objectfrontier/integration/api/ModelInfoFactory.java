// Stand-in for the outside OQL integration API's ModelInfoFactory (not served by any registry): looks a model up by name.
package com.objectfrontier.integration.api;

import java.util.ArrayList;
import java.util.List;

public class ModelInfoFactory {

    /** No model is deployed here. */
    public static List getModelNames() {
        return new ArrayList();
    }

    public static ModelInfo getModelInfo(String modelName) {
        return new ModelInfo(modelName);
    }
}
