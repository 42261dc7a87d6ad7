/*
 * Full-screen canvas that sends key presses and releases to the active city's event queue and
 * draws the node tree while holding CityLogic.lock. On its first paint it copies the view
 * rectangle from slot 1 of CityLogic.pending. On every paint it applies that rectangle to the
 * screen node, renders, and clears the repaint flag. Hiding the canvas pauses the app, and showing
 * it starts the app and requests a full repaint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {
	
 	public short viewX,
         viewY,
         viewWidth,
         viewHeight;
 	
 	public int   lastTime;	
	public Node  screen;
  	public boolean   ready;
	
	public GameCanvas () {			
		setFullScreenMode(true);
		
		// The canvas is created in run, after startGame has built CityLogic.pending, so this node
		// already exists.
		screen = CityLogic.pending;

	}
    
 
	public final void hideNotify() {
	    CityLogic.activeCity.pauseApp();		
		// Lets the run loop call startApp again once the canvas is shown while a transition is
		// pending.
		CityLogic.activeCity.resumeWhenShown = true;
	}
	
	
	 public final void showNotify() {
	    CityLogic.activeCity.startApp();
        GameUtils.setRepaintFlag(true, GameUtils.getRootNode());
	 }
	
	 /**
	  * Fixed at 132 by 176, the same size CityLogic.pending is built with, whatever the real
	  * display is.
	  */
	 public final int getWidth() {
		 return 132;
	 }
	
	 public final int getHeight() {
		 return 176;
	 }
	
   
	public final void sizeChanged(int w, int h) {
        GameUtils.setRepaintFlag(true, GameUtils.getRootNode());		
	}
	
	 
	 public final void keyPressed(int keyCode) {
	   // Type 0 is a press and type 1 is a release, matching the cases handled in run.
	   CityLogic.enqueueEvent(keyCode, 0, CityLogic.activeCity);
	 }
	 
	 public final void keyReleased(int keyCode) {
	   CityLogic.enqueueEvent(keyCode, 1, CityLogic.activeCity);
	 } 

	 
	 public final void paint(Graphics g) {
        synchronized (CityLogic.lock) {						
            if (!ready) {
                short[] insets = (short[])CityLogic.pending.slots[1];
                viewX = insets[0];
                viewY = insets[1];
                viewWidth = insets[2];
                viewHeight = insets[3];
                ready = true;
			}			
			GameUtils.setBoundsOffset(viewX, viewY, viewWidth, viewHeight, screen);
            // The renderer takes its Graphics from slot 2 of the screen node.
            screen.slots[2] = g;

            GameUtils.render(CityLogic.pending, GameUtils.getRootNode());
            GameUtils.setRepaintFlag(false, GameUtils.getRootNode());			
		}
		
		// Drawing stays disabled after a paint unless a transition just ended. In that case
		// drawing is re-enabled, one more repaint is requested and resumed is consumed.
		CityLogic.enabled = false;	
		if (CityLogic.activeCity.resumed) {
            CityLogic.enabled = true;
            GameUtils.setRepaintFlag(true, GameUtils.getRootNode());
			CityLogic.activeCity.resumed = false;
		}
    }
	
}
