// Stand-in for the BASIC-to-Android runtime library: service support. StarterHelper makes the
// starter service run before any other module: a module that starts first starts the starter
// service and its continuation runs (posted on the main looper) once the starter has been created.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
        private static boolean starting;

        private static boolean starterRunning() {
            BA starter = BA.moduleBA("starter");
            return starter != null && !starter.isActivityPaused();
        }

        private static void startStarter() {
            if (starting)
                return;
            starting = true;
            try {
                BA.applicationContext.startService(new Intent(BA.applicationContext, BA.moduleClass("starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        // True when the starter runs (the activity goes on now); else r runs once it does.
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable r, boolean isService) {
            if (starterRunning())
                return true;
            addWaitForLayout(r);
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean isService) {
            if (starterRunning())
                return true;
            startStarter();
            return false;
        }

        // Runs handleStart now when the starter runs; else the service queues its start itself.
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterRunning())
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
            startStarter();
        }

        public static void removeWaitForLayout() {
        }

        // Called by the starter once created: the waiting continuations run.
        public static boolean runWaitForLayouts() {
            starting = false;
            for (Runnable r : waiting)
                BA.handler.post(r);
            waiting.clear();
            return true;
        }

        // The intent the service was started with (a receiver's intent travels as an extra).
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(intent);
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
            context.startService(intent);
        }
    }
}
