// Stand-in for the analytics reporter of the Tencent face-verification SDK
// (kyc.analytics.sdk.event.report.api.EventReporter), written from its caller FlashDialogListener:
// events are only logged, nothing is sent.
package kyc.analytics.sdk.event.report.api;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/** Usage events of the face SDK. */
public class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String eventId, String label, Properties properties) {
        Log.d("EventReporter", eventId + (label == null ? "" : " " + label));
    }
}
