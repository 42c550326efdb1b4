package garvidor.companyapp.training;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import trainingserver.TrainingServer;

/**
 * The server stand-in started for one test, with the app's server_url pointed at it, and a view
 * that records each callback a presenter makes with its first argument.
 */
public class StandIn {

    public final TrainingServer server = new TrainingServer();
    public final Map<String, Object> calls = Collections.synchronizedMap(new LinkedHashMap<>());

    public StandIn() throws IOException {
        System.setProperty("server_url", server.start());
    }

    /** Signs in as a user of the stand-in's data: the session that sign-in leaves, and the name the server knows. */
    public void signIn(String uuid) {
        TrainingServer.User user = server.users.get(uuid);
        ClsSharedPreference preference = new ClsSharedPreference(RuntimeEnvironment.getApplication());
        preference.createSession(user.api_token, user.uuid, user.user_id, user.mobile);
        preference.updateUser(user.name, user.family);
    }

    /** The API as Global's component injects it into a screen. */
    public RetrofitApiInterface api() {
        Act_Register screen = new Act_Register();
        ((Global) RuntimeEnvironment.getApplication()).getGitHubComponent().inject_register(screen);
        return screen.retrofitApiInterface;
    }

    @SuppressWarnings("unchecked")
    public <T> T view(Class<?>... types) {
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), types, (proxy, method, args) -> {
            calls.put(method.getName(), args == null ? null : args[0]);
            return null;
        });
    }

    /** Runs the action and answers the first argument of the callback it must reach. */
    public Object expect(String callback, Runnable action) {
        calls.clear();
        action.run();
        idleUntil(() -> calls.containsKey(callback), 500);
        assertTrue(callback + " not reached: " + calls, calls.containsKey(callback));
        return calls.get(callback);
    }

    public static void waitFor(BooleanSupplier condition) {
        idleUntil(condition, 500);
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the main looper until the condition holds, for the given hundredths of a second at most. */
    private static void idleUntil(BooleanSupplier condition, int rounds) {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits until the app starts the given screen, passing over others it starts, and answers its intent. */
    public static Intent started(Class<?> screen) {
        return started(opens(screen));
    }

    public static Intent started(Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            eachStarted(intent -> {
                if (wanted.test(intent)) {
                    found[0] = intent;
                }
            });
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the app starts the given screen, and a second longer, and answers how often it started it. */
    public static int starts(Class<?> screen) {
        int[] count = new int[1];
        BooleanSupplier counted = () -> {
            eachStarted(intent -> count[0] += opens(screen).test(intent) ? 1 : 0);
            return count[0] > 1;
        };
        waitFor(() -> counted.getAsBoolean() || count[0] > 0);
        idleUntil(counted, 100);
        return count[0];
    }

    private static Predicate<Intent> opens(Class<?> screen) {
        return intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    /** Hands on each screen the app started since the last look. */
    private static void eachStarted(Consumer<Intent> consumer) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            consumer.accept(intent);
        }
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }
}
