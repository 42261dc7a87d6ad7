import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's static state and logic. The child lists of all nodes are kept in a Hashtable, node
 * to Vector of children, in slot 3 of root.
 */
public final class CityLogic
{
    public static simcitysocieties city;
    public static simcitysocieties activeCity;
    public static Node root;
    public static Node pending;
    public static Node focusedObject;
    public static GameCanvas canvas;
    public static boolean enabled;
    public static boolean dirty;
    public static boolean dirty2;
    public static final Object lock = new Object();

    /** Packs type and key as run unpacks them; a full queue drops the event. */
    public static void enqueueEvent(int keyCode, int type, simcitysocieties app)
    {
        synchronized(app.eventQueue)
        {
            if(app.queueSize < 8)
                app.eventQueue[app.queueSize++] = (long) type << 32 | (keyCode & 0xffffffffL);
        }
    }

    /**
     * A press holds the action, arms the repeat counter, gives the action once to the screen
     * tree and asks for a repaint; the events behind it wait for the next run. A release holds
     * none.
     */
    public static void switchTo(int action, boolean released, Node node)
    {
        setInt5(0, Integer.MAX_VALUE, node);
        if(released)
        {
            setInt5(1, 0, node);
            return;
        }
        setInt5(1, action, node);
        Node screen = (Node) node.slots[6];
        GameUtils.traverseAndApply(screen, 0, action, screen);
        GameUtils.setRepaintFlag(true, node);
        dirty = true;
    }

    /**
     * Advances the chain under head by delta, unless head's flag holds it. A kind-89 node keeps
     * in its ints the time into its period, the periods run, the periods left (-1 for no end)
     * and the period; after its last period it leaves the chain. Each period ended asks for a
     * repaint.
     */
    public static void execute(int time, int delta, Node head)
    {
        if(head.phase != 0)
            return;
        Vector chain = initChildren(head);
        for(int i = chain.size() - 1; i >= 0; i--)
        {
            Node node = (Node) chain.elementAt(i);
            if(node.kind != 89)
                continue;
            int[] timer = (int[]) node.slots[0];
            timer[0] += delta;
            if(timer[0] < timer[3])
                continue;
            timer[0] -= timer[3];
            timer[1]++;
            if(timer[2] > 0 && --timer[2] == 0)
                chain.removeElementAt(i);
            GameUtils.setRepaintFlag(true, GameUtils.getRootNode());
        }
    }

    public static void setInt0(int index, int value, Node node)
    {
        ((int[]) node.slots[0])[index] = value;
    }

    public static void setInt5(int index, int value, Node node)
    {
        ((int[]) node.slots[5])[index] = value;
    }

    public static void setIntValue(int index, int value, Node node)
    {
        setInt5(index, value, node);
    }

    public static void setInt6(int index, int value, Node node)
    {
        ((int[]) node.slots[6])[index] = value;
    }

    public static short getShort0(int index, Node node)
    {
        return GameUtils.getShortSlot(index, node);
    }

    public static void setShortValue(int index, short value, Node node)
    {
        ((short[]) node.slots[9])[index] = value;
    }

    public static Node getSlot2(Node node)
    {
        return (Node) node.slots[2];
    }

    public static Node getSlot16(Node node)
    {
        return (Node) node.slots[16];
    }

    public static Node getActiveNode()
    {
        return (Node) root.slots[2];
    }

    /** Registers node for run to apply. */
    public static void insertChild(Node node)
    {
        ((Vector) root.slots[4]).addElement(node);
    }

    /**
     * A kind-59 node waits as many runs as its value says, then gives its mode and extra to the
     * node it holds; with its flag set it asks for a repaint.
     */
    public static void restoreState(Node node)
    {
        int wait = GameUtils.getIntSlot0(0, node) - 1;
        setInt0(0, wait, node);
        if(wait > 0)
            return;
        Node target = (Node) node.slots[1];
        target.mode = node.mode;
        target.extra = node.extra;
        if(node.level != 0)
            GameUtils.setRepaintFlag(true, GameUtils.getRootNode());
    }

    public static boolean isSafe(Node node)
    {
        return GameUtils.getIntSlot0(0, node) <= 0;
    }

