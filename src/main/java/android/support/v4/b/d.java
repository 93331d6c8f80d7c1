package android.support.v4.b;

/**
 * Adds nothing to c; it only fixes the inherited launcher-intent behaviour.
 */
final class d extends c
{

    d()
    {
    }
}
