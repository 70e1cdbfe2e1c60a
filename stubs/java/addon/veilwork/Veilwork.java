// Stand-in for the Veilwork add-on mod: only its presence matters, as the probe class of its rows in
// the ability catalogue.
package addon.veilwork;

public final class Veilwork {
}