    /** The node's child list, made empty the first time. */
    public static Vector initChildren(Node node)
    {
        Hashtable lists = (Hashtable) root.slots[3];
        if(lists == null)
            root.slots[3] = lists = new Hashtable();
        Vector children = (Vector) lists.get(node);
        if(children == null)
            lists.put(node, children = new Vector(0, 8));
        return children;
    }

    public static void linkChildren(Node parent, Node child)
    {
        initChildren(parent).addElement(child);
    }

    public static void addChildNode(Node child, Node parent)
    {
        linkChildren(parent, child);
    }

    /** The first node of the child list, null for none. */
    public static Node getFirst(Node node)
    {
        Vector children = initChildren(node);
        return children.isEmpty() ? null : (Node) children.firstElement();
    }

    /** The sibling after node, null for none. */
    public static Node getRight(Node node)
    {
        Enumeration lists = ((Hashtable) root.slots[3]).elements();
        while(lists.hasMoreElements())
        {
            Vector siblings = (Vector) lists.nextElement();
            int at = siblings.indexOf(node);
            if(at != -1 && at + 1 < siblings.size())
                return (Node) siblings.elementAt(at + 1);
        }
        return null;
    }

    public static int getWeatherTier(Node node)
    {
        return node == null ? 0 : node.level;
    }

    public static byte getFlagByte(Node node)
    {
        return (byte) GameUtils.getExtra(node);
    }

    /** The node in the first of the cells. */
    public static Node getOwner(Node[] cells)
    {
        return cells[0];
    }

    public static boolean isEmpty(Node list)
    {
        return list.slots[1] == null || ((Vector) list.slots[1]).isEmpty();
    }

    public static void attachNode(Node node, int value, Node self)
    {
        self.slots[1] = node;
        setInt0(0, value, self);
        linkChildren(node, self);
    }

    public static void initGrid(int size, Node node)
    {
        node.slots[1] = new Node[size];
    }

    public static void initSlots(int size, Node node)
    {
        node.slots[1] = new Slot[size];
    }

    public static void resetArray(int size, Node node)
    {
        node.slots[1] = new byte[size];
    }

    /** Bounds over the whole screen. */
    public static void initLayout(Node node)
    {
        GameUtils.setBounds(0, 0, 132, 176, node);
    }

    public static void initBuffer6(Node node)
    {
        node.slots[6] = new Vector(0, 32);
    }

    public static void initBuffer8(Node node)
    {
        node.slots[8] = new Vector(0, 32);
    }

    public static void initBuffer9(Node node)
    {
        node.slots[9] = new Vector(0, 32);
    }

    public static void initList(Node node)
    {
        node.slots[1] = new Vector(0, 32);
        setInt0(0, 0, node);
    }

    public static void initFlags(boolean enabled, Node node)
    {
        boolean[] flags = new boolean[8];
        for(int i = 0; i < 8; i++)
            flags[i] = enabled;
        node.slots[0] = flags;
    }

    public static void initFromSource(Node source, boolean enabled, Node node)
    {
        node.slots[1] = source;
        node.extra = (short) (enabled ? 1 : 0);
    }

    /** One entry for each byte of the text in slot 1. */
    public static void initArray(Node node)
    {
        node.slots[2] = new Node[lengthOf((byte[]) ((Node) node.slots[1]).slots[0])];
    }

    /** The ints in slot 0 hold nothing: -1 each. */
    public static void resetAll(Node node)
    {
        int[] ints = (int[]) node.slots[0];
        for(int i = 0; i < ints.length; i++)
            ints[i] = -1;
    }

    public static void resetSlot2(Node node)
    {
        node.slots[2] = new Vector(0, 32);
    }

    public static void clearAndReset(Node node)
    {
        node.slots[1] = null;
        resetAll(node);
    }

    public static void clearAndReset2(Node node)
    {
        clearAndReset(node);
        node.slots[2] = null;
    }

    /** Selects the first entry and enables the node. */
    public static void resetAndSelect(Node node)
    {
        GameUtils.setShortSlot(2, (short) 0, node);
        GameUtils.setEnabled(true, node);
    }

    /** The wrapped node goes back to its start when the game stops. */
    public static void resetOnStop(Node node)
    {
        node.extra = 1;
    }

