/*
 * Relays activity lifecycle events to the framework's registered listeners, but only for
 * activities whose canonical class name equals the main activity name taken from GameCore.GLOBAL.
 * Each public onActivity callback checks the name and calls the matching protected method. That
 * method walks GlobalManager's MainActivityLifecycle list and then its LifecycleObserver list.
 * Start and stop also keep a count of started main-activity instances and report foreground and
 * background changes to an optional AppStateChangeListener. Nothing in this class calls
 * onNewIntent, so it applies its own name check.
 */
package com.belrozo.game.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.activity.LifecycleObserver;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.belrozo.game.core.manager.GlobalManager;
import com.quaromex.android.core.callback.AppStateChangeListener;

import java.util.List;

public class CoreApplication implements Application.ActivityLifecycleCallbacks {

  /**
   * Read once in the constructor; later changes to the name in GameCore.GLOBAL are not seen by
   * this instance.
   */
  private final String mMainActivityName;
  /**
   * Started minus stopped main-activity instances; only the 0 to 1 and 1 to 0 transitions reach
   * the listener.
   */
  private int mActivityCount = 0;
  private AppStateChangeListener mAppStateChangeListener;

  public CoreApplication() {
    mMainActivityName = GameCore.GLOBAL.getMainActivityName();
  }

  /**
   * Lifecycle observers are reached only inside the non-empty check for MainActivityLifecycle
   * entries, so with none registered the observers get no events; the same holds in each
   * forwarding method below.
   */
  protected void onCreate(@NonNull Activity activity, Bundle bundle) {
    List<MainActivityLifecycle> lifecycles =
        GlobalManager.getInstance().getActivities();
    if (lifecycles != null && !lifecycles.isEmpty()) {
      for (MainActivityLifecycle lifecycle : lifecycles) {
        lifecycle.onCreate(activity, bundle);
      }

      final List<LifecycleObserver> observers = GlobalManager.getInstance().getLifecycleSubscribes();
      if(observers != null && !observers.isEmpty()){
        for (LifecycleObserver observer : observers) {
          observer.onCreate(activity, bundle);
        }
      }
    }
  }

  protected void onStart(@NonNull Activity activity) {
      // Post-increment compares the old value: the first started instance (0 before) signals
      // foreground, while a second instance of the main activity raises the count to 2 without a
      // new signal.
      if (mActivityCount++ == 0) {
          GameCore.LOGGER.info("app 回到前台");
          if (mAppStateChangeListener != null) {
              mAppStateChangeListener.onAppStateChange(true);
          }
      }
    // Both lists are fetched afresh on every event, so listeners registered later still receive
    // the events that follow.
    List<MainActivityLifecycle> lifecycles =
        GlobalManager.getInstance().getActivities();
    if (lifecycles != null && !lifecycles.isEmpty()) {
      for (MainActivityLifecycle lifecycle : lifecycles) {
        lifecycle.onStart(activity);
      }

      final List<LifecycleObserver> observers = GlobalManager.getInstance().getLifecycleSubscribes();
      if(observers != null && !observers.isEmpty()){
        for (LifecycleObserver observer : observers) {
          observer.onStart(activity);
        }
      }
    }
  }

  protected void onResume(@NonNull Activity activity) {
    List<MainActivityLifecycle> lifecycles =
        GlobalManager.getInstance().getActivities();
    if (lifecycles != null && !lifecycles.isEmpty()) {
      for (MainActivityLifecycle lifecycle : lifecycles) {
        lifecycle.onResume(activity);
      }

      final List<LifecycleObserver> observers = GlobalManager.getInstance().getLifecycleSubscribes();
      if(observers != null && !observers.isEmpty()){
        for (LifecycleObserver observer : observers) {
          observer.onResume(activity);
        }
      }
    }
  }

  protected void onPause(@NonNull Activity activity) {
    List<MainActivityLifecycle> lifecycles =
        GlobalManager.getInstance().getActivities();
    if (lifecycles != null && !lifecycles.isEmpty()) {
      for (MainActivityLifecycle lifecycle : lifecycles) {
        lifecycle.onPause(activity);
      }

      final List<LifecycleObserver> observers = GlobalManager.getInstance().getLifecycleSubscribes();
      if(observers != null && !observers.isEmpty()){
        for (LifecycleObserver observer : observers) {
          observer.onPause(activity);
        }
      }
    }
  }

