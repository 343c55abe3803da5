/*
 * Starts the backend and prints its address, the settings read during setup and the virtual code,
 * then takes MainActivity through pause, stop and destroy, with SDK logs on stdout.
 */
package brivoria;

import com.evdelix.channel_base.common.UnionSdkInfo;
import com.evdelix.channel_base.common.VirtualDeviceCodeManager;
import com.evdelix.channel_base.constants.ChannelConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: runs MainActivity through its lifecycle under Robolectric against the
 * backend stand-in, with the SDK's log on stdout. Run with mvn -B test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Sends every Robolectric log line to stdout.
        ShadowLog.stream = System.out;
        // backend() runs first so union.domain is set before the activity's SDK loads any address.
        System.out.println("union backend stand-in at " + JobsTest.backend().address());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Filled by init during setup; the channel name and SDK version come from the build.
        ChannelConstants constants = ChannelConstants.mInstance();
        System.out.println("settings: app key " + UnionSdkInfo.getInstance().getAppKey() + ", agent type "
                + constants.mAgentType + ", pay type " + constants.mPayType + ", platform channel "
                + constants.mPlatformChannel + ", channel " + constants.mChannelName + ", sdk " + constants.mSdkVersion);
        // The code arrives asynchronously; wait up to about six seconds before printing it.
        JobsTest.await(() -> !VirtualDeviceCodeManager.getVirtualCode(activity).isEmpty());
        System.out.println("virtual code: " + VirtualDeviceCodeManager.getVirtualCode(activity));
        controller.pause().stop().destroy();
    }
}