    public static void configure(int first, int second, int third, Node node)
    {
        setInt6(0, first, node);
        setInt6(1, second, node);
        setInt6(2, third, node);
    }

    public static void setByteValue(byte value, Node node)
    {
        ((byte[]) node.slots[0])[0] = value;
    }

    /** The wrapper keeps the panel (slot 1) and its first three shorts, with its kind as style. */
    public static void copyState(Node panel, Node wrapper)
    {
        wrapper.slots[1] = panel;
        System.arraycopy(panel.slots[0], 0, wrapper.slots[0], 0, 3);
        GameUtils.setShortSlot(2, wrapper.kind, wrapper);
    }

    /** The four panels of a kind-166 node two by two. */
    public static void layoutPanels(Node node)
    {
        Node[] panels = (Node[]) node.slots[2];
        for(int i = 0; i < 4; i++)
            GameUtils.setBounds(16 + i % 2 * 52, 40 + i / 2 * 52, 48, 48, panels[i]);
    }

    /** Short slot 3 of a label is up while it has no text to show. */
    public static void setFlag(boolean on, Node node)
    {
        GameUtils.setShortSlot(3, (short) (on ? 1 : 0), node);
    }

    /** The label shows target's text. */
    public static void setRoot(Node target, Node label)
    {
        label.slots[4] = target;
        GameUtils.wrapText(label);
    }

    public static void openRecord(Node name, byte mode, int value, boolean create, Node node)
    {
        node.mode = mode;
        setInt0(0, value, node);
        try
        {
            node.slots[1] = RecordStore.openRecordStore(new String((byte[]) name.slots[0]), create);
        } catch(RecordStoreException e)
        {
            node.slots[1] = null;
        }
    }

    public static boolean isLinked(short kind, short base)
    {
        return kind == base;
    }

    public static boolean sameBytes(Node first, Node second)
    {
        byte[] a = (byte[]) first.slots[0];
        byte[] b = (byte[]) second.slots[0];
        if(a.length != b.length)
            return false;
        for(int i = 0; i < a.length; i++)
            if(a[i] != b[i])
                return false;
        return true;
    }

    public static void setData(byte[] bytes, int start, int length, Node node)
    {
        byte[] data = new byte[length];
        System.arraycopy(bytes, start, data, 0, length);
        node.slots[0] = data;
    }

    public static int lengthOf(byte[] bytes)
    {
        return bytes.length;
    }

    public static Node makeByteCell(byte value)
    {
        return new Node(new byte[] {
            value
        });
    }

    /** A new text node: head's bytes, then tail's. */
    public static Node cloneData(Node tail, Node head)
    {
        byte[] first = (byte[]) head.slots[0];
        byte[] second = (byte[]) tail.slots[0];
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return new Node(both);
    }

    public static void copyInto(Node source, Node target)
    {
        setData((byte[]) source.slots[0], 0, lengthOf((byte[]) source.slots[0]), target);
    }

    /**
     * Opens the resource named by slot 2's text and the index, and keeps the stream in slot 3
     * (null when there is none) and the index in int slot 0 [0].
     */
    public static void loadResource(int index, Node node)
    {
        String name = new String((byte[]) ((Node) node.slots[2]).slots[0]) + index;
        node.slots[3] = Node.class.getResourceAsStream(name);
        setInt0(0, index, node);
    }

    /** Four bytes, big-endian, through the buffer in slot 1. */
    public static int readInt(Node node)
    {
        byte[] buffer = (byte[]) node.slots[1];
        try
        {
            new DataInputStream((InputStream) node.slots[3]).readFully(buffer);
        } catch(IOException e)
        {
            return -1;
        }
        return (buffer[0] & 0xff) << 24 | (buffer[1] & 0xff) << 16 | (buffer[2] & 0xff) << 8 | buffer[3] & 0xff;
    }

    /** Opens the resource again at position, kept in int slot 0 [2]. */
    public static void skipTo(int position, Node node)
    {
        try
        {
            ((InputStream) node.slots[3]).close();
            loadResource(GameUtils.getIntSlot0(0, node), node);
            ((InputStream) node.slots[3]).skip(position);
        } catch(IOException e)
        {
            node.slots[3] = null;
        }
        setInt0(2, position, node);
    }
}
