// Stand-in for the BASIC-to-Android runtime library's notification, over android.app.Notification,
// a NotificationChannel and the NotificationManager. The wrapped object is the built Notification.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private int importance;
    private boolean ongoing, sound = true, vibrate = true;
    private String icon = "";

    // importance as NotificationManager.IMPORTANCE_*
    public void Initialize2(int importance) {
        this.importance = importance;
    }

    public void setOnGoingEvent(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    // name of a drawable resource
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Class<?> activity) {
        Context ctx = ba.context;
        String channelId = "notification_" + importance + (sound ? "_s" : "") + (vibrate ? "_v" : "");
        NotificationChannel channel = new NotificationChannel(channelId,
                ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()), importance);
        if (!sound)
            channel.setSound(null, null);
        channel.enableVibration(vibrate);
        ctx.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        int iconId = ctx.getResources().getIdentifier(icon, "drawable", ctx.getPackageName());
        PendingIntent open = PendingIntent.getActivity(ctx, 0, new Intent(ctx, activity),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        setObject(new Notification.Builder(ctx, channelId)
                .setSmallIcon(iconId != 0 ? iconId : android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(body).setContentIntent(open)
                .setOngoing(ongoing).setAutoCancel(true).build());
    }

    public void Notify(int id) {
        BA.applicationContext.getSystemService(NotificationManager.class).notify(id, getObject());
    }
}
