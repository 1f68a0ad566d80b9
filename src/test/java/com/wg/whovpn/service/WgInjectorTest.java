/*
 * Unit tests of WgInjector's address and token helpers and its time text, using an instance made
 * with new instead of a service lifecycle.
 */
package com.wg.whovpn.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WgInjectorTest {
    private final WgInjector injector = new WgInjector();

    @Test
    public void getIPGivesLiteralsAndKeepsWhatCannotResolve() {
        // A literal comes back unchanged, localhost resolves, and a name that cannot resolve is
        // returned as given.
        assertEquals("10.1.2.3", injector.getIP("10.1.2.3"));
        assertEquals("127.0.0.1", injector.getIP("localhost"));
        assertEquals("no-such-host.invalid", injector.getIP("no-such-host.invalid"));
    }

    @Test
    public void createInetAddressReadsDottedQuadWithoutLookup() throws Exception {
        // "010" is read as decimal 10, and the host name keeps the input text.
        InetAddress address = WgInjector.createInetAddress("010.0.0.1");
        assertEquals("10.0.0.1", address.getHostAddress());
        assertEquals("010.0.0.1", address.getHostName());
    }

    @Test
    public void parseTokensSplitsOnEverySeparator() {
        // Empty tokens are kept between adjacent separators and at the end, and empty input gives
        // one empty token.
        assertArrayEquals(new String[] {"1", "", "2"}, WgInjector.parseTokens("1..2", '.'));
        assertArrayEquals(new String[] {"a", ""}, WgInjector.parseTokens("a.", '.'));
        assertArrayEquals(new String[] {""}, WgInjector.parseTokens("", '.'));
    }

    @Test
    public void getTimeIsPlaceholderWhenNotConnected() {
        // Not connected gives the "00h:00m:00s" placeholder.
        assertEquals("00h:00m:00s", WgInjector.getTime());
    }
}
