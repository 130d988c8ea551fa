/*
 * Records a crash report when a thread dies from an uncaught exception, then hands the exception
 * on. install must run first: it saves the Context, keeps the previous default handler and puts
 * this object in its place. On a crash, uncaughtException fills the shared extraInfo map with the
 * app version and the Build fields. reportCrash turns that map and the stack traces into text and
 * stores it through DeviceInfoManager under "crash". The saved handler then receives the
 * exception.
 */
package com.mivaro.diagnostics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.mivaro.device.DeviceInfoManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();
    // 程序的Context对象
    private Context context;   
    // 系统默认的UncaughtException处理类 
    private Thread.UncaughtExceptionHandler defaultHandler;   
    // 用来存储设备信息和异常信息
    private Map extraInfo = new HashMap();
    /**
     * 初始化,注册Context对象,获取系统默认的UncaughtException处理器,设置该CrashHandler为程序的默认处理器
     * @param ctx 程序的Context对象
     */
    public void install(Context ctx) {
    	context = ctx;
    	// Saved before the swap below so that uncaughtException can forward to it.
    	defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    	Thread.setDefaultUncaughtExceptionHandler(this);
    }
    /**
     * 收集设备参数信息 
     * @param ctx 
     */
    public void collectDeviceInfo(Context ctx) {
    	try {
    		PackageManager pm = ctx.getPackageManager();
    		PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);    		
    		if (pi != null) {
    			String versionName = pi.versionName == null ? "null" : pi.versionName;
    			String versionCode = pi.versionCode + "";
    			extraInfo.put("versionName", versionName);
                extraInfo.put("versionCode", versionCode);
    		}
    	} catch (PackageManager.NameNotFoundException e) {}
    	
    	// Reads every declared field of Build by reflection, private ones included through
    	// setAccessible; a field whose read fails or whose value is null is skipped by the catch.
    	Field[] fields = Build.class.getDeclaredFields();
    	for(Field field : fields) {
    		try {
                field.setAccessible(true);
                extraInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {}
    	}
    }
    /**
     * 将异常信息保存到store中 
     */
    private void reportCrash(Throwable ex) {
    	StringBuffer sb = new StringBuffer();
        for (Map.Entry entry : (Set<Map.Entry>) extraInfo.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // One line per map entry, for example versionCode=12.
            sb.append(key + "=" + value + "\n");
        }
        
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Appends the trace of each cause in turn after the top-level one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try{
        	DeviceInfoManager device = DeviceInfoManager.getInstance(context);
            device.getStorage().setValue("crash", DeviceInfoManager.getTimestamp()+"|"+sb.toString());
        } catch (Exception e){}
    }
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// A null throwable skips the report: the thread sleeps 3000 ms, then the process is killed
		// and exits with status 1.
		if(ex != null) {
			//收集设备信息
			collectDeviceInfo(context);
	        //保存异常信息
			reportCrash(ex);
			DeviceInfoManager.onStateChange(context, 2);
	        defaultHandler.uncaughtException(thread, ex);
		}else {
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			} 
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}
}
