package story.details.confirm;

/**
 * What ConfirmDialogBuilder acts on when the user confirms.
 */
public interface ConfirmCallback {
}
