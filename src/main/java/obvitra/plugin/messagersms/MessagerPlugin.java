/*
 * Opens the device's SMS app with a number and message body already filled in. getActivity must be
 * called first to store the activity. The static SenMessagerWithNumberPhoneAndContent forwards to
 * the singleton's sendMessagerSms. That method builds an sms: view intent and checks that some app
 * can handle it. On the UI thread it then either launches the intent or shows an alert. It returns
 * true only when a handler was found, even though the launch itself runs later on the UI thread.
 */
package obvitra.plugin.messagersms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class MessagerPlugin {
    private static MessagerPlugin m_MessagerPlugin = null;
    /**
     * Stored by getActivity. While it is null, sendMessagerSms does nothing and returns false.
     */
    private Activity activity = null;

    private MessagerPlugin(){
    }

    static public MessagerPlugin getInstance(){
        if (m_MessagerPlugin == null){
            m_MessagerPlugin = new MessagerPlugin();
        }

        return m_MessagerPlugin;
    }

    public void getActivity(Activity activity){
        this.activity = activity;
        Log.d("MessagerSms","getActivity");
    }

    public boolean sendMessagerSms(String numberPhone, String content){
        if (activity != null){
            // For example, numberPhone "123" gives the URI "sms:123". The sms_body extra carries
            // the prefilled text.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + numberPhone));
            intent.putExtra("sms_body", content);

            PackageManager packageManager = this.activity.getPackageManager();
            // resolveActivity returns null when no installed app handles the intent. Checking
            // first avoids calling startActivity with no target.
            if (intent.resolveActivity(packageManager) != null) {
                // The launch is posted to the UI thread, so true is returned before the SMS app
                // opens.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessagerPlugin.this.activity.startActivity(intent);
                    }
                });

                return true;
            }else
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("MessagerSms", "No Intent available to handle action");
                        AlertDialog alertDialog = new AlertDialog.Builder(MessagerPlugin.this.activity).create();
                        alertDialog.setTitle("Thông báo");
                        alertDialog.setMessage("Thiết bị của bạn không hỗ trợ gửi SMS");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                });
        }

        return false;
    }

    /**
     * Static entry that needs no instance reference; it returns whether an SMS app was found.
     */
    static public final boolean SenMessagerWithNumberPhoneAndContent(String numberPhone, String content){
        return getInstance().sendMessagerSms(numberPhone,content);
    }

    public static native void JavaCallCppWithNumberPhoneAndContent(String content);
}
