/*
 * Keeps a static list of activities so that finishAll can finish each one that is not already
 * finishing. Entries stay in the list until removeActivity is called.
 */
package com.belritia.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityClose {
	public static List<Activity> activityclose = new ArrayList<Activity>();

	public static void addActivity(Activity activity){
		activityclose.add(activity);
	}

	public static void removeActivity(Activity activity){
		activityclose.remove(activity);
	}

	public static void finishAll(){
		for (Activity activity : activityclose) {
			if(!activity.isFinishing()){
				activity.finish();
			}
		}
	}
}
