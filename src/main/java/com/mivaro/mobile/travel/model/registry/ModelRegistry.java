package com.mivaro.mobile.travel.model.registry;

/**
 * model缓存
 *
 */
public interface ModelRegistry {
    /**
     * 根据key得到Model实例
     */
    public ModelItem getItem(Object modelKey);

    /**
     * 把key和Model实例放进图中
     */
    public void putItem(String modelKey, ModelItem modelItem);
}
