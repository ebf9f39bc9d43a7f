/*
 * Maps plugin type keys to class names, which ConfigLoader fills from "component" elements, and
 * creates plugins by reflection. One instance is cached per class name, so repeated createPlugin
 * calls for a type return the same object.
 */
package com.sy.nsdk;

import com.sy.nsdk.util.Logger;
import com.sy.nsdk.exception.NSdkException;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件管理器
 */
final class PluginManager {

    private static PluginManager instance = null;
    private Logger logger = null;
    // 所有本地插件
    Map<String, String> pluginClasses = null; // 通过 ConfigLoader init 初始化

    /**
     * Keyed by class name rather than type, so two types mapped to the same class share one
     * instance.
     */
    private Map<String, Object> pluginInstances = null; // component 实例 保证单例

    private PluginManager() {
        this.logger = Logger.getInstance();
        this.pluginInstances = new HashMap<String, Object>();
        pluginClasses = new HashMap<String, String>(); // XML节点的键
    }

    /**
     * 获取PluginManager实例
     *
     * @return PluginManager
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * 获取插件类的类名
     *
     * @param type
     * @return String
     */
    private String getPluginClassName(String type) {
        String name = null;
        if (this.isSupported(type)) {
            name = pluginClasses.get(type);
        }
        return name;
    }

    /**
     * 是否是配置中支持的插件
     *
     * @param type
     * @return boolean
     */
    public boolean isSupported(String type) {
        boolean supported = false;
        if (pluginClasses != null) {
            supported = pluginClasses.containsKey(type);
        }
        return supported;
    }

    /**
     * 创建/获取插件实例
     *
     * @param type
     * @return Object
     * @throws NSdkException
     */
    public Object createPlugin(String type) throws NSdkException {
        // An unknown type logs and returns null, and a class that cannot be found logs and returns
        // null. Any other reflection failure, such as no accessible no-argument constructor or a
        // constructor that throws, is rethrown as NSdkException.
        Object plugin = null;
        if (!isSupported(type)) {
            logger.info("Not support plugin type:" + type);
        } else { // Java反射
            String className = "";
            Class<?> cls = null;
            try {
                className = getPluginClassName(type);
                if (className != null) {
                    if (pluginInstances.containsKey(className) && pluginInstances.get(className) != null) {
                        plugin = pluginInstances.get(className);
                    } else {
                        cls = Class.forName(className);
                        plugin = cls.getDeclaredConstructor().newInstance();  //工具就是通过反射来实现初始化的
                        pluginInstances.put(className, plugin);
                    }
                }
            } catch (ClassNotFoundException e) {
                logger.error("The class \"" + className + "\" not found:", e);
            } catch (Exception e) {
                throw new NSdkException(cls.getName() + " no such constructor():", e);
            }
        }
        return plugin;
    }
}
