/*
 * Keeps string key-value pairs in a private app file named saved.cfg, in Java properties format.
 * Every public method first loads the whole file into a fresh Properties object and changes it;
 * the methods that write then store the whole set back, so nothing but the Context is kept between
 * calls. appendValue joins a new value onto an existing one with the #@# separator, while setValue
 * replaces it. I/O failures are caught and dropped rather than thrown.
 */
package com.mivaro.diagnostics;

import android.content.Context;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 保存一些基本信息,存储在信息文件中,1.文件打开
 * 2.获取属性.3.修改属性
 */
public class ConfigStore {
	private Context context = null;
	public ConfigStore(Context ctx) {
		context = ctx;
	}
	/**
	 * 获取信息.根据传过来的Key获取信息.
	 * @param key 信息key
	 * @return 若找到返回信息,若找不到返回空.若文件为不存在提示.
	 */
	public String getValue(String key){
		// Stays empty when the file is missing, the read fails or the key is absent; the absent
		// case throws NullPointerException from toString, which is caught below.
		String value = "";
		Properties properties = new Properties();
		try {
			loadProperties(properties);
			value = properties.get(key).toString();
		} catch (FileNotFoundException e) {
			Log.e("GeneralInformationGet", "文件不存在");
		} catch (IOException ee) {
		} catch (NullPointerException eee) {}
		return value;
	}

	/**
	 * 可以添加信息.将传过来的value与key.在原有信息后面添加.方便读取.
	 * @param key 用来保存并读取value的key
	 * @param value 保存在文件中的数据.
	 */
	public void appendValue(String key, String value) {
		Properties properties = new Properties();
		try{
			loadProperties(properties);
			if(properties.get(key) != null) {
				String dest = properties.get(key).toString();
				// Example: a stored "a" plus the value "b" becomes "a#@#b".
				dest = dest + "#@#" + value;
				properties.put(key, dest);
			}else{
				properties.put(key, value);
			}
		} catch(FileNotFoundException fe){
			// With no file yet, the new file will hold only this key.
			properties.put(key, value);
		} catch (IOException e) {}
		try {
			storeProperties(properties);
		} catch (FileNotFoundException ee){} catch(IOException eee){}
	}
	/**
	 * 移除key值
	 * @param key 要移除的key值 
	 */
	public void remove(String key){
			Properties properties = new Properties();
			try {
				loadProperties(properties);
				properties.remove(key);
				storeProperties(properties);
			} catch (FileNotFoundException e) {} catch (IOException ee) {}
	}
	/**
	 * 可以将key值的信息修改为传过来的value值
	 * 或着可以添加信息.将传过来的key与value.在文件中添加.方便读取.
	 * @param key 待修改数据的key
	 * @param value 要存入key中的新值
	 */
	public void setValue(String key, String value) {
		Properties properties = new Properties();
		try {
			loadProperties(properties);
			properties.put(key, value);
		} catch (FileNotFoundException e) {
			properties.put(key, value);
		} catch (IOException ee) {}
		try {
			storeProperties(properties);
		} catch (FileNotFoundException e) {} catch (IOException ee) {}
	}

	private void loadProperties(Properties properties) throws IOException {
		InputStream in = context.openFileInput("saved.cfg");
		try {
			properties.load(in);
		} finally {
			in.close();
		}
	}

	private void storeProperties(Properties properties) throws IOException {
		OutputStream out = context.openFileOutput("saved.cfg", Context.MODE_PRIVATE);
		try {
			properties.store(out, "");
		} finally {
			out.close();
		}
	}

}
