// Stand-in for the update type of the third-party in-app update helper (not served on Maven
// Central): the helper's "key" extra.
package updatemode;

public enum UpdateMode {
    IMMEDIATE,
    FLEXIBLE
}
