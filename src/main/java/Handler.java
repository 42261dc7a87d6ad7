/**
 * What a kind-149 node and the slots of a kind-67 node hold to react to it.
 */
public final class Handler
{
}
