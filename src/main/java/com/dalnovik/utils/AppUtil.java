package com.dalnovik.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppUtil {
	/**
	 * Returns the name of the process whose pid matches this one. Returns null when the process
	 * list is empty or no entry matches.
	 */
	public static String getCurrentProcessName(Context paramContext) {
		String str = null;
		Iterator<ActivityManager.RunningAppProcessInfo> localIterator = getRunningProcessIterator(paramContext);
		if (localIterator == null){
			return str;
		}
		ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo;
		do
		{
			if (!localIterator.hasNext()){
				return str;
			}
			localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) localIterator.next();
		}
		while (localRunningAppProcessInfo.pid != Process.myPid());
		str = localRunningAppProcessInfo.processName;
		return str;
	}
	
	/**
	 * Finishes the activity, kills every process named exactly as the package, then calls
	 * System.exit. Processes whose names only start with the package name are not matched. When
	 * this process is in the list, killProcess ends it and System.exit is not reached.
	 */
	public static void exitGameProcess(Activity paramActivity) {
		try
		{
			ArrayList<Integer> localArrayList = new ArrayList<Integer>();
			Iterator<ActivityManager.RunningAppProcessInfo> localIterator = getRunningProcessIterator(paramActivity);
			if (localIterator != null)
			{
				String str = paramActivity.getPackageName();
				while (localIterator.hasNext())
				{
					ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)localIterator.next();

					if (!localRunningAppProcessInfo.processName.equals(str)) {
						continue;
					}
					localArrayList.add(Integer.valueOf(localRunningAppProcessInfo.pid));
				}
			}
			if (!paramActivity.isFinishing()){
				paramActivity.finish();
			}

			Iterator<Integer> localIterator1 = localArrayList.iterator();

			while (localIterator1.hasNext()) {
				int i = ((Integer)localIterator1.next()).intValue();

				// A pid of 0 is skipped and never killed.
				if (i != 0){
					Process.killProcess(i);
				}
			}
			System.exit(0);
		}
		catch (Exception localException)
		{
			// exit failures are ignored
		}
	}

	// Iterator over the running app processes, or null if there are none
	private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningProcessIterator(Context paramContext) {
		ActivityManager localActivityManager = (ActivityManager)paramContext.getSystemService("activity");
		List<ActivityManager.RunningAppProcessInfo> localList = localActivityManager.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> localIterator = null;
		if ((localList != null) && (!localList.isEmpty())){
			localIterator = localList.iterator();
		}
		return localIterator;
	}
}