  protected void onStop(@NonNull Activity activity) {
      // Pre-decrement compares the new value: with two started instances, the first stop leaves 1
      // and stays silent, and the second reaches 0 and signals background.
      if (--mActivityCount == 0) {
          GameCore.LOGGER.info("app 回到切换到后台");
          if (mAppStateChangeListener != null) {
              mAppStateChangeListener.onAppStateChange(false);
          }
      }

    List<MainActivityLifecycle> lifecycles =
        GlobalManager.getInstance().getActivities();
    if (lifecycles != null && !lifecycles.isEmpty()) {
      for (MainActivityLifecycle lifecycle : lifecycles) {
        lifecycle.onStop(activity);
      }

      final List<LifecycleObserver> observers = GlobalManager.getInstance().getLifecycleSubscribes();
      if(observers != null && !observers.isEmpty()){
        for (LifecycleObserver observer : observers) {
          observer.onStop(activity);
        }
      }
    }
  }

  protected void onDestroy(@NonNull Activity activity) {
    List<MainActivityLifecycle> lifecycles =
        GlobalManager.getInstance().getActivities();
    if (lifecycles != null && !lifecycles.isEmpty()) {
      for (MainActivityLifecycle lifecycle : lifecycles) {
        lifecycle.onDestroy(activity);
      }

      final List<LifecycleObserver> observers = GlobalManager.getInstance().getLifecycleSubscribes();
      if(observers != null && !observers.isEmpty()){
        for (LifecycleObserver observer : observers) {
          observer.onDestroy(activity);
        }
      }
    }
  }

  /**
   * Only MainActivityLifecycle entries get this event; lifecycle observers are not told.
   */
  protected void onSaveInstanceState(@NonNull Activity activity, Bundle bundle) {
    List<MainActivityLifecycle> lifecycles =
        GlobalManager.getInstance().getActivities();
    if (lifecycles != null && !lifecycles.isEmpty()) {
      for (MainActivityLifecycle lifecycle : lifecycles) {
        lifecycle.onSaveInstanceState(activity, bundle);
      }
    }
  }

  /**
   * Unlike the other protected methods, this one has no filtering callback in front of it, hence
   * the name check here; observers are skipped as well.
   */
  protected void onNewIntent(Activity activity, Intent intent) {
    String canonicalName = activity.getClass().getCanonicalName();
    if (TextUtils.equals(canonicalName, mMainActivityName)) {
      List<MainActivityLifecycle> activities =
          GlobalManager.getInstance().getActivities();
      if (activities != null && !activities.isEmpty()) {
        for (MainActivityLifecycle lifecycle : activities) {
          lifecycle.onNewIntent(activity, intent);
        }
      }
    }
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
    String canonicalName = activity.getClass().getCanonicalName();
    if (TextUtils.equals(canonicalName, mMainActivityName)) {
      // The activity is handed to GlobalManager before any listener receives onCreate.
      GlobalManager.getInstance().setActivity(activity);
      onCreate(activity, bundle);
    }
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    String canonicalName = activity.getClass().getCanonicalName();
    if (TextUtils.equals(canonicalName, mMainActivityName)) {
      onStart(activity);
    }
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    String canonicalName = activity.getClass().getCanonicalName();
    if (TextUtils.equals(canonicalName, mMainActivityName)) {
      onResume(activity);
    }
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
    String canonicalName = activity.getClass().getCanonicalName();
    if (TextUtils.equals(canonicalName, mMainActivityName)) {
      onPause(activity);
    }
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
    String canonicalName = activity.getClass().getCanonicalName();
    if (TextUtils.equals(canonicalName, mMainActivityName)) {
      onStop(activity);
    }
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle outState) {
    String canonicalName = activity.getClass().getCanonicalName();
    if (TextUtils.equals(canonicalName, mMainActivityName)) {
      onSaveInstanceState(activity, outState);
    }
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
    String canonicalName = activity.getClass().getCanonicalName();
    if (TextUtils.equals(canonicalName, mMainActivityName)) {
      onDestroy(activity);
    }
  }

  /**
   * Only one listener is kept and a new call replaces the old; passing null turns off foreground
   * and background reporting.
   */
  public void setAppStateChangeListener(AppStateChangeListener listener) {
      this.mAppStateChangeListener = listener;
  }
}
