/*
 * Decides whether a view is visible and how much of it is uncovered on screen, and gathers
 * installed-app and network facts. isViewVisible checks the view's own flags and then calls
 * isViewShownOnScreen. That method checks that the app is in front, the screen is unlocked, and
 * the view's activity is the current one. getVisibleRatio climbs to the root, collects views drawn
 * after the target as possible covers, and subtracts the largest on-screen overlap from the
 * target's area. getInstalledApps lists packages, and findBestApp picks the earliest-installed one
 * from 2011 on with a matching system flag.
 */
package com.teltenor.dam.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisibilityUtils {
	/**
	 * 检查视图本身及其视图树上的祖先节点是否可见，并检查视图是否可显示
	 * @param view
	 * @return
	 */
	public static boolean isViewVisible(View view) {
		if (view == null) {
			return false;
		}
		if (view.getVisibility() == View.INVISIBLE ||
				view.getVisibility() == View.GONE) {
			return false;
		}
		// isShown also checks every ancestor, so a visible view inside a gone parent is rejected
		// here.
		if (!view.isShown()) {
			return false;
		}

		return isViewShownOnScreen(view);
	}
	
	/**
	 * 判断组件是否可显示，若是Activity，需要看Activity是否位于前台
	 * 
	 * 若当前视图所在的Context是App的FG Activity的Context，说明可显示，否则说明不在前台
	 * 
	 * @param v
	 * @return
	 */
	public static boolean isViewShownOnScreen(View v) {
		// 若是组件在App的后台，说明该视图不被显示
		if (DeviceUtils.canGetRunningTasks(v.getContext()) &&
				!isAppInForeground(v.getContext())) {
			// Reached only when running tasks can be queried and the app is not in front; when
			// they cannot be queried the foreground test is skipped entirely.
			return false;
		}
		// 判断屏幕是否锁定
		if (isKeyguardLocked(v.getContext())) {
			return false;
		}
		// 检查当前界面是否是组件所在的Activity
		if (v.getContext() instanceof Activity) {
			Activity myActivity = (Activity) v.getContext();
			Activity currentActivity = ActivityUtils.getCurrentActivity();
			// A null current activity, e.g. when the reflection lookup fails, counts as shown;
			// only a different, known activity hides the view.
			if (currentActivity!=null && currentActivity != myActivity) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断当前屏幕是否锁定
	 * 
	 * @return boolean 是否处于锁屏状态
	 */
	public static boolean isKeyguardLocked(Context context) {
		KeyguardManager keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	public static boolean isAppInForeground(Context context) {
		boolean isInForeground = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// From Lollipop on, checks whether any foreground process lists this package; on earlier
		// versions it compares the package of the top task's top activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = am
					.getRunningAppProcesses();
			if (runningAppProcessInfos != null) {
				for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos) {
					// Every foreground process is scanned and the loops never stop early, so any
					// match sets the flag.
					if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						for (String activeProcess : processInfo.pkgList) {
							if (activeProcess.equals(context.getPackageName())) {
								isInForeground = true;
							}
						}
					}
				}
			}
		} else {
			if (DeviceUtils.canGetRunningTasks(context)) {
				// Only the topmost task is requested, so index 0 holds the activity currently in
				// front.
				List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
				ComponentName topActivity = runningTaskInfos.get(0).topActivity;
				if (topActivity.getPackageName().equals(context.getPackageName())) {
					isInForeground = true;
				}
			}			
		}
		return isInForeground;
	}

	/**
	 * 收集该视图在父视图中排在其后的兄弟视图
	 * 
	 * 多视图并存时无明确ZIndex信息，假设后来的视图覆盖在之前的视图之上
	 * 
	 * @param view
	 *            待检查视图
	 * @return 排在待检查视图之后的兄弟视图的有序list（不包括待检查视图本身）
	 */
	private static ArrayList<View> getSiblingsAfter(View view) {
		ArrayList<View> siblings = new ArrayList<View>();
		ViewParent parent = view.getParent();
		if (parent != null) {
			if (parent instanceof ViewGroup) {
				boolean find = false;
				for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
					View child = ((ViewGroup) parent).getChildAt(i);
					// Children up to and including view are skipped; e.g. with children A, view,
					// B, C the result is B then C, and empty if view is not found.
					if (find) {
						siblings.add(child);
					} else if (child == view) {
						find = true;
					}
				}
			}
		}
		return siblings;
	}

	private static ArrayList<View> collectViews(ViewGroup vp) {
		ArrayList<View> all = new ArrayList<View>();
		collectViewsInto(vp, all);
		return all;
	}

	/**
	 * 收集vp下depending的所有子视图，包括vp本身，视图按照深度优先方法有序排列
	 * 
	 * @param vp
	 * @param output
	 */
	private static void collectViewsInto(ViewGroup vp, ArrayList<View> output) {
		// The group is added before its children, so the list is in depth-first pre-order, with
		// hidden children included.
		output.add(vp);
		int childCount = vp.getChildCount();
		if (childCount == 0) {
			return;
		}
		for (int i = 0; i < childCount; i++) {
			View child = vp.getChildAt(i);
			if (child instanceof ViewGroup) {
				collectViewsInto((ViewGroup) child, output);
			} else {
				output.add(child);
			}
		}
	}

	public static boolean isViewRectOnScreen(View view) {
		if (null != view) {
			int[] location = new int[2];
			view.getLocationOnScreen(location); // 得到控件在屏幕中的坐标

			// Built from screen position plus measured size; e.g. location (10,20) with a 300x250
			// measure gives (10,20)-(310,270).
			Rect result = new Rect(location[0], location[1],
					location[0] + view.getMeasuredWidth(), location[1]
							+ view.getMeasuredHeight());

			WindowManager wManager = (WindowManager) view.getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wManager.getDefaultDisplay().getWidth();// 屏幕的宽
			int height = wManager.getDefaultDisplay().getHeight();// 屏幕的高

			Rect screenRect = new Rect(0, 0, width, height);
			result = RectUtils.intersect(screenRect, result);
			// True only when the intersection with the screen has both non-zero width and non-zero
			// height.
			return (result.width() * result.height() != 0);
		} else { // 当前View都是null，返回true
			return true;
		}
	}

	/**
	 * 收集self视图之后所有可能遮挡它的有效视图，取对self遮挡最大者，计算self的可见率
	 */
	public static float getVisibleRatio(View self) {
		if (self == null) {
			Logger.warn("View is empty, back!");
			return 0f;
		}
		// FIND ROOT OF VIEW
		boolean hasParent = true;
		View ancestor = self;
		// Climbs while the parent is a ViewGroup and stops at the first parent that is not one, so
		// ancestor ends at the topmost ViewGroup above self.
		while (hasParent) {
			if (ancestor.getParent() != null) {
				if (ancestor.getParent() instanceof ViewGroup) {
					ancestor = (ViewGroup) ancestor.getParent();
				} else {
					hasParent = false;
				}
			} else {
				hasParent = false;
			}
		}
		// A view with no ViewGroup parent has nothing that can be drawn over it, so it counts as
		// fully visible.
		if (ancestor == self) {
			return 1f;
		}
		// 试图找到所有的兄弟视图（按深度优先遍历的排序）
		ArrayList<View> allViews = new ArrayList<View>();
		View current = self;
		// Collects the later siblings of self, then of its parent, and so on up to the root.
		// Anything drawn after self or after one of its containers becomes a candidate cover.
		while (current != null) {
			allViews.addAll(getSiblingsAfter(current));
			ViewParent p = current.getParent();
			if (p != null && p instanceof View) {
				current = (View) p;
			} else {
				current = null;
			}
		}
		// 把self加在起头，比较边界值时更方便
		allViews.add(0, self);

		// self was just put at the front, so this index is 0 and every later entry is a candidate
		// cover.
		int selfIndex = allViews.indexOf(self);
		if (selfIndex < 0 && selfIndex >= allViews.size()) {
			Logger.warn("Not found self index, back!");
			return 0;// 应该不可能发生吧
		}

		// LOOP ALL SIBLING VIEWS, EXPAND VIEWGROUPS
		ArrayList<View> itemsAfterSelf = new ArrayList<View>();
		// Visible ViewGroups expand into themselves plus all descendants, while invisible or gone
		// groups and their subtrees are dropped. Leaf views are kept whatever their flags; the
		// area loop checks them.
		for (int i = selfIndex + 1; i < allViews.size(); i++) {
			View v = allViews.get(i);
			if (v instanceof ViewGroup) {
				if (v.getVisibility() != View.INVISIBLE && v.getVisibility() != View.GONE) {
					// 非可视panel的孩子根本不被显示，忽略之
					itemsAfterSelf.addAll(collectViews((ViewGroup) v));
				}
			} else {
				itemsAfterSelf.add(v);
			}
		}

		// FILTER NON-ZERO PANEL WITH BACKGROUND
		ArrayList<View> visibleItemsAfterSelf = new ArrayList<View>();
		// A ViewGroup counts as a cover only when its background is a ColorDrawable with non-zero
		// alpha. Groups with no background, a transparent color or another drawable type are
		// treated as see-through, and leaf views always pass.
		for (View v : itemsAfterSelf) {
			if (v instanceof ViewGroup) {
				Drawable background = v.getBackground();
				if (background != null && background instanceof ColorDrawable) {
					if (((ColorDrawable) background).getAlpha() != 0) {
						visibleItemsAfterSelf.add(v);
					}
				}
			} else {
				visibleItemsAfterSelf.add(v);
			}
		}

		// GET SCREEN RECTANGLE
		WindowManager wManager = (WindowManager) self.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wManager.getDefaultDisplay().getWidth();// 屏幕的宽
		int height = wManager.getDefaultDisplay().getHeight();// 屏幕的高
		
		// When either screen dimension is zero, no measurement is made and the view is reported as
		// fully visible.
		if (width*height==0) {
			Logger.warn("Get screen size failed "+width+"x"+height+", ignore visible detection");
			return 1f;
		}

		// GET SELF INIT AREA
		int[] location = new int[2];
		self.getLocationOnScreen(location); // 得到控件在屏幕中的坐标
		Rect myRect = new Rect(location[0], location[1], location[0]
				+ self.getMeasuredWidth(), location[1]
				+ self.getMeasuredHeight());
		// Self is clipped to the screen first, so any part lying off screen already counts as
		// hidden.
		myRect = RectUtils.intersect(new Rect(0, 0, width, height), myRect);
		int minArea = myRect.width() * myRect.height();
		// SELF RECTANGLE IS ZERO
		if (minArea == 0) {
			// A view that is fully off screen or measured as zero size reports a ratio of zero.
			Logger.debug("Self view rect on screen is zero, back!");
			return 0f;
		}

		// CHECK THE MIN BOUND RATIO
		for (int i = 0; i < visibleItemsAfterSelf.size(); i++) {
			View item = visibleItemsAfterSelf.get(i);
			// Visibility is checked again because leaf views were kept regardless of their flags,
			// and expanded groups may hold hidden descendants.
			if (item.getVisibility() != View.INVISIBLE && item.getVisibility() != View.GONE) {
				int[] itemLocation = new int[2];
				item.getLocationOnScreen(itemLocation); // 得到控件在屏幕中的坐标
				Rect itemRect = new Rect(itemLocation[0], itemLocation[1],
						itemLocation[0] + item.getMeasuredWidth(),
						itemLocation[1] + item.getMeasuredHeight());

				// Each cover is clipped to the screen before its overlap with self is taken.
				itemRect = RectUtils.intersect(new Rect(0, 0, width, height), itemRect);
				Rect inter = RectUtils.intersect(itemRect, myRect);
				int interArea = inter.width() * inter.height();
				Logger.debug("Self index "+selfIndex+" sub "+i+" "+item.getWidth()+"x"+item.getHeight() +
						"itemRect "+itemRect+"myRect "+myRect+"inter "+inter+" interArea "+interArea);

				// Only the single largest overlap is subtracted, not the union. E.g. a 100x100
				// on-screen self with covers overlapping 3000 and 2000 px gives min(7000, 8000) =
				// 7000.
				minArea = Math.min(minArea, myRect.width() * myRect.height()
						- interArea);
			}
		}

		// 返回0-1.0的float数据表示视图的0-100%可见
		float ratio = (float) minArea
				/ (self.getMeasuredWidth() * self.getMeasuredHeight());
		// The divisor is the full measured size, not the on-screen part. E.g. a 100x100 view half
		// off screen with no covers gives 5000 / 10000 = 0.5.
		Logger.debug("View max visible area is "+ratio);
		return ratio;
	}

	/**
	 * 已安装APP信息
	 */
	public static class InstalledApp {
		public String appName;
		public String packageName;
		public Date firstInstallDate;
		/**
		 * The constructor does not set this field; getInstalledApps fills it after construction.
		 */
		public Date lastUpdateDate;
		public boolean isSystemApp;

		public InstalledApp(String appName, String packageName,
				long firstInstallDate, boolean isSystemApp) {
			super();
			this.appName = appName;
			this.packageName = packageName;
			// The value is taken as milliseconds since the epoch, which is how PackageInfo
			// supplies install times.
			this.firstInstallDate = new Date(firstInstallDate);
			this.isSystemApp = isSystemApp;
		}
	}

	/**
	 * 获取所有已安装的APP并返回它们的信息
	 * @param context
	 * @return List<InstalledApp> 已安装的APP的数据
	 */
	public static ArrayList<InstalledApp> getInstalledApps(Context context) {
		ArrayList<PackageInfo> packages = new ArrayList<PackageInfo>();
		ArrayList<InstalledApp> installedApps = new ArrayList<InstalledApp>();
		try {
			final PackageManager pm = context.getPackageManager();
			// 获取所有已安装程序的包信息。
			List<PackageInfo> pkginfos = pm.getInstalledPackages(0);
			if (pkginfos != null) {
				for (PackageInfo pkginfo : pkginfos) {
					String appName = pkginfo.applicationInfo.loadLabel(pm).toString();
					String packageName = pkginfo.packageName;
					long installDate = pkginfo.firstInstallTime;
					long lastUpdate = pkginfo.lastUpdateTime;
					boolean isSystemApp = false;
					// Tested as a bitmask, so any set FLAG_SYSTEM bit marks the app as a system
					// app.
					if ((pkginfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
						isSystemApp = true;
					}
					InstalledApp app = new InstalledApp(appName, packageName,
							installDate, isSystemApp);
					app.lastUpdateDate = new Date(lastUpdate);
					installedApps.add(app);
				}
			}
		} catch (Exception e) {
			// An exception ends the scan, but the apps already added are still returned.
			e.printStackTrace();
			Logger.warn("Get installed apps failed");
		}
		return installedApps;
	}

	/**
	 * 从已安装的系统APP中找出安装年份不早于2011年且安装时间最早的APP
	 * @param context
	 * @return Result
	 */
	public static InstalledApp findSystemApp(Context context) {
		// Same as findBestApp with isSystem set to true.
		return findBestApp(context, true);
	}

	/**
	 * 从已安装的APP中找出系统标记与isSystem一致、安装年份不早于2011年且安装时间最早的APP
	 *
	 * @param context
	 * @param isSystem
	 * @return
	 */
	public static InstalledApp findBestApp(Context context, boolean isSystem) {
		InstalledApp result = null;
		ArrayList<InstalledApp> appList = getInstalledApps(context);
		for (InstalledApp app : appList) {
			if (app.firstInstallDate != null) {
				int year = DateUtils.getYear(app.firstInstallDate);
				// Apps whose first install falls in a year before 2011, or whose system flag
				// differs, are never candidates.
				if (app.isSystemApp == isSystem && year >= 2011) {
					if (result == null) {
						result = app;
					} else {						
						long resultInstallTime = DateUtils.getTimestamp(result.firstInstallDate);
						long candidateInstallTime = DateUtils.getTimestamp(app.firstInstallDate);
						// The candidate replaces the current result only when it was installed
						// strictly earlier; on a tie the app found first stays.
						result = (candidateInstallTime >= resultInstallTime)?result:app;
					}
				}
			}
		}
		// Null when no installed app matches both the flag and the year rule.
		return result;
	}

	/**
	 * Wifi是否被设置为连接状态
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {
		// The type is checked only when DeviceUtils reports an available network; then the active
		// network must be Wi-Fi.
		if (DeviceUtils.isNetworkAvailable(context)) {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connManager.getActiveNetworkInfo();
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}
}
