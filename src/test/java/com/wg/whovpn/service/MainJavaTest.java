/*
 * Robolectric tests that drive MainJava and WgInjector together. They store a config through
 * ConfigUtil and set the VpnService prepare result to simulate consent given or missing. The
 * activity is then clicked, and the service it asked for is run by hand through a
 * ServiceController. The tests also check that WgInjector's static running flag and time text
 * return to their idle values after the service is destroyed.
 */
package com.wg.whovpn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wg.whovpn.MainJava;
import com.wg.whovpn.R;
import com.wg.whovpn.WgTunnel;
import com.wg.whovpn.utils.ConfigUtil;
import com.wireguard.android.backend.Tunnel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class MainJavaTest {
    /**
     * Used as both PrivateKey and PublicKey so the stored config parses.
     */
    private static final String KEY = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Writes to the same application context that the activity and service read from.
     */
    private final ConfigUtil config = new ConfigUtil(app);

    private void storeValidConfig() {
        config.setConfig("[Interface]\nPrivateKey = " + KEY + "\nAddress = 10.9.0.2/32\n"
                + "[Peer]\nPublicKey = " + KEY + "\nAllowedIPs = 0.0.0.0/0\n");
    }

    @Test
    public void connectShowsTimeAndDisconnectTakesTunnelDown() throws Exception {
        storeValidConfig();
        // A null prepare result means consent is held, so connect() takes the direct path.
        ShadowVpnService.setPrepareResult(null);
        MainJava activity = Robolectric.buildActivity(MainJava.class).setup().get();
        activity.findViewById(R.id.connect).performClick();
        // Under Robolectric the activity only records the start intent; the service is built from
        // that intent just below.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(WgInjector.class.getName(), started.getComponent().getClassName());

        ServiceController<WgInjector> controller = Robolectric.buildService(WgInjector.class, started).create().startCommand(0, 1);
        WgTunnel tunnel = (WgTunnel) controller.get().tunnel;
        TextView time = activity.findViewById(R.id.time);
        // Waits up to 50 × 100 ms = 5 s for the time view to show hh:mm:ss. Idling the main looper
        // runs the updates that setWidgets posts.
        for (int i = 0; i < 50 && !time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Tunnel.State.UP, tunnel.getState());
        assertTrue(WgInjector.isRunning);
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        // The second click takes the running branch and calls stopService.
        activity.findViewById(R.id.connect).performClick();
        assertEquals(started.getComponent(), shadowOf(activity).getNextStoppedService().getComponent());
        // The service is destroyed explicitly, because stopService alone only records the stop.
        // After that the tunnel must be DOWN and the time back to the placeholder.
        controller.destroy();
        assertEquals(Tunnel.State.DOWN, tunnel.getState());
        assertFalse(WgInjector.isRunning);
        assertEquals("00h:00m:00s", WgInjector.getTime());
    }

    @Test
    public void tunnelThatFailsToComeUpStopsTheService() throws Exception {
        storeValidConfig();
        // A non-null prepare result means consent is missing, so the tunnel cannot come up.
        ShadowVpnService.setPrepareResult(new Intent("consent withdrawn"));
        ServiceController<WgInjector> controller = Robolectric.buildService(WgInjector.class).create().startCommand(0, 1);
        // Polls up to 5 s for the service to stop itself.
        for (int i = 0; i < 50 && !shadowOf(controller.get()).isStoppedBySelf(); i++)
            Thread.sleep(100);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertFalse(WgInjector.isRunning);
        assertEquals("00h:00m:00s", WgInjector.getTime());
    }

    @Test
    public void withoutConsentAsksForItAndStartsNothing() {
        Intent consent = new Intent("consent");
        // With consent missing, the click must launch the consent intent for a result and start no
        // service.
        ShadowVpnService.setPrepareResult(consent);
        MainJava activity = Robolectric.buildActivity(MainJava.class).setup().get();
        activity.findViewById(R.id.connect).performClick();
        assertEquals(consent, shadowOf(activity).getNextStartedActivityForResult().intent);
        assertNull(shadowOf(activity).getNextStartedService());
    }

    /**
     * Sends BOOT_COMPLETED and idles so the receiver runs. It checks that MainJava was opened with
     * from_boot "onboot", builds that activity, and returns the service it started, or null.
     */
    private Intent bootAndOpen(boolean autoConnect) {
        config.setIsAutoConnect(autoConnect);
        ShadowVpnService.setPrepareResult(null);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainJava.class.getName(), opened.getComponent().getClassName());
        assertEquals("onboot", opened.getStringExtra("from_boot"));
        MainJava activity = Robolectric.buildActivity(MainJava.class, opened).setup().get();
        return shadowOf(activity).getNextStartedService();
    }

    @Test
    public void bootOpensMainJavaWhichConnectsOnlyWithAutoConnect() {
        assertNotNull(bootAndOpen(true));
        assertNull(bootAndOpen(false));
    }

    @Test
    public void configThatDoesNotParseAbortsServiceCreation() {
        config.setConfig("not a wireguard config");
        // A parse failure surfaces as a RuntimeException from create.
        assertThrows(RuntimeException.class, () -> Robolectric.buildService(WgInjector.class).create());
    }
}
