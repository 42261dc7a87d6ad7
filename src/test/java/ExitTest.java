/*
 * Checks that destroyApp stops the game loop: after 100 ms to settle, the canvas' lastTime stays
 * unchanged across another 300 ms.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ExitTest
{
    @Test
    public void destroyAppEndsTheLoop() throws Exception
    {
        simcitysocieties app = Emulator.start();
        app.destroyApp(true);
        Thread.sleep(100);
        int last = CityLogic.canvas.lastTime;
        Thread.sleep(300);
        assertEquals(last, CityLogic.canvas.lastTime);
    }
}
