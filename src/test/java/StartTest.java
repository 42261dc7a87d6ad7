import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest
{
    @Test
    public void startShowsTheCanvasAndRendersTheScreenTree() throws Exception
    {
        simcitysocieties app = Emulator.start();
        assertSame(CityLogic.canvas, Display.getDisplay(app).getCurrent());
        assertEquals(92, CityLogic.root.kind);
        assertEquals(189, CityLogic.focusedObject.kind);
        // The host's paint went through render with its Graphics and left the repaint flag down.
        assertTrue(CityLogic.pending.slots[2] instanceof Graphics);
        assertArrayEquals(new short[] {0, 0, 132, 176}, (short[]) CityLogic.pending.slots[1]);

        // The same paint into an image: a black screen, the enabled panel filled, the others
        // outlined.
        Image image = Image.createImage(132, 176);
        synchronized(CityLogic.lock)
        {
            CityLogic.canvas.paint(image.getGraphics());
        }
        assertEquals(0, rgb(image, 4, 4));
        assertNotEquals(0, rgb(image, 40, 64));
        assertNotEquals(0, rgb(image, 68, 40));
        assertEquals(0, rgb(image, 92, 64));
        assertEquals(0, CityLogic.getShort0(6, CityLogic.focusedObject));
    }

    static int rgb(Image image, int x, int y)
    {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xffffff;
    }
}
