/*
 * Keeps model items in a plain HashMap keyed by string. A later putItem with the same key replaces
 * the old item, and getItem returns null for an unknown key.
 */
package com.mivaro.mobile.travel.model.registry;

import java.util.HashMap;

public class ModelRegistryImpl extends HashMap implements ModelRegistry {
    @Override
    public ModelItem getItem(Object modelKey) {
        return (ModelItem) get(modelKey);
    }

    @Override
    public void putItem(String key, ModelItem modelItem) {
        put(key, modelItem);
    }
}
