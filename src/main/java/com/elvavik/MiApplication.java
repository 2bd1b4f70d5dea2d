/*
 * Holds app-wide state for the process: a static handle to itself, a count of started activities
 * that drives appVisible, and the created activities in creation order. onCreate sets up Sugar
 * ORM, registers this object for activity lifecycle callbacks and, on API 26 and later, creates
 * the notification channel. getActivity walks the list from newest to oldest to find a live screen
 * of a given class.
 */
package com.elvavik;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import com.orm.SugarContext;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

public class MiApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate; null until the application object has been created.
     */
    private static MiApplication instance;

    /**
     * True while any activity of the app is started.
     */
    public boolean appVisible;

    /**
     * Goes up in onActivityStarted and down in onActivityStopped. The next screen starts before
     * the previous one stops, so the count stays above zero while moving between two activities.
     */
    private int startedCount;
    /**
     * Activities are appended on create and removed on destroy, so the last entry is the newest
     * one still alive.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static MiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that later code such as the API's header interceptor can reach the
        // application.
        instance = this;
        SugarContext.init(this);
        registerActivityLifecycleCallbacks(this);
        // The channel that PushNotifyService posts its notifications to.
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel with the same id again on later launches registers that id again
            // rather than adding a second channel.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "channelId", getString(R.string.mi_app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    public void onTerminate() {
        SugarContext.terminate();
        super.onTerminate();
    }

    /**
     * The newest live instance of the given activity class, or null.
     */
    public <T> T getActivity(Class<T> activityClass) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Activities that are finishing are skipped, so a screen on its way out is never
            // returned.
            if (activityClass.isInstance(activity) && !activity.isFinishing()) {
                return activityClass.cast(activity);
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        appVisible = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        appVisible = startedCount > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
