/*
 * Checks two per-tick mechanisms against the running game thread. A kind-89 node added to the
 * chain in the focused object's slot 8 gets each tick's elapsed time added to its first int, runs
 * its periods, then leaves the chain, and pausing freezes that count. Nodes built with the
 * six-argument form queue in root slot 4 and apply in order.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class TickTest
{
    @Test
    public void eachTickGivesItsDeltaToTheTimedChain() throws Exception
    {
        simcitysocieties app = Emulator.start();
        Node head = (Node) CityLogic.focusedObject.slots[8];
        Node timed;
        int from;
        synchronized(CityLogic.lock)
        {
            timed = new Node(head, (byte) 1, 89);
            from = CityLogic.canvas.lastTime;
        }
        int[] timer = (int[]) timed.slots[0];
        Thread.sleep(300);
        synchronized(CityLogic.lock)
        {
            // The timer advanced by exactly the canvas time passed since it was added.
            assertEquals(CityLogic.canvas.lastTime - from, timer[0]);
            assertTrue(timer[0] >= 250);
            // After this write the node runs three periods and drops out of the chain.
            timer[3] = 40;
        }
        // Its three periods run, then it leaves the chain.
        Emulator.waitFor(() -> !CityLogic.initChildren(head).contains(timed));
        assertEquals(3, timer[1]);
        assertEquals(0, timer[2]);

        synchronized(CityLogic.lock)
        {
            timer = (int[]) new Node(head, (byte) 0, 89).slots[0];
        }
        app.pauseApp();
        Emulator.waitFor(() -> app.transitioning);
        int frozen = timer[0];
        Thread.sleep(200);
        assertEquals(frozen, timer[0]);
        app.startApp();
        Emulator.waitFor(() -> !app.transitioning);
    }

    @Test
    public void registeredNodesApplyInOrderOnceSafe() throws Exception
    {
        Emulator.start();
        Vector registered = (Vector) CityLogic.root.slots[4];
        Node first = new Node(0);
        Node second = new Node(0);
        synchronized(CityLogic.lock)
        {
            // The first waits three runs; the second, ready at once, waits behind it.
            new Node(first, (byte) 5, (byte) 7, 3, false, false);
            new Node(second, (byte) 9, (byte) 1, 0, true, false);
            // A true last argument keeps the node out of the queue.
            Node deferred = new Node(second, (byte) 2, (byte) 2, 0, false, true);
            assertEquals(2, registered.size());
            assertFalse(registered.contains(deferred));
        }
        // Polls once a millisecond under the lock until the queue empties.
        for(boolean done = false; !done; Thread.sleep(1))
        {
            synchronized(CityLogic.lock)
            {
                // Whenever the second node has applied, the first already has, so queue order
                // holds even though the second was ready at once.
                if(second.mode != 0)
                    assertEquals(5, first.mode);
                done = registered.isEmpty();
            }
        }
        assertEquals(7, first.extra);
        assertEquals(9, second.mode);
        assertEquals(1, second.extra);
    }
}
