package quaralin.quaralin.Share.Commands;

/**
 * Use to track permissions added separately from commands
 *
 */
public class RegisteredPermission {
	/**
	 * Listed separately from command nodes in the permission display.
	 */
	public String permissionNode;
	/**
	 * Shown next to the node in that same listing.
	 */
	public String permissionDescription;
}
