// Stands in for the device's service binding (Robolectric connects a null binder unless told).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.torbetro.wave.PlaybackService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Creates PlaybackService and registers its binder for its component. */
public final class ServiceBinder {
    private ServiceBinder() {
    }

    /** Creates the service; binding its component then connects to it, as on a device. */
    public static ServiceController<PlaybackService> register(Application app) {
        ServiceController<PlaybackService> service = Robolectric.buildService(PlaybackService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlaybackService.class), service.get().onBind(new Intent()));
        return service;
    }
}
