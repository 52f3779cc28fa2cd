package app.utils.callback;

/**
 * Handed to CachedListTask; says where the loaded list goes.
 */
public interface ItemListener {
}
