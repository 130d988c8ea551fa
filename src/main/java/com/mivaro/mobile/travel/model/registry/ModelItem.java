package com.mivaro.mobile.travel.model.registry;

/**
 * 实际保存的对像
 */
public abstract class ModelItem {
}
