/*
 * Screen that starts and stops the WgInjector VPN service and shows its status and connection
 * time. A click stops the running service or asks for VPN consent. Consent that is already held,
 * or granted in the system dialog, ends in onActivityResult, which starts the service. The views
 * read WgInjector's static running flag and time, and WgInjector can refresh them through the
 * registered listener.
 */
package com.wg.whovpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.wg.whovpn.service.WgInjector;
import com.wg.whovpn.utils.ConfigUtil;

public class MainJava extends Activity implements WgInjector.SocksListener {

    /**
     * Request code that ties the consent dialog's result back to onActivityResult.
     */
    private static final int VPN_REQUEST = 1;
    private TextView status;
    private TextView time;
    private Button connect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        status = findViewById(R.id.status);
        time = findViewById(R.id.time);
        connect = findViewById(R.id.connect);
        // Registers this screen so WgInjector can call setWidgets on it.
        WgInjector.setSocksListener(this);
        connect.setOnClickListener(v -> {
            if (WgInjector.isRunning) {
                stopService(new Intent(this, WgInjector.class));
                setWidgets();
            } else {
                connect();
            }
        });
        setWidgets();
        // Opened by BootCompletedReceiver: connect by itself when the user chose auto-connect.
        if ("onboot".equals(getIntent().getStringExtra("from_boot")) && new ConfigUtil(this).getIsAutoConnect())
            connect();
    }

    private void connect() {
        Intent consent = VpnService.prepare(this);
        // A null result means consent is already held, so the dialog is skipped and the same OK
        // path runs directly.
        if (consent != null)
            startActivityForResult(consent, VPN_REQUEST);
        else
            onActivityResult(VPN_REQUEST, RESULT_OK, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refused consent dialog starts nothing.
        if (requestCode == VPN_REQUEST && resultCode == RESULT_OK)
            startService(new Intent(this, WgInjector.class));
    }

    @Override
    public void setWidgets() {
        // Posting to the main thread lets setWidgets be called from any thread, since views may
        // only be changed there.
        runOnUiThread(() -> {
            status.setText(WgInjector.isRunning ? R.string.connected : R.string.disconnected);
            connect.setText(WgInjector.isRunning ? R.string.disconnect : R.string.connect);
            time.setText(WgInjector.getTime());
        });
    }
}
