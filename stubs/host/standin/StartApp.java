// The start command (README): runs the app under Robolectric against the stand-in server and saves
// a screenshot of its first screen. Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package standin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        final Activity activity = AppHost.launch().get();
        final long settle = System.currentTimeMillis() + Long.getLong("start.seconds", 8) * 1000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > settle, 60_000);
        final File shot = AppHost.screenshot(activity, new File("target/start-screen.png"));
        System.out.println("App started against the stand-in at " + AppHost.server().url()
                + "; first screen: " + shot.getAbsolutePath());
    }
}
