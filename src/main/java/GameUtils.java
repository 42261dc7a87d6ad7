import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Helpers on nodes. A node keeps its shorts and ints in the slots initObject gives them; an
 * accessor's name carries the slot it reads. Views keep their bounds as a short[4] {x, y, width,
 * height} in slot 1.
 */
public final class GameUtils
{
    public static void initObject(short kind, int slotCount, int shortCount, int shortSlot, int intCount, int intSlot,
            int spareCount, int spareSlot, Node node)
    {
        // Every caller passes 0, -1 for the spare pair: nothing more to lay out.
        node.kind = kind;
        node.slots = new Object[slotCount];
        if(shortSlot != -1)
            node.slots[shortSlot] = new short[shortCount];
        if(intSlot != -1)
            node.slots[intSlot] = new int[intCount];
    }

    public static Node getRootNode()
    {
        return CityLogic.focusedObject;
    }

    public static void setShortSlot(int index, short value, Node node)
    {
        ((short[]) node.slots[0])[index] = value;
    }

    public static short getShortSlot(int index, Node node)
    {
        return ((short[]) node.slots[0])[index];
    }

    public static int getIntSlot0(int index, Node node)
    {
        return ((int[]) node.slots[0])[index];
    }

    public static int getIntSlot5(int index, Node node)
    {
        return ((int[]) node.slots[5])[index];
    }

    public static Node getSlot24(Node node)
    {
        return (Node) node.slots[24];
    }

    /** The owner back-reference. */
    public static Node getParentNode(Node node)
    {
        return (Node) node.slots[5];
    }

    /** A wrapper's wrapped node. */
    public static void setFirstChild(Node node, Node wrapper)
    {
        wrapper.slots[0] = node;
    }

    public static Node getFirstChild(Node wrapper)
    {
        return (Node) wrapper.slots[0];
    }

    public static void setDOne(Node node)
    {
        node.level = 1;
    }

    public static short getMode(Node node)
    {
        return node.mode;
    }

    public static int getLevel(Node node)
    {
        return node.level;
    }

    public static int getExtra(Node node)
    {
        return node.extra;
    }

    /** Short slot 6 of the root component asks for a repaint. */
    public static void setRepaintFlag(boolean on, Node node)
    {
        setShortSlot(6, (short) (on ? 1 : 0), node);
    }

    /** A raised flag holds the node still: the tick passes over it while it is up. */
    public static void updateFlag(boolean on, Node node)
    {
        node.phase = (short) (on ? 1 : 0);
    }

    public static void setEnabled(boolean enabled, Node node)
    {
        setShortSlot(0, (short) (enabled ? 1 : 0), node);
    }

    public static void setVisible(boolean visible, Node node)
    {
        node.extra = (short) (visible ? 1 : 0);
    }

    /** The screen tree on show. */
    public static Node getCurrentNode()
    {
        return (Node) getRootNode().slots[6];
    }

    public static void toggleLayer(int layer, boolean on, Node node)
    {
        int[] layers = (int[]) node.slots[0];
        layers[0] = on ? layers[0] | 1 << layer : layers[0] & ~(1 << layer);
    }

    public static void setDimensions(int width, int height, Node node)
    {
        node.slots[0] = new int[] {
            width, height
        };
    }

    public static void setStateTwo(Node node)
    {
        node.phase = 2;
    }

    public static void setStateMode(int value, Node node)
    {
        CityLogic.setInt0(0, value, node);
        node.phase = 1;
    }

    public static void ensureCapacity(int index, int value, Node node)
    {
        ((int[]) node.slots[1])[index] = value;
    }

    public static void initGroup(boolean enabled, Node node)
    {
        setEnabled(enabled, node);
        CityLogic.initChildren(node);
    }

    /** Every slot gets an empty node. */
    public static void initNodes(Node node)
    {
        for(int i = 0; i < node.slots.length; i++)
            node.slots[i] = new Node(0);
    }

    public static void createChild(Node node)
    {
        node.slots[1] = new Node(0);
        CityLogic.linkChildren(node, (Node) node.slots[1]);
    }

    public static void createSecondChild(Node node)
    {
        createChild(node);
        node.slots[2] = new Node(0);
        CityLogic.linkChildren(node, (Node) node.slots[2]);
    }

    public static void resetSlot0(Node node)
    {
        CityLogic.resetAll(node);
    }

    public static void resetSlot1(Node node)
    {
        node.slots[1] = new Vector(0, 32);
    }

    public static void resetState(Node node)
    {
        CityLogic.resetAll(node);
        node.mode = 0;
    }

    /** The idle defaults: no action held, the repeat counter idle and a first paint asked for. */
    public static void initComponent(Node node)
    {
        CityLogic.setInt5(0, Integer.MAX_VALUE, node);
        CityLogic.setInt5(1, 0, node);
        setRepaintFlag(true, node);
    }

