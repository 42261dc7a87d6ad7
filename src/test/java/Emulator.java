/*
 * Test helper: start boots the game in the headless emulator only while no city is active, so all
 * tests in one JVM share one running game, and waitFor polls a condition every 2 ms until it holds
 * or five seconds pass.
 */
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's headless host, once in each test JVM. */
final class Emulator
{
    static simcitysocieties start() throws Exception
    {
        if(CityLogic.activeCity == null)
            Headless.main(new String[] {"--appclassloader", "system", "simcitysocieties"});
        waitFor(() -> CityLogic.canvas != null && CityLogic.canvas.ready);
        return CityLogic.activeCity;
    }

    static void waitFor(BooleanSupplier check) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 5000;
        while(!check.getAsBoolean())
        {
            if(System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(2);
        }
    }
}
