/*
 * Builds the game's generic object, a Node whose meaning rests on a small numeric kind code and an
 * Object array of slots whose contents differ per kind. Each constructor first calls
 * GameUtils.initObject with the kind and layout numbers, and only after that writes fields and
 * slots, so the slot writes depend on that call having sized and pre-filled the array. The int
 * type code passed to a constructor selects a switch case, and several codes often collapse onto
 * one kind. Many cases build child Nodes, link them to this node through CityLogic.addChildNode,
 * linkAfter or back-pointers in slot 5, or write into shared root nodes. Equality is by value only
 * for kind-77 byte-data nodes; every other kind compares by identity.
 */
import java.util.Vector;

/**
 * Generic game object. The type code given to a constructor decides the object's
 * kind, how many slots it gets and how those slots are filled.
 */
public final class Node
{
    /**
     * Kind code written by initObject from its first argument; equals and the kind-59 constructor
     * branch on it, and it often differs from the type code passed in, e.g. code 145 and code 19
     * both yield kind 145.
     */
    public short kind;
    /**
     * Small per-kind value whose meaning depends on the kind; several constructors set it from a
     * parameter, and kind 89 always forces it to 6 whatever mode argument was given.
     */
    public short mode;
    /**
     * Per-kind state value; kind 199 stores 0 when enabled and 1 otherwise, kind 195 uses 3, kind
     * 188 starts at 255.
     */
    public short phase;
    /**
     * Per-kind value that several kinds use as a 0/1 flag, for example kind 50 stores its
     * secondary boolean here and kind 138 stores 1.
     */
    public short level;
    /**
     * Heterogeneous payload: each kind keeps Nodes, primitive arrays, Vectors, Strings or Frames
     * at fixed indices, so any reader must cast an index to the type that kind puts there or get a
     * ClassCastException.
     */
    public Object[] slots;
    /**
     * Per-kind value, often a 0/1 flag taken from a boolean parameter or a small count such as the
     * 8 set for kinds 4, 5, 84 and 194.
     */
    public short extra;

    /**
     * Value equality only for kind 77, the byte-data kind that the byte[], short and
     * digit-formatting constructors build; any other kind falls back to Object identity because
     * Node extends Object directly.
     */
    public final boolean equals(Object other)
    {
        if (this.kind != 77)
            return super.equals(other);

        // A null or non-Node argument fails the instanceof test and leaves this false; a Node must
        // also pass CityLogic.isLinked against kind 77 before its bytes are compared with
        // sameBytes.
        boolean isMatch = false;
        Node otherNode;
        if (other instanceof Node && CityLogic.isLinked((otherNode = (Node) other).kind, (short) 77))
            isMatch = CityLogic.sameBytes(otherNode, this);

        return isMatch;
    }

    /**
     * Kind 201 with two slots, storing x and y through setDimensions; the kind-197 constructor
     * uses this with -1, -1 for its two placeholder children in slots 6 and 7.
     */
    private Node(int x, int y, int typeCode)
    {
        GameUtils.initObject((short) 201, 2, 0, -1, 0, -1, 0, -1, this);  // 0xC9

        GameUtils.setDimensions(x, y, this);
    }

