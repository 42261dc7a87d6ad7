import static org.junit.Assert.*;

import org.junit.Test;

public class LifecycleTest
{
    @Test
    public void pauseFreezesGameTimeUntilResume() throws Exception
    {
        simcitysocieties app = Emulator.start();
        GameCanvas canvas = CityLogic.canvas;
        Node held = (Node) CityLogic.root.slots[1];
        int start = app.startTime;

        app.pauseApp();
        Emulator.waitFor(() -> app.transitioning);
        assertEquals(1, held.phase);
        int frozen = canvas.lastTime;
        Thread.sleep(300);
        assertEquals(frozen, canvas.lastTime);

        app.startApp();
        Emulator.waitFor(() -> !app.transitioning);
        assertEquals(0, held.phase);
        assertEquals(-1, app.pauseTime);
        assertTrue(app.startTime - start >= 300);
        Emulator.waitFor(() -> canvas.lastTime != frozen);
        assertTrue(canvas.lastTime - frozen < 200);
        // The next paint takes the resume and draws again.
        Emulator.waitFor(() -> !app.resumed);

        // A resume that comes before run has taken the pause still ends it.
        synchronized(CityLogic.lock)
        {
            app.pauseApp();
            app.startApp();
        }
        Emulator.waitFor(() -> app.queueSize == 0);
        synchronized(CityLogic.lock)
        {
            assertFalse(app.transitioning);
            assertEquals(0, held.phase);
        }

        // Hidden, the game waits; shown again, run restarts it.
        synchronized(CityLogic.lock)
        {
            canvas.hideNotify();
            assertTrue(app.resumeWhenShown);
        }
        Emulator.waitFor(() -> !app.resumeWhenShown && !app.transitioning);
        assertEquals(0, held.phase);
    }
}
