/*
 * Creates one channel SDK object with the activity and forwards each lifecycle step, activity
 * result and permission result to it, always after the framework's own handler has run; the SDK is
 * initialised from onCreate, so init comes before the later lifecycle calls.
 */
package brivoria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evdelix.channel_base.interfaces.BaseUnionSdk;

/**
 * The app's launcher: creates the channel SDK and passes the activity's lifecycle on to it.
 * The channel module that extends BaseUnionSdk is not part of this project.
 */
public class MainActivity extends Activity {
    /**
     * Package-private so tests can read it as activity.unionSdk; the anonymous subclass adds
     * nothing, so every call runs BaseUnionSdk's own methods, and the object exists before
     * onCreate.
     */
    final BaseUnionSdk unionSdk = new BaseUnionSdk() { };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tests find the channel settings read and the virtual code requested once setup has
        // run this.
        unionSdk.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        unionSdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        unionSdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unionSdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unionSdk.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unionSdk.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        unionSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        unionSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
