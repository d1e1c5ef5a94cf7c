package app.fingerprint.collect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * Counts screenshot events.
 * <p>
 * Depending on the Android SDK version, this detector uses either
 * {@link Activity.ScreenCaptureCallback} (API 34+) or
 * {@link FileObserver} on the screenshot directories (older versions)
 * to detect when a screenshot is taken.
 */
public class ScreenshotDetector extends Detector <Integer> {
  /**
   * All state is static, so every instance shares one count and one start.
   */
  private static final AtomicInteger captureCount = new AtomicInteger(0);
  /**
   * Activities currently holding the capture callback, between onActivityStarted and
   * onActivityStopped.
   */
  private static final HashSet<Activity> activities = new HashSet<>();
  private static Activity.ScreenCaptureCallback screenCaptureCallback;
  private static FileObserver picturesObserver;
  private static FileObserver dcimObserver;

  /**
   * Set only after the permission check passes and the detection mechanism is set up.
   */
  private static boolean started;


  ScreenshotDetector() {
    super(ParameterType.ScreenshotCounter);
  }


  @SuppressWarnings("deprecation")
  private static void startObservers() {
    // Observers are created once; a repeat call keeps watching with the existing ones.
    if (picturesObserver != null && dcimObserver != null) {
      return;
    }

    // From Q the folder name comes from Environment.DIRECTORY_SCREENSHOTS; earlier versions use
    // the literal "Screenshots". Both the Pictures and DCIM locations are watched.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      File screenshotsDirPictures = new File(
          Environment.getExternalStorageDirectory().getAbsolutePath() +
              File.separator + Environment.DIRECTORY_PICTURES +
              File.separator + Environment.DIRECTORY_SCREENSHOTS + File.separator);
      File screenshotsDirDcim = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
          + File.separator + Environment.DIRECTORY_DCIM + File.separator + Environment.DIRECTORY_SCREENSHOTS + File.separator);
      // Any file creation in either folder adds one, whatever the file is.
      picturesObserver = new FileObserver(screenshotsDirPictures, FileObserver.CREATE) {
        @Override
        public void onEvent(int event, String path) {
          captureCount.getAndIncrement();
        }
      };
      dcimObserver = new FileObserver(screenshotsDirDcim, FileObserver.CREATE) {
        @Override
        public void onEvent(int event, String path) {
          captureCount.getAndIncrement();
        }
      };
    } else {
      String screenshotsDirPictures = Environment.getExternalStorageDirectory().getAbsolutePath()
          + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Screenshots" + File.separator;
      String screenshotsDirDcim = Environment.getExternalStorageDirectory().getAbsolutePath()
          + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Screenshots" + File.separator;
      picturesObserver = new FileObserver(screenshotsDirPictures, FileObserver.CREATE) {
        @Override
        public void onEvent(int event, String path) {
          captureCount.getAndIncrement();
        }
      };
      dcimObserver = new FileObserver(screenshotsDirDcim, FileObserver.CREATE) {
        @Override
        public void onEvent(int event, String path) {
          captureCount.getAndIncrement();
        }
      };
    }
    // The observers stay referenced from static fields while watching, because a FileObserver
    // stops delivering events once it is garbage collected.
    picturesObserver.startWatching();
    dcimObserver.startWatching();
  }


  /**
   * Starts the screenshot detector.
   * <p>
   * On Android 14+, uses {@link Activity#registerScreenCaptureCallback}.
   * On earlier versions, starts watching the screenshots directories.
   * Resets the count of screenshots. <p>
   * Has to be called for using detector.
   */
  public static synchronized void start(Context context) throws PermissionException {
    // A repeat call neither checks permissions again nor resets the count.
    if (started) {
      return;
    }
    // Throws before any state changes, so a failed start leaves started false and can be retried.
    checkPermissions(context);
    // The count is reset only here, at the first successful start.
    captureCount.set(0);

    // API 34+ uses per-activity capture callbacks; older versions use the file observers.
    if (supportsScreenCaptureCallback()) {
      registerLifecycle(context);
    } else {
      startObservers();
    }
    started = true;
  }


  /**
   * Unregisters a screen capture callback from the given activity.
   *
   * @param activity the activity from which to unregister the callback
   */
  @SuppressLint("NewApi")
  private static synchronized void unregisterCaptureCallback(Activity activity) {
    // Removing first means unregisterScreenCaptureCallback runs only for activities this class
    // registered.
    if (activities.remove(activity)) {
      activity.unregisterScreenCaptureCallback(screenCaptureCallback);
    }
  }


  /**
   * Checks whether the current device runs Android 14 or newer.
   *
   * @return {@code true} if the device supports {@link Activity.ScreenCaptureCallback},
   *         {@code false} otherwise
   */
  private static boolean supportsScreenCaptureCallback() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
  }


  /**
   * Returns the number of detected screenshots since the detector was started.
   *
   * @return the count of detected screenshots
   * @throws MetricException if the detector is not started or permission is denied
   */
  @Override
  protected Integer currentValue() throws MetricException {
    // Also thrown when start failed its permission check, since started stays false.
    if (!started) {
      throw new NotStartedException("not started and/or permission denied");
    }

    return captureCount.intValue();
  }


  /**
   * Checks whether the specified Android permission is granted.
   *
   * @param context    the Android {@link Context}
   * @param permission the permission to check
   * @return {@code true} if permission is granted, {@code false} otherwise
   */
  @SuppressWarnings("SameParameterValue")
  private static boolean hasPermission(Context context, AndroidPermission permission) {
    return PermissionUtils.isGranted(context, permission.getName());
  }


  /**
   * Ensures that the given Android permission is granted, or throws an exception.
   *
   * @param context    the Android {@link Context}
   * @param permission the permission to require
   * @throws PermissionException if the permission is not granted
   */
  private static void requirePermission(Context context, AndroidPermission permission)
      throws PermissionException {
    if (!hasPermission(context, permission)) {
      throw new PermissionException(permission);
    }
  }


  /**
   * Registers a global lifecycle callback to monitor activities for screen capture events.
   */
  @SuppressLint("NewApi")
  private static synchronized void registerLifecycle(Context context) {
    // The cast requires the application context to be an Application.
    Application application = (Application) context.getApplicationContext();
    application.registerActivityLifecycleCallbacks(
        new Application.ActivityLifecycleCallbacks() {
          @Override
          public void onActivityStarted(Activity activity) {
            // Captures are counted only while an activity is started. Activities already started
            // before start() was called get the callback only on their next start.
            registerCaptureCallback(activity);
          }

          @Override
          public void onActivityStopped(Activity activity) {
            unregisterCaptureCallback(activity);
          }

          @Override
          public void onActivityCreated(
              Activity activity,
              Bundle savedInstanceState
          ) {
          }

          @Override
          public void onActivityResumed(Activity activity) {
          }

          @Override
          public void onActivityPaused(Activity activity) {
          }

          @Override
          public void onActivitySaveInstanceState(
              Activity activity,
              Bundle outState
          ) {
          }

          @Override
          public void onActivityDestroyed(Activity activity) {
          }
        }
    );
  }


  /**
   * Checks if required permissions for screenshot detection are granted.
   *
   * @param context the Android {@link Context}
   * @throws PermissionException if a required permission is not granted
   */
  private static void checkPermissions(Context context) throws PermissionException {
    // Requires the permission that matches the mechanism start will use.
    if (supportsScreenCaptureCallback()) {
      requirePermission(context, AndroidPermission.DETECT_SCREEN_CAPTURE);
    } else {
      requirePermission(context, AndroidPermission.READ_EXTERNAL_STORAGE);
    }
  }


  /**
   * Registers a {@link Activity.ScreenCaptureCallback} on the given activity.
   *
   * @param activity the activity to monitor
   */
  @SuppressLint("NewApi")
  private static synchronized void registerCaptureCallback(Activity activity) {
    // One shared callback instance is used for every activity, so the same instance can later be
    // unregistered.
    if (screenCaptureCallback == null) {
      screenCaptureCallback = new Activity.ScreenCaptureCallback() {
        public void onScreenCaptured() {
          captureCount.getAndIncrement();
        }
      };
    }
    activity.registerScreenCaptureCallback(
        activity.getMainExecutor(), screenCaptureCallback);
    activities.add(activity);
  }
}
