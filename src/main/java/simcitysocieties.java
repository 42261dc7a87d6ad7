/*
 * MIDlet lifecycle and game loop. startApp moves startTime forward by the paused span. Its first
 * call builds the root, pending and focused nodes and starts a thread that runs run. pauseApp
 * records the pause time and may queue a suspend event. run drains the packed event queue under
 * CityLogic.lock, then either waits for the canvas to be shown during a transition or advances the
 * clock, repaints and restores queued nodes. It then reschedules itself with callSerially until
 * destroyed.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class simcitysocieties extends MIDlet implements Runnable {
	public   int      startTime = (int)System.currentTimeMillis();
	/**
	 * -1 means not paused.
	 */
	public   int      pauseTime = -1;

	public   Thread     gameThread;
	/**
	 * Each entry holds a key code in the low 32 bits and an event type in the high 32 bits;
	 * queueSize counts the filled entries from index 0.
	 */
	public   long[]   eventQueue = new long[8];
  	public int        queueSize;

  	public   volatile boolean destroyed;
	public   volatile boolean transitioning;
	
	public   String    statusText   = "";
	public   boolean   waiting;

	public boolean      resumed      = false;
	public boolean      suspended;
	public boolean      resumeWhenShown = false;
	public boolean      ready = false;
	public int          lastIndex = -1;

	public   boolean   wasStopped;
	public   boolean   startAllowed = true;

	public simcitysocieties() {
		CityLogic.city = CityLogic.activeCity = this;		
	}
	
	public final void startApp() {
		// check if paused
		if (pauseTime != -1) {
			// Example: paused at 10000 ms and resumed at 13000 ms, startTime moves forward by
			// 3000, so game time skips the pause.
			startTime += (int)System.currentTimeMillis() - pauseTime;
			pauseTime = -1;
		}
		startGame();
	}

	public final void startGame() {		
        // gameThread stays set after the first call, so later calls can only queue a type 4 event.
        if (gameThread == null && startAllowed) {
			gameThread = new Thread(this);

            CityLogic.root = new Node(92);
			CityLogic.root.slots[5] = this;

            CityLogic.pending = new Node(new int[] {132, 176, 16}, 7);
            CityLogic.focusedObject = new Node(189);
						
            gameThread.start();
			
        } else if (suspended || transitioning) {
			CityLogic.enqueueEvent(-1, 4, this);			
		}	
	}

	public final void pauseApp() {
        int time = (int)System.currentTimeMillis();
		if (pauseTime == -1) {
			pauseTime = time;
		}

		// A suspend event is queued only when the game is not starting, transitioning or
		// destroyed.
		if (!(transitioning || startAllowed || destroyed)) {
			wasStopped = true;
			suspended = true;
			CityLogic.enqueueEvent(-1, 2, this);
		}
	}

	public final void destroyApp(boolean unconditional) {		
		destroyed = true;
	}

	public void run() {
		// Only the first pass creates the canvas; clearing startAllowed from then on lets pauseApp
		// queue suspend events.
		if (CityLogic.canvas == null) {
			CityLogic.canvas = new GameCanvas();
			CityLogic.enabled = true;
			Display.getDisplay(this).setCurrent( CityLogic.canvas );
            startAllowed = false;
        }

        synchronized (CityLogic.lock) {
			while (queueSize > 0) {
  				// When dirty is set, the remaining events wait for a later pass; dirty is cleared
  				// after the loop either way.
  				if (CityLogic.dirty) {                
                    break;
                }
				int key;
				int type;
				synchronized (eventQueue) {
					// low 32 bits: key code, high 32 bits: event type
					long event = eventQueue[0];
                    key = (int)event;
					type = (int)(event >> 32);
                    if (queueSize > 1)
                        System.arraycopy(eventQueue, 1, eventQueue, 0, 7);
                    --queueSize;
				}				
				switch(type) {
					case 0:
						int index = GameUtils.findActionIndex(key, CityLogic.canvas);
						// A press switches only when the action index changes, so a repeated press
						// of the same action does nothing.
						if (GameUtils.getIntSlot5(1, CityLogic.focusedObject) != index) {
							CityLogic.switchTo(index, false, CityLogic.focusedObject);
						}
						break;
                    case 1:
						CityLogic.switchTo(GameUtils.findActionIndex(key, CityLogic.canvas), true, CityLogic.focusedObject);
						break;					
					// Ends a transition: clears the update flag on the node in root slot 1 and
					// sets resumed so the next paint re-enables drawing.
					case 4:
						waiting = false;
						if (transitioning) {                    
                            Node node = (Node)CityLogic.root.slots[1];
                            GameUtils.setRepaintFlag(true, GameUtils.getRootNode());
				            GameUtils.updateFlag(false, node);
                            try  {
							    Thread.sleep(1);
                            } catch (InterruptedException ie) {
                            }
							transitioning = false;
                            resumed = true;
                        }
						break;					
					// Starts a transition by setting the update flag on the same node that type 4
					// clears.
					case 2:
						suspended = false;

                        transitioning = true;
						Node node = (Node)CityLogic.root.slots[1];

                        GameUtils.setRepaintFlag(true, GameUtils.getRootNode());
                        GameUtils.updateFlag(true, node);
                        wasStopped = true;
						break;					
				}
			}			
			CityLogic.dirty = false;			
		}

		if (transitioning) {
			// While transitioning, game time does not advance; calling startApp here queues the
			// type 4 event that ends the transition.
			if (resumeWhenShown && CityLogic.canvas.isShown()) {
				resumeWhenShown = false;				
				startApp();
			}
            
		} else {
			synchronized (CityLogic.lock) {
                GameCanvas canvas = CityLogic.canvas;

                // Time freezes at pauseTime while paused. Example: startTime 1000 and clock 5000
                // give time 4000; with lastTime 3950, delta is 50.
                int time = pauseTime == -1 ? (int)System.currentTimeMillis() - startTime : pauseTime - startTime;
	            int delta = time - canvas.lastTime;
				
				Node root = GameUtils.getRootNode();
				int state = GameUtils.getIntSlot5(1, root);
				int repeat = GameUtils.getIntSlot5(0, root);

				// The slot 0 counter starts at -350 when it holds Integer.MAX_VALUE. After that it adds
				// delta and calls traverseAndApply once it passes 150, then resets to 0. So the
				// first call needs more than 500 ms of deltas.
				if(state != 0) {
					if(repeat==Integer.MAX_VALUE) {
						repeat=-350;

					} else {
						repeat += delta;
						if (repeat > 150) {
							Node screen = (Node)root.slots[6];
                            GameUtils.traverseAndApply(screen, -120, GameUtils.remapIndex(state, root), screen);
							repeat = 0;
						}
					}					
				}
				
				// Written back on every pass so the counter carries over to the next call.
				CityLogic.setInt5(0, repeat, root);
				CityLogic.execute(time, delta, (Node)root.slots[8]);
				canvas.lastTime = time;				
                CityLogic.enabled = true;
            }

			if (destroyed) {
				return;
			}

			if (CityLogic.enabled) {
				// A repaint happens only when short 6 of the root is nonzero; serviceRepaints
				// makes the paint finish before the loop continues.
				if (CityLogic.getShort0(6, GameUtils.getRootNode()) != 0) {
                    CityLogic.canvas.repaint();
					try {
                        CityLogic.canvas.serviceRepaints();
                    } catch (Exception e) {
                    }
                }				
			}

            synchronized (CityLogic.lock) {                
                Vector vector = (Vector)CityLogic.root.slots[4];
				// Restores nodes in queue order. A node that isSafe rejects stays at the head, and
				// the next pass retries it.
				while (!vector.isEmpty()) {
					Node node = (Node)vector.elementAt(0);
					CityLogic.restoreState(node);
	                if (!CityLogic.isSafe(node)) break;                    
                    vector.removeElement(node);
                }				
			}			
		}
		
		if (!destroyed) {
            // Runs run again on the display thread, forming the loop; destroyApp ends it by
            // setting destroyed.
            Display.getDisplay(this).callSerially(this);
		}
	}
}
