/*
 * Runs a WireGuard tunnel as an Android service. onCreate reads the stored config text through
 * ConfigUtil, parses it, and starts a worker thread whose run() asks GoBackend to bring a WgTunnel
 * up. It also sets the static isRunning flag and connect time. onStartCommand starts a
 * StatusPoller thread that, while isRunning holds, calls the static SocksListener about once a
 * second. Stopping sets the tunnel down and clears the flag, which ends the poller. getIP,
 * createInetAddress, parseIPv4Address and parseTokens turn host strings into addresses, skipping
 * DNS for dotted-quad literals.
 */
package com.wg.whovpn.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.wg.whovpn.WgTunnel;
import com.wg.whovpn.utils.ConfigUtil;
import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.BadConfigException;
import com.wireguard.config.Config;
import com.wireguard.config.Interface;
import com.wireguard.config.Peer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Date;

public class WgInjector extends Service implements Runnable {

    public interface SocksListener {void setWidgets(); }
    /**
     * Set through setSocksListener and read by the poller on its own thread, not the main thread;
     * while it is null no callback is made.
     */
    public static SocksListener socksListener;
    private Thread mThread;
    public static void setSocksListener(SocksListener listener){ socksListener = listener; }
    Backend bk;
    private Collection<InetAddress> myDNS ;
    private String ipadd  = "";
    private String ipPort = "";
    ConfigUtil configUtil;
    private StatusPoller statuspoller;
    static {System.setProperty("java.net.preferIPv4Stack", "true");System.setProperty("java.net.preferIPv6Addresses", "false");}
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }
    /**
     * Bound clients reach the running service instance itself through getService.
     */
    public class MyBinder extends Binder{
        public WgInjector getService(){ return WgInjector.this; }
    }
    /**
     * Static so getTime works without a service instance; zero means not connected.
     */
    private static long mConnecttime = 0;

    /**
     * Elapsed time since connect, with hours wrapped at 24: 3,723,000 ms gives 01:02:03. While the
     * connect time is zero it returns the fixed text "00h:00m:00s", which is in a different format
     * from the connected case.
     */
    public static String getTime() {
        long t = new Date().getTime() - mConnecttime;
        long seconds = (t / 1000) % 60;
        long minutes = (t / (60 * 1000)) % 60;
        long hours = (t / (60 * 60 * 1000)) % 24;
        return (mConnecttime == 0) ? "00h:00m:00s" : String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    private Interface.Builder interfaceBuilder;
    private Peer.Builder peerBuilder;
    Config cf;
    Tunnel tunnel;
    String
            name = "",
            privatekey = "",
            address = "",
            dns = "",
            pubkey = "",
            allowedIps = "",
            endpoint = "";

    @Override
    public void onCreate() {
        configUtil = new ConfigUtil(this);
        try {
            // A config that Config.parse rejects raises BadConfigException, which is rethrown
            // unchecked, so creating the service fails.
            cf = Config.parse(new BufferedReader(new StringReader(configUtil.getConfig())));
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (BadConfigException e) {
            throw new RuntimeException(e);
        }
        mThread = new Thread(this, "WGInjectorThread");

        tunnel = new WgTunnel();
        interfaceBuilder = new Interface.Builder();
        peerBuilder = new Peer.Builder();
        // GoBackend needs this service as its Context.
        bk = new GoBackend(this);

        if (mThread != null) mThread.interrupt();
        // run() executes on this worker thread instead of the main thread.
        mThread.start();

        // onStartCommand runs after onCreate, so the flag is already true when the poller loop
        // first checks it.
        isRunning = true;
        mConnecttime = new Date().getTime();
    }

    public static boolean isRunning = false;

    @Override
    public void onDestroy() {
        stopService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start command launches the poller thread; later ones reuse it.
        if (statuspoller != null) return START_STICKY;
        statuspoller = new StatusPoller(1000);
        Thread t = new Thread(statuspoller, "Status Poller");
        t.start();
        return START_STICKY;
    }

    /**
     * Clears the connect time first, so getTime reports zero at once. Then it interrupts the
     * worker, sets the tunnel down and clears isRunning.
     */
    private void stopService() {
        mConnecttime = 0;
        try {
            if (mThread != null) mThread.interrupt();
            if (statuspoller != null) statuspoller.stop();
            // DOWN needs no config, so null is passed.
            bk.setState(tunnel,Tunnel.State.DOWN,null);
            // Cleared only after setState returns, so the poller keeps calling the listener until
            // the tunnel is down. If setState throws, this line is skipped and the exception is
            // rethrown wrapped.
            isRunning = false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void run() {
        try {
            // A failure bringing the tunnel up stops the service, so onDestroy clears isRunning
            // and the connect time.
            bk.setState(tunnel, Tunnel.State.UP,cf);
        } catch (Exception ex) {
            stopSelf();
        }
    }

    /**
     * Returns a literal address string for host. If the first result is IPv6, it scans all
     * addresses and keeps the last IPv4 one, or the IPv6 one if there is none. If the lookup
     * fails, host is returned unchanged.
     */
    public String getIP(final String host) {
        String literal = host;
        try {
            InetAddress a = createInetAddress(host);
            if (a instanceof Inet6Address){
                InetAddress addresses[] = InetAddress.getAllByName(host);
                for (int i = 0; i < addresses.length; i++)
                    if (addresses[i] instanceof Inet4Address)
                        a = addresses[i];
            }
            literal = a.getHostAddress();
        } catch (UnknownHostException e) {}
        return literal;
    }

    /**
     * Dotted-quad literals skip the lookup; any other string goes to InetAddress.getByName, which
     * may query DNS.
     */
    public static InetAddress createInetAddress(String addr) throws UnknownHostException {
        InetAddress ip = parseIPv4Address(addr);
        if(ip != null)
            return ip;
        return InetAddress.getByName(addr);
    }

    // Builds an address from a dotted-quad literal without a DNS lookup; null if it is not one.
    private static InetAddress parseIPv4Address(String ip) throws UnknownHostException {
        if(ip == null)
            return null;
        String[] sat = parseTokens(ip, '.');
        if(sat == null || sat.length != 4)
            return null;
        byte[] rawAddress = new byte[4];
        for(int a = 0; a < sat.length; a++)
        {
            if(sat[a].length() == 0)
                return null;
            if(sat[a].length() > 3)
                return null;
            int n = 0;
            int i = 0;
            for(; i < sat[a].length(); i++)
            {
                int c = sat[a].charAt(i);
                if(c < '0' || c > '9')
                    return null;
                // Accumulates decimal digits: for "192", n goes 1, 19, 192. Three digits cap it at
                // 999, which the next check narrows to 255. Leading zeros pass, so "010" gives 10.
                n = (n * 10 - '0') + c;
            }
            if(n > 255)
                return null;
            rawAddress[a] = (byte)n;
        }
        // getByAddress keeps the input string as the host name and makes no lookup.
        return InetAddress.getByAddress(ip, rawAddress);
    }

    /**
     * Splits on every sep and keeps empty fields, trailing ones included. Example: "a..b." counts
     * four fields and yields "a", "", "b", "", the last filled because sc has reached the length.
     */
    public static String[] parseTokens(String s, char sep)
    {
        int nt = 1;
        for(int i = 0; i < s.length(); i++)
            if(s.charAt(i) == sep)
                nt++;

        String ret[] = new String[nt];
        int sc = 0;
        for(int i = 0; i < nt; i++)
            if(sc >= s.length())
            {
                ret[i] = "";
            } else
            {
                int o = s.indexOf(sep, sc);
                if(o == -1)
                    o = s.length();
                ret[i] = s.substring(sc, o);
                sc = o + 1;
            }

        return ret;
    }

    class StatusPoller implements Runnable {
        private long mSleeptime;
        boolean mStopped = false;

        public StatusPoller(long sleeptime) {
            this.mSleeptime = sleeptime;
        }

        public void run() {
            // Re-reads the static flag each pass and swallows interrupts, so only clearing
            // isRunning ends the loop. The second check after sleeping skips a callback when the
            // flag cleared during the sleep.
            while (isRunning) {
                try {
                    Thread.sleep(mSleeptime);
                    if (isRunning) if (WgInjector.socksListener != null)
                        WgInjector.socksListener.setWidgets();
                } catch (InterruptedException e) {
                }
            }
        }

        public void stop() {
            mStopped = true;
        }
    }
}