    /**
     * Main factory by type code. Codes that share a case yield one kind, so a caller cannot
     * recover the code it passed from kind; any code without a case, negative ones included,
     * yields a bare kind 210.
     */
    public Node(int typeCode)
    {
        switch(typeCode)
        {
            case 0:
                // Kind 0 gets no slots, so nothing afterwards may index its slots.
                GameUtils.initObject((short) 0, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 2:
                GameUtils.initObject((short) 2, 2, 0, -1, 2, 0, 0, -1, this);
                // Kind 2 starts int slot 0 at 32; code 208 further down builds the same shape
                // under kind 208.
                CityLogic.setInt0(0, 32, this);
                break;

            case 4:
                GameUtils.initObject((short) 4, 2, 0, -1, 2, 0, 0, -1, this);
                // Kinds 4, 5, 84 and 194 share this shape: two slots plus extra set to 8.
                this.extra = 8;
                break;

            case 5:
                GameUtils.initObject((short) 5, 2, 0, -1, 2, 0, 0, -1, this);
                this.extra = 8;
                break;

            case 8:
                // Kind 8 has eight slots; setStateTwo runs only after initObject so that it sees
                // the allocated slots.
                GameUtils.initObject((short) 8, 8, 0, -1, 5, 0, 0, -1, this);
                GameUtils.setStateTwo(this);
                break;

            case 9:
                // Codes 9 and 107 differ only in their kind; both fill the grid with initGrid(47).
                GameUtils.initObject((short) 9, 20, 5, 0, 4, 6, 0, -1, this);
                CityLogic.initGrid(47, this);
                break;

            case 11:
                // Kind 11 sets extra to 0 explicitly before storing 3 in int slot 0.
                GameUtils.initObject((short) 11, 1, 0, -1, 2, 0, 0, -1, this);
                this.extra = 0;
                CityLogic.setInt0(0, 3, this);
                break;

            // Fourteen codes collapse onto a plain kind 29 with no slots; code 98 below uses new
            // Node(29) to get one.
            case 12:
            case 29:
            case 35:
            case 49:
            case 88:
            case 89:
            case 108:
            case 130:
            case 150:
            case 168:
            case 176:
            case 183:
            case 195:
            case 199:
                GameUtils.initObject((short) 29, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 13:
                GameUtils.initObject((short) 13, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 15:
                // Code 15 passes true to initGroup; the boolean constructor with type code 15
                // builds the same kind but passes its own flag.
                GameUtils.initObject((short) 15, 8, 9, 0, 4, 6, 0, -1, this);
                GameUtils.initGroup(true, this);
                break;

            case 16:
                // Kind 16 starts with level 1 and int slot 1 at 0.
                GameUtils.initObject((short) 16, 2, 0, -1, 3, 0, 0, -1, this);
                this.level = 1;
                CityLogic.setInt0(1, 0, this);
                break;

            case 17:
                GameUtils.initObject((short) 17, 4, 0, -1, 0, -1, 0, -1, this);
                // initNodes fills the earlier slots first, then slot 3 receives an empty kind-153
                // node.
                GameUtils.initNodes(this);
                this.slots[3] = new Node(153);
                break;

            case 19:
            case 145:
                // Codes 19 and 145 here both produce kind 145; the boolean constructor turns type
                // code 19 into a different kind 19 with child nodes.
                GameUtils.initObject((short) 145, 10, 1, 9, 6, 0, 0, -1, this);
                CityLogic.clearAndReset2(this);
                break;

            case 20:
                GameUtils.initObject((short) 20, 1, 0, -1, 0, -1, 0, -1, this);
                this.level = 3;
                // Slot 0 holds a fresh five-byte array, so each node of this kind gets its own
                // copy and may change it without touching others.
                this.slots[0] = new byte[] {7, 3, 4, 5, 8};
                break;

            case 21:
                GameUtils.initObject((short) 21, 10, 9, 0, 4, 5, 0, -1, this);
                CityLogic.initLayout(this);
                CityLogic.setIntValue(2, -1, this);
                CityLogic.setIntValue(3, -1, this);
                // The layout is built first, then int values 2 and 3 are set to -1 and short slots
                // 8 and 5 to 1 and 0; later setters overwrite whatever initLayout left there.
                GameUtils.setShortSlot(8, (short) 1, this);
                GameUtils.setShortSlot(5, (short) 0, this);
                break;

            case 22:
            case 137:
            case 204:
                // Codes 22, 137 and 204 give a slotless kind 137 here; the Node-taking constructor
                // turns type code 204 into a kind-204 stream reader instead.
                GameUtils.initObject((short) 137, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 23:
                GameUtils.initObject((short) 23, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 25:
                GameUtils.initObject((short) 25, 3, 0, -1, 0, -1, 0, -1, this);
                // Slot 1 starts as an empty String, so code reading it never meets null.
                this.slots[1] = new String();
                break;

            case 26:
            case 52:
            case 60:
            case 79:
            case 119:
            case 207:
                // Six codes share kind 79 with four slots; passing 26, 52, 60 or 119 to the
                // Node-taking constructor builds those kinds instead, through copyState.
                GameUtils.initObject((short) 79, 4, 3, 0, 0, -1, 0, -1, this);
                GameUtils.setDOne(this);
                break;

            case 28:
            case 54:
                // Codes 28 and 54 give kind 54 with mode 1; the int-value constructor turns 28
                // into a kind-28 state node.
                GameUtils.initObject((short) 54, 7, 0, -1, 5, 0, 0, -1, this);
                CityLogic.initChildren(this);
                this.mode = 1;
                break;

            case 30:
                GameUtils.initObject((short) 30, 3, 0, -1, 1, 0, 0, -1, this);
                CityLogic.setInt0(0, 3, this);
                // Slots 1 and 2 each receive their own kind-64 node, whose int slot 1 starts at 0
                // and int slot 2 at 5.
                this.slots[1] = new Node(64);
                this.slots[2] = new Node(64);
                break;

            case 31:
                GameUtils.initObject((short) 31, 11, 0, -1, 5, 0, 0, -1, this);
                CityLogic.initBuffer8(this);
                // Slot 10 gets a kind-50 node with both flags set to 1; it is attached as a child
                // before the unnamed kind-139 region and the kind-203 node in slot 9, which fixes
                // their order among the children.
                this.slots[10] = new Node(true, true, 50);
                CityLogic.addChildNode((Node) this.slots[10], this);
                // This kind-139 child is reachable only through the child list, since no slot
                // keeps a reference to it.
                CityLogic.addChildNode(new Node(this, 0, -96, 2, 1, 139), this);
                this.slots[9] = new Node(203);
                CityLogic.addChildNode((Node) this.slots[9], this);
                break;

            case 32:
            case 138:
            case 166:
                GameUtils.initObject((short) 32, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 36:
            case 56:
            case 72:
            case 87:
            case 141:
            case 169:
            case 178:
            case 185:
            case 196:
                // Nine codes share kind 169 with six slots; resetSlot2 is its only setup.
                GameUtils.initObject((short) 169, 6, 5, 0, 0, -1, 0, -1, this);
                CityLogic.resetSlot2(this);
                break;

            case 37:
                GameUtils.initObject((short) 37, 9, 0, -1, 9, 0, 0, -1, this);
                // createChild is the whole setup for kind 37; codes 97 and 171 use it too, but
                // with six as the fifth layout argument instead of nine.
                GameUtils.createChild(this);
                break;

            case 40:
                GameUtils.initObject((short) 40, 4, 2, 0, 0, -1, 0, -1, this);
                GameUtils.setDOne(this);
                // Slot 3 is overwritten with a new short[3] after setDOne, so whatever setDOne
                // left there is replaced.
                this.slots[3] = new short[3];
                break;

            case 41:
                GameUtils.initObject((short) 41, 6, 0, -1, 6, 0, 0, -1, this);
                this.level = 0;
                break;

            case 42:
                // Kinds 42, 90, 146 and 191 share this pattern of setDOne followed by short slot 2
                // set to -1; kind 90 and 146 get six slots instead of five.
                GameUtils.initObject((short) 42, 5, 5, 0, 0, -1, 0, -1, this);
                GameUtils.setDOne(this);
                GameUtils.setShortSlot(2, (short) -1, this);
                break;

            case 43:
                GameUtils.initObject((short) 43, 2, 0, -1, 1, 0, 0, -1, this);
                // A five-entry Node array whose elements start as null until filled elsewhere.
                this.slots[1] = new Node[5];
                break;

            case 44:
                GameUtils.initObject((short) 44, 2, 0, -1, 0, -1, 0, -1, this);
                // Passes true; the boolean constructor with code 44 builds the same kind with the
                // caller's flag.
                CityLogic.initFlags(true, this);
                break;

            case 45:
            case 50:
            case 95:
            case 139:
            case 170:
            case 190:
                // Six codes share a slotless kind 45.
                GameUtils.initObject((short) 45, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 46:
            case 67:
            case 149:
            case 157:
                // Four codes share kind 157, set up by setDOne only.
                GameUtils.initObject((short) 157, 3, 1, 0, 0, -1, 0, -1, this);
                GameUtils.setDOne(this);
                break;

            case 48:
                // Kind 48 has 27 slots, so every index written below, up to 26, is in range;
                // initSlots(50) runs first and the Node arrays then replace slots 16 to 26 and 20
                // to 26 as listed.
                GameUtils.initObject((short) 48, 27, 5, 0, 2, 6, 0, -1, this);
                CityLogic.initSlots(50, this);
                this.slots[20] = new Node[3];
                this.slots[26] = new Node[9];
                this.slots[18] = new Node[9];
                this.slots[17] = new Node[6];
                this.slots[23] = new Node[6];
                this.slots[16] = new Node[6];
                this.slots[22] = new Node[3];
                // Slot 15 holds a kind-62 node, which itself builds a kind-98 node and, through
                // that, a kind-29 node, and it is attached as a child so it takes part in child
                // traversal.
                this.slots[15] = new Node(62);
                CityLogic.addChildNode((Node) this.slots[15], this);
                break;

            case 51:
                GameUtils.initObject((short) 51, 6, 0, -1, 1, 0, 0, -1, this);
                // Kind 51 sets extra to 3 and int slot 0 to 8, then holds a kind-177 node with a
                // 40-entry Node array in slot 1.
                this.extra = 3;
                CityLogic.setInt0(0, 8, this);
                this.slots[1] = new Node(177);
                // The kind-146 node in slot 4 gets a back-reference to this node in its slot 5,
                // which exists because kind 146 is built with six slots; kinds 74, 105 and 151
                // repeat this link.
                this.slots[4] = new Node(146);
                ((Node) this.slots[4]).slots[5] = this;
                break;

            case 53:
                GameUtils.initObject((short) 53, 14, 0, -1, 11, 0, 0, -1, this);
                // createSecondChild sets up the children; phase is set to 0 only afterwards, so
                // any value that call stored in phase is overwritten.
                GameUtils.createSecondChild(this);
                this.phase = 0;
                break;

            case 55:
                GameUtils.initObject((short) 55, 3, 0, -1, 0, -1, 0, -1, this);
                break;

            case 57:
                GameUtils.initObject((short) 57, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 61:
                GameUtils.initObject((short) 61, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 62:
                GameUtils.initObject((short) 62, 2, 0, -1, 0, -1, 0, -1, this);
                // The chain 62 to 98 to 29 means creating one kind-62 node also builds two nested
                // nodes.
                this.slots[0] = new Node(98);
                break;

            case 64:
                GameUtils.initObject((short) 64, 5, 0, -1, 5, 0, 0, -1, this);
                // Kind 64 gets int slot 1 set to 0 and int slot 2 set to 5; kind 30 depends on
                // this for both of its children.
                CityLogic.setInt0(1, 0, this);
                CityLogic.setInt0(2, 5, this);
                break;

            case 65:
                GameUtils.initObject((short) 65, 10, 7, 0, 2, 5, 0, -1, this);
                CityLogic.initLayout(this);
                break;

            case 66:
                GameUtils.initObject((short) 66, 8, 0, -1, 5, 0, 0, -1, this);
                CityLogic.initChildren(this);
                break;

            case 68:
                // Kind 68 has 21 slots; initChildren runs before any slot is written and mode is
                // set to 3 after it.
                GameUtils.initObject((short) 68, 21, 2, 8, 5, 0, 0, -1, this);
                CityLogic.initChildren(this);
                this.mode = 3;
                // Slot 14 shares the node returned by getSlot16 for the root rather than building
                // a new one, so changes through either reference are visible to both.
                this.slots[14] = CityLogic.getSlot16(GameUtils.getRootNode());
                this.slots[16] = new Node(43);
                // this is passed to the kind-35 and kind-96 constructors while still being built;
                // those constructors store it, so they must not rely on slots this node fills
                // later.
                this.slots[11] = new Node(this, 35);
                this.slots[13] = new Node(this, 96);
                // The kind-138 wrapper takes slot 13 as its target, so slot 13 must be filled
                // first; resetOnStop is then applied to that wrapper.
                this.slots[20] = new Node((Node) this.slots[13], 138);
                CityLogic.resetOnStop((Node) this.slots[20]);
                // The kind-190 region at offset -109, -11 with span 9 by 8 is kept in slot 12 and
                // also attached as a child.
                this.slots[12] = new Node(this, -109, -11, 9, 8, 190);
                CityLogic.addChildNode((Node) this.slots[12], this);
                break;

            case 69:
                GameUtils.initObject((short) 69, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 70:
                GameUtils.initObject((short) 70, 1, 0, -1, 11, 0, 0, -1, this);
                // Kind 70 has one slot and is fully set up by resetAll.
                CityLogic.resetAll(this);
                break;

            case 73:
                GameUtils.initObject((short) 73, 1, 0, -1, 1, 0, 0, -1, this);
                break;

            case 74:
                GameUtils.initObject((short) 74, 3, 0, -1, 4, 0, 0, -1, this);
                // Kind 74 starts int slot 0 at 0 and keeps a 12-entry int array in slot 2 next to
                // its kind-146 back-linked child.
                CityLogic.setInt0(0, 0, this);
                this.slots[1] = new Node(146);
                ((Node) this.slots[1]).slots[5] = this;
                this.slots[2] = new int[12];
                break;

            case 75:
                GameUtils.initObject((short) 75, 13, 0, -1, 11, 0, 0, -1, this);
                CityLogic.initBuffer9(this);
                break;

            case 76:
            case 93:
                GameUtils.initObject((short) 93, 10, 2, 9, 6, 0, 0, -1, this);
                GameUtils.resetSlot1(this);
                break;

            case 77:
                GameUtils.initObject((short) 77, 1, 0, -1, 0, -1, 0, -1, this);
                // The one-byte array holding 0 becomes the node's data through setData from offset
                // 0 with length 0; equals compares such data byte for byte.
                CityLogic.setData(new byte[] {
                    0
                }, 0, 0, this);
                break;

            case 78:
                GameUtils.initObject((short) 78, 0, 0, -1, 0, -1, 0, -1, this);
                // Kind 78 has no slots, so all its state sits in these three fields.
                this.phase = 12;
                this.extra = 5;
                this.mode = 39;
                break;

            case 80:
                GameUtils.initObject((short) 80, 5, 0, -1, 0, -1, 0, -1, this);
                // Forty empty Slot references that start as null.
                this.slots[1] = new Slot[40];
                break;

            case 81:
                GameUtils.initObject((short) 81, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 82:
                GameUtils.initObject((short) 82, 11, 1, 9, 6, 0, 0, -1, this);
                // Kind 82 repeats the flag node and region pattern of kind 31, but with a region
                // span of 9 by 1 and no kind-203 node.
                GameUtils.resetSlot0(this);
                this.slots[10] = new Node(true, true, 50);
                CityLogic.addChildNode((Node) this.slots[10], this);
                CityLogic.addChildNode(new Node(this, 0, -96, 9, 1, 139), this);
                break;

            case 84:
                GameUtils.initObject((short) 84, 2, 0, -1, 2, 0, 0, -1, this);
                // Same shape as kinds 4, 5 and 194: two slots with extra set to 8.
                this.extra = 8;
                break;

            case 85:
                GameUtils.initObject((short) 85, 6, 5, 0, 0, -1, 0, -1, this);
                CityLogic.resetSlot2(this);
                break;

            case 90:
                GameUtils.initObject((short) 90, 6, 5, 0, 0, -1, 0, -1, this);
                GameUtils.setDOne(this);
                GameUtils.setShortSlot(2, (short) -1, this);
                break;

            case 91:
                GameUtils.initObject((short) 91, 3, 0, -1, 1, 0, 0, -1, this);
                // Kind 91 keeps one-element Node and int arrays in slots 1 and 2; kind 147 creates
                // one as its slot 0.
                this.slots[1] = new Node[1];
                this.slots[2] = new int[1];
                break;

            case 92:
                GameUtils.initObject((short) 92, 6, 0, -1, 1, 0, 0, -1, this);
                // A java.util.Vector with initial capacity 0 that grows by 32 elements each time
                // it must expand.
                this.slots[4] = new Vector(0, 32);
                break;

            case 94:
                GameUtils.initObject((short) 94, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 96:
            case 155:
                // Codes 96 and 155 here give kind 155; the Node-taking constructor turns code 96
                // into a different kind 96 with nineteen slots.
                GameUtils.initObject((short) 155, 7, 5, 0, 0, -1, 0, -1, this);
                CityLogic.initBuffer6(this);
                break;

            case 97:
            case 171:
                GameUtils.initObject((short) 97, 9, 0, -1, 6, 0, 0, -1, this);
                GameUtils.createChild(this);
                break;

            case 98:
                GameUtils.initObject((short) 98, 9, 8, 0, 4, 6, 0, -1, this);
                // resetAndSelect runs before slot 5 is filled and configure runs after it, so
                // configure can see the kind-29 node; short slot 5 is reset to 0 last.
                CityLogic.resetAndSelect(this);
                this.slots[5] = new Node(29);
                CityLogic.configure(75, 0, -1, this);
                GameUtils.setShortSlot(5, (short) 0, this);
                break;

            case 99:
                GameUtils.initObject((short) 99, 15, 5, 0, 0, -1, 0, -1, this);
                CityLogic.resetSlot2(this);
                // Twelve null Node entries that are filled elsewhere.
                this.slots[9] = new Node[12];
                break;

            case 100:
                GameUtils.initObject((short) 100, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 101:
                GameUtils.initObject((short) 101, 4, 0, -1, 1, 0, 0, -1, this);
                // Codes 101 and 102 both call initList and differ only in slot count, four against
                // three.
                CityLogic.initList(this);
                break;

            case 102:
                GameUtils.initObject((short) 102, 3, 0, -1, 1, 0, 0, -1, this);
                CityLogic.initList(this);
                break;

            case 103:
                GameUtils.initObject((short) 103, 1, 0, -1, 0, -1, 0, -1, this);
                break;

            case 104:
                GameUtils.initObject((short) 104, 1, 0, -1, 1, 0, 0, -1, this);
                CityLogic.setInt0(0, 0, this);
                break;

            case 105:
                // Kind 105 has ten slots; mode 0, level 1 and five int values of -1 mark its cells
                // as unset before the children are built.
                GameUtils.initObject((short) 105, 10, 0, -1, 6, 0, 0, -1, this);
                this.mode = 0;
                this.level = 1;
                CityLogic.setInt0(4, -1, this);
                CityLogic.setInt0(5, -1, this);
                CityLogic.setInt0(1, -1, this);
                CityLogic.setInt0(2, -1, this);
                CityLogic.setInt0(3, -1, this);
                this.slots[1] = new Node(177);
                // The kind-159 node in slot 6 must come first, because the kind-67 and kind-46
                // nodes in slots 5 and 3 take it as their target, and the kind-138 wrappers in
                // slots 7 and 8 in turn wrap slots 5 and 3.
                this.slots[6] = new Node(159);
                this.slots[5] = new Node((Node) this.slots[6], 67);
                this.slots[3] = new Node((Node) this.slots[6], 46);
                this.slots[7] = new Node((Node) this.slots[5], 138);
                this.slots[8] = new Node((Node) this.slots[3], 138);
                this.slots[9] = new int[3];
                // The kind-146 child gets this node as its back-reference in slot 5, as in kinds
                // 51, 74 and 151.
                this.slots[4] = new Node(146);
                ((Node) this.slots[4]).slots[5] = this;
                break;

            case 107:
                GameUtils.initObject((short) 107, 20, 5, 0, 4, 6, 0, -1, this);
                CityLogic.initGrid(47, this);
                break;

            case 109:
                GameUtils.initObject((short) 109, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 110:
                // Kind 110 attaches the unnamed kind-139 region before its kind-50 node, the
                // reverse of kinds 31, 82 and 117, so the child order differs.
                GameUtils.initObject((short) 110, 12, 1, 9, 6, 0, 0, -1, this);
                CityLogic.clearAndReset(this);
                // This kind-50 node has primary off and secondary on.
                this.slots[11] = new Node(false, true, 50);
                CityLogic.addChildNode(new Node(this, 0, -15, 9, 3, 139), this);
                CityLogic.addChildNode((Node) this.slots[11], this);
                this.slots[10] = new Node(203);
                CityLogic.addChildNode((Node) this.slots[10], this);
                break;

            case 111:
                GameUtils.initObject((short) 111, 2, 0, -1, 3, 0, 0, -1, this);
                // Kind 111 starts int slot 1 at 65536 and int slot 0 at 0, with an empty Vector
                // growing by 32 in slot 1.
                CityLogic.setInt0(1, 65536, this);
                CityLogic.setInt0(0, 0, this);
                this.slots[1] = new Vector(0, 32);
                break;

            case 112:
                GameUtils.initObject((short) 112, 10, 1, 9, 6, 0, 0, -1, this);
                CityLogic.clearAndReset(this);
                break;

            case 113:
                // setDOne runs before slot 6 is replaced by a one-element int array.
                GameUtils.initObject((short) 113, 7, 3, 0, 1, 4, 0, -1, this);
                GameUtils.setDOne(this);
                this.slots[6] = new int[1];
                break;

            case 114:
            {
                GameUtils.initObject((short) 114, 3, 0, -1, 0, -1, 0, -1, this);
                // The literal "gamelib" becomes a text node whose data is cloned against a fresh
                // kind-77 node, and the result is wrapped as a kind-106 node in slot 1.
                Node textNode = new Node(77);
                this.slots[1] = new Node(CityLogic.cloneData(GameUtils.makeTextNode("gamelib"), textNode), 106);
                this.slots[2] = new Node[6];
                // Slot 0 is a zero-filled 75-byte buffer; slot 2 holds six table entries.
                this.slots[0] = new byte[75];
                // Entry 0 is a kind-123 node sized 27, so it has a 27-entry Node array and a
                // 27-byte array, with byte value 1.
                Node firstEntry = new Node(27, 123);
                CityLogic.setByteValue((byte) 1, firstEntry);
                ((Node[]) this.slots[2])[0] = firstEntry;
                // The root's slot 19 must be a Node whose slot 0 is a byte array of at least five
                // bytes; otherwise the cast or the index throws.
                byte[] values = (byte[]) ((Node) GameUtils.getRootNode().slots[19]).slots[0];
                // Entries 1 to 5 are kind-123 nodes sized 48, and entry k takes byte k-1 of that
                // array, so entry 1 reads index 0 and entry 5 reads index 4.
                for(int k = 1; k < 6; k++)
                {
                    Node entry = new Node(48, 123);
                    CityLogic.setByteValue(values[k - 1], entry);
                    ((Node[]) this.slots[2])[k] = entry;
                }

                break;
            }

            case 115:
                // Codes 115 and 159 build the same two-slot shape under different kinds, both set
                // up by resetState.
                GameUtils.initObject((short) 115, 2, 0, -1, 14, 0, 0, -1, this);
                GameUtils.resetState(this);
                break;

            case 116:
                GameUtils.initObject((short) 116, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 117:
                // Kind 117 has 16 slots; createChild runs first, and int slot 6 is set to -1 after
                // it.
                GameUtils.initObject((short) 117, 16, 0, -1, 7, 0, 0, -1, this);
                GameUtils.createChild(this);
                CityLogic.setInt0(6, -1, this);
                this.slots[14] = new Node[6];
                // Slot 13 stays a six-entry array of nulls, while slot 14's six entries are each
                // filled with a separate empty kind-77 node.
                this.slots[13] = new Node[6];
                this.slots[15] = new Node(181);
                for(int j = 0; j < 6; j++)
                    ((Node[]) this.slots[14])[j] = new Node(77);

                // Same flag node, region and kind-203 child sequence as kind 31, but stored in
                // slots 12 and 9.
                this.slots[12] = new Node(true, true, 50);
                CityLogic.addChildNode((Node) this.slots[12], this);
                CityLogic.addChildNode(new Node(this, 0, -96, 2, 1, 139), this);
                this.slots[9] = new Node(203);
                CityLogic.addChildNode((Node) this.slots[9], this);
                break;

            case 118:
                GameUtils.initObject((short) 118, 16, 6, 0, 5, 6, 0, -1, this);
                CityLogic.resetSlot2(this);
                // These four setInt6 calls run before slots 10 and 13 are sized, because those
                // array lengths are read back from short slots 2 and 4 just below.
                CityLogic.setInt6(1, 3, this);
                CityLogic.setInt6(3, 5, this);
                CityLogic.setInt6(2, 6, this);
                CityLogic.setInt6(4, 4, this);
                // The array lengths come from the node's own short slots at this moment, so
                // reordering these lines against the calls above could change the sizes.
                this.slots[10] = new Node[GameUtils.getShortSlot(2, this)];
                this.slots[13] = new Node[GameUtils.getShortSlot(4, this)];
                this.slots[9] = new Node[3];
                break;

            case 120:
                GameUtils.initObject((short) 120, 7, 0, -1, 5, 0, 0, -1, this);
                CityLogic.initChildren(this);
                break;

            case 121:
                GameUtils.initObject((short) 121, 2, 0, -1, 0, -1, 0, -1, this);
                // Eight flags, all false to start, as Java fills new boolean arrays.
                this.slots[0] = new boolean[8];
                break;

            case 122:
                // Kind 122 has 25 slots; mode is set to 2 after createChild, and the Slot and Node
                // arrays in slots 10 and 19 to 21 each start with nine nulls.
                GameUtils.initObject((short) 122, 25, 0, -1, 6, 0, 0, -1, this);
                GameUtils.createChild(this);
                this.mode = 2;
                this.slots[10] = new Slot[9];
                this.slots[21] = new Node[9];
                this.slots[20] = new Node[9];
                this.slots[19] = new Node[9];
                this.slots[16] = new Node(true, true, 50);
                CityLogic.addChildNode((Node) this.slots[16], this);
                // The kind-139 region at offset -109, -103 with span 9 by 1 is kept in slot 17 as
                // well as attached as a child.
                this.slots[17] = new Node(this, -109, -103, 9, 1, 139);
                CityLogic.addChildNode((Node) this.slots[17], this);
                // Slot 9 reuses kind 62, so it too builds nested kind-98 and kind-29 nodes.
                this.slots[9] = new Node(62);
                CityLogic.addChildNode((Node) this.slots[9], this);
                break;

            case 124:
            case 209:
                // Codes 124 and 209 give kind 124 with int slot 0 at -1; a Node-taking constructor
                // with code 209 builds a different kind 209 through attachNode.
                GameUtils.initObject((short) 124, 2, 0, -1, 1, 0, 0, -1, this);
                CityLogic.setInt0(0, -1, this);
                break;

            case 126:
                GameUtils.initObject((short) 126, 0, 0, -1, 0, -1, 0, -1, this);
                this.extra = 1;
                break;

            case 127:
                GameUtils.initObject((short) 127, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 128:
                GameUtils.initObject((short) 128, 1, 0, -1, 0, -1, 0, -1, this);
                break;

            case 131:
                GameUtils.initObject((short) 131, 7, 0, -1, 6, 0, 0, -1, this);
                // Code 131 fixes the state mode at 3000; the int-value constructor turns 131 into
                // kind 28 with a caller-supplied value.
                GameUtils.setStateMode(3000, this);
                break;

            case 132:
                GameUtils.initObject((short) 132, 10, 1, 9, 6, 0, 0, -1, this);
                GameUtils.resetSlot0(this);
                break;

            case 134:
                GameUtils.initObject((short) 134, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 135:
                GameUtils.initObject((short) 135, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 136:
                // Codes 136 and 189 share initComponent; kind 189 adds more slots and more steps
                // after it.
                GameUtils.initObject((short) 136, 10, 11, 0, 2, 5, 0, -1, this);
                GameUtils.initComponent(this);
                break;

            case 142:
                GameUtils.initObject((short) 142, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 143:
                GameUtils.initObject((short) 143, 7, 0, -1, 5, 0, 0, -1, this);
                GameUtils.setStateTwo(this);
                break;

            case 144:
                // Kind 144 has five slots; the ensureCapacity calls and short slot 0 set to 41 run
                // before slots 2 to 4 are replaced.
                GameUtils.initObject((short) 144, 5, 1, 0, 4, 1, 0, -1, this);
                GameUtils.ensureCapacity(0, -1, this);
                this.extra = 0;
                this.mode = 3;
                GameUtils.setShortSlot(0, (short) 41, this);
                GameUtils.ensureCapacity(2, -1, this);
                GameUtils.ensureCapacity(3, -1, this);
                this.slots[4] = new short[3];
                // Slot 3 holds a 3 by 200 Node grid, 600 entries in all, that start as null.
                this.slots[3] = new Node[3][200];
                this.slots[2] = new Node(208);
                break;

            case 146:
                GameUtils.initObject((short) 146, 6, 5, 0, 0, -1, 0, -1, this);
                GameUtils.setDOne(this);
                GameUtils.setShortSlot(2, (short) -1, this);
                break;

            case 147:
            {
                GameUtils.initObject((short) 147, 2, 0, -1, 0, -1, 0, -1, this);
                // Slot 0 gets a kind-91 node, and this node registers itself in slot 2 of the
                // shared CityLogic.root, replacing any earlier registration.
                this.slots[0] = new Node(91);
                CityLogic.root.slots[2] = this;
                // Slot 1 holds a one-element Frame array; kind 154 reads element 0 of such an
                // array from the active node.
                this.slots[1] = new Frame[] {new Frame(2)};
                break;
            }

            case 148:
                GameUtils.initObject((short) 148, 8, 7, 0, 4, 6, 0, -1, this);
                CityLogic.resetAndSelect(this);
                break;

            case 151:
                GameUtils.initObject((short) 151, 5, 0, -1, 0, -1, 0, -1, this);
                this.slots[4] = new Node(146);
                ((Node) this.slots[4]).slots[5] = this;
                break;

            case 152:
                GameUtils.initObject((short) 152, 13, 0, -1, 11, 0, 0, -1, this);
                GameUtils.createSecondChild(this);
                break;

            case 153:
                GameUtils.initObject((short) 153, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 154:
            {
                GameUtils.initObject((short) 154, 2, 0, -1, 0, -1, 0, -1, this);
                this.level = 1;
                // Slot 1 holds a kind-55 node with three slots.
                this.slots[1] = new Node(55);
                // The active node's slot 1 must be a Frame array with at least one element, the
                // layout that kind 147 creates; its first Frame is shared rather than copied.
                this.slots[0] = ((Frame[]) CityLogic.getActiveNode().slots[1])[0];
                GameUtils.setVisible(true, this);
                // This changes shared state outside the new node: the current node's level is also
                // forced to 1.
                GameUtils.getCurrentNode().level = 1;
                break;
            }

            case 156:
                GameUtils.initObject((short) 156, 10, 0, -1, 11, 0, 0, -1, this);
                CityLogic.initBuffer9(this);
                break;

            case 158:
                GameUtils.initObject((short) 158, 3, 0, -1, 0, -1, 0, -1, this);
                GameUtils.initNodes(this);
                break;

            case 159:
                GameUtils.initObject((short) 159, 2, 0, -1, 14, 0, 0, -1, this);
                GameUtils.resetState(this);
                break;

            case 162:
                GameUtils.initObject((short) 162, 7, 6, 0, 0, -1, 0, -1, this);
                // setDOne and the short slot 2 value of 0 come first, then slot 4 is replaced by
                // an empty kind-77 node and short slot 4 is set to 1.
                GameUtils.setDOne(this);
                GameUtils.setShortSlot(2, (short) 0, this);
                this.slots[4] = new Node(77);
                GameUtils.setShortSlot(4, (short) 1, this);
                break;

            case 163:
                GameUtils.initObject((short) 163, 3, 0, -1, 1, 0, 0, -1, this);
                break;

            case 164:
                GameUtils.initObject((short) 164, 9, 0, -1, 5, 0, 0, -1, this);
                CityLogic.initBuffer8(this);
                break;

            case 167:
                GameUtils.initObject((short) 167, 3, 0, -1, 2, 0, 0, -1, this);
                // Kind 167 sets extra and mode to 2, int slot 0 to 3 and int slot 1 to 1, with a
                // one-byte array in slot 1.
                this.extra = 2;
                this.mode = 2;
                CityLogic.setInt0(0, 3, this);
                this.slots[1] = new byte[1];
                CityLogic.setInt0(1, 1, this);
                break;

            case 173:
                // Kind 173 has 36 slots, so index 34 is its highest slot written; resetArray(39)
                // runs first.
                GameUtils.initObject((short) 173, 36, 5, 0, 3, 6, 0, -1, this);
                CityLogic.resetArray(39, this);
                this.slots[34] = new Node[3];
                this.slots[16] = new Node[3];
                this.slots[15] = new Node[3];
                this.slots[28] = new Node[5];
                // This kind-50 node has primary on and secondary off and is attached as a child;
                // the kind-15 node in slot 27 is not attached.
                this.slots[20] = new Node(true, false, 50);
                CityLogic.addChildNode((Node) this.slots[20], this);
                this.slots[27] = new Node(15);
                break;

            case 174:
                GameUtils.initObject((short) 174, 16, 5, 0, 2, 6, 0, -1, this);
                // Kind 174 uses resetArray(36) and a kind-50 child with both flags off.
                CityLogic.resetArray(36, this);
                this.slots[14] = new Node(false, false, 50);
                CityLogic.addChildNode((Node) this.slots[14], this);
                break;

            case 177:
                GameUtils.initObject((short) 177, 5, 0, -1, 0, -1, 0, -1, this);
                // Forty Node entries that start as null; kinds 51 and 105 each hold one such node
                // in their slot 1.
                this.slots[1] = new Node[40];
                break;

            case 179:
                GameUtils.initObject((short) 179, 7, 0, -1, 5, 0, 0, -1, this);
                CityLogic.initChildren(this);
                this.mode = 2;
                break;

            case 180:
                GameUtils.initObject((short) 180, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 181:
                GameUtils.initObject((short) 181, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 182:
                GameUtils.initObject((short) 182, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 188:
                GameUtils.initObject((short) 188, 1, 0, -1, 0, -1, 0, -1, this);
                // Kind 188 keeps one slot and starts phase at 255.
                this.phase = 255;
                break;

            case 189:
                GameUtils.initObject((short) 189, 25, 11, 0, 2, 5, 0, -1, this);
                GameUtils.initComponent(this);
                // The flag CityLogic.dirty2 is cleared after initComponent and before
                // executeOpcode runs on the new node.
                CityLogic.dirty2 = false;
                GameUtils.executeOpcode(this);
                break;

            case 191:
                GameUtils.initObject((short) 191, 6, 10, 0, 0, -1, 0, -1, this);
                GameUtils.setDOne(this);
                GameUtils.setShortSlot(2, (short) -1, this);
                GameUtils.setShortSlot(9, (short) -1, this);
                break;

            case 192:
                GameUtils.initObject((short) 192, 13, 0, -1, 11, 0, 0, -1, this);
                GameUtils.createSecondChild(this);
                break;

            case 193:
                GameUtils.initObject((short) 193, 9, 0, -1, 0, -1, 0, -1, this);
                // Kind 193 holds five-element int arrays in slots 4 to 8 and a seven-entry Node
                // array in slot 1; slots 0, 2 and 3 are left as initObject set them.
                this.slots[5] = new int[5];
                this.slots[6] = new int[5];
                this.slots[1] = new Node[7];
                this.slots[8] = new int[5];
                this.slots[7] = new int[5];
                this.slots[4] = new int[5];
                break;

            case 194:
                GameUtils.initObject((short) 194, 2, 0, -1, 2, 0, 0, -1, this);
                this.extra = 8;
                break;

            case 198:
                GameUtils.initObject((short) 198, 8, 0, -1, 6, 0, 0, -1, this);
                GameUtils.setStateTwo(this);
                break;

            case 200:
                GameUtils.initObject((short) 200, 2, 0, -1, 2, 0, 0, -1, this);
                // A 240-entry Node array that starts with all nulls.
                this.slots[1] = new Node[240];
                break;

            case 202:
                GameUtils.initObject((short) 202, 4, 0, -1, 0, -1, 0, -1, this);
                break;

            case 203:
                GameUtils.initObject((short) 203, 3, 0, -1, 0, -1, 0, -1, this);
                break;

            case 205:
                GameUtils.initObject((short) 205, 0, 0, -1, 0, -1, 0, -1, this);
                break;

            case 206:
            {
                // Kind 206 keeps three five-element int arrays and a 500-entry Entry table.
                GameUtils.initObject((short) 206, 5, 0, -1, 10, 0, 0, -1, this);
                this.slots[3] = new int[5];
                this.slots[4] = new int[5];
                this.slots[2] = new int[5];
                this.slots[1] = new Entry[500];
                // Every table entry is created up front, so readers of slot 1 never meet a null
                // Entry.
                for(int k = 0; k < 500; k++)
                    ((Entry[]) this.slots[1])[k] = new Entry();

                break;
            }

            case 208:
                GameUtils.initObject((short) 208, 2, 0, -1, 2, 0, 0, -1, this);
                CityLogic.setInt0(0, 32, this);
                break;

            default:
                // Any code not listed above lands here as a slotless kind 210.
                GameUtils.initObject((short) 210, 0, 0, -1, 0, -1, 0, -1, this);
                break;
        }
    }

    /**
     * Builds a kind using an int value as a size, count or data source; any code not listed builds
     * kind 185 and passes the value to initGrid.
     */
    public Node(int value, int typeCode)
    {
        switch(typeCode)
        {
            case 24:
                GameUtils.initObject((short) 24, 0, 0, -1, 0, -1, 0, -1, this);
                // The value is written into int slot 0 of the shared CityLogic.root, not into this
                // node, which has no slots of its own.
                CityLogic.setInt0(0, value, CityLogic.root);
                break;

            case 28:
            case 131:
                GameUtils.initObject((short) 28, 7, 0, -1, 6, 0, 0, -1, this);
                // Codes 28 and 131 both give kind 28 with the caller's state mode; the no-argument
                // form of 131 fixes it at 3000.
                GameUtils.setStateMode(value, this);
                break;

            case 36:
            case 173:
            case 174:
            case 196:
                GameUtils.initObject((short) 196, 12, 5, 0, 2, 6, 0, -1, this);
                // Four codes share kind 196, which passes the value to resetArray.
                CityLogic.resetArray(value, this);
                break;

            case 48:
            case 178:
                GameUtils.initObject((short) 178, 13, 5, 0, 2, 6, 0, -1, this);
                CityLogic.initSlots(value, this);
                break;

            case 56:
            case 118:
                // Codes 56 and 118 give kind 56, storing the value in int-6 slot 1 after
                // resetSlot2.
                GameUtils.initObject((short) 56, 8, 5, 0, 2, 6, 0, -1, this);
                CityLogic.resetSlot2(this);
                CityLogic.setInt6(1, value, this);
                break;

            case 77:
            {
                GameUtils.initObject((short) 77, 1, 0, -1, 0, -1, 0, -1, this);
                // formatInt writes the value's text into the 16-byte buffer and returns where it
                // starts; the data spans from that start to the end, so a start of 14 gives a
                // length of 2.
                byte[] digits = new byte[16];
                int start = GameUtils.formatInt(digits, value);
                CityLogic.setData(digits, start, 16 - start, this);
                break;
            }

            case 87:
                GameUtils.initObject((short) 87, 15, 5, 0, 3, 6, 0, -1, this);
                // Kind 87 uses resetArray(41) and keeps the value in int-6 slot 2, with a kind-50
                // child whose flags are both off.
                CityLogic.resetArray(41, this);
                CityLogic.setInt6(2, value, this);
                this.slots[12] = new Node(false, false, 50);
                CityLogic.addChildNode((Node) this.slots[12], this);
                break;

            case 123:
                GameUtils.initObject((short) 123, 2, 0, -1, 0, -1, 0, -1, this);
                this.level = 0;
                // The value sizes both arrays: 0 gives empty arrays and a negative value throws
                // NegativeArraySizeException.
                this.slots[1] = new Node[value];
                this.slots[0] = new byte[value];
                break;

            case 171:
                // Kind 171 takes the value into int slot 6 after createChild, so createChild
                // cannot see it; slot 14 gets an empty kind-116 node.
                GameUtils.initObject((short) 171, 15, 0, -1, 7, 0, 0, -1, this);
                GameUtils.createChild(this);
                CityLogic.setInt0(6, value, this);
                this.slots[14] = new Node(116);
                this.mode = 2;
                this.slots[11] = new Node(true, true, 50);
                CityLogic.addChildNode((Node) this.slots[11], this);
                // The kind-139 region at offset -109, 11 with span 9 by 4 is kept in slot 12 and
                // attached after the kind-50 node.
                this.slots[12] = new Node(this, -109, 11, 9, 4, 139);
                CityLogic.addChildNode((Node) this.slots[12], this);
                break;

            default:
                GameUtils.initObject((short) 185, 19, 5, 0, 4, 6, 0, -1, this);
                CityLogic.initGrid(value, this);
                break;
        }
    }

    /**
     * Builds a node sized by an int array through setSizes; only code 7 gives kind 7 with three
     * slots, and any other code gives kind 161 with two.
     */
    public Node(int sizes[], int typeCode)
    {
        switch(typeCode)
        {
            case 7:
                GameUtils.initObject((short) 7, 3, 3, 0, 0, -1, 0, -1, this);
                GameUtils.setSizes(sizes, this);
                break;

            case 161:
            default:
                GameUtils.initObject((short) 161, 2, 3, 0, 0, -1, 0, -1, this);
                GameUtils.setSizes(sizes, this);
                break;
        }
    }

    /**
     * Builds kinds whose setup depends on one flag; the kinds differ from the same codes in the
     * int-only constructor, for example 19 here gives kind 19, not kind 145.
     */
    public Node(boolean enabled, int typeCode)
    {
        switch(typeCode)
        {
            case 44:
                GameUtils.initObject((short) 44, 2, 0, -1, 0, -1, 0, -1, this);
                CityLogic.initFlags(enabled, this);
                break;

            case 19:
                // Kind 19 builds the same flag node, region and kind-203 child sequence as kind
                // 31, with the region in slot 12, and stores the flag as short 1 after the first
                // two children are attached.
                GameUtils.initObject((short) 19, 13, 2, 9, 6, 0, 0, -1, this);
                CityLogic.clearAndReset2(this);
                this.slots[11] = new Node(true, true, 50);
                CityLogic.addChildNode((Node) this.slots[11], this);
                this.slots[12] = new Node(this, 0, -96, 9, 1, 139);
                CityLogic.addChildNode((Node) this.slots[12], this);
                CityLogic.setShortValue(1, (short) (enabled ? 1 : 0), this);
                this.slots[10] = new Node(203);
                CityLogic.addChildNode((Node) this.slots[10], this);
                break;

            case 15:
                GameUtils.initObject((short) 15, 8, 9, 0, 4, 6, 0, -1, this);
                GameUtils.initGroup(enabled, this);
                break;

            default:
                // Any code not listed builds kind 76 with the flag in phase; this differs from the
                // int-only constructor, where code 76 becomes kind 93.
                GameUtils.initObject((short) 76, 14, 2, 9, 6, 0, 0, -1, this);
                GameUtils.resetSlot1(this);
                this.phase = (short) (enabled ? 1 : 0);
                // This kind-50 node has primary off and secondary on, and the region in slot 13
                // sits at offset 0, 0 with span 2 by 2.
                this.slots[11] = new Node(false, true, 50);
                this.slots[13] = new Node(this, 0, 0, 2, 2, 139);
                CityLogic.addChildNode((Node) this.slots[11], this);
                CityLogic.addChildNode((Node) this.slots[13], this);
                this.slots[10] = new Node(203);
                CityLogic.addChildNode((Node) this.slots[10], this);
                break;
        }
    }

    /**
     * Builds a node from two flags: code 50 stores them in extra and level; any other code builds
     * kind 36 and stores them in short slots 5 and 6.
     */
    public Node(boolean primary, boolean secondary, int typeCode)
    {
        switch(typeCode)
        {
            case 50:
                GameUtils.initObject((short) 50, 8, 0, -1, 2, 0, 0, -1, this);
                this.extra = (short) (primary ? 1 : 0);
                this.level = (short) (secondary ? 1 : 0);
                CityLogic.setInt0(1, 0, this);
                break;

            default:
                GameUtils.initObject((short) 36, 13, 7, 0, 2, 6, 0, -1, this);
                CityLogic.resetArray(36, this);
                GameUtils.setShortSlot(5, (short) (primary ? 1 : 0), this);
                GameUtils.setShortSlot(6, (short) (secondary ? 1 : 0), this);
                // Seven null Node entries filled later.
                this.slots[12] = new Node[7];
                break;
        }
    }

    /**
     * Wraps a byte array as kind-77 data, using CityLogic.lengthOf to get the length, not the
     * array's own length.
     */
    public Node(byte data[])
    {
        GameUtils.initObject((short) 77, 1, 0, -1, 0, -1, 0, -1, this);
        CityLogic.setData(data, 0, CityLogic.lengthOf(data), this);
    }

    /**
     * With a byte value, code 77 formats it as text, code 58 stores it in level and any other code
     * stores it in extra with level 6. A plain int literal argument selects the int-value
     * constructor instead of this one.
     */
    public Node(byte value, int typeCode)
    {
        switch(typeCode)
        {
            case 77:
                GameUtils.initObject((short) 77, 1, 0, -1, 0, -1, 0, -1, this);
                byte digits[] = new byte[16];
                // The same right-end digit layout as the int version, so the data length is 16
                // minus the returned start.
                int start = GameUtils.formatInt(digits, value);
                CityLogic.setData(digits, start, 16 - start, this);
                break;

            case 58:
                GameUtils.initObject((short) 58, 0, 0, -1, 0, -1, 0, -1, this);
                this.level = value;
                break;

            case 47:
            default:
                GameUtils.initObject((short) 47, 1, 0, -1, 6, 0, 0, -1, this);
                this.extra = value;
                this.level = 6;
                break;
        }
    }

    /**
     * Kind 133 with two slots for x and y; the byte first parameter makes this overload more
     * specific than the private int one.
     */
    public Node(byte mode, int x, int y)
    {
        GameUtils.initObject((short) 133, 2, 0, -1, 0, -1, 0, -1, this);
        GameUtils.setDimensions(x, y, this);
        this.mode = mode;
    }

    public Node(short value)
    {
        // Formats a short as kind-77 text data in the same 16-byte buffer layout.
        GameUtils.initObject((short) 77, 1, 0, -1, 0, -1, 0, -1, this);
        byte digits[] = new byte[16];
        int start = GameUtils.formatInt(digits, value);
        CityLogic.setData(digits, start, 16 - start, this);
    }

    /**
     * Kind 197 with ten slots; int slot 0 holds 9 plus offset, so an offset of 3 stores 12, and
     * int slots 1 and 2 start at -1.
     */
    public Node(int offset, Node owner, boolean enabled)
    {
        GameUtils.initObject((short) 197, 10, 0, -1, 3, 0, 0, -1, this);
        CityLogic.setInt0(0, 9 + offset, this);
        this.slots[4] = owner;
        CityLogic.setInt0(1, -1, this);
        CityLogic.setInt0(2, -1, this);
        this.extra = (short) (enabled ? 1 : 0);
        this.level = 1;
        // Both parallel tables have 6816 entries; the byte table starts with every entry at 102
        // and the boolean table with every entry false.
        this.slots[2] = new byte[6816];
        this.slots[1] = new boolean[6816];
        for(int j = 0; j < 6816; j++)
            ((byte[]) this.slots[2])[j] = 102;

        // Slot 5 holds a kind-125 node that points back to this node from its slot 1, and slots 6
        // and 7 hold kind-201 nodes with x and y at -1.
        this.slots[5] = new Node(this, 125);
        this.slots[6] = new Node(-1, -1, 201);
        this.slots[7] = new Node(-1, -1, 201);
    }

    public Node(Node first, Node second, Handler handler)
    {
        // Kind 149 keeps two nodes and a handler in slots 4 to 6 and two 5 by 5 int tables in
        // slots 7 and 8.
        GameUtils.initObject((short) 149, 9, 2, 0, 1, 3, 0, -1, this);
        GameUtils.setDOne(this);
        this.slots[6] = first;
        this.slots[5] = second;
        this.slots[4] = handler;
        this.slots[7] = new int[5][5];
        this.slots[8] = new int[5][5];
        // Slot 7 holds -8i+4j and slot 8 holds -2i-8j; at i=2, j=3 that gives -4 and -28. Slot 7
        // spans -32 to 16 and slot 8 spans -40 to 0.
        for(int i = 0; i < 5; i++)
        {
            for(int j = 0; j < 5; j++)
            {
                ((int[][]) this.slots[7])[i][j] = -i * 8 + j * 4;
                ((int[][]) this.slots[8])[i][j] = -i * 2 - j * 8;
            }

        }

    }

    /**
     * Builds a rectangular region at x, y with the given spans inside parent; code 190 gets nine
     * slots and any other code gets kind 139 with eight.
     */
    public Node(Node parent, int x, int y, int spanX, int spanY, int typeCode)
    {
        switch(typeCode)
        {
            case 190:
                GameUtils.initObject((short) 190, 9, 0, -1, 4, 1, 0, -1, this);
                GameUtils.initSlots(parent, x, y, spanX, spanY, this);
                break;

            case 139:
            default:
                GameUtils.initObject((short) 139, 8, 0, -1, 4, 1, 0, -1, this);
                GameUtils.initSlots(parent, x, y, spanX, spanY, this);
                break;
        }
    }

    /**
     * Builds a node tied to a source node, where the flag changes what is built: kind 187 gains
     * its children only when enabled, and the default kind 199 runs a query only when enabled.
     */
    public Node(Node source, boolean enabled, int typeCode)
    {
        switch(typeCode)
        {
            case 187:
                GameUtils.initObject((short) 187, 8, 0, -1, 6, 0, 0, -1, this);
                this.slots[5] = source;
                // Kind 187 starts int slot 1 at 8000, int slot 5 at 16, mode at 9 and extra at 1.
                CityLogic.setInt0(1, 8000, this);
                this.mode = 9;
                this.extra = 1;
                CityLogic.setInt0(5, 16, this);
                // When the flag is false, slots 1 to 4, 6 and 7 keep whatever initObject put
                // there.
                if(enabled)
                {
                    this.slots[1] = new Node(193);
                    this.slots[6] = new Node(11);
                    this.slots[7] = new Node(200);
                    this.slots[4] = new Node(167);
                    // The kind-14 child gets the same source and passes true to initFromSource.
                    this.slots[2] = new Node(source, 14);
                    this.slots[3] = new Node(44);
                }
                break;

            case 14:
                GameUtils.initObject((short) 14, 3, 0, -1, 0, -1, 0, -1, this);
                CityLogic.initFromSource(source, enabled, this);
                break;

            default:
                // Any code not listed builds kind 199 linked after the source; slot 3 is read as a
                // short array, so initObject must have placed one there.
                GameUtils.initObject((short) 199, 4, 1, 3, 2, 0, 0, -1, this);
                GameUtils.linkAfter(source, this);
                ((short[]) this.slots[3])[0] = 0;
                this.phase = (short) (enabled ? 0 : 1);
                // The shared node from the root's slot 16 supplies both the owner through its cell
                // array and, through its parent, the child node used below.
                Node sharedNode = CityLogic.getSlot16(GameUtils.getRootNode());
                Node ownerNode = CityLogic.getOwner(GameUtils.getCellArray(sharedNode));
                // This kind-209 node is built only for what attachNode does with a fresh kind-111
                // node; no reference to it is kept.
                new Node(new Node(111), 209);
                // phase is 0 only when enabled was true, so the sorted-entry lookup runs only for
                // enabled nodes.
                if(this.phase == 0)
                {
                    Node firstNode = CityLogic.getFirst(ownerNode);
                    Node childNode = GameUtils.getFirstChild(CityLogic.getSlot2(GameUtils.getParentNode(sharedNode)));
                    short modeValue = GameUtils.getMode(firstNode);
                    int levelValue = GameUtils.getLevel(firstNode);
                    int extraValue = GameUtils.getExtra(firstNode);
                    Node listNode = new Node(208);
                    // The first node's mode, level and extra, with key byte 4 and the parent's
                    // first child, are inserted into a fresh kind-208 list; mode becomes 1 when
                    // that list is non-empty and 0 otherwise.
                    GameUtils.insertSortedEntry(listNode, (byte) 4, true, modeValue, levelValue, extraValue, childNode);
                    this.mode = (short) (!CityLogic.isEmpty(listNode) ? 1 : 0);
                }
                break;
        }
    }

    /**
     * The byte parameter named mode shadows the field: this.mode is the field and a bare mode is
     * the argument.
     */
    public Node(Node parent, byte mode, int typeCode)
    {
        switch(typeCode)
        {
            case 89:
                GameUtils.initObject((short) 89, 3, 0, -1, 4, 0, 0, -1, this);
                GameUtils.linkAfter(parent, this);
                CityLogic.setInt0(2, -1, this);
                // Kind 89 always ends with mode 6 in the field; the argument only picks the int
                // values below.
                this.mode = 6;
                // Argument 0 stores 2000 and 2, argument 1 stores 5000 and 3, argument 2 stores
                // 5000 and 4; any other argument leaves int slot 2 at -1.
                switch(mode)
                {
                    case 0:
                        CityLogic.setInt0(3, 2000, this);
                        CityLogic.setInt0(2, 2, this);
                        break;

                    case 1:
                    case 2:
                    {
                        CityLogic.setInt0(3, 5000, this);
                        CityLogic.setInt0(2, mode == 1 ? 3 : 4, this);
                        break;
                    }

                    default:
                        break;
                }
                break;

            case 108:
            default:
                // Any code not listed builds kind 108, linked after parent, keeping the argument
                // as its mode.
                GameUtils.initObject((short) 108, 3, 0, -1, 2, 0, 0, -1, this);
                GameUtils.linkAfter(parent, this);
                this.mode = mode;
                break;
        }
    }

    /**
     * Builds a kind that wraps, links after, copies or reads another node; any code not listed
     * builds kind 42 and links it as a child of that node.
     */
    public Node(Node node, int typeCode)
    {
        switch(typeCode)
        {
            case 6:
                GameUtils.initObject((short) 6, 7, 1, 5, 3, 2, 0, -1, this);
                // Codes 6, 83 and 186 here call initNode with -1, 0, 0; the five-argument
                // constructor builds the same kinds with caller values.
                GameUtils.initNode(node, (short) -1, 0, 0, this);
                break;

            case 12:
                GameUtils.initObject((short) 12, 3, 0, -1, 2, 0, 0, -1, this);
                GameUtils.linkAfter(node, this);
                break;

            case 14:
                GameUtils.initObject((short) 14, 3, 0, -1, 0, -1, 0, -1, this);
                CityLogic.initFromSource(node, true, this);
                break;

            case 26:
                GameUtils.initObject((short) 26, 4, 3, 0, 0, -1, 0, -1, this);
                // Codes 26, 52, 60, 119 and 207 all copy state from the node through copyState and
                // differ only in kind and, for 60, slot count.
                CityLogic.copyState(node, this);
                break;

            case 33:
                GameUtils.initObject((short) 33, 3, 0, -1, 0, -1, 0, -1, this);
                this.slots[1] = node;
                break;

            case 35:
                GameUtils.initObject((short) 35, 4, 0, -1, 2, 0, 0, -1, this);
                // Kind 35 stores the node in slot 2 and starts int slot 0 at -101 and level at 1.
                this.slots[2] = node;
                CityLogic.setInt0(0, -101, this);
                this.level = 1;
                this.slots[3] = new int[11];
                // The kind-118 child gets a back-reference to this node in its slot 5 before
                // initTable runs, so initTable can reach it.
                this.slots[1] = new Node(118);
                ((Node) this.slots[1]).slots[5] = this;
                GameUtils.initTable(this);
                break;

            case 46:
                GameUtils.initObject((short) 46, 7, 1, 0, 0, -1, 0, -1, this);
                GameUtils.setDOne(this);
                this.slots[4] = node;
                break;

            case 49:
                GameUtils.initObject((short) 49, 3, 0, -1, 2, 0, 0, -1, this);
                GameUtils.linkAfter(node, this);
                break;

            case 52:
                GameUtils.initObject((short) 52, 4, 3, 0, 0, -1, 0, -1, this);
                CityLogic.copyState(node, this);
                break;

            case 60:
                GameUtils.initObject((short) 60, 7, 3, 0, 0, -1, 0, -1, this);
                CityLogic.copyState(node, this);
                break;

            case 67:
                GameUtils.initObject((short) 67, 10, 1, 0, 1, 3, 0, -1, this);
                GameUtils.setDOne(this);
                // Kind 67 targets the node in slot 5; its int slot 3 starts with 910 in element 0,
                // it is disabled, and slot 4 holds four null Handler entries.
                this.slots[5] = node;
                ((int[]) this.slots[3])[0] = 910;
                GameUtils.setEnabled(false, this);
                this.slots[4] = new Handler[4];
                break;

            case 72:
                GameUtils.initObject((short) 72, 22, 5, 0, 4, 6, 0, -1, this);
                // Kind 72 fills its grid with initGrid(46) and keeps the node in slot 19.
                CityLogic.initGrid(46, this);
                this.slots[19] = node;
                break;

            case 77:
                GameUtils.initObject((short) 77, 1, 0, -1, 0, -1, 0, -1, this);
                // Copies the byte data from the node's slot 0, which must be a byte array; the
                // data passes through setData, so whether it is shared or copied is up to that
                // call.
                CityLogic.setData((byte[]) node.slots[0], 0, CityLogic.lengthOf((byte[]) node.slots[0]), this);
                break;

            case 83:
                GameUtils.initObject((short) 83, 5, 0, -1, 2, 2, 0, -1, this);
                GameUtils.initNode(node, (short) -1, 0, 0, this);
                break;

            case 88:
            case 89:
            case 108:
            case 195:
            case 199:
                // Five codes here share kind 88 linked after the node, though the int-only
                // constructor turns most of them into kind 29.
                GameUtils.initObject((short) 88, 3, 0, -1, 2, 0, 0, -1, this);
                GameUtils.linkAfter(node, this);
                break;

            case 95:
            case 139:
            case 190:
                // Codes 95, 139 and 190 give kind 95, registered as the node's first child.
                GameUtils.initObject((short) 95, 1, 0, -1, 0, -1, 0, -1, this);
                GameUtils.setFirstChild(node, this);
                break;

            case 96:
                // Kind 96 has nineteen slots and sets short slots 7 and 5 to 1 after initBuffer6.
                GameUtils.initObject((short) 96, 19, 9, 0, 0, -1, 0, -1, this);
                CityLogic.initBuffer6(this);
                GameUtils.setShortSlot(7, (short) 1, this);
                GameUtils.setShortSlot(5, (short) 1, this);
                this.slots[18] = new short[4];
                // Slot 7's kind-115 node must exist before the kind-67 and kind-46 nodes in slots
                // 10 and 8 that take it as their target.
                this.slots[7] = new Node(115);
                this.slots[10] = new Node((Node) this.slots[7], 67);
                this.slots[8] = new Node((Node) this.slots[7], 46);
                break;

            case 106:
                GameUtils.initObject((short) 106, 3, 0, -1, 0, -1, 0, -1, this);
                // Slot 1 holds a kind-77 copy of the node's data, made before initArray runs.
                this.slots[1] = new Node(node, 77);
                CityLogic.initArray(this);
                break;

            case 119:
                GameUtils.initObject((short) 119, 4, 3, 0, 0, -1, 0, -1, this);
                CityLogic.copyState(node, this);
                break;

            case 125:
                GameUtils.initObject((short) 125, 3, 0, -1, 3, 0, 0, -1, this);
                this.slots[1] = node;
                CityLogic.setInt0(0, 23, this);
                CityLogic.setInt0(1, 13, this);
                this.extra = 0;
                this.level = 5;
                CityLogic.setInt0(2, 500, this);
                break;

            case 130:
                GameUtils.initObject((short) 130, 3, 0, -1, 2, 0, 0, -1, this);
                GameUtils.linkAfter(node, this);
                break;

            case 138:
                GameUtils.initObject((short) 138, 1, 0, -1, 0, -1, 0, -1, this);
                this.slots[0] = node;
                this.level = 1;
                break;

            case 141:
                GameUtils.initObject((short) 141, 23, 5, 0, 4, 6, 0, -1, this);
                // Kind 141 fills its grid with initGrid(48), keeps the node in slot 21 and empty
                // Slot arrays of eight and one in slots 20 and 19.
                CityLogic.initGrid(48, this);
                this.slots[21] = node;
                this.slots[20] = new Slot[8];
                this.slots[19] = new Slot[1];
                Node rootNode = GameUtils.getRootNode();
                int index = -1;
                Node parentNode = GameUtils.getParentNode(CityLogic.getSlot16(rootNode));
                Node modeNode = (Node) parentNode.slots[4];
                Node settingsNode = GameUtils.getSlot24(rootNode);
                // The settings node's int slot 1 caches the chosen index, so once it holds
                // anything but -1 it is reused and the node's level is not consulted.
                if(GameUtils.getIntSlot0(1, settingsNode) != -1)
                {
                    index = GameUtils.getIntSlot0(1, settingsNode);
                } else
                {
                    // Only the low eight bits of level pick the case: 0 gives 1, 1 gives 3, 2
                    // gives 2; 3 gives 18 plus twice the mode node's mode, so mode 2 gives 22; 4
                    // gives 19 plus twice its flag byte, so flag 1 gives 21.
                    switch((byte) node.level)
                    {
                        case 0:
                            index = 1;
                            break;

                        case 1:
                            index = 3;
                            break;

                        case 2:
                            index = 2;
                            break;

                        case 3:
                            index = 0 + 18 + (byte) modeNode.mode * 2;
                            break;

                        case 4:
                            index = 1 + 18 + CityLogic.getFlagByte(modeNode) * 2;
                            break;

                        case 5:
                            // A weather tier of 0 or below picks 21 and any higher tier picks 20.
                            int tier = CityLogic.getWeatherTier(CityLogic.getRight(parentNode));
                            index = tier <= 0 ? 21 : 20;
                            break;

                        default:
                            break;
                    }
                    // Levels outside 0 to 5 leave index at -1 and store -1 here, so the next call
                    // finds no cached value and computes it again.
                    CityLogic.setInt0(1, index, settingsNode);
                }
                // The index, whether cached or just computed, goes into int-6 slot 2.
                CityLogic.setInt6(2, index, this);
                break;

            case 150:
                // Codes 130, 150, 168 and 176 each build a three-slot node linked after the node
                // under their own kind.
                GameUtils.initObject((short) 150, 3, 0, -1, 2, 0, 0, -1, this);
                GameUtils.linkAfter(node, this);
                break;

            case 168:
                GameUtils.initObject((short) 168, 3, 0, -1, 2, 0, 0, -1, this);
                GameUtils.linkAfter(node, this);
                break;

            case 170:
                // Kind 170 has four slots and registers as the node's first child, like kind 95.
                GameUtils.initObject((short) 170, 4, 0, -1, 0, -1, 0, -1, this);
                GameUtils.setFirstChild(node, this);
                break;

            case 176:
                GameUtils.initObject((short) 176, 3, 0, -1, 2, 0, 0, -1, this);
                GameUtils.linkAfter(node, this);
                break;

            case 183:
                GameUtils.initObject((short) 183, 2, 0, -1, 3, 0, 0, -1, this);
                // Kind 183 starts its three int values at -1 and links both ways: it keeps the
                // node in slot 1, and the node's slot 5 points back here, so the node needs at
                // least six slots.
                CityLogic.setInt0(0, -1, this);
                CityLogic.setInt0(2, -1, this);
                CityLogic.setInt0(1, -1, this);
                this.slots[1] = node;
                node.slots[5] = this;
                break;

            case 186:
                GameUtils.initObject((short) 186, 5, 0, -1, 3, 2, 0, -1, this);
                GameUtils.initNode(node, (short) -1, 0, 0, this);
                break;

            case 204:
                GameUtils.initObject((short) 204, 4, 0, -1, 5, 0, 0, -1, this);
                // Kind 204 keeps a four-byte buffer in slot 1 and a kind-77 path node in slot 2.
                this.slots[1] = new byte[4];
                this.slots[2] = new Node(77);
                Node pathNode = (Node) this.slots[2];
                // The path is built in two cloneData steps, first the node with a cell holding
                // byte 47, then a cell holding byte 46 with that result, and copied into the
                // slot-2 node before loadResource runs.
                Node withSlash = CityLogic.cloneData(node, CityLogic.makeByteCell((byte) 47));
                Node fullPath = CityLogic.cloneData(CityLogic.makeByteCell((byte) 46), withSlash);
                CityLogic.copyInto(fullPath, pathNode);
                CityLogic.loadResource(0, this);
                // Without a stream none of the int values below are written.
                if(GameUtils.hasStream(this))
                {
                    // Int slot 1 is set to 4096 and then copied into int slot 4 before the two
                    // reads; int slot 2 is advanced by 8 after them.
                    CityLogic.setInt0(1, 4096, this);
                    CityLogic.setInt0(4, GameUtils.getIntSlot0(1, this), this);
                    int firstValue = CityLogic.readInt(this);
                    int secondValue = CityLogic.readInt(this);
                    CityLogic.setInt0(2, GameUtils.getIntSlot0(2, this) + 8, this);
                    // The first value is replaced by the second when it is 0 or larger: 0 and 300
                    // give 300; 500 and 200 give 200; 100 and 300 keep 100.
                    if(firstValue == 0 || secondValue < firstValue)
                        firstValue = secondValue;
                    // The chosen value goes into int slots 4 and 3 and the second value into int
                    // slot 1 before skipTo(0) runs.
                    CityLogic.setInt0(4, firstValue, this);
                    CityLogic.setInt0(1, secondValue, this);
                    CityLogic.setInt0(3, firstValue, this);
                    CityLogic.skipTo(0, this);
                }
                break;

            case 207:
                GameUtils.initObject((short) 207, 4, 3, 0, 0, -1, 0, -1, this);
                CityLogic.copyState(node, this);
                break;

            case 209:
                // Kind 209 attaches the node with -1; the three-argument Node constructor does the
                // same with a caller value.
                GameUtils.initObject((short) 209, 4, 0, -1, 2, 0, 0, -1, this);
                CityLogic.attachNode(node, -1, this);
                break;

            default:
                GameUtils.initObject((short) 42, 5, 5, 0, 0, -1, 0, -1, this);
                GameUtils.setDOne(this);
                GameUtils.setShortSlot(2, (short) -1, this);
                // The default kind-42 node is linked as a child of the given node after its short
                // slot 2 is set to -1.
                CityLogic.linkChildren(node, this);
                break;
        }
    }

    /**
     * Kind 195 linked after parent; the argument order is reversed in storage, first going to slot
     * 5 and second to slot 6, and element 0 of the short array in slot 3 starts at -1.
     */
    public Node(Node parent, byte mode, Node second, Node first)
    {
        GameUtils.initObject((short) 195, 7, 1, 3, 2, 0, 0, -1, this);
        GameUtils.linkAfter(parent, this);
        this.phase = 3;
        this.mode = mode;
        ((short[]) this.slots[3])[0] = -1;
        this.slots[5] = first;
        this.slots[6] = second;
    }

    /**
     * Code 86 builds kind 86, keeping the node in slot 5, level 2 and the value in int slot 0; any
     * other code builds kind 209 and passes the value to attachNode.
     */
    public Node(Node node, int value, int typeCode)
    {
        switch(typeCode)
        {
            case 86:
                GameUtils.initObject((short) 86, 6, 0, -1, 1, 0, 0, -1, this);
                this.slots[5] = node;
                this.level = 2;
                CityLogic.setInt0(0, value, this);
                break;

            default:
                GameUtils.initObject((short) 209, 4, 0, -1, 2, 0, 0, -1, this);
                CityLogic.attachNode(node, value, this);
                break;
        }
    }

    /**
     * Builds kind 166 from four kind-42 panels, whatever typeCode is given; only the first two
     * panels receive the caller's flags.
     */
    public Node(Node parent, boolean firstEnabled, boolean secondEnabled, int typeCode)
    {
        GameUtils.initObject((short) 166, 3, 0, -1, 0, -1, 0, -1, this);
        this.slots[1] = parent;
        this.extra = (short) (firstEnabled ? 1 : 0);
        this.level = (short) (secondEnabled ? 1 : 0);
        // Slot 2 holds the four panels and slot 0 their four wrappers, filled through the local
        // arrays below.
        this.slots[2] = new Node[4];
        this.slots[0] = new Node[4];
        Node panels[] = (Node[]) this.slots[2];
        Node wrappers[] = (Node[]) this.slots[0];
        Node firstPanel = new Node(42);
        GameUtils.setEnabled(firstEnabled, firstPanel);
        panels[0] = firstPanel;
        Node secondPanel = new Node(42);
        GameUtils.setEnabled(secondEnabled, secondPanel);
        panels[1] = secondPanel;
        // Panels are stored at indices 0, 1, 3 and 2 in that order; each panel goes into its own
        // index, so the creation order does not change the layout.
        Node fourthPanel = new Node(42);
        panels[3] = fourthPanel;
        Node thirdPanel = new Node(42);
        panels[2] = thirdPanel;
        // layoutPanels runs once all four panels exist and before the wrappers, which copy state
        // from the panels.
        CityLogic.layoutPanels(this);
        // Each wrapper copies from its panel through copyState, with codes 60, 26, 52 and 119 for
        // panels 0, 1, 3 and 2.
        wrappers[0] = new Node(firstPanel, 60);
        wrappers[1] = new Node(secondPanel, 26);
        wrappers[3] = new Node(fourthPanel, 52);
        wrappers[2] = new Node(thirdPanel, 119);
        // For each index in turn the wrapper's opcode runs, then the panel is linked under parent
        // and moved to the front, so panel 3 ends up moved to the front last.
        for(int j = 0; j < 4; j++)
        {
            GameUtils.executeOpcode(wrappers[j]);
            Node panel = panels[j];
            CityLogic.linkChildren(parent, panel);
            GameUtils.moveToFront(panel);
        }

    }

    /**
     * Builds a kind-162 text node under parent at the given bounds, bound to a frame, a target and
     * a style byte.
     */
    public Node(Node parent, Frame frame, Node target, short x, short y, short width, short height, 
            byte style)
    {
        GameUtils.initObject((short) 162, 7, 6, 0, 0, -1, 0, -1, this);
        GameUtils.setDOne(this);
        // Short slot 4 is set to 1 before the node is linked under parent and its bounds are set.
        GameUtils.setShortSlot(4, (short) 1, this);
        CityLogic.linkChildren(parent, this);
        GameUtils.setBounds(x, y, width, height, this);
        // The frame is swapped and the text rewrapped only when a different Frame reference is
        // given. The root's repaint flag is raised only when something changed.
        if(this.slots[3] != frame)
        {
            this.slots[3] = frame;
            GameUtils.wrapText(this);
            if(CityLogic.getShort0(1, this) == 0)
                CityLogic.setFlag(true, this);
            GameUtils.setRepaintFlag(true, GameUtils.getRootNode());
        }
        // The target is stored through setRoot whether or not the frame changed.
        CityLogic.setRoot(target, this);
        // Only the low eight bits of short slot 2 are compared with style, so a stored 256 would
        // count as equal to style 0.
        if((byte) CityLogic.getShort0(2, this) != style)
        {
            GameUtils.setShortSlot(2, style, this);
            GameUtils.setRepaintFlag(true, GameUtils.getRootNode());
        }
    }

    /**
     * Kind 160 with the node in slot 1, the value in int slot 0 and the byte as level.
     */
    public Node(int value, Node node, byte level)
    {
        GameUtils.initObject((short) 160, 2, 0, -1, 1, 0, 0, -1, this);
        this.slots[1] = node;
        CityLogic.setInt0(0, value, this);
        this.level = level;
    }

    /**
     * Kind 59 keeps the node in slot 1, the two bytes in mode and extra, the value in int slot 0
     * and the flag as level 1 or 0.
     */
    public Node(Node node, byte mode, byte extra, int value, boolean flag, boolean deferred)
    {
        GameUtils.initObject((short) 59, 2, 0, -1, 1, 0, 0, -1, this);
        this.slots[1] = node;
        this.mode = mode;
        this.extra = extra;
        CityLogic.setInt0(0, value, this);
        this.level = (short) (flag ? 1 : 0);
        // When deferred is true neither insertChild nor finishSetup runs here; otherwise the kind
        // field picks which of the two runs.
        if(!deferred)
            if(kind == 59)
                CityLogic.insertChild(this);
            else
                GameUtils.finishSetup(this);
    }

    /**
     * Kind 22 hands the node, mode and value to openRecord with true; the fourth int parameter is
     * not read.
     */
    public Node(Node node, byte mode, int value, int unused)
    {
        GameUtils.initObject((short) 22, 4, 0, -1, 4, 0, 0, -1, this);
        CityLogic.openRecord(node, mode, value, true, this);
    }

    /**
     * Builds kinds 71, 83 and 186, or kind 6 for any other code, all passing the node and the
     * three caller values to initNode; the cases differ only in initObject's layout numbers.
     */
    public Node(Node node, short shortValue, int first, int second, int typeCode)
    {
        switch(typeCode)
        {
            case 71:
                GameUtils.initObject((short) 71, 5, 0, -1, 2, 2, 0, -1, this);
                GameUtils.initNode(node, shortValue, first, second, this);
                break;

            case 83:
                GameUtils.initObject((short) 83, 5, 0, -1, 2, 2, 0, -1, this);
                GameUtils.initNode(node, shortValue, first, second, this);
                break;

            case 186:
                GameUtils.initObject((short) 186, 5, 0, -1, 3, 2, 0, -1, this);
                GameUtils.initNode(node, shortValue, first, second, this);
                break;

            default:
                GameUtils.initObject((short) 6, 7, 1, 5, 3, 2, 0, -1, this);
                GameUtils.initNode(node, shortValue, first, second, this);
                break;
        }
    }
}