    /** Shorts {width, height, line}, and the view rectangle the whole size in slot 1. */
    public static void setSizes(int[] sizes, Node node)
    {
        for(int i = 0; i < 3; i++)
            setShortSlot(i, (short) sizes[i], node);
        setBounds(0, 0, sizes[0], sizes[1], node);
    }

    public static void setBounds(int x, int y, int width, int height, Node node)
    {
        node.slots[1] = new short[] {
            (short) x, (short) y, (short) width, (short) height
        };
    }

    public static void setBoundsOffset(int x, int y, int width, int height, Node node)
    {
        setBounds(x, y, width, height, node);
    }

    /** Ints {x, y, spanX, spanY} in slot 1, placed in parent. */
    public static void initSlots(Node parent, int x, int y, int spanX, int spanY, Node node)
    {
        node.slots[5] = parent;
        int[] place = (int[]) node.slots[1];
        place[0] = x;
        place[1] = y;
        place[2] = spanX;
        place[3] = spanY;
    }

    public static void initNode(Node node, short mode, int first, int second, Node self)
    {
        self.slots[1] = node;
        self.mode = mode;
        ((int[]) self.slots[2])[0] = first;
        ((int[]) self.slots[2])[1] = second;
    }

    /** The kind-35 table in slot 3 starts with no entry. */
    public static void initTable(Node node)
    {
        int[] table = (int[]) node.slots[3];
        for(int i = 0; i < table.length; i++)
            table[i] = -1;
    }

    /** Nodes after another: the chain under a kind-29 head. */
    public static void linkAfter(Node head, Node node)
    {
        CityLogic.linkChildren(head, node);
    }

    /** The front of the child list is drawn last, on top of its siblings. */
    public static void moveToFront(Node node)
    {
        Enumeration lists = ((Hashtable) CityLogic.root.slots[3]).elements();
        while(lists.hasMoreElements())
        {
            Vector siblings = (Vector) lists.nextElement();
            if(siblings.removeElement(node))
                siblings.insertElementAt(node, 0);
        }
    }

    /**
     * Breaks a label's text (slot 4) into lines as wide as its bounds, with its Frame's font. The
     * line ends go to slot 6 and the line count to short slot 1.
     */
    public static void wrapText(Node label)
    {
        Node text = (Node) label.slots[4];
        int lines = 0;
        if(text != null && CityLogic.isLinked(text.kind, (short) 77) && label.slots[3] != null)
        {
            byte[] bytes = (byte[]) text.slots[0];
            Font font = ((Frame) label.slots[3]).font;
            int width = ((short[]) label.slots[1])[2];
            int[] ends = new int[bytes.length];
            for(int i = 0, start = 0, used = 0; i < bytes.length; i++)
            {
                int charWidth = font.charWidth((char) (bytes[i] & 0xff));
                if(used + charWidth > width && i > start)
                {
                    ends[lines++] = i;
                    start = i;
                    used = 0;
                }
                used += charWidth;
            }
            if(bytes.length > 0)
                ends[lines++] = bytes.length;
            label.slots[6] = ends;
        }
        setShortSlot(1, (short) lines, label);
        CityLogic.setFlag(lines == 0, label);
    }

    /** Writes value's decimal digits so that they end at index 16, and returns where they start. */
    public static int formatInt(byte[] digits, int value)
    {
        int start = 16;
        // Counting on the negative side holds Integer.MIN_VALUE too.
        int rest = value < 0 ? value : -value;
        do
        {
            digits[--start] = (byte) ('0' - rest % 10);
            rest /= 10;
        } while(rest != 0);
        if(value < 0)
            digits[--start] = '-';
        return start;
    }

    public static Node makeTextNode(String text)
    {
        return new Node(text.getBytes());
    }

    public static boolean hasStream(Node node)
    {
        return node.slots[3] != null;
    }

    /** The deferred state, when it is not queued, is applied at once. */
    public static void finishSetup(Node node)
    {
        CityLogic.restoreState(node);
    }

    /** The owner's cells, in the kind-177 node in its slot 1. */
    public static Node[] getCellArray(Node node)
    {
        return (Node[]) ((Node) getParentNode(node).slots[1]).slots[1];
    }

    /**
     * Adds a kind-59 entry for target to the list's Vector (slot 1), in the order of key, after
     * equal keys. The list takes as many entries as its int slot 0 [0] says.
     */
    public static void insertSortedEntry(Node list, byte mode, boolean flag, short key, int value, int extra, Node target)
    {
        Vector entries = (Vector) list.slots[1];
        if(entries == null)
            list.slots[1] = entries = new Vector(0, 32);
        if(entries.size() >= getIntSlot0(0, list))
            return;
        Node entry = new Node(target, mode, (byte) extra, value, flag, true);
        entry.phase = key;
        int at = 0;
        while(at < entries.size() && ((Node) entries.elementAt(at)).phase <= key)
            at++;
        entries.insertElementAt(entry, at);
    }

