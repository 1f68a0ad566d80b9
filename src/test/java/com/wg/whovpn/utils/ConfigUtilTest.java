/*
 * Robolectric tests showing that ConfigUtil's values survive into a new instance, are encrypted on
 * disk, and have defaults when nothing is stored.
 */
package com.wg.whovpn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.QueuedWork;
import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesReadBackEncryptedThroughNewInstance() throws Exception {
        ConfigUtil first = new ConfigUtil(context);
        first.setConfig("[Interface]\nsecret-config-text");
        first.setIsAutoConnect(true);
        // A second instance reads the same preference file and key file.
        ConfigUtil second = new ConfigUtil(context);
        assertEquals("[Interface]\nsecret-config-text", second.getConfig());
        assertTrue(second.getIsAutoConnect());
        // Waits for apply's background write so the XML file exists before it is read.
        QueuedWork.waitToFinish();
        String onDisk = new String(Files.readAllBytes(new File(context.getDataDir(), "shared_prefs/secure_prefs.xml").toPath()));
        // Key names are stored in plain text; only values are encrypted.
        assertTrue(onDisk.contains("core_config"));
        assertFalse(onDisk.contains("secret-config-text"));
        // No "true" appears because the boolean is stored encrypted too.
        assertFalse(onDisk.contains("true"));
    }

    @Test
    public void defaultsWhenNothingStoredAndOneSharedInstance() {
        ConfigUtil config = ConfigUtil.getInstance(context);
        assertEquals("mm/dd/yyyy", config.getExpiration());
        assertFalse(config.getIsAutoConnect());
        // getInstance hands back the same object on each call.
        assertSame(config, ConfigUtil.getInstance(context));
    }
}
