/*
 * Tunnel named "whovpn" that keeps the last state reported to it, DOWN at first, in a volatile
 * field any thread can read.
 */
package com.wg.whovpn;

import com.wireguard.android.backend.Tunnel;

public class WgTunnel implements Tunnel {
    private volatile State state = State.DOWN;

    @Override
    public String getName() {
        return "whovpn";
    }

    @Override
    public void onStateChange(State newState) {
        state = newState;
    }

    public State getState() {
        return state;
    }
}
