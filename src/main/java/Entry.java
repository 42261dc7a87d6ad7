/**
 * A record of the kind-206 table.
 */
public final class Entry
{
}
