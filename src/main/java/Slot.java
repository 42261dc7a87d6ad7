/**
 * A cell of the slot tables that kinds 80, 122 and 141 hold.
 */
public final class Slot
{
}
