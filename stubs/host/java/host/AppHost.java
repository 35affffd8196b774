/*
 * The start command's host program: a stand-in for the phone and its launcher. It starts the backend
 * stand-in on this machine, points the app at it (system property backend.url), starts the app under
 * Robolectric from its launcher intent and prints each screen: its class and the texts it shows.
 * Commands on standard input drive it, one a line:
 *   tap TEXT | id NAME (tap a view by id) | type NAME TEXT | key NAME (the keyboard's action key) | wait MS
 *   | back | quit
 * The phone has a tall screen, and its user allows each permission that the app asks for.
 * With no input it shows the start and waits a few seconds of app time.
 */
package host;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AppHost {

    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 0));
        Result result = run(server);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Points the app at the server and runs the phone on the commands of standard input. */
    public static Result run(BackendServer server) {
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getPort());
        // The phone runs in Robolectric's class loader: hand it the server's state through a JDK type.
        System.getProperties().put("host.serverBusy", (java.util.function.BooleanSupplier) server::busy);
        System.out.println("backend stand-in at " + System.getProperty("backend.url"));
        return new JUnitCore().run(Phone.class);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w411dp-h1600dp")
    public static class Phone {
        @Test
        public void run() throws Exception {
            Device.serverBusy = (java.util.function.BooleanSupplier) System.getProperties().get("host.serverBusy");
            Device device = Device.launch();
            String shown = show(device, "");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            boolean any = false;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) continue;
                any = true;
                System.out.println("> " + line);
                String[] p = line.split(" ", 3);
                try {
                    switch (p[0]) {
                        case "tap": device.tap(line.substring(4).trim()); break;
                        case "id": device.tapId(p[1]); break;
                        case "type": device.type(p[1], p.length > 2 ? p[2] : ""); break;
                        case "key": device.key(p[1]); break;
                        case "wait": device.settle(Long.parseLong(p[1])); break;
                        case "back": device.back(); break;
                        case "quit": device.close(); return;
                        default: System.out.println("commands: tap TEXT | id NAME | type NAME TEXT | key NAME | wait MS | back | quit");
                    }
                } catch (AssertionError e) {
                    System.out.println(e.getMessage());
                }
                shown = show(device, shown);
            }
            if (!any) {
                device.settle(3000);
                show(device, shown);
            }
            device.close();
        }

        private static String show(Device device, String before) {
            String now = "== " + (device.top() == null ? "(no activity)" : device.top().getClass().getName())
                    + " ==\n" + device.screen();
            String toast = Device.lastToast();
            if (toast != null) now += "(toast) " + toast + "\n";
            if (!now.equals(before)) System.out.print(now);
            return now;
        }
    }
}
