/*
 * Drives the start screen's kind-166 menu through the canvas key handlers and checks both the node
 * state and the pixels. selected reads which panel is enabled, shown samples the emulator's
 * display for the panel drawn filled, and panels finds the menu. One test presses, holds and
 * releases RIGHT; the other fills the eight-entry event queue while holding CityLogic.lock and
 * checks that later presses are dropped.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.device.DeviceFactory;

public class KeysTest
{
    /** The index of the enabled panel of the start screen's kind-166 menu. */
    static int selected(Node[] panels)
    {
        int at = 0;
        while(GameUtils.getShortSlot(0, panels[at]) == 0)
            at++;
        return at;
    }

    /** The index of the panel drawn filled on the emulator's screen. */
    static int shown(Node[] panels)
    {
        int[] pixel = new int[1];
        int at = 0;
        for(; at < 3; at++)
        {
            short[] box = (short[]) panels[at].slots[1];
            // The sample sits mid-width, one row above the bottom edge, inside the box: an outline
            // leaves it black and only a fill colours it. For panel 0 at {16, 40, 48, 48} that is
            // (40, 86).
            DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()
                    .getRGB(pixel, 0, 1, box[0] + box[2] / 2, box[1] + box[3] - 2, 1, 1);
            if((pixel[0] & 0xffffff) != 0)
                break;
        }
        // With none of the first three filled, panel 3 is taken by elimination.
        return at;
    }

    static Node[] panels()
    {
        // executeOpcode links the menu as the screen's last child, and its slot 2 holds the four
        // panels.
        return (Node[]) ((Node) CityLogic.initChildren(GameUtils.getCurrentNode()).lastElement()).slots[2];
    }

    @Test
    public void pressHoldAndReleaseMoveTheSelection() throws Exception
    {
        simcitysocieties app = Emulator.start();
        GameCanvas canvas = CityLogic.canvas;
        Node root = CityLogic.focusedObject;
        Node[] panels = panels();
        int first = selected(panels);

        canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
        // RIGHT flips bit 0 of the index: panel 0 goes to 1, panel 2 to 3.
        Emulator.waitFor(() -> selected(panels) == (first ^ 1));
        // switchTo keeps the held action in int slot 5 [1] until release.
        assertEquals(Canvas.RIGHT, GameUtils.getIntSlot5(1, root));

        // Held past the repeat delay, the action comes again every 150 ms or so, and the screen
        // shows each repeat while the key is down.
        int flips = 0;
        int last = first ^ 1;
        for(long end = System.currentTimeMillis() + 1200; System.currentTimeMillis() < end; Thread.sleep(1))
        {
            if(shown(panels) != last)
            {
                flips++;
                last = shown(panels);
            }
        }
        assertTrue("repeats: " + flips, flips >= 3);

        canvas.keyReleased(canvas.getKeyCode(Canvas.RIGHT));
        // A release sets the held action back to 0.
        Emulator.waitFor(() -> GameUtils.getIntSlot5(1, root) == 0);
        int still = selected(panels);
        Thread.sleep(400);
        assertEquals(still, selected(panels));
        assertEquals(still, shown(panels));

        // A key that is no game action changes nothing.
        canvas.keyPressed(Canvas.KEY_STAR);
        canvas.keyReleased(Canvas.KEY_STAR);
        Emulator.waitFor(() -> app.queueSize == 0);
        Thread.sleep(100);
        assertEquals(still, selected(panels));
        assertEquals(0, GameUtils.getIntSlot5(1, root));
    }

    @Test
    public void theQueueKeepsEightEventsUntilTheNextRun() throws Exception
    {
        simcitysocieties app = Emulator.start();
        GameCanvas canvas = CityLogic.canvas;
        Node[] panels = panels();
        int before = selected(panels);
        synchronized(CityLogic.lock)
        {
            for(int i = 0; i < 7; i++)
                canvas.keyPressed(Canvas.KEY_STAR);
            // The eighth event fills the queue: a release packs type 1 above the key, and -4
            // becomes 0xfffffffc in the low half.
            canvas.keyReleased(-4);
            // The queue is already full, so both DOWN presses are dropped.
            canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
            canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
            assertEquals(8, app.queueSize);
            // A press packs type 0, leaving only the key code.
            assertEquals(Canvas.KEY_STAR, app.eventQueue[0]);
            assertEquals(1L << 32 | 0xfffffffcL, app.eventQueue[7]);
        }
        Emulator.waitFor(() -> app.queueSize == 0);
        Thread.sleep(100);
        // The dropped presses never reached the screen.
        assertEquals(before, selected(panels));
    }
}
