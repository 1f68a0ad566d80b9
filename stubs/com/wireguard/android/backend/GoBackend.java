// Plain stand-in for WireGuard's Go backend: its native library (libwg-go.so) and Android's tun device
// don't run on the JVM. It checks the config and VPN consent, keeps which tunnel is up with what
// config, and tells the tunnel of each change; no packets flow.
package com.wireguard.android.backend;

import android.content.Context;

import com.wireguard.config.Config;

import java.util.Collections;
import java.util.Set;

public final class GoBackend implements Backend {
    private final Context context;
    private Tunnel current;
    private Config config;

    public GoBackend(Context context) {
        this.context = context;
    }

    @Override
    public synchronized Set<String> getRunningTunnelNames() {
        return current == null ? Collections.emptySet() : Collections.singleton(current.getName());
    }

    @Override
    public synchronized Tunnel.State getState(Tunnel tunnel) {
        return tunnel == current ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    @Override
    public Statistics getStatistics(Tunnel tunnel) {
        return new Statistics();
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public boolean isAlwaysOn() {
        return false;
    }

    @Override
    public boolean isLockdownEnabled() {
        return false;
    }

    @Override
    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception {
        if (state == Tunnel.State.UP) {
            if (config == null)
                throw new BackendException(BackendException.Reason.TUNNEL_MISSING_CONFIG);
            if (android.net.VpnService.prepare(context) != null)
                throw new BackendException(BackendException.Reason.VPN_NOT_AUTHORIZED);
            current = tunnel;
            this.config = config;
        } else if (tunnel == current) {
            current = null;
            this.config = null;
        }
        tunnel.onStateChange(state);
        return state;
    }

    /** The VPN service the backend would run the tun device in. */
    public static class VpnService extends android.net.VpnService {
    }
}