    /** The canvas' game action for the key, 0 for none. */
    public static int findActionIndex(int keyCode, Canvas canvas)
    {
        try
        {
            return canvas.getGameAction(keyCode);
        } catch(IllegalArgumentException e)
        {
            return 0;
        }
    }

    /** The action a held key repeats: fire acts once per press. */
    public static int remapIndex(int action, Node root)
    {
        return action == Canvas.FIRE ? 0 : action;
    }

    /**
     * Gives the action to tree and every node under it. A kind-166 node moves the enabled one of
     * its four panels, laid out two by two, across a row or a column, and asks for a repaint.
     */
    public static void traverseAndApply(Node tree, int event, int action, Node origin)
    {
        if(tree.kind == 166)
        {
            Node[] panels = (Node[]) tree.slots[2];
            int at = 0;
            while(at < 3 && getShortSlot(0, panels[at]) == 0)
                at++;
            int to = at;
            if(action == Canvas.LEFT || action == Canvas.RIGHT)
                to = at ^ 1;
            else if(action == Canvas.UP || action == Canvas.DOWN)
                to = at ^ 2;
            setEnabled(false, panels[at]);
            setEnabled(true, panels[to]);
            setRepaintFlag(true, getRootNode());
        }
        Vector children = CityLogic.initChildren(tree);
        for(int i = 0; i < children.size(); i++)
            traverseAndApply((Node) children.elementAt(i), event, action, origin);
    }

    /**
     * Kind 189 builds the start of the game; the kind-166 wrappers give their state to the panel
     * they wrap.
     */
    public static void executeOpcode(Node node)
    {
        switch(node.kind)
        {
            case 189:
            {
                Node screen = new Node(32);
                node.slots[6] = screen;
                node.slots[8] = new Node(29);
                CityLogic.root.slots[1] = node.slots[8];
                node.slots[19] = new Node(20);
                node.slots[24] = new Node(new Node(146), 183);
                new Node(147);
                // The screen stands in cell 0 of a kind-51 owner, whose mode node is slot 16.
                Node owner = new Node(51);
                node.slots[16] = owner.slots[4];
                getCellArray((Node) node.slots[16])[0] = screen;
                owner.slots[2] = new Node(screen, 138);
                CityLogic.linkChildren(screen, new Node(screen, true, false, 166));
                break;
            }

            case 26:
            case 52:
            case 60:
            case 119:
                System.arraycopy(node.slots[0], 0, ((Node) node.slots[1]).slots[0], 0, 3);
                break;

            default:
                break;
        }
    }

    /**
     * Draws the screen tree of root into the view's Graphics (slot 2), inside its rectangle
     * (slot 1). Nodes with bounds are drawn from the back of each child list to the front: a
     * label its text, any other a box, filled while enabled, in the colour of its style.
     */
    public static void render(Node view, Node root)
    {
        Graphics g = (Graphics) view.slots[2];
        short[] clip = (short[]) view.slots[1];
        g.setClip(clip[0], clip[1], clip[2], clip[3]);
        g.setColor(0x000000);
        g.fillRect(clip[0], clip[1], clip[2], clip[3]);
        Vector stack = new Vector();
        stack.addElement(root.slots[6]);
        while(!stack.isEmpty())
        {
            Node node = (Node) stack.lastElement();
            stack.removeElementAt(stack.size() - 1);
            Vector children = CityLogic.initChildren(node);
            for(int i = 0; i < children.size(); i++)
                stack.addElement(children.elementAt(i));
            if(node.slots.length < 2 || !(node.slots[1] instanceof short[]))
                continue;
            short[] box = (short[]) node.slots[1];
            if(node.kind == 162)
            {
                if(CityLogic.getShort0(3, node) != 0)
                    continue;
                Font font = ((Frame) node.slots[3]).font;
                byte[] text = (byte[]) ((Node) node.slots[4]).slots[0];
                int[] ends = (int[]) node.slots[6];
                g.setFont(font);
                g.setColor(0xffffff);
                for(int line = 0, start = 0; line < getShortSlot(1, node); start = ends[line++])
                    g.drawString(new String(text, start, ends[line] - start), box[0], box[1] + line * font.getHeight(),
                            Graphics.TOP | Graphics.LEFT);
                continue;
            }
            g.setColor(0x404040 | (getShortSlot(2, node) * 0x2f1b07 & 0xbfbfbf));
            if(getShortSlot(0, node) != 0)
                g.fillRect(box[0], box[1], box[2], box[3]);
            else
                g.drawRect(box[0], box[1], box[2] - 1, box[3] - 1);
        }
    }
}
