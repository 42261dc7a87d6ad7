/*
 * Exercises the Node constructors against the tree that Emulator.start builds. The first test
 * checks the state the start leaves behind. Under CityLogic.lock it then builds every kind code
 * from 0 to 211 with each constructor shape, and spot-checks the slots, kind, level and phase of
 * single cases. The later tests each take one kind: text formatting and content equality, kind 204
 * header reading, kind 141 index caching in the root's settings node, kind 166 panel linking, and
 * kind 162 word wrapping. The helpers text and ints read a node's slots directly, so the asserts
 * see the live values.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class NodeTest
{
    /**
     * Decodes slot 0 with the platform default charset, so it throws ClassCastException if the
     * object is not a Node or slot 0 is not a byte[].
     */
    static String text(Object node)
    {
        return new String((byte[]) ((Node) node).slots[0]);
    }

    /**
     * Returns the slot's own array, uncopied, so later writes by game code show through.
     */
    static int[] ints(Node node, int slot)
    {
        return (int[]) node.slots[slot];
    }

    @Test
    public void everyConstructorBuildsEveryTypeCodeAfterStart() throws Exception
    {
        Emulator.start();
        Node root = GameUtils.getRootNode();
        // What the constructors' comments expect the start to have built.
        Node twenty = (Node) root.slots[19];
        assertEquals(20, twenty.kind);
        assertTrue(((byte[]) twenty.slots[0]).length >= 5);
        assertEquals(147, CityLogic.getActiveNode().kind);
        assertEquals(1, ((Frame[]) CityLogic.getActiveNode().slots[1]).length);
        // Int 1 of the settings node (root slot 24) starts at -1, the value
        // kind141DerivesItsIndexOnceAndCachesIt resets it to before each derivation.
        assertEquals(-1, GameUtils.getIntSlot0(1, GameUtils.getSlot24(root)));
        Node shared = CityLogic.getSlot16(root);
        Node owner = GameUtils.getParentNode(shared);
        assertSame(shared, owner.slots[4]);
        assertNotNull(CityLogic.getFirst(CityLogic.getOwner(GameUtils.getCellArray(shared))));
        assertNotNull(GameUtils.getFirstChild(CityLogic.getSlot2(owner)));
        assertEquals(1 << 25, GameUtils.getIntSlot0(0, new GameState().cache));

        // The constructors read and link into the shared tree, so the whole block holds the same
        // lock the other tests take around game state.
        synchronized(CityLogic.lock)
        {
            Node name = GameUtils.makeTextNode("store");
            // 212 codes times 13 constructor shapes. Each only has to finish with non-null slots.
            // Codes 77, 106 and 204 get a text node as their argument where the others get a fresh
            // kind-146 node.
            for(int code = 0; code <= 211; code++)
            {
                Node arg = code == 77 || code == 106 || code == 204 ? name : new Node(146);
                Node[] built = {
                    new Node(code), new Node(5, code), new Node(new int[] {132, 176, 16}, code), new Node(true, code),
                    new Node(false, true, code), new Node((byte) 3, code), new Node(arg, true, code),
                    new Node(arg, false, code), new Node(arg, (byte) 1, code), new Node(arg, code),
                    new Node(arg, 4, code), new Node(arg, (short) 2, 3, 4, code), new Node(arg, 1, 2, 3, 4, code)
                };
                // The message "code/index" names the failing kind and constructor shape.
                for(int i = 0; i < built.length; i++)
                    assertNotNull(code + "/" + i, built[i].slots);
            }
            // The kind stored need not be the code passed: code 3 becomes 210 and 89 becomes 29.
            assertEquals(210, new Node(3).kind);
            assertEquals(29, new Node(89).kind);
            assertEquals(185, new Node(3, 3).kind);
            assertEquals(2, new Node(new int[] {1, 2, 3}, 3).slots.length);
            assertEquals(6, new Node((byte) 3, 3).level);
            // A byte value with kind 77 is stored as its decimal text.
            assertEquals("3", text(new Node((byte) 3, 77)));
            Node store = new Node(name, (byte) 0, 1, 0);
            assertNotNull(store.slots[1]);

            Node parent = new Node(146);
            // Building a child with a parent argument stores it in the parent's slot 5.
            Node other = new Node(parent, 183);
            assertSame(other, parent.slots[5]);
            Node grid = new Node(0, parent, true);
            assertEquals(9, ints(grid, 0)[0]);
            // Slots 6 and 7 of the grid are distinct objects, and its slot-5 node points back at
            // the grid through slot 1.
            assertNotSame(grid.slots[6], grid.slots[7]);
            assertSame(grid, ((Node) grid.slots[5]).slots[1]);
            Node tables = new Node(parent, other, new Handler());
            assertEquals(-4, ((int[][]) tables.slots[7])[2][3]);
            assertEquals(-28, ((int[][]) tables.slots[8])[2][3]);
            Node entries = new Node(114);
            // Entry 5 in slot 2 of a kind-114 node starts with byte 4 of the text held by the
            // root's slot-19 node.
            assertEquals(((byte[]) twenty.slots[0])[4], ((byte[]) ((Node[]) entries.slots[2])[5].slots[0])[0]);
            assertEquals(1, new Node(154).level);
            assertEquals(1, GameUtils.getCurrentNode().level);
            // Built only for its side effect: the first int of the root's slot 0 becomes 7.
            new Node(7, 24);
            assertEquals(7, ints(CityLogic.root, 0)[0]);
            assertEquals(3, new Node(parent, (byte) 3, other, parent).phase);
            assertEquals(2, new Node(5, parent, (byte) 2).level);
            assertEquals(133, new Node((byte) 1, 2, 3).kind);
            assertEquals("ab", text(new Node("ab".getBytes())));
            assertEquals(59, new Node(parent, (byte) 1, (byte) 1, 0, false, true).kind);
        }
    }

    @Test
    public void textFormatsNumbersAndComparesByContent() throws Exception
    {
        Emulator.start();
        // Integer.MIN_VALUE keeps all its digits, so the formatting does not break when negating
        // the smallest int.
        assertEquals("-2147483648", text(new Node(Integer.MIN_VALUE, 77)));
        assertEquals("-305", text(new Node((short) -305)));
        assertEquals("120", text(new Node(120, 77)));
        assertEquals("0", text(new Node(0, 77)));

        Node twelve = new Node(12, 77);
        assertEquals(twelve, GameUtils.makeTextNode("12"));
        assertNotEquals(twelve, GameUtils.makeTextNode("13"));
        assertNotEquals(twelve, GameUtils.makeTextNode("123"));
        Node notText = new Node(20);
        notText.slots[0] = "12".getBytes();
        // Equality needs more than equal bytes: a kind-20 node holding "12" is not equal to the
        // kind-77 one.
        assertNotEquals(twelve, notText);
        // Kind 204 builds the path "/name." from its name into slot 2.
        assertEquals("/name.", text(new Node(GameUtils.makeTextNode("name"), 204).slots[2]));
    }

    @Test
    public void kind204TakesTheHeaderOfItsResource() throws Exception
    {
        Emulator.start();
        // With no resource behind the name, the five-int header stays all zero.
        assertArrayEquals(new int[5], ints(new Node(GameUtils.makeTextNode("missing"), 204), 0));
        // A first value above the second, or 0, gives way to the second.
        Node high = new Node(GameUtils.makeTextNode("high"), 204);
        assertArrayEquals(new int[] {0, 300, 0, 300, 300}, ints(high, 0));
        assertEquals(500, CityLogic.readInt(high));
        // "high" and "zero" both end up with 300 in their last two ints, while "low" keeps 200.
        assertArrayEquals(new int[] {0, 300, 0, 300, 300}, ints(new Node(GameUtils.makeTextNode("zero"), 204), 0));
        assertArrayEquals(new int[] {0, 300, 0, 200, 200}, ints(new Node(GameUtils.makeTextNode("low"), 204), 0));
    }

    @Test
    public void kind141DerivesItsIndexOnceAndCachesIt() throws Exception
    {
        Emulator.start();
        Node settings = GameUtils.getSlot24(GameUtils.getRootNode());
        Node source = new Node(146);
        int[] expected = {3, 22, 21, -1};
        int[] levels = {1, 3, 5, 9};
        ((Node) GameUtils.getParentNode(CityLogic.getSlot16(GameUtils.getRootNode())).slots[4]).mode = 2;
        for(int i = 0; i < levels.length; i++)
        {
            // The index is reset to -1 each round so every level derives afresh. Levels 1, 3, 5
            // and 9 give 3, 22, 21 and -1, written both to slot 6 of the new node and to the
            // settings node.
            CityLogic.setInt0(1, -1, settings);
            source.level = (short) levels[i];
            assertEquals(expected[i], ints(new Node(source, 141), 6)[2]);
            assertEquals(expected[i], GameUtils.getIntSlot0(1, settings));
        }
        CityLogic.setInt0(1, -1, settings);
        source.level = 1;
        new Node(source, 141);
        source.level = 0;
        // Level 0 still yields 3 because the index cached from level 1 is reused rather than
        // derived again.
        assertEquals(3, ints(new Node(source, 141), 6)[2]);
    }

    @Test
    public void kind166LinksItsPanelsInFrontOfTheParent() throws Exception
    {
        Emulator.start();
        Node parent = new Node(32);
        Node first = new Node(parent, 12);
        Node menu = new Node(parent, false, true, 166);
        Node[] panels = (Node[]) menu.slots[2];
        Vector children = CityLogic.initChildren(parent);
        // The four panels come before the child already present, last panel first, so each one was
        // linked in front of the parent's earlier children.
        assertArrayEquals(new Object[] {panels[3], panels[2], panels[1], panels[0], first}, toArray(children));
        // Each wrapper gave its panel a style; the flags went to the first two panels.
        short[] styles = {60, 26, 119, 52};
        for(int i = 0; i < 4; i++)
            assertEquals(styles[i], GameUtils.getShortSlot(2, panels[i]));
        assertEquals(0, GameUtils.getShortSlot(0, panels[0]));
        assertEquals(1, GameUtils.getShortSlot(0, panels[1]));
        assertEquals(68, ((short[]) panels[3].slots[1])[0]);
        assertEquals(92, ((short[]) panels[3].slots[1])[1]);
    }

    @Test
    public void kind162WrapsItsTextWithItsFrame() throws Exception
    {
        Emulator.start();
        Node root = GameUtils.getRootNode();
        Frame frame = ((Frame[]) CityLogic.getActiveNode().slots[1])[0];
        synchronized(CityLogic.lock)
        {
            // Lowering the flag first lets the assert below show that building the label raised it
            // again.
            GameUtils.setRepaintFlag(false, root);
            Node parent = new Node(32);
            String words = "one two three four";
            Node label = new Node(parent, frame, GameUtils.makeTextNode(words), (short) 2, (short) 2, (short) 40,
                    (short) 60, (byte) 0);
            assertEquals(1, CityLogic.getShort0(6, root));
            assertSame(label, CityLogic.getFirst(parent));
            // Short 1 holds the line count, and slot 6 holds each line's end offset, the last
            // equal to the text length.
            int lines = CityLogic.getShort0(1, label);
            assertTrue(lines > 1);
            int[] ends = (int[]) label.slots[6];
            assertEquals(words.length(), ends[lines - 1]);
            // Every line fits the width of 40 unless it is a single character wider than that.
            for(int line = 0, start = 0; line < lines; start = ends[line++])
                assertTrue(frame.font.substringWidth(words, start, ends[line] - start) <= 40 || ends[line] - start == 1);
            assertEquals(0, CityLogic.getShort0(3, label));

            // An empty text node gives zero lines, and shorts 3 and 2 both become 1.
            Node empty = new Node(parent, frame, new Node(77), (short) 0, (short) 0, (short) 40, (short) 20, (byte) 1);
            assertEquals(0, CityLogic.getShort0(1, empty));
            assertEquals(1, CityLogic.getShort0(3, empty));
            assertEquals(1, CityLogic.getShort0(2, empty));
        }
    }

    /**
     * Copies the elements in order so assertArrayEquals can compare them.
     */
    static Object[] toArray(Vector vector)
    {
        Object[] array = new Object[vector.size()];
        vector.copyInto(array);
        return array;
    }
}
