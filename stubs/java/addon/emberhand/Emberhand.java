// Stand-in for the Emberhand add-on mod: only its presence matters, as the probe class of its rows in
// the ability catalogue.
package addon.emberhand;

public final class Emberhand {
}
