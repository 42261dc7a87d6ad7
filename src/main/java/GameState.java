/**
 * Holds frame, tick and seed counters and node references; construction enables layer 25 on the
 * cache node.
 */
public final class GameState {
	public int     frame;
	public int     tick  = 0;	
	public int     seed;
	public Node    pending;
			
	public Node    current;
	public Node    cache = new Node(73);
	
	public GameState() {
		GameUtils.toggleLayer(25, true, cache);
	}
		
}
