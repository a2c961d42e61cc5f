/*
 * Static helpers over ActivityManager's running-process list, used to find the current process's
 * name and to tear down the app's processes on exit. Both go through getRunningProcessIterator,
 * which returns null for a null or empty list.
 */
package com.dalnovik.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppUtil {
	public static String getCurrentProcessName(Context context) {
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = getRunningProcessIterator(context);
		if (iterator == null){
			return null;
		}
		ActivityManager.RunningAppProcessInfo processInfo;
		// Walks the list until an entry's pid equals Process.myPid(); running out of entries
		// returns null.
		do
		{
			if (!iterator.hasNext()){
				return null;
			}
			processInfo = iterator.next();
		}
		while (processInfo.pid != Process.myPid());
		return processInfo.processName;
	}
	
	public static void exitGameProcess(Activity activity) {
		try
		{
			ArrayList<Integer> pids = new ArrayList<>();
			Iterator<ActivityManager.RunningAppProcessInfo> processIterator = getRunningProcessIterator(activity);
			if (processIterator != null)
			{
				String packageName = activity.getPackageName();
				while (processIterator.hasNext())
				{
					ActivityManager.RunningAppProcessInfo processInfo = processIterator.next();

					// Only an exact match with the package name is collected, so processes whose
					// names carry a suffix such as ":remote" are skipped.
					if (!processInfo.processName.equals(packageName)) {
						continue;
					}
					pids.add(processInfo.pid);
				}
			}
			if (!activity.isFinishing()){
				activity.finish();
			}

			Iterator<Integer> pidIterator = pids.iterator();

			while (pidIterator.hasNext()) {
				int pid = pidIterator.next();

				// A pid of 0 is skipped; System.exit(0) afterwards ends the process if no kill
				// already did.
				if (pid != 0){
					Process.killProcess(pid);
				}
			}
			System.exit(0);
		}
		catch (Exception e)
		{
			// exit failures are ignored
		}
	}

	// Iterator over the running app processes, or null if there are none
	private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningProcessIterator(Context context) {
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = null;
		if ((processes != null) && (!processes.isEmpty())){
			iterator = processes.iterator();
		}
		return iterator;
	}
}
